/*
 * Binds the fragment_search layout, exposing as fields a search field, a search bar card, a
 * progress bar, result and suggestion lists and two labels, each with its type fixed when bind
 * runs. Callers usually go through inflate, which builds the tree from the layout resource and
 * delegates to bind; bind can also be used on a view inflated elsewhere. Every field is assigned
 * once in the private constructor and never changes, so the binding stays tied to the one view
 * tree it was made from.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView searchBar;

  @NonNull
  public final RecyclerView suggestionListRecycler;

  @NonNull
  public final TextView suggestionsText;

  @NonNull
  public final TextView textCat;

  private FragmentSearchBinding(@NonNull NestedScrollView rootView, @NonNull EditText etSearch,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull CardView searchBar, @NonNull RecyclerView suggestionListRecycler,
      @NonNull TextView suggestionsText, @NonNull TextView textCat) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.suggestionListRecycler = suggestionListRecycler;
    this.suggestionsText = suggestionsText;
    this.textCat = textCat;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater creates no layout parameters from the root's XML attributes
    // and nothing is attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Seven checks run in fixed order; the first null one breaks out with id still set to its
    // resource, so the later lookups are skipped and only that one view is named.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      CardView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.suggestion_list_recycler;
      RecyclerView suggestionListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestionListRecycler == null) {
        break missingId;
      }

      id = R.id.suggestions_text;
      TextView suggestionsText = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsText == null) {
        break missingId;
      }

      id = R.id.text_cat;
      TextView textCat = ViewBindings.findChildViewById(rootView, id);
      if (textCat == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type makes this
      // throw ClassCastException even though every child was found.
      return new FragmentSearchBinding((NestedScrollView) rootView, etSearch, progressBar,
          recyclerView, searchBar, suggestionListRecycler, suggestionsText, textCat);
    }
    // getResourceName yields the package:type/entry form, so a missing et_search gives a message
    // ending in id/et_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
