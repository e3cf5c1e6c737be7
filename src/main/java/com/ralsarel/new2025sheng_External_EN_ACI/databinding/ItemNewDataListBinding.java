/*
 * Binds the item_new_data_list layout, a LinearLayout root with two FrameLayouts and two
 * ImageViews that are reachable as final fields. Inflation goes through the three-argument inflate
 * and ends in bind. bind resolves the four ids in a fixed sequence inside a labeled block and
 * returns only when all are present. Any absent view jumps past the return to a single throw that
 * reports the resource name held in id at that moment.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsarel.new2025sheng_External_EN_ACI.R;

/**
 * A non-modifiable class holding a reference to the inflated view hierarchy. It contains a 
 * reference to the root View and direct references to all Views that are described in 
 * item_new_data_list.xml with an ID.
 */
public final class ItemNewDataListBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final FrameLayout itemVideoFramelayout;

	@NonNull
	public final FrameLayout itemVideoFramelayoutOrgin;

	@NonNull
	public final ImageView itemVideoImage;

	@NonNull
	public final ImageView itemVideoPlayBtn;

	private ItemNewDataListBinding(@NonNull LinearLayout rootView,
			@NonNull FrameLayout itemVideoFramelayout, @NonNull FrameLayout itemVideoFramelayoutOrgin,
			@NonNull ImageView itemVideoImage, @NonNull ImageView itemVideoPlayBtn) {
		this.rootView = rootView;
		this.itemVideoFramelayout = itemVideoFramelayout;
		this.itemVideoFramelayoutOrgin = itemVideoFramelayoutOrgin;
		this.itemVideoImage = itemVideoImage;
		this.itemVideoPlayBtn = itemVideoPlayBtn;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemNewDataListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemNewDataListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.item_new_data_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemNewDataListBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		// Each lookup overwrites id before it runs, so on a break id still names the lookup that
		// failed. For example, if item_video_image is missing, the first two lookups pass, the
		// third breaks, and item_video_play_btn is never searched.
		missingId:
		{
			id = R.id.item_video_framelayout;
			FrameLayout itemVideoFramelayout = ViewBindings.findChildViewById(rootView, id);
			if (itemVideoFramelayout == null) {
				break missingId;
			}

			id = R.id.item_video_framelayout_orgin;
			FrameLayout itemVideoFramelayoutOrgin = ViewBindings.findChildViewById(rootView, id);
			if (itemVideoFramelayoutOrgin == null) {
				break missingId;
			}

			id = R.id.item_video_image;
			ImageView itemVideoImage = ViewBindings.findChildViewById(rootView, id);
			if (itemVideoImage == null) {
				break missingId;
			}

			id = R.id.item_video_play_btn;
			ImageView itemVideoPlayBtn = ViewBindings.findChildViewById(rootView, id);
			if (itemVideoPlayBtn == null) {
				break missingId;
			}

			return new ItemNewDataListBinding((LinearLayout) rootView, itemVideoFramelayout,
					itemVideoFramelayoutOrgin, itemVideoImage, itemVideoPlayBtn);
		}
		// This line is reached only by a break, since the block otherwise returns. The message is
		// the fixed prefix joined by concat to the full resource name, for instance one ending in
		// id/item_video_image.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
