/*
 * Wraps item_camera_view, a LinearLayout root containing one nested LinearLayout under
 * item_camera_add_btn, and exposes both through getRoot and a final field.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsarel.new2025sheng_External_EN_ACI.R;

public final class ItemCameraViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as LinearLayout, so the view with id item_camera_add_btn must be a LinearLayout or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout itemCameraAddBtn;

  private ItemCameraViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemCameraAddBtn) {
    this.rootView = rootView;
    this.itemCameraAddBtn = itemCameraAddBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item root itself for bind; a non-null parent only supplies layout
    // params for it.
    View root = inflater.inflate(R.layout.item_camera_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraViewBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_camera_add_btn;
      // Only the root's children are searched, so the id must sit below the root, not on the root
      // view itself.
      LinearLayout itemCameraAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemCameraAddBtn == null) {
        break missingId;
      }

      return new ItemCameraViewBinding((LinearLayout) rootView, itemCameraAddBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
