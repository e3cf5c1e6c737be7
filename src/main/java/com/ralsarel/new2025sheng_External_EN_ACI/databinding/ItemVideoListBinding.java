/*
 * Gives typed access to the item_video_list layout, a LinearLayout root with five TextViews, two
 * ImageViews and one FrameLayout, each kept as a final field. Both inflate overloads finish in
 * bind, which looks up the eight ids one after another and builds the object only when all are
 * found. The constructor is private and is called only from bind, so no field of an instance is
 * ever null.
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

/**
 * A non-modifiable class holding a reference to the inflated view hierarchy. It contains a 
 * reference to the root View and direct references to all Views that are described in 
 * item_video_list.xml with an ID.
 */
public final class ItemVideoListBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView itemVideoDeleteBtn;

	@NonNull
	public final TextView itemVideoEditBtn;

	@NonNull
	public final FrameLayout itemVideoFramelayout;

	@NonNull
	public final ImageView itemVideoImage;

	@NonNull
	public final TextView itemVideoInfoBtn;

	@NonNull
	public final TextView itemVideoNameTv;

	@NonNull
	public final ImageView itemVideoPlayBtn;

	@NonNull
	public final TextView itemVideoShareBtn;

	private ItemVideoListBinding(@NonNull LinearLayout rootView,
			@NonNull TextView itemVideoDeleteBtn, @NonNull TextView itemVideoEditBtn,
			@NonNull FrameLayout itemVideoFramelayout, @NonNull ImageView itemVideoImage,
			@NonNull TextView itemVideoInfoBtn, @NonNull TextView itemVideoNameTv,
			@NonNull ImageView itemVideoPlayBtn, @NonNull TextView itemVideoShareBtn) {
		this.rootView = rootView;
		this.itemVideoDeleteBtn = itemVideoDeleteBtn;
		this.itemVideoEditBtn = itemVideoEditBtn;
		this.itemVideoFramelayout = itemVideoFramelayout;
		this.itemVideoImage = itemVideoImage;
		this.itemVideoInfoBtn = itemVideoInfoBtn;
		this.itemVideoNameTv = itemVideoNameTv;
		this.itemVideoPlayBtn = itemVideoPlayBtn;
		this.itemVideoShareBtn = itemVideoShareBtn;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater never attaches the root itself; parent only shapes the layout parameters.
		// When attachToParent is true, the root is added afterwards with addView, and bind then
		// works on that same root.
		View root = inflater.inflate(R.layout.item_video_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemVideoListBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		// The eight lookups run in alphabetical order of their ids. If item_video_name_tv and
		// item_video_share_btn were both missing, the first five would pass and the sixth would
		// break, so the error names only item_video_name_tv. Restoring that id would then reveal
		// item_video_share_btn on the next run.
		missingId:
		{
			id = R.id.item_video_delete_btn;
			TextView itemVideoDeleteBtn = ViewBindings.findChildViewById(rootView, id);
			if (itemVideoDeleteBtn == null) {
				break missingId;
			}

			id = R.id.item_video_edit_btn;
			TextView itemVideoEditBtn = ViewBindings.findChildViewById(rootView, id);
			if (itemVideoEditBtn == null) {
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

			id = R.id.item_video_info_btn;
			TextView itemVideoInfoBtn = ViewBindings.findChildViewById(rootView, id);
			if (itemVideoInfoBtn == null) {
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

			id = R.id.item_video_share_btn;
			TextView itemVideoShareBtn = ViewBindings.findChildViewById(rootView, id);
			if (itemVideoShareBtn == null) {
				break missingId;
			}

			// Reached only when all eight views exist. The cast requires the root passed to bind
			// to be a LinearLayout, or it throws ClassCastException.
			return new ItemVideoListBinding((LinearLayout) rootView, itemVideoDeleteBtn,
					itemVideoEditBtn, itemVideoFramelayout, itemVideoImage, itemVideoInfoBtn,
					itemVideoNameTv, itemVideoPlayBtn, itemVideoShareBtn);
		}
		// Because id was set just before the failed lookup, getResourceName turns it into the full
		// resource name for the message. The block has no other exit to this point than a break.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
