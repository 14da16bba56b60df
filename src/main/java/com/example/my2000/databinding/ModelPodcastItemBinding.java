package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

/**
 * A ViewBinding class for the layout defined in R.layout.model_podcast_item.xml.
 *
 * It provides direct access to views defined in the layout file
 * and encapsulates the root view of that layout.
 */
public final class ModelPodcastItemBinding implements ViewBinding {

    // The root view of the layout
    @NonNull
    private final FrameLayout rootView;

    // The ImageView for the podcast image
    @NonNull
    public final ImageView image;

    // The FrameLayout for the parent container
    @NonNull
    public final FrameLayout lytParent;

    // The TextView for the podcast name
    @NonNull
    public final TextView name;

    /**
     * lytParent is the same FrameLayout as rootView; bind() passes the root for both.
     */
    private ModelPodcastItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
                                    @NonNull FrameLayout lytParent, @NonNull TextView name) {
        this.rootView = rootView;
        this.image = image;
        this.lytParent = lytParent;
        this.name = name;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout file and returns a new instance of ModelPodcastItemBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @return A new instance of ModelPodcastItemBinding.
     */
    @NonNull
    public static ModelPodcastItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout file and returns a new instance of ModelPodcastItemBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @param parent   The parent ViewGroup into which the view will be added, if attachToParent is true.
     * @param attachToParent Whether to attach the new view to the parent ViewGroup.
     * @return A new instance of ModelPodcastItemBinding.
     */
    @NonNull
    public static ModelPodcastItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater is always told not to attach; parent only supplies layout params.
        View root = inflater.inflate(R.layout.model_podcast_item, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views from an existing layout file and returns a new instance of ModelPodcastItemBinding.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ModelPodcastItemBinding.
     */
    @NonNull
    public static ModelPodcastItemBinding bind(@NonNull View rootView) {
        // Initialize views
        int id;
        // id always holds the ID of the lookup in progress, so a break leaves it naming the first
        // missing view.
        missingId:
        {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Cast rootView to FrameLayout
            FrameLayout rootFrameLayout = (FrameLayout) rootView;

            // The cast above runs before this lookup, so a root that is not a FrameLayout throws
            // ClassCastException even when name is also missing.
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // rootFrameLayout fills both rootView and lytParent.
            return new ModelPodcastItemBinding(rootFrameLayout, image, rootFrameLayout, name);
        }

        // Throw NPE with missing view ID
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
