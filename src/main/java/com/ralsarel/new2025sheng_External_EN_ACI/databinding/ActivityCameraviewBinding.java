/*
 * Wraps the view tree of the activity_cameraview layout in an object whose final fields point at
 * its child views, so callers reach them by field instead of looking up ids again. Either inflate
 * overload builds the tree from the layout resource and passes its root to bind. bind looks up
 * each child by id and hands all of them to the private constructor. Binding fails with a
 * NullPointerException only when prpdView or stftView cannot be found. Every other lookup result
 * is stored as it is, null included.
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
import com.ralsarel.micArrSDKDemo.realview_camera;
import com.ralsarel.new2025sheng_External_EN_ACI.R;
import com.ralsarel.new2025sheng_External_EN_ACI.view.HighLightLandView;
import com.ralsarel.new2025sheng_External_EN_ACI.view.HighLightView;
import com.ralsarel.new2025sheng_External_EN_ACI.view.ScaleView;
import com.ralsarel.new2025sheng_External_EN_ACI.view.VSlider;
import com.ralsarel.new2025sheng_External_EN_ACI.widge.TriStateButton;

public final class ActivityCameraviewBinding implements ViewBinding {
    /**
     * Top of the bound tree. It is typed LinearLayout because bind casts the view it receives to
     * that class.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like most fields here, this may be null, because bind stores whatever the id lookup returned
     * without checking it. Only rootView, prpdView and stftView are guaranteed non-null.
     */
    @Nullable
    public final ImageView ChangeBtn;

    @Nullable
    public final ImageView PrpdBtnSwitch;

    @Nullable
    public final TextView PrpdTitle;

    @Nullable
    public final FrameLayout btnTitleContainer;

    @Nullable
    public final ImageView cameraSetting;

    @Nullable
    public final realview cameraView;

    @Nullable
    public final realview_camera cameraViewNew;

    @Nullable
    public final LinearLayout flashlightContainer;

    @Nullable
    public final Button freqBtn;

    @Nullable
    public final Button freqBtn1;

    @Nullable
    public final TriStateButton freqBtnBck;

    @Nullable
    public final GridLayout gridLayout1;

    @Nullable
    public final GridLayout gridLayout2;

    @Nullable
    public final GridLayout gridLayout3;

    @Nullable
    public final HighLightView highLightView;

    @Nullable
    public final HighLightLandView highLightViewLand;

    @Nullable
    public final ImageView ralsarelChangedirectionBtn;

    @Nullable
    public final Button ralsarelSaveBtn;

    @Nullable
    public final ImageView mainBackBtn;

    @Nullable
    public final FrameLayout mainCalcLayout;

    @Nullable
    public final ImageView mainFlashlightBtn;

    @Nullable
    public final ImageView mainFlashlightBtnPic;

    @Nullable
    public final ImageView mainLogo;

    @Nullable
    public final TextView mainTitleTextview;

    @Nullable
    public final TextView mainTypePhotographBtn;

    @Nullable
    public final TextView mainTypeVideoBtn;

    @Nullable
    public final ImageView mainVideoPictureTemp;

    @Nullable
    public final ImageView mainVideoStartBtn;

    @Nullable
    public final Button paramSaveBtn;

    /**
     * Never null, because bind throws before construction if the prpdView id cannot be found.
     */
    @NonNull
    public final realview prpdView;

    @Nullable
    public final ScaleView scaleView;

    @Nullable
    public final ImageView settingBtn;

    @Nullable
    public final ImageView shootBtn;

    @Nullable
    public final TextView splValue;

    /**
     * Never null, for the same reason as prpdView. bind checks it after every other lookup except
     * vSlider.
     */
    @NonNull
    public final realview stftView;

    @Nullable
    public final VSlider vSlider;

    /**
     * The constructor is private, so every instance comes from bind and the non-null guarantees on
     * rootView, prpdView and stftView hold. Each argument is stored unchanged in the field of the
     * same name.
     */
    private ActivityCameraviewBinding(@NonNull LinearLayout rootView, @Nullable ImageView ChangeBtn,
            @Nullable ImageView PrpdBtnSwitch, @Nullable TextView PrpdTitle,
            @Nullable FrameLayout btnTitleContainer, @Nullable ImageView cameraSetting,
            @Nullable realview cameraView, @Nullable realview_camera cameraViewNew,
            @Nullable LinearLayout flashlightContainer, @Nullable Button freqBtn,
            @Nullable Button freqBtn1, @Nullable TriStateButton freqBtnBck,
            @Nullable GridLayout gridLayout1, @Nullable GridLayout gridLayout2,
            @Nullable GridLayout gridLayout3, @Nullable HighLightView highLightView,
            @Nullable HighLightLandView highLightViewLand,
            @Nullable ImageView ralsarelChangedirectionBtn, @Nullable Button ralsarelSaveBtn,
            @Nullable ImageView mainBackBtn, @Nullable FrameLayout mainCalcLayout,
            @Nullable ImageView mainFlashlightBtn, @Nullable ImageView mainFlashlightBtnPic,
            @Nullable ImageView mainLogo, @Nullable TextView mainTitleTextview,
            @Nullable TextView mainTypePhotographBtn, @Nullable TextView mainTypeVideoBtn,
            @Nullable ImageView mainVideoPictureTemp, @Nullable ImageView mainVideoStartBtn,
            @Nullable Button paramSaveBtn, @NonNull realview prpdView, @Nullable ScaleView scaleView,
            @Nullable ImageView settingBtn, @Nullable ImageView shootBtn, @Nullable TextView splValue,
            @NonNull realview stftView, @Nullable VSlider vSlider) {
        this.rootView = rootView;
        this.ChangeBtn = ChangeBtn;
        this.PrpdBtnSwitch = PrpdBtnSwitch;
        this.PrpdTitle = PrpdTitle;
        this.btnTitleContainer = btnTitleContainer;
        this.cameraSetting = cameraSetting;
        this.cameraView = cameraView;
        this.cameraViewNew = cameraViewNew;
        this.flashlightContainer = flashlightContainer;
        this.freqBtn = freqBtn;
        this.freqBtn1 = freqBtn1;
        this.freqBtnBck = freqBtnBck;
        this.gridLayout1 = gridLayout1;
        this.gridLayout2 = gridLayout2;
        this.gridLayout3 = gridLayout3;
        this.highLightView = highLightView;
        this.highLightViewLand = highLightViewLand;
        this.ralsarelChangedirectionBtn = ralsarelChangedirectionBtn;
        this.ralsarelSaveBtn = ralsarelSaveBtn;
        this.mainBackBtn = mainBackBtn;
        this.mainCalcLayout = mainCalcLayout;
        this.mainFlashlightBtn = mainFlashlightBtn;
        this.mainFlashlightBtnPic = mainFlashlightBtnPic;
        this.mainLogo = mainLogo;
        this.mainTitleTextview = mainTitleTextview;
        this.mainTypePhotographBtn = mainTypePhotographBtn;
        this.mainTypeVideoBtn = mainTypeVideoBtn;
        this.mainVideoPictureTemp = mainVideoPictureTemp;
        this.mainVideoStartBtn = mainVideoStartBtn;
        this.paramSaveBtn = paramSaveBtn;
        this.prpdView = prpdView;
        this.scaleView = scaleView;
        this.settingBtn = settingBtn;
        this.shootBtn = shootBtn;
        this.splValue = splValue;
        this.stftView = stftView;
        this.vSlider = vSlider;
    }

    /**
     * Returns the LinearLayout passed to bind. Every other field refers to a view found beneath it
     * by id.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout parameters are not
     * resolved against any container.
     */
    @NonNull
    public static ActivityCameraviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and then, if asked, adds the root to parent itself instead of letting
     * the inflater attach it. This way bind always receives the layout's own root rather than the
     * parent.
     */
    @NonNull
    public static ActivityCameraviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout
        // parameters from parent while still returning the inflated root.
        View root = inflater.inflate(R.layout.activity_cameraview, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated tree whose root must be a LinearLayout. Otherwise the cast in the
     * return statement throws ClassCastException, and only after both required lookups have
     * passed.
     */
    @NonNull
    public static ActivityCameraviewBinding bind(@NonNull View rootView) {
        // Only prpdView and stftView are required; the other views may be absent in some layout variants.
        int id;
        // This is a labelled block: break missingId jumps straight to the exception below, with id
        // holding the required view id that failed.
        missingId: {
            // Optional lookups like this one store null when the id is absent and never leave the
            // block early.
            ImageView ChangeBtn = ViewBindings.findChildViewById(rootView, R.id.Change_btn);

            ImageView PrpdBtnSwitch = ViewBindings.findChildViewById(rootView, R.id.PrpdBtnSwitch);

            TextView PrpdTitle = ViewBindings.findChildViewById(rootView, R.id.Prpd_Title);

            FrameLayout btnTitleContainer = ViewBindings.findChildViewById(rootView, R.id.btn_title_container);

            ImageView cameraSetting = ViewBindings.findChildViewById(rootView, R.id.camera_setting);

            // cameraView and cameraViewNew are separate fields of different view types, and either
            // may be null independently of the other.
            realview cameraView = ViewBindings.findChildViewById(rootView, R.id.cameraView);

            realview_camera cameraViewNew = ViewBindings.findChildViewById(rootView, R.id.cameraView_new);

            LinearLayout flashlightContainer = ViewBindings.findChildViewById(rootView, R.id.flashlight_container);

            Button freqBtn = ViewBindings.findChildViewById(rootView, R.id.freq_btn);

            Button freqBtn1 = ViewBindings.findChildViewById(rootView, R.id.freq_btn_1);

            TriStateButton freqBtnBck = ViewBindings.findChildViewById(rootView, R.id.freq_btn_bck);

            GridLayout gridLayout1 = ViewBindings.findChildViewById(rootView, R.id.grid_layout_1);

            GridLayout gridLayout2 = ViewBindings.findChildViewById(rootView, R.id.grid_layout_2);

            GridLayout gridLayout3 = ViewBindings.findChildViewById(rootView, R.id.grid_layout_3);

            HighLightView highLightView = ViewBindings.findChildViewById(rootView, R.id.high_light_view);

            HighLightLandView highLightViewLand = ViewBindings.findChildViewById(rootView, R.id.high_light_view_land);

            ImageView ralsarelChangedirectionBtn = ViewBindings.findChildViewById(rootView, R.id.ralsarel_changedirection_btn);

            Button ralsarelSaveBtn = ViewBindings.findChildViewById(rootView, R.id.ralsarel_save_btn);

            ImageView mainBackBtn = ViewBindings.findChildViewById(rootView, R.id.main_back_btn);

            FrameLayout mainCalcLayout = ViewBindings.findChildViewById(rootView, R.id.main_calc_layout);

            ImageView mainFlashlightBtn = ViewBindings.findChildViewById(rootView, R.id.main_flashlight_btn);

            ImageView mainFlashlightBtnPic = ViewBindings.findChildViewById(rootView, R.id.main_flashlight_btn_pic);

            ImageView mainLogo = ViewBindings.findChildViewById(rootView, R.id.main_Logo);

            TextView mainTitleTextview = ViewBindings.findChildViewById(rootView, R.id.main_title_textview);

            TextView mainTypePhotographBtn = ViewBindings.findChildViewById(rootView, R.id.main_type_photograph_btn);

            TextView mainTypeVideoBtn = ViewBindings.findChildViewById(rootView, R.id.main_type_video_btn);

            ImageView mainVideoPictureTemp = ViewBindings.findChildViewById(rootView, R.id.main_video_picture_temp);

            ImageView mainVideoStartBtn = ViewBindings.findChildViewById(rootView, R.id.main_video_start_btn);

            Button paramSaveBtn = ViewBindings.findChildViewById(rootView, R.id.paramSave_btn);

            // id is assigned only just before a required lookup, so at the throw it can only hold
            // R.id.prpdView or R.id.stftView.
            id = R.id.prpdView;
            realview prpdView = ViewBindings.findChildViewById(rootView, id);
            if (prpdView == null) {
                break missingId;
            }

            // The lookups from here on run only if prpdView was found. If prpdView is absent, none
            // of them execute.
            ScaleView scaleView = ViewBindings.findChildViewById(rootView, R.id.scale_view);

            ImageView settingBtn = ViewBindings.findChildViewById(rootView, R.id.setting_btn);

            ImageView shootBtn = ViewBindings.findChildViewById(rootView, R.id.shoot_btn);

            TextView splValue = ViewBindings.findChildViewById(rootView, R.id.spl_value);

            // For example, if prpdView is found but stftView is not, id has just been set to
            // R.id.stftView and the exception names it. If both are absent, the prpdView check
            // breaks first, so only prpdView is named.
            id = R.id.stftView;
            realview stftView = ViewBindings.findChildViewById(rootView, id);
            if (stftView == null) {
                break missingId;
            }

            VSlider vSlider = ViewBindings.findChildViewById(rootView, R.id.vSlider);

            // Reached only when both required views exist. Optional arguments are passed through,
            // possibly null.
            return new ActivityCameraviewBinding((LinearLayout) rootView, ChangeBtn, PrpdBtnSwitch,
                    PrpdTitle, btnTitleContainer, cameraSetting, cameraView, cameraViewNew,
                    flashlightContainer, freqBtn, freqBtn1, freqBtnBck, gridLayout1, gridLayout2,
                    gridLayout3, highLightView, highLightViewLand, ralsarelChangedirectionBtn,
                    ralsarelSaveBtn, mainBackBtn, mainCalcLayout, mainFlashlightBtn,
                    mainFlashlightBtnPic, mainLogo, mainTitleTextview, mainTypePhotographBtn,
                    mainTypeVideoBtn, mainVideoPictureTemp, mainVideoStartBtn, paramSaveBtn,
                    prpdView, scaleView, settingBtn, shootBtn, splValue, stftView, vSlider);
        }
        // getResourceName turns the numeric id into its full resource name, in package:id/entry
        // form, so the message says which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning, means neither bind nor inflate ever hands back an
        // object with a null required field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
