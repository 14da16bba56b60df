/*
 * Holds typed references to the views of the navigation drawer header layout: a ConstraintLayout
 * root and ten required children. Both inflate overloads end in bind. bind resolves every child by
 * resource ID and only then builds the object through the private constructor, so an instance
 * always holds all ten views and never exists with any of them missing. Callers use getRoot to
 * place the tree in a hierarchy and the public fields to reach individual buttons and texts.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

public final class NavigationDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout accounts;

  @NonNull
  public final RelativeLayout logoutBtn;

  @NonNull
  public final LinearLayout mainItems;

  @NonNull
  public final ImageView navCloseBtn;

  @NonNull
  public final TextView navHomeEpisodeBtn;

  @NonNull
  public final TextView navMyprofileBtn;

  @NonNull
  public final TextView navPodcastBtn;

  @NonNull
  public final TextView navSearchBtn;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView textprivacy;

  /**
   * Private so that bind is its only caller, which means every reference stored here has already
   * been checked non-null; nothing is checked again.
   */
  private NavigationDrawerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout accounts, @NonNull RelativeLayout logoutBtn,
      @NonNull LinearLayout mainItems, @NonNull ImageView navCloseBtn,
      @NonNull TextView navHomeEpisodeBtn, @NonNull TextView navMyprofileBtn,
      @NonNull TextView navPodcastBtn, @NonNull TextView navSearchBtn, @NonNull TextView textLogin,
      @NonNull TextView textprivacy) {
    this.rootView = rootView;
    this.accounts = accounts;
    this.logoutBtn = logoutBtn;
    this.mainItems = mainItems;
    this.navCloseBtn = navCloseBtn;
    this.navHomeEpisodeBtn = navHomeEpisodeBtn;
    this.navMyprofileBtn = navMyprofileBtn;
    this.navPodcastBtn = navPodcastBtn;
    this.navSearchBtn = navSearchBtn;
    this.textLogin = textLogin;
    this.textprivacy = textprivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout parameters from a parent and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is left false here and done below instead, so bind receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.navigation_drawer_header, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found. For example, if accounts is found but logout_btn is not, id stays R.id.logout_btn and
    // the message below names that resource.
    missingId: {
      id = R.id.accounts;
      RelativeLayout accounts = ViewBindings.findChildViewById(rootView, id);
      if (accounts == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      RelativeLayout logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.main_items;
      LinearLayout mainItems = ViewBindings.findChildViewById(rootView, id);
      if (mainItems == null) {
        break missingId;
      }

      id = R.id.nav_close_btn;
      ImageView navCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (navCloseBtn == null) {
        break missingId;
      }

      id = R.id.nav_home_episode_btn;
      TextView navHomeEpisodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (navHomeEpisodeBtn == null) {
        break missingId;
      }

      id = R.id.nav_myprofile_btn;
      TextView navMyprofileBtn = ViewBindings.findChildViewById(rootView, id);
      if (navMyprofileBtn == null) {
        break missingId;
      }

      id = R.id.nav_podcast_btn;
      TextView navPodcastBtn = ViewBindings.findChildViewById(rootView, id);
      if (navPodcastBtn == null) {
        break missingId;
      }

      id = R.id.nav_search_btn;
      TextView navSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (navSearchBtn == null) {
        break missingId;
      }

      id = R.id.text_login;
      TextView textLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.textprivacy;
      TextView textprivacy = ViewBindings.findChildViewById(rootView, id);
      if (textprivacy == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new NavigationDrawerHeaderBinding((ConstraintLayout) rootView, accounts, logoutBtn,
          mainItems, navCloseBtn, navHomeEpisodeBtn, navMyprofileBtn, navPodcastBtn, navSearchBtn,
          textLogin, textprivacy);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
