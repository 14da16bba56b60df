package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

/**
 * A ViewBinding class for the layout defined in R.layout.model_poster_grid.xml.
 *
 * It provides direct access to views defined in the layout file
 * and encapsulates the root view of that layout.
 */
public final class ModelPosterGridBinding implements ViewBinding {

    // The root view of the layout
    @NonNull
    private final ConstraintLayout rootView;

    // The CardView containing the movie/poster item
    @NonNull
    public final CardView cardView;

    // The ImageView for the poster image
    @NonNull
    public final ImageView itemPoster;

    // The TextView for the title of the poster
    @NonNull
    public final TextView itemTitle;

    // The ConstraintLayout that serves as the parent container
    @NonNull
    public final ConstraintLayout parent;

    /**
     * parent is the same ConstraintLayout as rootView, not the ViewGroup passed to inflate().
     */
    private ModelPosterGridBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull CardView cardView,
                                   @NonNull ImageView itemPoster,
                                   @NonNull TextView itemTitle,
                                   @NonNull ConstraintLayout parent) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.itemPoster = itemPoster;
        this.itemTitle = itemTitle;
        this.parent = parent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout file and returns a new instance of ModelPosterGridBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @return A new instance of ModelPosterGridBinding.
     */
    @NonNull
    public static ModelPosterGridBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout file and returns a new instance of ModelPosterGridBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @param parent   The parent ViewGroup into which the view will be added, if attachToParent is true.
     * @param attachToParent Whether to attach the new view to the parent ViewGroup.
     * @return A new instance of ModelPosterGridBinding.
     */
    @NonNull
    public static ModelPosterGridBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The inflater is always told not to attach; parent only supplies layout params, and
        // attaching is done below.
        View root = inflater.inflate(R.layout.model_poster_grid, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views from an existing layout file and returns a new instance of ModelPosterGridBinding.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ModelPosterGridBinding.
     */
    @NonNull
    public static ModelPosterGridBinding bind(@NonNull View rootView) {
        // Initialize views
        int id;
        // Each step sets id before searching, so a break leaves id naming the first missing view,
        // in the order cardView, item_poster, item_title.
        missingId:
        {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missingId;

            id = R.id.item_poster;
            ImageView itemPoster = ViewBindings.findChildViewById(rootView, id);
            if (itemPoster == null) break missingId;

            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) break missingId;

            // Cast rootView to ConstraintLayout
            ConstraintLayout parent = (ConstraintLayout) rootView;

            // The cast runs after all three lookups and throws ClassCastException if the root is
            // not a ConstraintLayout. The same object fills rootView and parent.
            return new ModelPosterGridBinding((ConstraintLayout) rootView, cardView, itemPoster, itemTitle, parent);
        }

        // Throw NPE with missing view ID
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through break missingId, with id still holding the failed lookup's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
