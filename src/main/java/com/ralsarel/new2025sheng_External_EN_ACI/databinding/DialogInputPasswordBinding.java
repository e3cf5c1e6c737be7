/*
 * Binds dialog_input_password, whose root is a TextInputLayout wrapping one TextInputEditText.
 * Only editText is looked up; the root is exposed twice, once through getRoot and once as
 * textInput.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarel.new2025sheng_External_EN_ACI.R;

public final class DialogInputPasswordBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  /**
   * The same object as rootView, not a separate child view.
   */
  @NonNull
  public final TextInputLayout textInput;

  private DialogInputPasswordBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout textInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation against parent keeps the TextInputLayout as the returned view while
    // giving it layout params for parent.
    View root = inflater.inflate(R.layout.dialog_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPasswordBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // editText is the only lookup, so it is the only id the exception can ever name.
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, because the child search skips the
      // root view itself; a root that is not a TextInputLayout throws ClassCastException here.
      TextInputLayout textInput = (TextInputLayout) rootView;

      return new DialogInputPasswordBinding((TextInputLayout) rootView, editText, textInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
