package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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
 * testcamera_activity.xml with an ID.
 */
public final class TestcameraActivityBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextureView previewtexture;

	@NonNull
	public final Button shutterclick;

	private TestcameraActivityBinding(@NonNull LinearLayout rootView,
			@NonNull TextureView previewtexture, @NonNull Button shutterclick) {
		this.rootView = rootView;
		this.previewtexture = previewtexture;
		this.shutterclick = shutterclick;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static TestcameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static TestcameraActivityBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater never attaches the root. The parent only supplies LayoutParams, and
		// attaching happens below.
		View root = inflater.inflate(R.layout.testcamera_activity, parent, false);
		if (attachToParent) {
			// Needs a non-null parent when attachToParent is true.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static TestcameraActivityBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		// Both the preview TextureView and the shutter Button must exist. On the first miss, id
		// keeps that view's id for the message thrown below.
		missingId:
		{
			id = R.id.previewtexture;
			TextureView previewtexture = ViewBindings.findChildViewById(rootView, id);
			if (previewtexture == null) {
				break missingId;
			}

			id = R.id.shutterclick;
			Button shutterclick = ViewBindings.findChildViewById(rootView, id);
			if (shutterclick == null) {
				break missingId;
			}

			// The bound view must be the layout's root LinearLayout, or this cast throws.
			return new TestcameraActivityBinding((LinearLayout) rootView, previewtexture,
					shutterclick);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
