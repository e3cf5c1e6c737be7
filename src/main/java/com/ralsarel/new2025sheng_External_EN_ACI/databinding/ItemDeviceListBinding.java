/*
 * Inflates the item_device_list layout, or wraps one that is already inflated, and keeps its
 * LinearLayout root and two TextViews as final fields so callers need no repeated lookups. Both
 * inflate overloads end in bind, which fetches each child by id in a fixed order and stops at the
 * first one that is absent. The private constructor only stores what bind found, so every instance
 * holds non-null views.
 */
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
 * item_device_list.xml with an ID.
 */
public final class ItemDeviceListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemDeviceIp;

    @NonNull
    public final TextView itemDeviceName;

    private ItemDeviceListBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView itemDeviceIp,
            @NonNull TextView itemDeviceName
    ) {
        this.rootView = rootView;
        this.itemDeviceIp = itemDeviceIp;
        this.itemDeviceName = itemDeviceName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater with attach set to false, so it only supplies layout
     * parameters for the root. When attachToParent is true the root is added afterwards with
     * addView, so bind receives the inflated layout root in both cases.
     */
    @NonNull
    public static ItemDeviceListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_device_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceListBinding bind(@NonNull View view) {
        // id is reused for the second lookup, so each failure message names the id that was
        // actually searched.
        int id = R.id.item_device_ip;
        TextView itemDeviceIp = ViewBindings.findChildViewById(view, id);
        if (itemDeviceIp == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.item_device_name;
        TextView itemDeviceName = ViewBindings.findChildViewById(view, id);
        if (itemDeviceName == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The cast needs the layout root to be a LinearLayout. It runs only after both children
        // are found, so a missing child is reported before a wrong root type.
        return new ItemDeviceListBinding((LinearLayout) view, itemDeviceIp, itemDeviceName);
    }
}
