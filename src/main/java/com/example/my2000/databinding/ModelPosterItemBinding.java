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
 * A ViewBinding class for the layout defined in R.layout.model_poster_item.xml.
 *
 * It provides direct access to views defined in the layout file
 * and encapsulates the root view of that layout.
 */
public final class ModelPosterItemBinding implements ViewBinding {

    // The root view of the layout
    @NonNull
    private final ConstraintLayout rootView;

    // The CardView for the movie poster
    @NonNull
    public final CardView PosterCardView;

    // The ImageView for the banner image
    @NonNull
    public final ImageView bannerImage;

    // The CardView for the item layout
    @NonNull
    public final CardView cardView;

    // The ImageView for the news tag
    @NonNull
    public final ImageView itemNews;

    // The ImageView for the podcast tag
    @NonNull
    public final ImageView itemPodcast;

    // The ImageView for the poster image
    @NonNull
    public final ImageView itemPoster;

    // The TextView for the title of the item
    @NonNull
    public final TextView itemTitle;

    // The TextView for the item number
    @NonNull
    public final TextView number;

    // The ConstraintLayout that serves as the parent container
    @NonNull
    public final ConstraintLayout parent;

    /**
     * Arguments follow the same order as the fields; parent is the root itself, passed a second
     * time by bind().
     */
    private ModelPosterItemBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull CardView PosterCardView,
                                   @NonNull ImageView bannerImage,
                                   @NonNull CardView cardView,
                                   @NonNull ImageView itemNews,
                                   @NonNull ImageView itemPodcast,
                                   @NonNull ImageView itemPoster,
                                   @NonNull TextView itemTitle,
                                   @NonNull TextView number,
                                   @NonNull ConstraintLayout parent) {
        this.rootView = rootView;
        this.PosterCardView = PosterCardView;
        this.bannerImage = bannerImage;
        this.cardView = cardView;
        this.itemNews = itemNews;
        this.itemPodcast = itemPodcast;
        this.itemPoster = itemPoster;
        this.itemTitle = itemTitle;
        this.number = number;
        this.parent = parent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout file and returns a new instance of ModelPosterItemBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @return A new instance of ModelPosterItemBinding.
     */
    @NonNull
    public static ModelPosterItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout file and returns a new instance of ModelPosterItemBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @param parent   The parent ViewGroup into which the view will be added, if attachToParent is true.
     * @param attachToParent Whether to attach the new view to the parent ViewGroup.
     * @return A new instance of ModelPosterItemBinding.
     */
    @NonNull
    public static ModelPosterItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The inflater is always told not to attach; parent only supplies layout params, and
        // attaching is done below with addView.
        View root = inflater.inflate(R.layout.model_poster_item, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views from an existing layout file and returns a new instance of ModelPosterItemBinding.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ModelPosterItemBinding.
     */
    @NonNull
    public static ModelPosterItemBinding bind(@NonNull View rootView) {
        // Initialize views
        int id;
        // Eight lookups run in order, each setting id first. A break leaves id naming the first
        // view not found, so only one missing ID is reported per failure even if several are
        // absent.
        missingId:
        {
            // PosterCardView and cardView are two separate CardViews under different IDs; both
            // must exist, and each is checked on its own.
            id = R.id.PosterCardView;
            CardView PosterCardView = ViewBindings.findChildViewById(rootView, id);
            if (PosterCardView == null) break missingId;

            id = R.id.bannerImage;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) break missingId;

            // A CardView with ID cardView must exist here in addition to PosterCardView.
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missingId;

            id = R.id.item_news;
            ImageView itemNews = ViewBindings.findChildViewById(rootView, id);
            if (itemNews == null) break missingId;

            id = R.id.item_podcast;
            ImageView itemPodcast = ViewBindings.findChildViewById(rootView, id);
            if (itemPodcast == null) break missingId;

            id = R.id.item_poster;
            ImageView itemPoster = ViewBindings.findChildViewById(rootView, id);
            if (itemPoster == null) break missingId;

            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) break missingId;

            // Last lookup; reaching the cast below means all eight children were found.
            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) break missingId;

            // Cast rootView to ConstraintLayout
            ConstraintLayout parent = (ConstraintLayout) rootView;

            // The root is cast once inline and once above; both give the same object, which fills
            // rootView and parent. A root that is not a ConstraintLayout throws ClassCastException
            // only after every child lookup succeeded.
            return new ModelPosterItemBinding(
                    (ConstraintLayout) rootView,
                    PosterCardView,
                    bannerImage,
                    cardView,
                    itemNews,
                    itemPodcast,
                    itemPoster,
                    itemTitle,
                    number,
                    parent
            );
        }

        // Throw NPE with missing view ID
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through break missingId, with id still holding the failed lookup's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
