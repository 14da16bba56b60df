/*
 * Binds the model_continue_watching_item layout: an image, a progress SeekBar, a title and a card
 * under a ConstraintLayout root, with the root exposed a second time as EpisodeParent. inflate
 * builds the tree and delegates to bind. bind checks four children in order and throws on the
 * first absent one before the private constructor runs.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

public final class ModelContinueWatchingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView EpisodeImage;

  /**
   * Holds the same object as rootView, so callers can reach the root through a public field as
   * well as through getRoot().
   */
  @NonNull
  public final ConstraintLayout EpisodeParent;

  @NonNull
  public final SeekBar EpisodeProgress;

  @NonNull
  public final TextView EpisodeTitle;

  @NonNull
  public final CardView cardView;

  private ModelContinueWatchingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView EpisodeImage, @NonNull ConstraintLayout EpisodeParent,
      @NonNull SeekBar EpisodeProgress, @NonNull TextView EpisodeTitle, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.EpisodeImage = EpisodeImage;
    this.EpisodeParent = EpisodeParent;
    this.EpisodeProgress = EpisodeProgress;
    this.EpisodeTitle = EpisodeTitle;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelContinueWatchingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelContinueWatchingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below keeps the inflater's return value the item root
    // rather than parent, which bind needs in order to cast and search it.
    View root = inflater.inflate(R.layout.model_continue_watching_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelContinueWatchingItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.EpisodeImage;
      ImageView EpisodeImage = ViewBindings.findChildViewById(rootView, id);
      if (EpisodeImage == null) {
        break missingId;
      }

      // The root is reused instead of searched for, so this step cannot report a missing view; the
      // cast does throw ClassCastException if the root is not a ConstraintLayout, before
      // EpisodeProgress is checked.
      ConstraintLayout EpisodeParent = (ConstraintLayout) rootView;

      id = R.id.EpisodeProgress;
      SeekBar EpisodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (EpisodeProgress == null) {
        break missingId;
      }

      id = R.id.EpisodeTitle;
      TextView EpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (EpisodeTitle == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      return new ModelContinueWatchingItemBinding((ConstraintLayout) rootView, EpisodeImage,
          EpisodeParent, EpisodeProgress, EpisodeTitle, cardView);
    }
    // id names whichever of EpisodeImage, EpisodeProgress, EpisodeTitle or cardView was checked
    // first and came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
