package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

/**
 * Holds the views of fragment_guida_tv. Both children are required, so a built instance never has
 * a null field.
 */
public final class FragmentGuidaTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView guideRec;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentGuidaTvBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView guideRec,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.guideRec = guideRec;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuidaTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuidaTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, reaches bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_guida_tv, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuidaTvBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name; the first miss stops
    // the lookups.
    int id;
    missingId: {
      id = R.id.guideRec;
      RecyclerView guideRec = ViewBindings.findChildViewById(rootView, id);
      if (guideRec == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentGuidaTvBinding((ConstraintLayout) rootView, guideRec, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
