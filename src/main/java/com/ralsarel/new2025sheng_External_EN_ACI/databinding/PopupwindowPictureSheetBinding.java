/*
 * Binds the popupwindow_picture_sheet layout, a LinearLayout root holding three Buttons that are
 * kept as final fields. Callers either inflate through one of the two inflate methods, which both
 * end in bind, or pass an inflated view straight to bind. bind looks up the camera, cancel and
 * depot buttons in that order inside a labeled block and constructs the object only when all three
 * exist. The first missing one breaks out to a shared NullPointerException that names its
 * resource.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsarel.new2025sheng_External_EN_ACI.R;

/**
 * A non-modifiable class holding a reference to the inflated view hierarchy. It contains a 
 * reference to the root View and direct references to all Views that are described in 
 * popupwindow_picture_sheet.xml with an ID.
 */
public final class PopupwindowPictureSheetBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button popupwindowPictureCameraBtn;

	@NonNull
	public final Button popupwindowPictureCancelBtn;

	@NonNull
	public final Button popupwindowPictureDepotBtn;

	private PopupwindowPictureSheetBinding(@NonNull LinearLayout rootView,
			@NonNull Button popupwindowPictureCameraBtn, @NonNull Button popupwindowPictureCancelBtn,
			@NonNull Button popupwindowPictureDepotBtn) {
		this.rootView = rootView;
		this.popupwindowPictureCameraBtn = popupwindowPictureCameraBtn;
		this.popupwindowPictureCancelBtn = popupwindowPictureCancelBtn;
		this.popupwindowPictureDepotBtn = popupwindowPictureDepotBtn;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static PopupwindowPictureSheetBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PopupwindowPictureSheetBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attach set to false keeps this method in control of attaching; parent, if
		// given, only provides layout parameters. The root is added to parent afterwards only when
		// attachToParent is true.
		View root = inflater.inflate(R.layout.popupwindow_picture_sheet, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static PopupwindowPictureSheetBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		// id always holds the lookup in progress when a break occurs. If
		// popupwindow_picture_cancel_btn is absent, the camera button is found, the cancel lookup
		// breaks, the depot button is never searched, and the message names the cancel id.
		missingId:
		{
			id = R.id.popupwindow_picture_camera_btn;
			Button popupwindowPictureCameraBtn = ViewBindings.findChildViewById(rootView, id);
			if (popupwindowPictureCameraBtn == null) {
				break missingId;
			}

			id = R.id.popupwindow_picture_cancel_btn;
			Button popupwindowPictureCancelBtn = ViewBindings.findChildViewById(rootView, id);
			if (popupwindowPictureCancelBtn == null) {
				break missingId;
			}

			id = R.id.popupwindow_picture_depot_btn;
			Button popupwindowPictureDepotBtn = ViewBindings.findChildViewById(rootView, id);
			if (popupwindowPictureDepotBtn == null) {
				break missingId;
			}

			// Reached only after all three lookups succeed. The root must be a LinearLayout for
			// this cast to pass.
			return new PopupwindowPictureSheetBinding((LinearLayout) rootView,
					popupwindowPictureCameraBtn, popupwindowPictureCancelBtn,
					popupwindowPictureDepotBtn);
		}
		// This line is reached only by a break, since the block otherwise returns. The message
		// joins the fixed prefix to the full resource name of the missing id.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
