/*
 * Holds the five views of one camera_video_item_list row under a LinearLayout root: a delete
 * TextView, a FrameLayout, an image, a name TextView and a play ImageView. inflate builds the tree
 * from the layout and passes it to bind, while bind alone can wrap a tree that already exists;
 * either way every field is set once in the private constructor and never changes. Lookups run in
 * a fixed order and stop at the first id not found.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsarel.new2025sheng_External_EN_ACI.R;

public final class CameraVideoItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemVideoDeleteBtn;

  @NonNull
  public final FrameLayout itemVideoFramelayout;

  @NonNull
  public final ImageView itemVideoImage;

  @NonNull
  public final TextView itemVideoNameTv;

  @NonNull
  public final ImageView itemVideoPlayBtn;

  private CameraVideoItemListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemVideoDeleteBtn, @NonNull FrameLayout itemVideoFramelayout,
      @NonNull ImageView itemVideoImage, @NonNull TextView itemVideoNameTv,
      @NonNull ImageView itemVideoPlayBtn) {
    this.rootView = rootView;
    this.itemVideoDeleteBtn = itemVideoDeleteBtn;
    this.itemVideoFramelayout = itemVideoFramelayout;
    this.itemVideoImage = itemVideoImage;
    this.itemVideoNameTv = itemVideoNameTv;
    this.itemVideoPlayBtn = itemVideoPlayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraVideoItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraVideoItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the row root itself; attachment, when asked for, is
    // done by the explicit addView below.
    View root = inflater.inflate(R.layout.camera_video_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraVideoItemListBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // With item_video_delete_btn and item_video_play_btn both absent, the first break fires at the
    // delete button, so only that id appears in the message and the later lookups never run.
    missingId: {
      id = R.id.item_video_delete_btn;
      TextView itemVideoDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDeleteBtn == null) {
        break missingId;
      }

      id = R.id.item_video_framelayout;
      FrameLayout itemVideoFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoFramelayout == null) {
        break missingId;
      }

      id = R.id.item_video_image;
      ImageView itemVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoImage == null) {
        break missingId;
      }

      id = R.id.item_video_name_tv;
      TextView itemVideoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoNameTv == null) {
        break missingId;
      }

      id = R.id.item_video_play_btn;
      ImageView itemVideoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoPlayBtn == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; a different root type throws ClassCastException
      // even after all five lookups have succeeded.
      return new CameraVideoItemListBinding((LinearLayout) rootView, itemVideoDeleteBtn,
          itemVideoFramelayout, itemVideoImage, itemVideoNameTv, itemVideoPlayBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For the image id, getResourceName gives a name of the form package:id/item_video_image,
    // which is appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
