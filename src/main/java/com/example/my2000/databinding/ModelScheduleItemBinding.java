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
 * A ViewBinding class for the layout defined in R.layout.model_schedule_item.xml.
 *
 * It provides direct access to views defined in the layout file
 * and encapsulates the root view of that layout.
 */
public final class ModelScheduleItemBinding implements ViewBinding {

    // The root view of the layout
    @NonNull
    private final ConstraintLayout rootView;

    // The CardView containing the schedule information
    @NonNull
    public final CardView cardLayout;

    // The TextView for the schedule duration
    @NonNull
    public final TextView scheduleDuration;

    // The ImageView for the schedule image
    @NonNull
    public final ImageView scheduleImage;

    // The TextView for the schedule runtime
    @NonNull
    public final TextView scheduleRunTime;

    // The TextView for the schedule title
    @NonNull
    public final TextView scheduleTitle;

    // The TextView indicating live status
    @NonNull
    public final TextView textLive;

    // The ConstraintLayout representing the parent layout
    @NonNull
    public final ConstraintLayout parent;

    /**
     * Parameter order differs from field order: parent comes third, right after cardLayout. bind()
     * passes the root in first and third place, so reordering here must be matched there.
     */
    private ModelScheduleItemBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull CardView cardLayout,
                                     @NonNull ConstraintLayout parent,
                                     @NonNull TextView scheduleDuration,
                                     @NonNull ImageView scheduleImage,
                                     @NonNull TextView scheduleRunTime,
                                     @NonNull TextView scheduleTitle,
                                     @NonNull TextView textLive) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.parent = parent;
        this.scheduleDuration = scheduleDuration;
        this.scheduleImage = scheduleImage;
        this.scheduleRunTime = scheduleRunTime;
        this.scheduleTitle = scheduleTitle;
        this.textLive = textLive;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout file and returns a new instance of ModelScheduleItemBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @return A new instance of ModelScheduleItemBinding.
     */
    @NonNull
    public static ModelScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout file and returns a new instance of ModelScheduleItemBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @param parent   The parent ViewGroup into which the view will be added, if attachToParent is true.
     * @param attachToParent Whether to attach the new view to the parent ViewGroup.
     * @return A new instance of ModelScheduleItemBinding.
     */
    @NonNull
    public static ModelScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The inflater is always told not to attach; parent only supplies layout params, and
        // attaching is done below with addView.
        View root = inflater.inflate(R.layout.model_schedule_item, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views from an existing layout file and returns a new instance of ModelScheduleItemBinding.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ModelScheduleItemBinding.
     */
    @NonNull
    public static ModelScheduleItemBinding bind(@NonNull View rootView) {
        // Initialize views
        int id;
        // Each step sets id before searching, so a break leaves id naming the first missing view.
        // Lookup order fixes which ID is reported when several are absent.
        missingId:
        {
            id = R.id.cardLayout;
            CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) break missingId;

            // This cast sits between lookups: once cardLayout is found, a root that is not a
            // ConstraintLayout throws ClassCastException before any later missing view can be
            // reported.
            ConstraintLayout rootViewCast = (ConstraintLayout) rootView; // Cast to ConstraintLayout

            id = R.id.schedule_Duration;
            TextView scheduleDuration = ViewBindings.findChildViewById(rootView, id);
            if (scheduleDuration == null) break missingId;

            id = R.id.scheduleImage;
            ImageView scheduleImage = ViewBindings.findChildViewById(rootView, id);
            if (scheduleImage == null) break missingId;

            id = R.id.schedule_RunTime;
            TextView scheduleRunTime = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRunTime == null) break missingId;

            id = R.id.schedule_Title;
            TextView scheduleTitle = ViewBindings.findChildViewById(rootView, id);
            if (scheduleTitle == null) break missingId;

            id = R.id.textLive;
            TextView textLive = ViewBindings.findChildViewById(rootView, id);
            if (textLive == null) break missingId;

            // rootViewCast fills both rootView and parent, matching the constructor's first and
            // third parameters.
            return new ModelScheduleItemBinding(rootViewCast, cardLayout, rootViewCast, scheduleDuration,
                    scheduleImage, scheduleRunTime, scheduleTitle, textLive);
        }

        // Throw NPE with missing view ID
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through break missingId, with id still holding the failed lookup's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
