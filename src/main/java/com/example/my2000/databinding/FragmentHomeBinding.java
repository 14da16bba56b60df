package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.my2000.R;

/**
 * Holds the views of fragment_home under a NestedScrollView root: the hero pager with its dots, the
 * continue-watching row and the section list.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ViewPager2 backgroundPager;

  @NonNull
  public final TextView continueWatchingText;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final RecyclerView secondRow;

  @NonNull
  public final RecyclerView watchingRec;

  private FragmentHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull ViewPager2 backgroundPager, @NonNull TextView continueWatchingText,
      @NonNull LinearLayout dotsLayout, @NonNull RecyclerView secondRow,
      @NonNull RecyclerView watchingRec) {
    this.rootView = rootView;
    this.backgroundPager = backgroundPager;
    this.continueWatchingText = continueWatchingText;
    this.dotsLayout = dotsLayout;
    this.secondRow = secondRow;
    this.watchingRec = watchingRec;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, reaches bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name; the first miss stops
    // the lookups.
    int id;
    missingId: {
      id = R.id.backgroundPager;
      ViewPager2 backgroundPager = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPager == null) {
        break missingId;
      }

      id = R.id.continueWatchingText;
      TextView continueWatchingText = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchingText == null) {
        break missingId;
      }

      id = R.id.dotsLayout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.secondRow;
      RecyclerView secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.watching_rec;
      RecyclerView watchingRec = ViewBindings.findChildViewById(rootView, id);
      if (watchingRec == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentHomeBinding((NestedScrollView) rootView, backgroundPager,
          continueWatchingText, dotsLayout, secondRow, watchingRec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
