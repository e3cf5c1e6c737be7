/*
 * Wraps the item_image_view layout, a LinearLayout root holding two ImageViews, in one object that
 * keeps those views as final fields. The one-argument inflate delegates to the three-argument
 * form, which inflates and then calls bind; bind can also be applied on its own to a view that is
 * already inflated. Lookups run in declaration order, and the first missing id stops construction
 * with a NullPointerException whose message carries that id's resource name.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * item_image_view.xml with an ID.
 */
public final class ItemImageViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView questionPictureImage;

    @NonNull
    public final ImageView questionPictureImageCloseBtn;

    private ItemImageViewBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView questionPictureImage,
            @NonNull ImageView questionPictureImageCloseBtn
    ) {
        this.rootView = rootView;
        this.questionPictureImage = questionPictureImage;
        this.questionPictureImageCloseBtn = questionPictureImageCloseBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is always false here, so the inflater only uses parent, when given, to build the
        // root's layout parameters. Adding to parent is done by hand below, only when requested.
        View root = inflater.inflate(R.layout.item_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageViewBinding bind(@NonNull View view) {
        // findChildViewById searches the descendants of view and not view itself, so these ids
        // must sit below the root.
        int id = R.id.question_picture_image;
        ImageView questionPictureImage = ViewBindings.findChildViewById(view, id);
        if (questionPictureImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.question_picture_image_close_btn;
        ImageView questionPictureImageCloseBtn = ViewBindings.findChildViewById(view, id);
        if (questionPictureImageCloseBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // A root that is not a LinearLayout fails this cast with a ClassCastException, and only
        // after both ImageViews were found.
        return new ItemImageViewBinding((LinearLayout) view, questionPictureImage, questionPictureImageCloseBtn);
    }
}
