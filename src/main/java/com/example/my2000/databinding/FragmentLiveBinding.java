package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

/**
 * Holds the views of fragment_live. videoPlayer is the live poster image, not a player.
 */
public final class FragmentLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audioPlayBtn;

  @NonNull
  public final TextView lastEditionPlayBtn;

  @NonNull
  public final TextView latestPlayBtn;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView videoPlayer;

  private FragmentLiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView audioPlayBtn,
      @NonNull TextView lastEditionPlayBtn, @NonNull TextView latestPlayBtn,
      @NonNull ImageView playBtn, @NonNull TextView textTitle, @NonNull ImageView videoPlayer) {
    this.rootView = rootView;
    this.audioPlayBtn = audioPlayBtn;
    this.lastEditionPlayBtn = lastEditionPlayBtn;
    this.latestPlayBtn = latestPlayBtn;
    this.playBtn = playBtn;
    this.textTitle = textTitle;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, reaches bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name; the first miss stops
    // the lookups.
    int id;
    missingId: {
      id = R.id.audio_play_btn;
      ImageView audioPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayBtn == null) {
        break missingId;
      }

      id = R.id.last_edition_play_btn;
      TextView lastEditionPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (lastEditionPlayBtn == null) {
        break missingId;
      }

      id = R.id.latest_play_btn;
      TextView latestPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (latestPlayBtn == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      ImageView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentLiveBinding((LinearLayout) rootView, audioPlayBtn, lastEditionPlayBtn,
          latestPlayBtn, playBtn, textTitle, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
