package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

/**
 * A ViewBinding class for the layout defined in R.layout.model_searchshortcut.xml.
 *
 * It provides direct access to views defined in the layout file
 * and encapsulates the root view of that layout.
 */
public final class ModelSearchshortcutBinding implements ViewBinding {

    // The root view of the layout
    @NonNull
    private final ConstraintLayout rootView;

    // The CardView for the search shortcut item
    @NonNull
    public final CardView item;

    // The TextView for the name of the shortcut
    @NonNull
    public final TextView name;

    // Private constructor for ViewBinding, initializes the root view and views
    private ModelSearchshortcutBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull CardView item,
                                       @NonNull TextView name) {
        this.rootView = rootView;
        this.item = item;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The root is the ConstraintLayout itself; item is a child CardView, not the root.
        return rootView;
    }

    /**
     * Inflates the layout file and returns a new instance of ModelSearchshortcutBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @return A new instance of ModelSearchshortcutBinding.
     */
    @NonNull
    public static ModelSearchshortcutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout file and returns a new instance of ModelSearchshortcutBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @param parent   The parent ViewGroup into which the view will be added, if attachToParent is true.
     * @param attachToParent Whether to attach the new view to the parent ViewGroup.
     * @return A new instance of ModelSearchshortcutBinding.
     */
    @NonNull
    public static ModelSearchshortcutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The inflater is always told not to attach; parent only supplies layout params, and
        // attaching is done below with addView.
        View root = inflater.inflate(R.layout.model_searchshortcut, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views from an existing layout file and returns a new instance of ModelSearchshortcutBinding.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ModelSearchshortcutBinding.
     */
    @NonNull
    public static ModelSearchshortcutBinding bind(@NonNull View rootView) {
        // Initialize views
        int id;
        // Each step sets id before searching, so a break leaves id naming the first missing view,
        // item before name.
        missingId:
        {
            id = R.id.item;
            CardView item = ViewBindings.findChildViewById(rootView, id);
            if (item == null) break missingId;

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) break missingId;

            // The cast runs only after both lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException. This binding keeps no second field for the root.
            return new ModelSearchshortcutBinding((ConstraintLayout) rootView, item, name);
        }

        // Throw NPE with missing view ID
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through break missingId, with id still holding the failed lookup's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
