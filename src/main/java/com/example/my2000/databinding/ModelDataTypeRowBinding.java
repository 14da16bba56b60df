/*
 * Binds the model_data_type_row layout, a ConstraintLayout root holding a title label and a
 * RecyclerView for the row's content. inflate creates the view tree and passes it to bind. bind
 * resolves rowContent and then rowTitle, and builds the binding only when both exist.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

public final class ModelDataTypeRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rowContent;

  @NonNull
  public final TextView rowTitle;

  private ModelDataTypeRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rowContent, @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.rowContent = rowContent;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelDataTypeRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the caller is responsible for
    // adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelDataTypeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.model_data_type_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelDataTypeRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If rowContent is missing, the block exits before rowTitle is searched, so a layout lacking
    // both reports rowContent.
    missingId: {
      id = R.id.rowContent;
      RecyclerView rowContent = ViewBindings.findChildViewById(rootView, id);
      if (rowContent == null) {
        break missingId;
      }

      id = R.id.rowTitle;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ModelDataTypeRowBinding((ConstraintLayout) rootView, rowContent, rowTitle);
    }
    // The name comes from the root's Resources, so the message shows the id's entry name rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
