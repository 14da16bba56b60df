/*
 * Gives typed access to the eight views of fragment_schedule under a LinearLayout root. The
 * inflate overloads load the layout and hand the root to bind. bind finds each view by id in field
 * order and builds an instance only once all of them are found. The first absent id ends the
 * search and is reported by its resource name in a NullPointerException. The two
 * TabLayout/ViewPager pairs are held as separate fields, so neither pair depends on the other.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.my2000.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of fragment_schedule: the two switch labels and, for TV guide and radio, a
 * TabLayout over a ViewPager inside its own section.
 */
public final class FragmentScheduleBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * guideTvLayout and radioLayout are the two section containers, bound alongside the tab strips
   * and pagers they hold.
   */
  @NonNull
  public final LinearLayout guideTvLayout;

  @NonNull
  public final LinearLayout radioLayout;

  @NonNull
  public final TabLayout radioTabLayout;

  @NonNull
  public final ViewPager radioViewPager;

  /**
   * tabLayout and viewPager have unprefixed ids (tab_layout, view_pager), while the radio pair
   * carries the radio_ prefix on both ids.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvGuida;

  @NonNull
  public final TextView tvRadio;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances exist only after bind has found all eight views.
   */
  private FragmentScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout guideTvLayout, @NonNull LinearLayout radioLayout,
      @NonNull TabLayout radioTabLayout, @NonNull ViewPager radioViewPager,
      @NonNull TabLayout tabLayout, @NonNull TextView tvGuida, @NonNull TextView tvRadio,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.guideTvLayout = guideTvLayout;
    this.radioLayout = radioLayout;
    this.radioTabLayout = radioTabLayout;
    this.radioViewPager = radioViewPager;
    this.tabLayout = tabLayout;
    this.tvGuida = tvGuida;
    this.tvRadio = tvRadio;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved, and the caller adds the
    // root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, reaches bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws after the root is already attached to
    // parent.
    return bind(root);
  }

  /**
   * Lookups follow field order. For example, if tv_guida and view_pager are both missing, the
   * message names tv_guida, whose check comes first.
   */
  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name; the first miss stops
    // the lookups.
    int id;
    // Any break jumps past the constructor to the error path, with id holding the lookup that
    // failed.
    missingId: {
      id = R.id.guide_tv_layout;
      LinearLayout guideTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideTvLayout == null) {
        break missingId;
      }

      id = R.id.radio_layout;
      LinearLayout radioLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioLayout == null) {
        break missingId;
      }

      id = R.id.radio_tab_layout;
      TabLayout radioTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioTabLayout == null) {
        break missingId;
      }

      id = R.id.radio_view_pager;
      ViewPager radioViewPager = ViewBindings.findChildViewById(rootView, id);
      if (radioViewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_guida;
      TextView tvGuida = ViewBindings.findChildViewById(rootView, id);
      if (tvGuida == null) {
        break missingId;
      }

      id = R.id.tv_radio;
      TextView tvRadio = ViewBindings.findChildViewById(rootView, id);
      if (tvRadio == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentScheduleBinding((LinearLayout) rootView, guideTvLayout, radioLayout,
          radioTabLayout, radioViewPager, tabLayout, tvGuida, tvRadio, viewPager);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
