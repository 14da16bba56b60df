/*
 * Gives typed, non-null references to the views of one inflated fragment_detail tree, so callers
 * skip repeated lookups. A caller either calls inflate, which inflates the layout and passes its
 * root to bind, or calls bind on a tree it inflated itself. Both routes end in the private
 * constructor, which only stores references. bind looks up the seventeen child ids in a fixed
 * order before casting the root, and any absent id ends in an exception that names it.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

/**
 * Holds the views of fragment_detail under a NestedScrollView root. Binding fails unless every one
 * is present.
 */
public final class FragmentDetailBinding implements ViewBinding {
  /**
   * Kept private; getRoot hands it out already typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Field names follow the layout ids in camel case, so the id Episode_rec becomes EpisodeRec,
   * keeping its capital and dropping the underscore.
   */
  @NonNull
  public final RecyclerView EpisodeRec;

  @NonNull
  public final ImageView LikeBTN;

  @NonNull
  public final RecyclerView RelatedRec;

  @NonNull
  public final ImageView addToList;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView episodeText;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icHome;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView relatedText;

  /**
   * Typed as AutoCompleteTextView, so callers reach its dropdown methods without a cast.
   */
  @NonNull
  public final AutoCompleteTextView seasonName;

  @NonNull
  public final ImageView shareBTN;

  @NonNull
  public final ImageView trailerBTN;

  @NonNull
  public final TextView trailerText;

  /**
   * Private and free of checks: instances come only from bind, after each view has been found.
   */
  private FragmentDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView EpisodeRec, @NonNull ImageView LikeBTN,
      @NonNull RecyclerView RelatedRec, @NonNull ImageView addToList,
      @NonNull ImageView detailImage, @NonNull TextView detailText, @NonNull TextView episodeText,
      @NonNull ImageView icBack, @NonNull ImageView icHome, @NonNull TextView name,
      @NonNull ImageView playBtn, @NonNull ProgressBar progressBar, @NonNull TextView relatedText,
      @NonNull AutoCompleteTextView seasonName, @NonNull ImageView shareBTN,
      @NonNull ImageView trailerBTN, @NonNull TextView trailerText) {
    this.rootView = rootView;
    this.EpisodeRec = EpisodeRec;
    this.LikeBTN = LikeBTN;
    this.RelatedRec = RelatedRec;
    this.addToList = addToList;
    this.detailImage = detailImage;
    this.detailText = detailText;
    this.episodeText = episodeText;
    this.icBack = icBack;
    this.icHome = icHome;
    this.name = name;
    this.playBtn = playBtn;
    this.progressBar = progressBar;
    this.relatedText = relatedText;
    this.seasonName = seasonName;
    this.shareBTN = shareBTN;
    this.trailerBTN = trailerBTN;
    this.trailerText = trailerText;
  }

  /**
   * Returns the same view passed to bind, which for inflate is the freshly inflated layout root.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, reaches bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name; the first miss stops
    // the lookups.
    int id;
    // A break leaves this labeled block and skips the return, so code after the block runs only on
    // a miss, with id still holding the id that failed.
    missingId: {
      // findChildViewById searches only the root's descendants, so an id carried by the root
      // itself would count as missing.
      id = R.id.Episode_rec;
      // The generic return is cast at this assignment, so a view with this id but another type
      // throws ClassCastException instead of the missing-view error.
      RecyclerView EpisodeRec = ViewBindings.findChildViewById(rootView, id);
      if (EpisodeRec == null) {
        break missingId;
      }

      id = R.id.LikeBTN;
      ImageView LikeBTN = ViewBindings.findChildViewById(rootView, id);
      if (LikeBTN == null) {
        break missingId;
      }

      id = R.id.Related_rec;
      RecyclerView RelatedRec = ViewBindings.findChildViewById(rootView, id);
      if (RelatedRec == null) {
        break missingId;
      }

      id = R.id.add_to_list;
      ImageView addToList = ViewBindings.findChildViewById(rootView, id);
      if (addToList == null) {
        break missingId;
      }

      id = R.id.detail_image;
      ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.episodeText;
      TextView episodeText = ViewBindings.findChildViewById(rootView, id);
      if (episodeText == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ic_home;
      ImageView icHome = ViewBindings.findChildViewById(rootView, id);
      if (icHome == null) {
        break missingId;
      }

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

      // The id is already progressBar, so the field keeps that exact name with nothing to convert.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relatedText;
      TextView relatedText = ViewBindings.findChildViewById(rootView, id);
      if (relatedText == null) {
        break missingId;
      }

      id = R.id.seasonName;
      AutoCompleteTextView seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      id = R.id.shareBTN;
      ImageView shareBTN = ViewBindings.findChildViewById(rootView, id);
      if (shareBTN == null) {
        break missingId;
      }

      id = R.id.trailerBTN;
      ImageView trailerBTN = ViewBindings.findChildViewById(rootView, id);
      if (trailerBTN == null) {
        break missingId;
      }

      id = R.id.trailerText;
      TextView trailerText = ViewBindings.findChildViewById(rootView, id);
      if (trailerText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentDetailBinding((NestedScrollView) rootView, EpisodeRec, LikeBTN, RelatedRec,
          addToList, detailImage, detailText, episodeText, icBack, icHome, name, playBtn,
          progressBar, relatedText, seasonName, shareBTN, trailerBTN, trailerText);
    }
    // getResourceName gives the package:type/entry form, e.g. com.example.my2000:id/trailerText
    // when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of inflate as well as bind, since inflate ends in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
