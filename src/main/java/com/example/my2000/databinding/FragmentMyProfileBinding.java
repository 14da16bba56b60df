package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

/**
 * Holds the two lists of fragment_my_profile: My list and the downloads.
 */
public final class FragmentMyProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView PurchaseRec;

  @NonNull
  public final RecyclerView myListRec;

  private FragmentMyProfileBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView PurchaseRec, @NonNull RecyclerView myListRec) {
    this.rootView = rootView;
    this.PurchaseRec = PurchaseRec;
    this.myListRec = myListRec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, reaches bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name; the first miss stops
    // the lookups.
    int id;
    missingId: {
      id = R.id.Purchase_rec;
      RecyclerView PurchaseRec = ViewBindings.findChildViewById(rootView, id);
      if (PurchaseRec == null) {
        break missingId;
      }

      id = R.id.myListRec;
      RecyclerView myListRec = ViewBindings.findChildViewById(rootView, id);
      if (myListRec == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentMyProfileBinding((LinearLayout) rootView, PurchaseRec, myListRec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
