/*
 * Gives typed access to the eight views of the news-detail layout, four ImageViews and four
 * TextViews under a scrolling root. The one-argument inflate passes a null parent on, the
 * three-argument inflate inflates and optionally attaches, and both end in bind. bind checks each
 * id in turn and builds the binding only when all eight are found, storing them in final fields
 * through the single private constructor. The fields never change afterwards, so a binding always
 * refers to the view tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

/**
 * Holds the views of fragment_news_item_detail under a NestedScrollView root, all required.
 */
public final class FragmentNewsItemDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its NestedScrollView type, so callers can use
   * scrolling methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView facebookShare;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextView newsCategory;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final TextView newsPublishDate;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final TextView newsdescription;

  @NonNull
  public final ImageView twitterShare;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, so no argument here is
   * ever null.
   */
  private FragmentNewsItemDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView facebookShare, @NonNull ImageView icBack, @NonNull TextView newsCategory,
      @NonNull ImageView newsImage, @NonNull TextView newsPublishDate, @NonNull TextView newsTitle,
      @NonNull TextView newsdescription, @NonNull ImageView twitterShare) {
    this.rootView = rootView;
    this.facebookShare = facebookShare;
    this.icBack = icBack;
    this.newsCategory = newsCategory;
    this.newsImage = newsImage;
    this.newsPublishDate = newsPublishDate;
    this.newsTitle = newsTitle;
    this.newsdescription = newsdescription;
    this.twitterShare = twitterShare;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // A holder that keeps this binding after the view is gone also keeps the whole view tree
    // reachable through these fields.
    return rootView;
  }

  @NonNull
  public static FragmentNewsItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the root comes back detached and the caller decides
    // where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, reaches bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_news_item_detail, parent, false);
    // When attached, the root is added before bind runs, so a missing view throws with the root
    // already inside the parent.
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsItemDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name; the first miss stops
    // the lookups.
    int id;
    missingId: {
      // If rootView is not a ViewGroup, this first lookup already returns null, so facebookShare
      // is the id reported and the cast below is never reached.
      id = R.id.facebookShare;
      ImageView facebookShare = ViewBindings.findChildViewById(rootView, id);
      if (facebookShare == null) {
        break missingId;
      }

      // R.id.ic_back is one id shared by several layouts; the search is limited to this root, so
      // another screen's ic_back is never returned.
      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.newsCategory;
      TextView newsCategory = ViewBindings.findChildViewById(rootView, id);
      if (newsCategory == null) {
        break missingId;
      }

      id = R.id.newsImage;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.news_publish_date;
      TextView newsPublishDate = ViewBindings.findChildViewById(rootView, id);
      if (newsPublishDate == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.newsdescription;
      TextView newsdescription = ViewBindings.findChildViewById(rootView, id);
      if (newsdescription == null) {
        break missingId;
      }

      id = R.id.twitterShare;
      ImageView twitterShare = ViewBindings.findChildViewById(rootView, id);
      if (twitterShare == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentNewsItemDetailBinding((NestedScrollView) rootView, facebookShare, icBack,
          newsCategory, newsImage, newsPublishDate, newsTitle, newsdescription, twitterShare);
    }
    // Runs only after a break, so id holds the first id whose lookup failed; for example a layout
    // lacking only twitterShare reports that id after seven successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
