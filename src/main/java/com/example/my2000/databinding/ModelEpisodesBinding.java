/*
 * Binds the model_episodes layout, exposing an image, a card, three labels and the
 * ConstraintLayout root again as parent. inflate builds the tree and passes it to bind, which
 * resolves five children in order and throws on the first absent one. Only then does bind
 * construct the binding. All fields are final and set only by the private constructor.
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

public final class ModelEpisodesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView EpisodeImage;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final TextView episodeDate;

  @NonNull
  public final TextView episodeDuration;

  @NonNull
  public final TextView episodeTitle;

  /**
   * Refers to the same object as rootView; this field is unrelated to the parent argument of
   * inflate.
   */
  @NonNull
  public final ConstraintLayout parent;

  private ModelEpisodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView EpisodeImage, @NonNull CardView cardLayout,
      @NonNull TextView episodeDate, @NonNull TextView episodeDuration,
      @NonNull TextView episodeTitle, @NonNull ConstraintLayout parent) {
    this.rootView = rootView;
    this.EpisodeImage = EpisodeImage;
    this.cardLayout = cardLayout;
    this.episodeDate = episodeDate;
    this.episodeDuration = episodeDuration;
    this.episodeTitle = episodeTitle;
    this.parent = parent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to obtain its layout parameters; the explicit addView below keeps
    // the returned view the item root so that bind can cast it.
    View root = inflater.inflate(R.layout.model_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelEpisodesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.EpisodeImage;
      ImageView EpisodeImage = ViewBindings.findChildViewById(rootView, id);
      if (EpisodeImage == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.episode_date;
      TextView episodeDate = ViewBindings.findChildViewById(rootView, id);
      if (episodeDate == null) {
        break missingId;
      }

      // Resource names are case-sensitive, so this lookup matches episode_Duration and not
      // episode_duration, and the same holds for episode_Title below.
      id = R.id.episode_Duration;
      TextView episodeDuration = ViewBindings.findChildViewById(rootView, id);
      if (episodeDuration == null) {
        break missingId;
      }

      id = R.id.episode_Title;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it adds no missing-view case; this cast and
      // the one in the constructor call both need a ConstraintLayout root.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      return new ModelEpisodesBinding((ConstraintLayout) rootView, EpisodeImage, cardLayout,
          episodeDate, episodeDuration, episodeTitle, parent);
    }
    // For example, a layout missing cardLayout passes the EpisodeImage check, stops there and
    // reports cardLayout's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
