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
 * A view binding class for the layout defined in R.layout.model_news_item.
 * This class provides direct access to the views in this layout, eliminating the need for findViewById.
 * It is a read-only object.
 * <p>
 * It encapsulates the layout and provides a type-safe way to access views.
 */
public final class ModelNewsItemBinding implements ViewBinding {
    /**
     * Every view field is non-null once construction finishes, because bind() throws before
     * calling the constructor if any lookup fails.
     */
    @NonNull
    private final ConstraintLayout rootView; // Root view of the layout

    @NonNull
    public final CardView cardView; // Card view of the layout

    @NonNull
    public final TextView itemNewsCategory; // News category view

    @NonNull
    public final ImageView itemNewsImage; // News image view

    @NonNull
    public final TextView itemNewsPublishDate; // News publish date view

    @NonNull
    public final TextView itemNewsTitle; // News title view

    /**
     * Same object as rootView; bind() passes the one root ConstraintLayout for both fields.
     */
    @NonNull
    public final ConstraintLayout newsItem;

    private ModelNewsItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView, @NonNull TextView itemNewsCategory, @NonNull ImageView itemNewsImage, @NonNull TextView itemNewsPublishDate, @NonNull TextView itemNewsTitle, @NonNull ConstraintLayout newsItem) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.itemNewsCategory = itemNewsCategory;
        this.itemNewsImage = itemNewsImage;
        this.itemNewsPublishDate = itemNewsPublishDate;
        this.itemNewsTitle = itemNewsTitle;
        this.newsItem = newsItem;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView; // Return root view
    }

    /**
     * Inflates the layout and returns a new instance of ModelNewsItemBinding.
     *
     * @param layoutInflater The layout inflater.
     * @return A new instance of ModelNewsItemBinding.
     */
    @NonNull
    public static ModelNewsItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no layout params from a parent and is never attached.
        return ModelNewsItemBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns a new instance of ModelNewsItemBinding.
     *
     * @param layoutInflater The layout inflater.
     * @param parent         The parent view group.
     * @param attachToParent Whether to attach the root view to the parent.
     * @return A new instance of ModelNewsItemBinding.
     */
    @NonNull
    public static ModelNewsItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; parent only supplies layout params, and
        // attaching is done below with addView.
        View root = layoutInflater.inflate(R.layout.model_news_item, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return ModelNewsItemBinding.bind(root);
    }

    /**
     * Binds the layout to an existing view to create a new instance of ModelNewsItemBinding.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ModelNewsItemBinding.
     */
    @NonNull
    public static ModelNewsItemBinding bind(@NonNull View rootView) {
        // Look up each required child view in turn
        int id;
        // Each step stores its ID in id before searching, so breaking out leaves id naming the
        // first view not found. When several views are missing, lookup order decides which ID is
        // reported.
        missingId:
        {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missingId;

            id = R.id.item_news_category;
            TextView itemNewsCategory = ViewBindings.findChildViewById(rootView, id);
            if (itemNewsCategory == null) break missingId;

            id = R.id.item_news_image;
            ImageView itemNewsImage = ViewBindings.findChildViewById(rootView, id);
            if (itemNewsImage == null) break missingId;

            id = R.id.item_news_publish_date;
            TextView itemNewsPublishDate = ViewBindings.findChildViewById(rootView, id);
            if (itemNewsPublishDate == null) break missingId;

            id = R.id.item_news_title;
            TextView itemNewsTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemNewsTitle == null) break missingId;

            // Throws ClassCastException if the layout root is not a ConstraintLayout; this runs
            // only after all five children were found.
            ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

            return new ModelNewsItemBinding(rootConstraintLayout, cardView, itemNewsCategory, itemNewsImage, itemNewsPublishDate, itemNewsTitle, rootConstraintLayout);
        }

        // Reached only through break missingId, with id still holding the failed lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
