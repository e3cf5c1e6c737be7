/*
 * Resolves the save and cancel buttons, their btn_container LinearLayout and the param_lang
 * SwitchCompat for dialog_ralsarel_user_setting, then hands them to callers as final fields. bind
 * checks cancel, container, save and switch in that order; the first missing id ends the build
 * with an exception naming it, and later ids are never looked up.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsarel.new2025sheng_External_EN_ACI.R;

/**
 * Binds dialog_ralsarel_user_setting: two Buttons, a LinearLayout btnContainer and a SwitchCompat
 * paramLang under a LinearLayout root.
 */
public final class DialogRalsarelUserSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * The buttons are found by searching the whole tree below the root, so the lookup does not
   * depend on them being direct children of btn_container.
   */
  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final SwitchCompat paramLang;

  private DialogRalsarelUserSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull LinearLayout btnContainer, @NonNull Button btnSave,
      @NonNull SwitchCompat paramLang) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContainer = btnContainer;
    this.btnSave = btnSave;
    this.paramLang = paramLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRalsarelUserSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRalsarelUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate hands back the LinearLayout root rather than parent, so bind receives
    // the layout root; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_ralsarel_user_setting, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRalsarelUserSettingBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_container;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.param_lang;
      // SwitchCompat comes from AppCompat; a platform Switch under param_lang would fail this
      // assignment with ClassCastException.
      SwitchCompat paramLang = ViewBindings.findChildViewById(rootView, id);
      if (paramLang == null) {
        break missingId;
      }

      // All four views were found, so the only remaining failure is a root that is not a
      // LinearLayout.
      return new DialogRalsarelUserSettingBinding((LinearLayout) rootView, btnCancel, btnContainer,
          btnSave, paramLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
