/*
 * Resolves three views of dialog_ralsarel_check_coordinate under a LinearLayout root: a checkView
 * and two EditTexts, check_coordinate_x and check_coordinate_y. Callers inflate the layout,
 * optionally attaching it to a parent, or pass an existing tree to bind; both routes end in the
 * private constructor, which stores the views once for the object's lifetime. Lookups go view, x,
 * y, and stop at the first id not found.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsarel.new2025sheng_External_EN_ACI.R;
import com.ralsarel.new2025sheng_External_EN_ACI.camera.checkView;

/**
 * Binds dialog_ralsarel_check_coordinate. The view with id check_coordinate_view must be a checkView,
 * or the assignment from the lookup fails with ClassCastException.
 */
public final class DialogRalsarelCheckCoordinateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final checkView checkCoordinateView;

  @NonNull
  public final EditText checkCoordinateX;

  @NonNull
  public final EditText checkCoordinateY;

  private DialogRalsarelCheckCoordinateBinding(@NonNull LinearLayout rootView,
      @NonNull checkView checkCoordinateView, @NonNull EditText checkCoordinateX,
      @NonNull EditText checkCoordinateY) {
    this.rootView = rootView;
    this.checkCoordinateView = checkCoordinateView;
    this.checkCoordinateX = checkCoordinateX;
    this.checkCoordinateY = checkCoordinateY;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRalsarelCheckCoordinateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRalsarelCheckCoordinateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout root so bind receives it; a non-null
    // parent only supplies the layout params type.
    View root = inflater.inflate(R.layout.dialog_ralsarel_check_coordinate, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this call throws NullPointerException, so the
      // two arguments must agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRalsarelCheckCoordinateBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.check_coordinate_view;
      checkView checkCoordinateView = ViewBindings.findChildViewById(rootView, id);
      if (checkCoordinateView == null) {
        break missingId;
      }

      id = R.id.check_coordinate_x;
      // If check_coordinate_view is present but check_coordinate_x is missing, id now holds the x
      // id, so the message names check_coordinate_x.
      EditText checkCoordinateX = ViewBindings.findChildViewById(rootView, id);
      if (checkCoordinateX == null) {
        break missingId;
      }

      id = R.id.check_coordinate_y;
      EditText checkCoordinateY = ViewBindings.findChildViewById(rootView, id);
      if (checkCoordinateY == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root even though the lookups already succeeded.
      return new DialogRalsarelCheckCoordinateBinding((LinearLayout) rootView, checkCoordinateView,
          checkCoordinateX, checkCoordinateY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
