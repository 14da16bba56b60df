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
 * A ViewBinding class for the layout defined in R.layout.model_podcast_list_item.xml.
 *
 * It provides direct access to views defined in the layout file
 * and encapsulates the root view of that layout.
 */
public final class ModelPodcastListItemBinding implements ViewBinding {

    // The root view of the layout
    @NonNull
    private final ConstraintLayout rootView;

    // The ImageView for the episode poster
    @NonNull
    public final ImageView EpisodePoster;

    // The CardView containing the podcast details
    @NonNull
    public final CardView cardView;

    // The TextView for displaying the duration of the podcast episode
    @NonNull
    public final TextView duration;

    // The TextView for displaying the title of the podcast episode
    @NonNull
    public final TextView movieTitle;

    // The ConstraintLayout that acts as the parent container
    @NonNull
    public final ConstraintLayout parent;

    /**
     * The parent field is this binding's own root, not the ViewGroup given to inflate(); the two
     * only share a name.
     */
    private ModelPodcastListItemBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView EpisodePoster,
                                        @NonNull CardView cardView,
                                        @NonNull TextView duration,
                                        @NonNull TextView movieTitle,
                                        @NonNull ConstraintLayout parent) {
        this.rootView = rootView;
        this.EpisodePoster = EpisodePoster;
        this.cardView = cardView;
        this.duration = duration;
        this.movieTitle = movieTitle;
        this.parent = parent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout file and returns a new instance of ModelPodcastListItemBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @return A new instance of ModelPodcastListItemBinding.
     */
    @NonNull
    public static ModelPodcastListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout file and returns a new instance of ModelPodcastListItemBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @param parent   The parent ViewGroup into which the view will be added, if attachToParent is true.
     * @param attachToParent Whether to attach the new view to the parent ViewGroup.
     * @return A new instance of ModelPodcastListItemBinding.
     */
    @NonNull
    public static ModelPodcastListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The inflater is always told not to attach; parent only supplies layout params, and
        // attaching is done below with addView.
        View root = inflater.inflate(R.layout.model_podcast_list_item, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views from an existing layout file and returns a new instance of ModelPodcastListItemBinding.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ModelPodcastListItemBinding.
     */
    @NonNull
    public static ModelPodcastListItemBinding bind(@NonNull View rootView) {
        // Initialize views
        int id;
        // Each step sets id before searching, so breaking out leaves id naming the first missing
        // view. With several missing, the earliest in this order is reported.
        missingId:
        {
            // Checked first, so if EpisodePoster is absent the error names it even when other
            // views are missing too.
            id = R.id.EpisodePoster;
            ImageView EpisodePoster = ViewBindings.findChildViewById(rootView, id);
            if (EpisodePoster == null) break missingId;

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missingId;

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) break missingId;

            id = R.id.movie_title;
            TextView movieTitle = ViewBindings.findChildViewById(rootView, id);
            if (movieTitle == null) break missingId;

            // Cast rootView to ConstraintLayout
            ConstraintLayout parent = (ConstraintLayout) rootView;

            // All four children are found before any cast, so a missing view is reported before a
            // wrong root type. The same object fills rootView and parent.
            return new ModelPodcastListItemBinding((ConstraintLayout) rootView, EpisodePoster, cardView, duration, movieTitle, parent);
        }

        // Throw NPE with missing view ID
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through break missingId, with id still holding the failed lookup's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
