package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsarel.new2025sheng_External_EN_ACI.R;

/**
 * A non-modifiable class holding a reference to the inflated view hierarchy. It contains a 
 * reference to the root View and direct references to all Views that are described in 
 * popup_normal.xml with an ID.
 */
public final class PopupNormalBinding implements ViewBinding {
	@NonNull
	private final CardView rootView;

	@NonNull
	public final TextView tvDialogContent;

	private PopupNormalBinding(@NonNull CardView rootView, @NonNull TextView tvDialogContent) {
		this.rootView = rootView;
		this.tvDialogContent = tvDialogContent;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return rootView;
	}

	@NonNull
	public static PopupNormalBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PopupNormalBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater does not attach the root, so bind always sees the CardView root. The parent
		// must be non-null if attachToParent is true.
		View root = inflater.inflate(R.layout.popup_normal, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static PopupNormalBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		// This is the single required view. If it is absent, control breaks out, and the id set
		// just before names it in the thrown NullPointerException.
		missingId:
		{
			id = R.id.tv_dialog_content;
			TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
			if (tvDialogContent == null) {
				break missingId;
			}

			// The root of popup_normal is a CardView. Any other view passed to bind makes this
			// cast throw.
			return new PopupNormalBinding((CardView) rootView, tvDialogContent);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
