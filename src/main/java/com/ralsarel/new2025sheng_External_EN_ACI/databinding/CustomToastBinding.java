/*
 * Exposes the single TextView of the custom_toast layout together with its LinearLayout root,
 * built either from a fresh inflation or from an existing view through bind.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsarel.new2025sheng_External_EN_ACI.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toastText;

  private CustomToastBinding(@NonNull LinearLayout rootView, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but unattached gives the root layout params suited to parent while
    // inflate still returns the toast root itself.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      // Only reached for a true attachToParent, where parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toastText;
      // findChildViewById searches the root's children, so a toastText id placed on the root view
      // itself would not be found and would end in the exception below.
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new CustomToastBinding((LinearLayout) rootView, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
