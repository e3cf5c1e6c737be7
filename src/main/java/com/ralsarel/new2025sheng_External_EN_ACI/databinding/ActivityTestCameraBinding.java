/*
 * Binds the test-camera layout, whose root is a ConstraintLayout and which exposes no child views.
 * Either inflate overload builds the tree and passes its root to bind, which only checks and casts
 * it.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsarel.new2025sheng_External_EN_ACI.R;

/**
 * 相机测试界面的视图绑定类
 */
public final class ActivityTestCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityTestCameraBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("UnnecessaryParentheses")
  @NonNull
  public static ActivityTestCameraBinding bind(@NonNull View rootView) {
    // Explicit null check, since with no child lookups nothing else would fail first on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ActivityTestCameraBinding((ConstraintLayout) rootView);
  }
}
