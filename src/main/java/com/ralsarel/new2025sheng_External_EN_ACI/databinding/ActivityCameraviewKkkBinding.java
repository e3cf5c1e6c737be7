/*
 * Wraps the view tree of the activity_cameraview_kkk layout in an object with a final field for
 * each of thirty child views. Either inflate overload builds the tree from the layout resource and
 * passes its root to bind. bind looks up every child id in a fixed order and then calls the
 * private constructor. Every lookup here is required: the first id that cannot be found stops
 * binding with a NullPointerException. A returned instance therefore never holds a null field.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsarel.micArrSDKDemo.realview;
import com.ralsarel.new2025sheng_External_EN_ACI.R;
import com.ralsarel.new2025sheng_External_EN_ACI.view.HighLightView;
import com.ralsarel.new2025sheng_External_EN_ACI.view.ScaleView;
import com.ralsarel.new2025sheng_External_EN_ACI.widge.TriStateButton;

public final class ActivityCameraviewKkkBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout. Every other field refers to a view found
     * beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like all thirty child fields, this is non-null by construction, because bind returns only
     * after every lookup has succeeded.
     */
    @NonNull
    public final FrameLayout areaLayout;

    /**
     * arrow1 through arrow8 are eight separate ImageView fields, each bound to its own id, arrow_1
     * through arrow_8.
     */
    @NonNull
    public final ImageView arrow1;

    @NonNull
    public final ImageView arrow2;

    @NonNull
    public final ImageView arrow3;

    @NonNull
    public final ImageView arrow4;

    @NonNull
    public final ImageView arrow5;

    @NonNull
    public final ImageView arrow6;

    @NonNull
    public final ImageView arrow7;

    @NonNull
    public final ImageView arrow8;

    /**
     * cameraView, prpdView, splView and stftView share the realview type but are bound to four
     * different ids.
     */
    @NonNull
    public final realview cameraView;

    @NonNull
    public final TriStateButton freqBtn;

    @NonNull
    public final GridLayout gridLayout1;

    @NonNull
    public final GridLayout gridLayout2;

    @NonNull
    public final GridLayout gridLayout3;

    @NonNull
    public final HighLightView highLightView;

    @NonNull
    public final ImageView ralsarelAreaBtn;

    @NonNull
    public final FrameLayout ralsarelAreaLayout;

    @NonNull
    public final FrameLayout mainCalcLayout;

    @NonNull
    public final ImageView mainFlashlightBtn;

    @NonNull
    public final ImageView mainFlashlightBtnPic;

    @NonNull
    public final ImageView mainLogo;

    @NonNull
    public final realview prpdView;

    @NonNull
    public final ScaleView scaleView;

    @NonNull
    public final Button sensitivityBtn;

    @NonNull
    public final TextView sensitivityText;

    @NonNull
    public final ImageView shootBtn;

    @NonNull
    public final ImageView shootBtnPic;

    @NonNull
    public final TextView splValue;

    @NonNull
    public final realview splView;

    @NonNull
    public final realview stftView;

    /**
     * The constructor is private, so only bind creates instances. It stores each argument
     * unchanged in the field of the same name.
     */
    private ActivityCameraviewKkkBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout areaLayout, @NonNull ImageView arrow1, @NonNull ImageView arrow2,
            @NonNull ImageView arrow3, @NonNull ImageView arrow4, @NonNull ImageView arrow5,
            @NonNull ImageView arrow6, @NonNull ImageView arrow7, @NonNull ImageView arrow8,
            @NonNull realview cameraView, @NonNull TriStateButton freqBtn,
            @NonNull GridLayout gridLayout1, @NonNull GridLayout gridLayout2,
            @NonNull GridLayout gridLayout3, @NonNull HighLightView highLightView,
            @NonNull ImageView ralsarelAreaBtn, @NonNull FrameLayout ralsarelAreaLayout,
            @NonNull FrameLayout mainCalcLayout, @NonNull ImageView mainFlashlightBtn,
            @NonNull ImageView mainFlashlightBtnPic, @NonNull ImageView mainLogo,
            @NonNull realview prpdView, @NonNull ScaleView scaleView,
            @NonNull Button sensitivityBtn, @NonNull TextView sensitivityText,
            @NonNull ImageView shootBtn, @NonNull ImageView shootBtnPic,
            @NonNull TextView splValue, @NonNull realview splView, @NonNull realview stftView) {
        this.rootView = rootView;
        this.areaLayout = areaLayout;
        this.arrow1 = arrow1;
        this.arrow2 = arrow2;
        this.arrow3 = arrow3;
        this.arrow4 = arrow4;
        this.arrow5 = arrow5;
        this.arrow6 = arrow6;
        this.arrow7 = arrow7;
        this.arrow8 = arrow8;
        this.cameraView = cameraView;
        this.freqBtn = freqBtn;
        this.gridLayout1 = gridLayout1;
        this.gridLayout2 = gridLayout2;
        this.gridLayout3 = gridLayout3;
        this.highLightView = highLightView;
        this.ralsarelAreaBtn = ralsarelAreaBtn;
        this.ralsarelAreaLayout = ralsarelAreaLayout;
        this.mainCalcLayout = mainCalcLayout;
        this.mainFlashlightBtn = mainFlashlightBtn;
        this.mainFlashlightBtnPic = mainFlashlightBtnPic;
        this.mainLogo = mainLogo;
        this.prpdView = prpdView;
        this.scaleView = scaleView;
        this.sensitivityBtn = sensitivityBtn;
        this.sensitivityText = sensitivityText;
        this.shootBtn = shootBtn;
        this.shootBtnPic = shootBtnPic;
        this.splValue = splValue;
        this.splView = splView;
        this.stftView = stftView;
    }

    /**
     * Returns the top of the bound tree: the same view that inflate may have added to parent.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the returned root is attached nowhere and its layout parameters are not
     * resolved against any container.
     */
    @NonNull
    public static ActivityCameraviewKkkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches by calling addView itself after inflating. This way the inflater always returns the
     * layout's root, which bind needs, rather than the parent.
     */
    @NonNull
    public static ActivityCameraviewKkkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is still handed to the inflater so the root's layout parameters can be generated
        // from it.
        View root = inflater.inflate(R.layout.activity_cameraview_kkk, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment. If a required view is missing, the exception comes only
        // after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts an already inflated tree whose root must be a LinearLayout. Otherwise the cast in
     * the final return throws ClassCastException, and only once all thirty lookups have passed.
     */
    @NonNull
    public static ActivityCameraviewKkkBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step stores the id it is about to look up before calling findChildViewById. A break
        // therefore always leaves id equal to the view that was just not found.
        missingId: {
            // For example, if arrow_3 and splView are both absent, the walk stops at arrow_3 and
            // only arrow_3 is reported. splView's absence shows up only once arrow_3 is found.
            id = R.id.area_layout;
            FrameLayout areaLayout = ViewBindings.findChildViewById(rootView, id);
            if (areaLayout == null) {
                break missingId;
            }

            id = R.id.arrow_1;
            ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
            if (arrow1 == null) {
                break missingId;
            }

            id = R.id.arrow_2;
            ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
            if (arrow2 == null) {
                break missingId;
            }

            id = R.id.arrow_3;
            ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
            if (arrow3 == null) {
                break missingId;
            }

            id = R.id.arrow_4;
            ImageView arrow4 = ViewBindings.findChildViewById(rootView, id);
            if (arrow4 == null) {
                break missingId;
            }

            id = R.id.arrow_5;
            ImageView arrow5 = ViewBindings.findChildViewById(rootView, id);
            if (arrow5 == null) {
                break missingId;
            }

            id = R.id.arrow_6;
            ImageView arrow6 = ViewBindings.findChildViewById(rootView, id);
            if (arrow6 == null) {
                break missingId;
            }

            id = R.id.arrow_7;
            ImageView arrow7 = ViewBindings.findChildViewById(rootView, id);
            if (arrow7 == null) {
                break missingId;
            }

            id = R.id.arrow_8;
            ImageView arrow8 = ViewBindings.findChildViewById(rootView, id);
            if (arrow8 == null) {
                break missingId;
            }

            id = R.id.cameraView;
            realview cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }

            // freq_btn must be a TriStateButton in this layout. A different view class under this
            // id fails with ClassCastException at this assignment rather than at the null check.
            id = R.id.freq_btn;
            TriStateButton freqBtn = ViewBindings.findChildViewById(rootView, id);
            if (freqBtn == null) {
                break missingId;
            }

            // The three grid layouts are looked up in number order. A missing grid_layout_2 is the
            // one reported even if grid_layout_3 is also absent.
            id = R.id.grid_layout_1;
            GridLayout gridLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (gridLayout1 == null) {
                break missingId;
            }

            id = R.id.grid_layout_2;
            GridLayout gridLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (gridLayout2 == null) {
                break missingId;
            }

            id = R.id.grid_layout_3;
            GridLayout gridLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (gridLayout3 == null) {
                break missingId;
            }

            id = R.id.high_light_view;
            HighLightView highLightView = ViewBindings.findChildViewById(rootView, id);
            if (highLightView == null) {
                break missingId;
            }

            // ralsarelAreaBtn and ralsarelAreaLayout are bound separately from areaLayout, the
            // very first lookup, and all three are required.
            id = R.id.ralsarel_area_btn;
            ImageView ralsarelAreaBtn = ViewBindings.findChildViewById(rootView, id);
            if (ralsarelAreaBtn == null) {
                break missingId;
            }

            id = R.id.ralsarel_area_Layout;
            FrameLayout ralsarelAreaLayout = ViewBindings.findChildViewById(rootView, id);
            if (ralsarelAreaLayout == null) {
                break missingId;
            }

            id = R.id.main_calc_layout;
            FrameLayout mainCalcLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainCalcLayout == null) {
                break missingId;
            }

            id = R.id.main_flashlight_btn;
            ImageView mainFlashlightBtn = ViewBindings.findChildViewById(rootView, id);
            if (mainFlashlightBtn == null) {
                break missingId;
            }

            id = R.id.main_flashlight_btn_pic;
            ImageView mainFlashlightBtnPic = ViewBindings.findChildViewById(rootView, id);
            if (mainFlashlightBtnPic == null) {
                break missingId;
            }

            id = R.id.main_Logo;
            ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
            if (mainLogo == null) {
                break missingId;
            }

            // prpdView is the twenty-second lookup. Its absence is reported only if the twenty-one
            // lookups before it all succeeded.
            id = R.id.prpdView;
            realview prpdView = ViewBindings.findChildViewById(rootView, id);
            if (prpdView == null) {
                break missingId;
            }

            id = R.id.scale_view;
            ScaleView scaleView = ViewBindings.findChildViewById(rootView, id);
            if (scaleView == null) {
                break missingId;
            }

            id = R.id.sensitivity_btn;
            Button sensitivityBtn = ViewBindings.findChildViewById(rootView, id);
            if (sensitivityBtn == null) {
                break missingId;
            }

            id = R.id.sensitivity_text;
            TextView sensitivityText = ViewBindings.findChildViewById(rootView, id);
            if (sensitivityText == null) {
                break missingId;
            }

            id = R.id.shoot_btn;
            ImageView shootBtn = ViewBindings.findChildViewById(rootView, id);
            if (shootBtn == null) {
                break missingId;
            }

            id = R.id.shoot_btn_pic;
            ImageView shootBtnPic = ViewBindings.findChildViewById(rootView, id);
            if (shootBtnPic == null) {
                break missingId;
            }

            id = R.id.spl_value;
            TextView splValue = ViewBindings.findChildViewById(rootView, id);
            if (splValue == null) {
                break missingId;
            }

            id = R.id.splView;
            realview splView = ViewBindings.findChildViewById(rootView, id);
            if (splView == null) {
                break missingId;
            }

            // This is the last check. stftView is reported missing only when the other twenty-nine
            // views were all found.
            id = R.id.stftView;
            realview stftView = ViewBindings.findChildViewById(rootView, id);
            if (stftView == null) {
                break missingId;
            }

            // Reached only when every one of the thirty lookups returned a view.
            return new ActivityCameraviewKkkBinding((LinearLayout) rootView, areaLayout, arrow1,
                    arrow2, arrow3, arrow4, arrow5, arrow6, arrow7, arrow8, cameraView, freqBtn,
                    gridLayout1, gridLayout2, gridLayout3, highLightView, ralsarelAreaBtn,
                    ralsarelAreaLayout, mainCalcLayout, mainFlashlightBtn, mainFlashlightBtnPic,
                    mainLogo, prpdView, scaleView, sensitivityBtn, sensitivityText, shootBtn,
                    shootBtnPic, splValue, splView, stftView);
        }
        // getResourceName converts the numeric id into its full name, in package:id/entry form,
        // for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning a partial object, means neither bind nor inflate
        // ever returns a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
