/*
 * Gives typed access to the six views of the email-login layout. The one-argument inflate passes a
 * null parent to the three-argument inflate, which inflates the layout, attaches it only when
 * asked and hands the root to bind. bind resolves each required view and is the only caller of the
 * private constructor. A caller that already holds an inflated view can call bind directly and
 * skip inflation.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

/**
 * Holds the views of fragment_login_with_emal. nameField takes the email address.
 */
public final class FragmentLoginWithEmalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText nameField;

  @NonNull
  public final TextView optional;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView registerAccountBtn;

  private FragmentLoginWithEmalBinding(@NonNull LinearLayout rootView, @NonNull Button loginBtn,
      @NonNull EditText nameField, @NonNull TextView optional, @NonNull EditText passwordField,
      @NonNull ProgressBar progressBar, @NonNull TextView registerAccountBtn) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.nameField = nameField;
    this.optional = optional;
    this.passwordField = passwordField;
    this.progressBar = progressBar;
    this.registerAccountBtn = registerAccountBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was inflated or passed to bind, never the parent it may have been
    // added to.
    return rootView;
  }

  @NonNull
  public static FragmentLoginWithEmalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so layout_
    // attributes on the layout's root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWithEmalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, reaches bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_login_with_emal, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWithEmalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name; the first miss stops
    // the lookups.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only below the root, so an id set on the root view
      // itself counts as missing.
      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.name_field;
      EditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.optional;
      TextView optional = ViewBindings.findChildViewById(rootView, id);
      if (optional == null) {
        break missingId;
      }

      id = R.id.password_field;
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The lookup order decides which id is reported: with both name_field and
      // register_account_btn absent, the message names name_field, because the block breaks at the
      // first null.
      id = R.id.register_account_btn;
      TextView registerAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerAccountBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentLoginWithEmalBinding((LinearLayout) rootView, loginBtn, nameField,
          optional, passwordField, progressBar, registerAccountBtn);
    }
    // getResourceName gives the full package:type/entry name; an id the resources cannot resolve
    // raises Resources.NotFoundException here instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
