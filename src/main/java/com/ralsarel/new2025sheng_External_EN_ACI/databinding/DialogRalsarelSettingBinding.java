/*
 * Gives typed access to the ten views of dialog_ralsarel_setting under a LinearLayout root, so a
 * caller can read or fill the fields and handle Write_Save_btn without its own lookups. bind
 * resolves the ids one by one in a fixed order, Write_Save_btn first and v_camera last, and
 * abandons the build at the first id that is not found under the root's children. No text is read,
 * parsed or checked here; whatever the EditTexts contain is left to the code holding the binding.
 * The inflate overloads differ only in whether a parent shapes and receives the root.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsarel.new2025sheng_External_EN_ACI.R;

/**
 * Binds dialog_ralsarel_setting: one Button, one ToggleButton and eight EditTexts, all required.
 */
public final class DialogRalsarelSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button WriteSaveBtn;

  @NonNull
  public final EditText filteringMax;

  @NonNull
  public final EditText filteringMin;

  @NonNull
  public final EditText hCamera;

  @NonNull
  public final ToggleButton ralsarelArrowBtn;

  @NonNull
  public final EditText ralsarelRange;

  @NonNull
  public final EditText ralsarelSplCorrection;

  @NonNull
  public final EditText ralsarelXValue;

  @NonNull
  public final EditText ralsarelYValue;

  @NonNull
  public final EditText vCamera;

  /**
   * Takes the ten child views in the same order as the lookups in bind; every argument must be
   * non-null, which bind ensures before calling.
   */
  private DialogRalsarelSettingBinding(@NonNull LinearLayout rootView, @NonNull Button WriteSaveBtn,
      @NonNull EditText filteringMax, @NonNull EditText filteringMin, @NonNull EditText hCamera,
      @NonNull ToggleButton ralsarelArrowBtn, @NonNull EditText ralsarelRange,
      @NonNull EditText ralsarelSplCorrection, @NonNull EditText ralsarelXValue,
      @NonNull EditText ralsarelYValue, @NonNull EditText vCamera) {
    this.rootView = rootView;
    this.WriteSaveBtn = WriteSaveBtn;
    this.filteringMax = filteringMax;
    this.filteringMin = filteringMin;
    this.hCamera = hCamera;
    this.ralsarelArrowBtn = ralsarelArrowBtn;
    this.ralsarelRange = ralsarelRange;
    this.ralsarelSplCorrection = ralsarelSplCorrection;
    this.ralsarelXValue = ralsarelXValue;
    this.ralsarelYValue = ralsarelYValue;
    this.vCamera = vCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRalsarelSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRalsarelSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the LinearLayout root itself, which bind needs; the parent, if
    // any, only decides the layout params class.
    View root = inflater.inflate(R.layout.dialog_ralsarel_setting, parent, false);
    if (attachToParent) {
      // Reached only for a true attachToParent, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRalsarelSettingBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Write_Save_btn must be a Button or a subclass; a plain TextView under that id would pass
      // the null check and fail the assignment with ClassCastException.
      id = R.id.Write_Save_btn;
      Button WriteSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (WriteSaveBtn == null) {
        break missingId;
      }

      id = R.id.filtering_max;
      EditText filteringMax = ViewBindings.findChildViewById(rootView, id);
      if (filteringMax == null) {
        break missingId;
      }

      id = R.id.filtering_min;
      EditText filteringMin = ViewBindings.findChildViewById(rootView, id);
      if (filteringMin == null) {
        break missingId;
      }

      id = R.id.h_camera;
      EditText hCamera = ViewBindings.findChildViewById(rootView, id);
      if (hCamera == null) {
        break missingId;
      }

      id = R.id.ralsarel_arrow_btn;
      // ralsarel_arrow_btn must be a ToggleButton. A plain Button under that id passes the null check
      // but fails the assignment with ClassCastException.
      ToggleButton ralsarelArrowBtn = ViewBindings.findChildViewById(rootView, id);
      if (ralsarelArrowBtn == null) {
        break missingId;
      }

      id = R.id.ralsarel_range;
      EditText ralsarelRange = ViewBindings.findChildViewById(rootView, id);
      if (ralsarelRange == null) {
        break missingId;
      }

      // The resource id keeps the camel-case splCorrection part, so a missing view would be
      // reported as ralsarel_splCorrection exactly as the id is spelled.
      id = R.id.ralsarel_splCorrection;
      EditText ralsarelSplCorrection = ViewBindings.findChildViewById(rootView, id);
      if (ralsarelSplCorrection == null) {
        break missingId;
      }

      id = R.id.ralsarel_x_value;
      EditText ralsarelXValue = ViewBindings.findChildViewById(rootView, id);
      if (ralsarelXValue == null) {
        break missingId;
      }

      id = R.id.ralsarel_y_value;
      EditText ralsarelYValue = ViewBindings.findChildViewById(rootView, id);
      if (ralsarelYValue == null) {
        break missingId;
      }

      // v_camera is the tenth and last check; a failure here means all nine earlier views were
      // found, and the message names only v_camera.
      id = R.id.v_camera;
      EditText vCamera = ViewBindings.findChildViewById(rootView, id);
      if (vCamera == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all ten
      // lookups have passed.
      return new DialogRalsarelSettingBinding((LinearLayout) rootView, WriteSaveBtn, filteringMax,
          filteringMin, hCamera, ralsarelArrowBtn, ralsarelRange, ralsarelSplCorrection, ralsarelXValue,
          ralsarelYValue, vCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
