package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.my2000.R;

/**
 * A ViewBinding for the layout defined in R.layout.model_selectiondropdown.xml.
 *
 * It provides direct access to views defined in the layout file
 * and encapsulates the root view of that layout.
 */
public final class ModelSelectiondropdownBinding implements ViewBinding {

    // The root view of the layout
    @NonNull
    private final TextView rootView;

    // The TextView used as the main view
    @NonNull
    public final TextView text1;

    /**
     * Both fields always hold the same TextView, because the layout root is itself the only view.
     */
    private ModelSelectiondropdownBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout file and returns a new instance of ModelSelectiondropdownBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @return A new instance of ModelSelectiondropdownBinding.
     */
    @NonNull
    public static ModelSelectiondropdownBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout file and returns a new instance of ModelSelectiondropdownBinding.
     *
     * @param inflater The LayoutInflater to use.
     * @param parent   The parent ViewGroup into which the view will be added, if attachToParent is true.
     * @param attachToParent Whether to attach the new view to the parent ViewGroup.
     * @return A new instance of ModelSelectiondropdownBinding.
     */
    @NonNull
    public static ModelSelectiondropdownBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The inflater is always told not to attach; parent only supplies layout params, and
        // attaching is done below.
        View root = inflater.inflate(R.layout.model_selectiondropdown, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views from an existing layout file and returns a new instance of ModelSelectiondropdownBinding.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ModelSelectiondropdownBinding.
     */
    @NonNull
    public static ModelSelectiondropdownBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null root would produce a binding
        // whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Cast the root view to TextView
        TextView textView = (TextView) rootView;
        // No child lookup is done, so this binding never reports a missing ID; a root that is not
        // a TextView throws ClassCastException above.
        return new ModelSelectiondropdownBinding(textView, textView);
    }
}
