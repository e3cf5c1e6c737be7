package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * item_log_list.xml with an ID.
 */
public final class ItemLogListBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView itemLogTime;

	private ItemLogListBinding(@NonNull LinearLayout rootView, @NonNull TextView itemLogTime) {
		this.rootView = rootView;
		this.itemLogTime = itemLogTime;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemLogListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemLogListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies LayoutParams here. The inflater never attaches the root.
		View root = inflater.inflate(R.layout.item_log_list, parent, false);
		if (attachToParent) {
			// The parent must be non-null when attachToParent is true.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemLogListBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		// Every lookup sets id first, so on a break it names the view that was not found.
		missingId:
		{
			id = R.id.item_log_time;
			TextView itemLogTime = ViewBindings.findChildViewById(rootView, id);
			if (itemLogTime == null) {
				// Skips the return and falls through to the throw below.
				break missingId;
			}

			// Throws ClassCastException if rootView is not the layout's LinearLayout root.
			return new ItemLogListBinding((LinearLayout) rootView, itemLogTime);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
