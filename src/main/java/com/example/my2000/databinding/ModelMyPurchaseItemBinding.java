/*
 * Binds the model_my_purchase_item layout, exposing a poster image, a card, a delete icon, two
 * labels and the ConstraintLayout root again as parent. Callers usually go through inflate, which
 * builds the view tree and delegates to bind. bind checks five children in order and constructs
 * the binding only when each is found. Every field is final and assigned once in the private
 * constructor.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

public final class ModelMyPurchaseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView EpisodePoster;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView movieTitle;

  /**
   * Same object as rootView, reachable as a public field.
   */
  @NonNull
  public final ConstraintLayout parent;

  private ModelMyPurchaseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView EpisodePoster, @NonNull CardView cardView, @NonNull ImageView deleteIcon,
      @NonNull TextView duration, @NonNull TextView movieTitle, @NonNull ConstraintLayout parent) {
    this.rootView = rootView;
    this.EpisodePoster = EpisodePoster;
    this.cardView = cardView;
    this.deleteIcon = deleteIcon;
    this.duration = duration;
    this.movieTitle = movieTitle;
    this.parent = parent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelMyPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelMyPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the item root; when attachToParent
    // is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.model_my_purchase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelMyPurchaseItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.EpisodePoster;
      ImageView EpisodePoster = ViewBindings.findChildViewById(rootView, id);
      if (EpisodePoster == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // As with the other typed lookups, a child with this id that is not an ImageView throws
      // ClassCastException on assignment instead of taking the missing-view path.
      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.movie_title;
      TextView movieTitle = ViewBindings.findChildViewById(rootView, id);
      if (movieTitle == null) {
        break missingId;
      }

      // No lookup is made for parent, since it is the root cast to ConstraintLayout, so the check
      // list has five entries, not six.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      return new ModelMyPurchaseItemBinding((ConstraintLayout) rootView, EpisodePoster, cardView,
          deleteIcon, duration, movieTitle, parent);
    }
    // id holds the resource of the first failed lookup, so a layout missing both duration and
    // movie_title reports duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
