/*
 * Gives typed access to the twelve views of the registration form layout. Both inflate overloads
 * load fragment_register and pass the new root to bind. bind can also be called on a view that was
 * inflated elsewhere. bind looks each view up by id in field order and calls the constructor only
 * after every lookup has succeeded, so an instance never holds a null view. If an id is absent,
 * bind throws a NullPointerException that names the first absent id instead of returning a partial
 * binding.
 */
package com.example.my2000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.my2000.R;

/**
 * Holds the form views of fragment_register under a NestedScrollView root. Binding fails unless
 * every one is present.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as NestedScrollView
   * rather than plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Public and final, so callers read the views directly; each field is assigned once, in the
   * constructor, from the matching lookup in bind.
   */
  @NonNull
  public final AutoCompleteTextView autoCompleteDay;

  @NonNull
  public final AutoCompleteTextView autoCompleteMonth;

  @NonNull
  public final AutoCompleteTextView autoCompleteYear;

  /**
   * The field name comes from the id cognome_field by the usual snake_case to camelCase
   * conversion, as with the other underscored ids.
   */
  @NonNull
  public final EditText cognomeField;

  @NonNull
  public final EditText confirmPasswordField;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final EditText nameField;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final CheckBox privacyCheck;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button registrationBtn;

  @NonNull
  public final TextView terms;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private FragmentRegisterBinding(@NonNull NestedScrollView rootView,
      @NonNull AutoCompleteTextView autoCompleteDay,
      @NonNull AutoCompleteTextView autoCompleteMonth,
      @NonNull AutoCompleteTextView autoCompleteYear, @NonNull EditText cognomeField,
      @NonNull EditText confirmPasswordField, @NonNull EditText emailField,
      @NonNull EditText nameField, @NonNull EditText passwordField, @NonNull CheckBox privacyCheck,
      @NonNull ProgressBar progressBar, @NonNull Button registrationBtn, @NonNull TextView terms) {
    this.rootView = rootView;
    this.autoCompleteDay = autoCompleteDay;
    this.autoCompleteMonth = autoCompleteMonth;
    this.autoCompleteYear = autoCompleteYear;
    this.cognomeField = cognomeField;
    this.confirmPasswordField = confirmPasswordField;
    this.emailField = emailField;
    this.nameField = nameField;
    this.passwordField = passwordField;
    this.privacyCheck = privacyCheck;
    this.progressBar = progressBar;
    this.registrationBtn = registrationBtn;
    this.terms = terms;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's own layout_ attributes are not resolved against any container,
   * and the caller must add the root to a view tree itself.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated root, not the parent, reaches bind. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing a view throws after its root is already
    // attached to parent.
    return bind(root);
  }

  /**
   * The lookups run in field order and stop at the first miss. For example, if both email_field
   * and terms are absent, the exception names email_field, because its check comes first.
   */
  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name; the first miss stops
    // the lookups.
    int id;
    // Each break leaves this labelled block early and skips the constructor call. Control then
    // reaches the error path below, where id still holds the lookup that failed.
    missingId: {
      id = R.id.autoCompleteDay;
      AutoCompleteTextView autoCompleteDay = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteDay == null) {
        break missingId;
      }

      id = R.id.autoCompleteMonth;
      AutoCompleteTextView autoCompleteMonth = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteMonth == null) {
        break missingId;
      }

      id = R.id.autoCompleteYear;
      AutoCompleteTextView autoCompleteYear = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteYear == null) {
        break missingId;
      }

      id = R.id.cognome_field;
      EditText cognomeField = ViewBindings.findChildViewById(rootView, id);
      if (cognomeField == null) {
        break missingId;
      }

      id = R.id.confirm_password_field;
      EditText confirmPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordField == null) {
        break missingId;
      }

      id = R.id.email_field;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.name_field;
      EditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.password_field;
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.privacy_check;
      CheckBox privacyCheck = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheck == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.registration_btn;
      Button registrationBtn = ViewBindings.findChildViewById(rootView, id);
      if (registrationBtn == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentRegisterBinding((NestedScrollView) rootView, autoCompleteDay,
          autoCompleteMonth, autoCompleteYear, cognomeField, confirmPasswordField, emailField,
          nameField, passwordField, privacyCheck, progressBar, registrationBtn, terms);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // the id as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends up as this one exception type, so a caller can tell which view was
    // absent only from the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
