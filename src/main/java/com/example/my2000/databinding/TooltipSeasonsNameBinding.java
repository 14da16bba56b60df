/*
 * Binds the tooltip seasons name layout: a ScrollView root holding one required LinearLayout,
 * categoryContainer. Both inflate overloads funnel into bind, which finds the container by ID and
 * throws with its resource name if it is absent. As a result, a constructed binding always has
 * both views.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

public final class TooltipSeasonsNameBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout categoryContainer;

  private TooltipSeasonsNameBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout categoryContainer) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipSeasonsNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipSeasonsNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching happens below through addView, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tooltip_seasons_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipSeasonsNameBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.categoryContainer;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException even after the child was found.
      return new TooltipSeasonsNameBinding((ScrollView) rootView, categoryContainer);
    }
    // Reached only through the break, with id still R.id.categoryContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
