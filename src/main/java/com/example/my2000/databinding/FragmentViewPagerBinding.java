/*
 * Binds the fragment_view_pager layout to nine typed child references under a ConstraintLayout
 * root: images, labels and two plain View fields. inflate creates the tree from the layout
 * resource and passes it to bind. bind is the only caller of the private constructor, so every
 * field is filled before an instance exists. The fields are public and final, so callers read them
 * directly but cannot point the binding at another tree.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

public final class FragmentViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addToList;

  @NonNull
  public final TextView addToListText;

  /**
   * Typed as plain View, so callers should not assume a narrower widget class for this child.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final ImageView homePlayBtn;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View moreDetails;

  @NonNull
  public final TextView text2;

  private FragmentViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addToList, @NonNull TextView addToListText, @NonNull View bottomView,
      @NonNull TextView category, @NonNull TextView heroTitle, @NonNull ImageView homePlayBtn,
      @NonNull ImageView imageView, @NonNull View moreDetails, @NonNull TextView text2) {
    this.rootView = rootView;
    this.addToList = addToList;
    this.addToListText = addToListText;
    this.bottomView = bottomView;
    this.category = category;
    this.heroTitle = heroTitle;
    this.homePlayBtn = homePlayBtn;
    this.imageView = imageView;
    this.moreDetails = moreDetails;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root has no container; the caller adds
    // getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Nine lookups run in the order of the fields, and the first one returning null ends the
    // block, so a layout missing both category and text2 reports category.
    missingId: {
      id = R.id.add_to_list;
      // The generic lookup is cast to ImageView on assignment, so a child with this id but another
      // class throws ClassCastException rather than reaching the missing-view path.
      ImageView addToList = ViewBindings.findChildViewById(rootView, id);
      if (addToList == null) {
        break missingId;
      }

      id = R.id.add_to_list_text;
      TextView addToListText = ViewBindings.findChildViewById(rootView, id);
      if (addToListText == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      // For plain View lookups only presence is checked, so a child of any class with this id is
      // accepted.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.hero_title;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.home_play_btn;
      ImageView homePlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (homePlayBtn == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.more_details;
      View moreDetails = ViewBindings.findChildViewById(rootView, id);
      if (moreDetails == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new FragmentViewPagerBinding((ConstraintLayout) rootView, addToList, addToListText,
          bottomView, category, heroTitle, homePlayBtn, imageView, moreDetails, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
