/*
 * Binds the fragment_tutti_programmi layout: a NestedScrollView root with three RecyclerViews and
 * two labels, held in final fields. Both inflate overloads end in bind, the only caller of the
 * private constructor. bind resolves the five children in declaration order and throws as soon as
 * one is absent. A binding therefore carries views from a single inflated tree.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

public final class FragmentTuttiProgrammiBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView newContent;

  @NonNull
  public final TextView newTitle;

  @NonNull
  public final RecyclerView oldContent;

  @NonNull
  public final TextView oldTitle;

  private FragmentTuttiProgrammiBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView list, @NonNull RecyclerView newContent, @NonNull TextView newTitle,
      @NonNull RecyclerView oldContent, @NonNull TextView oldTitle) {
    this.rootView = rootView;
    this.list = list;
    this.newContent = newContent;
    this.newTitle = newTitle;
    this.oldContent = oldContent;
    this.oldTitle = oldTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTuttiProgrammiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTuttiProgrammiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the parent supply layout parameters
    // for the root; attachToParent true requires a non-null parent, since addView is then called
    // on it.
    View root = inflater.inflate(R.layout.fragment_tutti_programmi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTuttiProgrammiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The label lets any failed lookup jump straight to the error path with id holding that
    // lookup's resource; for example, a layout lacking only oldTitle passes four checks and
    // reports oldTitle.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.newContent;
      RecyclerView newContent = ViewBindings.findChildViewById(rootView, id);
      if (newContent == null) {
        break missingId;
      }

      id = R.id.newTitle;
      TextView newTitle = ViewBindings.findChildViewById(rootView, id);
      if (newTitle == null) {
        break missingId;
      }

      id = R.id.oldContent;
      RecyclerView oldContent = ViewBindings.findChildViewById(rootView, id);
      if (oldContent == null) {
        break missingId;
      }

      id = R.id.oldTitle;
      TextView oldTitle = ViewBindings.findChildViewById(rootView, id);
      if (oldTitle == null) {
        break missingId;
      }

      // rootView must be a NestedScrollView for this cast to succeed.
      return new FragmentTuttiProgrammiBinding((NestedScrollView) rootView, list, newContent,
          newTitle, oldContent, oldTitle);
    }
    // This point is reached only through a break, and each break follows an assignment to id, so
    // id always names the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
