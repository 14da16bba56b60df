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
 * Holds the views of fragment_live_radio that the fragment reads through the binding; the player
 * view is looked up by id instead.
 */
public final class FragmentLiveRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Title;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextView lastEditionPlayBtn;

  @NonNull
  public final ImageView playingImage;

  private FragmentLiveRadioBinding(@NonNull LinearLayout rootView, @NonNull TextView Title,
      @NonNull ImageView icBack, @NonNull TextView lastEditionPlayBtn,
      @NonNull ImageView playingImage) {
    this.rootView = rootView;
    this.Title = Title;
    this.icBack = icBack;
    this.lastEditionPlayBtn = lastEditionPlayBtn;
    this.playingImage = playingImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, reaches bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_live_radio, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRadioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name; the first miss stops
    // the lookups.
    int id;
    missingId: {
      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.last_edition_play_btn;
      TextView lastEditionPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (lastEditionPlayBtn == null) {
        break missingId;
      }

      id = R.id.playingImage;
      ImageView playingImage = ViewBindings.findChildViewById(rootView, id);
      if (playingImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentLiveRadioBinding((LinearLayout) rootView, Title, icBack,
          lastEditionPlayBtn, playingImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
