/*
 * Gives typed access to the seven views of the podcast-item layout, including a nested list, under
 * a scrolling root. inflate turns the layout into a view tree, optionally adds it to a parent and
 * passes the root to bind. bind checks the required ids in a fixed order and either returns a
 * binding holding all seven views or throws naming the first one missing. No state is shared
 * between instances; each binding owns only the references it was built with.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

/**
 * Holds the views of fragment_podcast_item under a NestedScrollView root, all required.
 */
public final class FragmentPodcastItemBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, and the cast in bind enforces that type at bind time rather than at
   * each use.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView imagePodcast;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView playBtn;

  /**
   * A RecyclerView placed inside the NestedScrollView root; the binding only holds the reference
   * and sets no scrolling or adapter behavior on it.
   */
  @NonNull
  public final RecyclerView podcastRec;

  /**
   * Private, so instances exist only through bind and each field is filled with a view that was
   * found.
   */
  private FragmentPodcastItemBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView detailText, @NonNull TextView duration, @NonNull ImageView icBack,
      @NonNull ImageView imagePodcast, @NonNull TextView name, @NonNull ImageView playBtn,
      @NonNull RecyclerView podcastRec) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.duration = duration;
    this.icBack = icBack;
    this.imagePodcast = imagePodcast;
    this.name = name;
    this.playBtn = playBtn;
    this.podcastRec = podcastRec;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, reaches bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_podcast_item, parent, false);
    // A parent with attachToParent false still matters: it supplies the layout params, but the
    // root is left for the caller to add.
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name; the first miss stops
    // the lookups.
    int id;
    // If rootView is not a ViewGroup, the first lookup returns null, so detail_text is reported
    // and the cast below is never reached.
    missingId: {
      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.image_podcast;
      ImageView imagePodcast = ViewBindings.findChildViewById(rootView, id);
      if (imagePodcast == null) {
        break missingId;
      }

      // Each id is searched only among this root's descendants, so the same id used in another
      // layout cannot be picked up here.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      // Last lookup, so a layout missing only podcast_rec fails after six views were already
      // found, and none of them is returned.
      id = R.id.podcast_rec;
      RecyclerView podcastRec = ViewBindings.findChildViewById(rootView, id);
      if (podcastRec == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentPodcastItemBinding((NestedScrollView) rootView, detailText, duration,
          icBack, imagePodcast, name, playBtn, podcastRec);
    }
    // id still holds the value set just before the failing lookup, which is why every lookup
    // assigns id first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
