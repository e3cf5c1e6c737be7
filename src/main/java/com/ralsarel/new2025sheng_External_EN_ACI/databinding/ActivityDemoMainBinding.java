/*
 * Binds the demo screen's inflated layout to typed fields, so callers reach each control without
 * their own findViewById calls. Either inflate overload builds the view tree from the
 * activity_demo_main layout and passes its root to bind. bind looks up each child by its R.id
 * value in a fixed order and hands them all to the private constructor only when every one is
 * found. A missing view stops the lookups at the first gap and throws with that view's resource
 * name, so a successful binding never holds a null field. The root must be a ScrollView, and each
 * found view must have the type its field declares.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsarel.micArrSDKDemo.realview;
import com.ralsarel.new2025sheng_External_EN_ACI.R;

/**
 * 演示主界面的视图绑定类
 */
public final class ActivityDemoMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree, held privately and handed out through getRoot; bind casts it to
   * ScrollView before storing it here.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public fields are final and set once by the constructor. bind fills each from the child
   * whose ID has the same name, so after a successful bind none of them is null.
   */
  @NonNull
  public final TextView SDKVer;

  @NonNull
  public final EditText SPLCorrection;

  @NonNull
  public final EditText acousticImageColEdit;

  @NonNull
  public final EditText acousticImageRowEdit;

  @NonNull
  public final TextView andriodSDK;

  @NonNull
  public final EditText angleH;

  @NonNull
  public final EditText angleV;

  @NonNull
  public final EditText averageFactor;

  @NonNull
  public final Button btn50Hz;

  @NonNull
  public final Button btn60Hz;

  @NonNull
  public final Button btnAppMode0;

  @NonNull
  public final Button btnAppMode1;

  @NonNull
  public final Button btnAppMode2;

  /**
   * Typed as Switch, not Button. findChildViewById returns whatever type the assignment asks for,
   * so the layout must declare a Switch or subclass under this ID, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final Switch btnEnableDownSample;

  @NonNull
  public final Switch btnEnableShowData;

  @NonNull
  public final Button btnImagimg1;

  @NonNull
  public final Button btnImagimg2;

  @NonNull
  public final Button btnImagimg3;

  @NonNull
  public final Button btnPlaySound;

  @NonNull
  public final Button btnPlayback;

  @NonNull
  public final Button btnReadAlgSettings;

  @NonNull
  public final Button btnReadDebugInfo;

  @NonNull
  public final Button btnReadFirmwareVer;

  @NonNull
  public final Button btnReadLeakRateSettings;

  @NonNull
  public final Button btnReadModuleSettings;

  @NonNull
  public final Button btnReadModuleSettingsAdv;

  @NonNull
  public final Button btnRecordStart;

  @NonNull
  public final Button btnRecordStop;

  @NonNull
  public final Button btnScreenOrientation;

  @NonNull
  public final Button btnSelectFirmware;

  @NonNull
  public final Button btnSetAngle;

  @NonNull
  public final Button btnSetFreq;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final Button btnUpdateFirmware;

  /**
   * Named to match R.id.btnWirteLeakRateSettings, the ID that bind looks up for it; the layout ID
   * and that lookup must keep the same spelling.
   */
  @NonNull
  public final Button btnWirteLeakRateSettings;

  @NonNull
  public final Button btnWriteAverageFactor;

  @NonNull
  public final Button btnWriteCustDevID;

  @NonNull
  public final Button btnWriteDynamicRange;

  @NonNull
  public final Button btnWriteEnableRMS;

  @NonNull
  public final Button btnWriteGain;

  @NonNull
  public final Button btnWriteMicEnablingStatus;

  @NonNull
  public final Button btnWriteParas;

  @NonNull
  public final Button btnWriteRefMicIndex;

  @NonNull
  public final Button btnWriteSPLCorrection;

  @NonNull
  public final TextView devInfoTv;

  /**
   * Declared with the realview class imported from the demo package, like the other fields of that
   * type. For the same cast reason as the Switch fields, the layout must use that class under this
   * ID.
   */
  @NonNull
  public final realview fftView;

  @NonNull
  public final TextView firmwareUpdateInfo;

  @NonNull
  public final EditText fixH;

  @NonNull
  public final EditText fixV;

  @NonNull
  public final EditText freqLower;

  @NonNull
  public final EditText freqUpper;

  @NonNull
  public final realview gridView;

  @NonNull
  public final realview prpdView;

  @NonNull
  public final EditText refMicIndex;

  @NonNull
  public final realview rms0View;

  @NonNull
  public final realview rms1View;

  @NonNull
  public final EditText rmsShowMaxEdit;

  @NonNull
  public final realview sound0View;

  @NonNull
  public final realview sound1View;

  @NonNull
  public final realview splsView;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final realview stftView;

  @NonNull
  public final EditText writeDynamicRange;

  @NonNull
  public final EditText writeGain;

  /**
   * Private, so bind is the only way to build an instance. The parameter order must match the
   * argument order at the single call in bind: many parameters share a type, so a swap would still
   * compile but store the wrong view in a field.
   */
  private ActivityDemoMainBinding(@NonNull ScrollView rootView, @NonNull TextView SDKVer,
      @NonNull EditText SPLCorrection, @NonNull EditText acousticImageColEdit,
      @NonNull EditText acousticImageRowEdit, @NonNull TextView andriodSDK, @NonNull EditText angleH,
      @NonNull EditText angleV, @NonNull EditText averageFactor, @NonNull Button btn50Hz,
      @NonNull Button btn60Hz, @NonNull Button btnAppMode0, @NonNull Button btnAppMode1,
      @NonNull Button btnAppMode2, @NonNull Switch btnEnableDownSample,
      @NonNull Switch btnEnableShowData, @NonNull Button btnImagimg1, @NonNull Button btnImagimg2,
      @NonNull Button btnImagimg3, @NonNull Button btnPlaySound, @NonNull Button btnPlayback,
      @NonNull Button btnReadAlgSettings, @NonNull Button btnReadDebugInfo,
      @NonNull Button btnReadFirmwareVer, @NonNull Button btnReadLeakRateSettings,
      @NonNull Button btnReadModuleSettings, @NonNull Button btnReadModuleSettingsAdv,
      @NonNull Button btnRecordStart, @NonNull Button btnRecordStop,
      @NonNull Button btnScreenOrientation, @NonNull Button btnSelectFirmware,
      @NonNull Button btnSetAngle, @NonNull Button btnSetFreq, @NonNull Button btnStart,
      @NonNull Button btnStop, @NonNull Button btnUpdateFirmware,
      @NonNull Button btnWirteLeakRateSettings, @NonNull Button btnWriteAverageFactor,
      @NonNull Button btnWriteCustDevID, @NonNull Button btnWriteDynamicRange,
      @NonNull Button btnWriteEnableRMS, @NonNull Button btnWriteGain,
      @NonNull Button btnWriteMicEnablingStatus, @NonNull Button btnWriteParas,
      @NonNull Button btnWriteRefMicIndex, @NonNull Button btnWriteSPLCorrection,
      @NonNull TextView devInfoTv, @NonNull realview fftView,
      @NonNull TextView firmwareUpdateInfo, @NonNull EditText fixH, @NonNull EditText fixV,
      @NonNull EditText freqLower, @NonNull EditText freqUpper, @NonNull realview gridView,
      @NonNull realview prpdView, @NonNull EditText refMicIndex, @NonNull realview rms0View,
      @NonNull realview rms1View, @NonNull EditText rmsShowMaxEdit, @NonNull realview sound0View,
      @NonNull realview sound1View, @NonNull realview splsView, @NonNull TextView statusTv,
      @NonNull realview stftView, @NonNull EditText writeDynamicRange, @NonNull EditText writeGain) {
    // Plain assignment of each reference, with no checks, because bind has already rejected any
    // null lookup before calling here.
    this.rootView = rootView;
    this.SDKVer = SDKVer;
    this.SPLCorrection = SPLCorrection;
    this.acousticImageColEdit = acousticImageColEdit;
    this.acousticImageRowEdit = acousticImageRowEdit;
    this.andriodSDK = andriodSDK;
    this.angleH = angleH;
    this.angleV = angleV;
    this.averageFactor = averageFactor;
    this.btn50Hz = btn50Hz;
    this.btn60Hz = btn60Hz;
    this.btnAppMode0 = btnAppMode0;
    this.btnAppMode1 = btnAppMode1;
    this.btnAppMode2 = btnAppMode2;
    this.btnEnableDownSample = btnEnableDownSample;
    this.btnEnableShowData = btnEnableShowData;
    this.btnImagimg1 = btnImagimg1;
    this.btnImagimg2 = btnImagimg2;
    this.btnImagimg3 = btnImagimg3;
    this.btnPlaySound = btnPlaySound;
    this.btnPlayback = btnPlayback;
    this.btnReadAlgSettings = btnReadAlgSettings;
    this.btnReadDebugInfo = btnReadDebugInfo;
    this.btnReadFirmwareVer = btnReadFirmwareVer;
    this.btnReadLeakRateSettings = btnReadLeakRateSettings;
    this.btnReadModuleSettings = btnReadModuleSettings;
    this.btnReadModuleSettingsAdv = btnReadModuleSettingsAdv;
    this.btnRecordStart = btnRecordStart;
    this.btnRecordStop = btnRecordStop;
    this.btnScreenOrientation = btnScreenOrientation;
    this.btnSelectFirmware = btnSelectFirmware;
    this.btnSetAngle = btnSetAngle;
    this.btnSetFreq = btnSetFreq;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnUpdateFirmware = btnUpdateFirmware;
    this.btnWirteLeakRateSettings = btnWirteLeakRateSettings;
    this.btnWriteAverageFactor = btnWriteAverageFactor;
    this.btnWriteCustDevID = btnWriteCustDevID;
    this.btnWriteDynamicRange = btnWriteDynamicRange;
    this.btnWriteEnableRMS = btnWriteEnableRMS;
    this.btnWriteGain = btnWriteGain;
    this.btnWriteMicEnablingStatus = btnWriteMicEnablingStatus;
    this.btnWriteParas = btnWriteParas;
    this.btnWriteRefMicIndex = btnWriteRefMicIndex;
    this.btnWriteSPLCorrection = btnWriteSPLCorrection;
    this.devInfoTv = devInfoTv;
    this.fftView = fftView;
    this.firmwareUpdateInfo = firmwareUpdateInfo;
    this.fixH = fixH;
    this.fixV = fixV;
    this.freqLower = freqLower;
    this.freqUpper = freqUpper;
    this.gridView = gridView;
    this.prpdView = prpdView;
    this.refMicIndex = refMicIndex;
    this.rms0View = rms0View;
    this.rms1View = rms1View;
    this.rmsShowMaxEdit = rmsShowMaxEdit;
    this.sound0View = sound0View;
    this.sound1View = sound1View;
    this.splsView = splsView;
    this.statusTv = statusTv;
    this.stftView = stftView;
    this.writeDynamicRange = writeDynamicRange;
    this.writeGain = writeGain;
  }

  /**
   * Covariant return of ViewBinding.getRoot, so callers get the ScrollView that bind received
   * without casting it themselves.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. With a null parent the
   * inflater cannot build layout parameters for the root, so the root's layout_ attributes from
   * the XML are not applied.
   */
  @NonNull
  public static ActivityDemoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it supplies layout parameters for the root, and attachToParent decides
   * whether the root is also added to it. Passing true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityDemoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned View is the layout root itself
    // rather than the parent. Attaching is done by hand below, so bind always receives the root.
    View root = inflater.inflate(R.layout.activity_demo_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw here, possibly after the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDemoMainBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing leaves the block and is reported.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return, so control reaches
    // the throw below with id still holding the ID that failed. Lookups run in a fixed order, so
    // when several views are missing only the first in this order is reported.
    missingId: {
      id = R.id.SDKVer;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
      // rootView itself. It yields null when rootView is not a ViewGroup, which ends bind at this
      // first check.
      TextView SDKVer = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacks SDKVer, this first check breaks out at once and the message
      // names the SDKVer ID; none of the later views are looked up.
      if (SDKVer == null) {
        break missingId;
      }

      id = R.id.SPLCorrection;
      EditText SPLCorrection = ViewBindings.findChildViewById(rootView, id);
      if (SPLCorrection == null) {
        break missingId;
      }

      id = R.id.acousticImageColEdit;
      EditText acousticImageColEdit = ViewBindings.findChildViewById(rootView, id);
      if (acousticImageColEdit == null) {
        break missingId;
      }

      id = R.id.acousticImageRowEdit;
      EditText acousticImageRowEdit = ViewBindings.findChildViewById(rootView, id);
      if (acousticImageRowEdit == null) {
        break missingId;
      }

      id = R.id.andriodSDK;
      TextView andriodSDK = ViewBindings.findChildViewById(rootView, id);
      if (andriodSDK == null) {
        break missingId;
      }

      id = R.id.angleH;
      EditText angleH = ViewBindings.findChildViewById(rootView, id);
      if (angleH == null) {
        break missingId;
      }

      id = R.id.angleV;
      EditText angleV = ViewBindings.findChildViewById(rootView, id);
      if (angleV == null) {
        break missingId;
      }

      id = R.id.averageFactor;
      EditText averageFactor = ViewBindings.findChildViewById(rootView, id);
      if (averageFactor == null) {
        break missingId;
      }

      id = R.id.btn50Hz;
      Button btn50Hz = ViewBindings.findChildViewById(rootView, id);
      if (btn50Hz == null) {
        break missingId;
      }

      id = R.id.btn60Hz;
      Button btn60Hz = ViewBindings.findChildViewById(rootView, id);
      if (btn60Hz == null) {
        break missingId;
      }

      id = R.id.btnAppMode0;
      Button btnAppMode0 = ViewBindings.findChildViewById(rootView, id);
      if (btnAppMode0 == null) {
        break missingId;
      }

      id = R.id.btnAppMode1;
      Button btnAppMode1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAppMode1 == null) {
        break missingId;
      }

      id = R.id.btnAppMode2;
      Button btnAppMode2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAppMode2 == null) {
        break missingId;
      }

      id = R.id.btnEnableDownSample;
      // Assigned to a Switch variable, so a view of another class under this ID throws
      // ClassCastException here instead of reaching the break and the missing-view message.
      Switch btnEnableDownSample = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableDownSample == null) {
        break missingId;
      }

      id = R.id.btnEnableShowData;
      Switch btnEnableShowData = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableShowData == null) {
        break missingId;
      }

      id = R.id.btnImagimg1;
      Button btnImagimg1 = ViewBindings.findChildViewById(rootView, id);
      if (btnImagimg1 == null) {
        break missingId;
      }

      id = R.id.btnImagimg2;
      Button btnImagimg2 = ViewBindings.findChildViewById(rootView, id);
      if (btnImagimg2 == null) {
        break missingId;
      }

      id = R.id.btnImagimg3;
      Button btnImagimg3 = ViewBindings.findChildViewById(rootView, id);
      if (btnImagimg3 == null) {
        break missingId;
      }

      id = R.id.btnPlaySound;
      Button btnPlaySound = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaySound == null) {
        break missingId;
      }

      id = R.id.btnPlayback;
      Button btnPlayback = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayback == null) {
        break missingId;
      }

      id = R.id.btnReadAlgSettings;
      Button btnReadAlgSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnReadAlgSettings == null) {
        break missingId;
      }

      id = R.id.btnReadDebugInfo;
      Button btnReadDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnReadDebugInfo == null) {
        break missingId;
      }

      id = R.id.btnReadFirmwareVer;
      Button btnReadFirmwareVer = ViewBindings.findChildViewById(rootView, id);
      if (btnReadFirmwareVer == null) {
        break missingId;
      }

      id = R.id.btnReadLeakRateSettings;
      Button btnReadLeakRateSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnReadLeakRateSettings == null) {
        break missingId;
      }

      id = R.id.btnReadModuleSettings;
      Button btnReadModuleSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnReadModuleSettings == null) {
        break missingId;
      }

      id = R.id.btnReadModuleSettingsAdv;
      Button btnReadModuleSettingsAdv = ViewBindings.findChildViewById(rootView, id);
      if (btnReadModuleSettingsAdv == null) {
        break missingId;
      }

      id = R.id.btnRecordStart;
      Button btnRecordStart = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordStart == null) {
        break missingId;
      }

      id = R.id.btnRecordStop;
      Button btnRecordStop = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordStop == null) {
        break missingId;
      }

      id = R.id.btnScreenOrientation;
      Button btnScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenOrientation == null) {
        break missingId;
      }

      id = R.id.btnSelectFirmware;
      Button btnSelectFirmware = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectFirmware == null) {
        break missingId;
      }

      id = R.id.btnSetAngle;
      Button btnSetAngle = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAngle == null) {
        break missingId;
      }

      id = R.id.btnSetFreq;
      Button btnSetFreq = ViewBindings.findChildViewById(rootView, id);
      if (btnSetFreq == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnUpdateFirmware;
      Button btnUpdateFirmware = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateFirmware == null) {
        break missingId;
      }

      id = R.id.btnWirteLeakRateSettings;
      Button btnWirteLeakRateSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnWirteLeakRateSettings == null) {
        break missingId;
      }

      id = R.id.btnWriteAverageFactor;
      Button btnWriteAverageFactor = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteAverageFactor == null) {
        break missingId;
      }

      id = R.id.btnWriteCustDevID;
      Button btnWriteCustDevID = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteCustDevID == null) {
        break missingId;
      }

      id = R.id.btnWriteDynamicRange;
      Button btnWriteDynamicRange = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteDynamicRange == null) {
        break missingId;
      }

      id = R.id.btnWriteEnableRMS;
      Button btnWriteEnableRMS = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteEnableRMS == null) {
        break missingId;
      }

      id = R.id.btnWriteGain;
      Button btnWriteGain = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteGain == null) {
        break missingId;
      }

      id = R.id.btnWriteMicEnablingStatus;
      Button btnWriteMicEnablingStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteMicEnablingStatus == null) {
        break missingId;
      }

      id = R.id.btnWriteParas;
      Button btnWriteParas = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteParas == null) {
        break missingId;
      }

      id = R.id.btnWriteRefMicIndex;
      Button btnWriteRefMicIndex = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteRefMicIndex == null) {
        break missingId;
      }

      id = R.id.btnWriteSPLCorrection;
      Button btnWriteSPLCorrection = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteSPLCorrection == null) {
        break missingId;
      }

      id = R.id.devInfoTv;
      TextView devInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (devInfoTv == null) {
        break missingId;
      }

      id = R.id.fftView;
      // First realview lookup. The same type rule as the Switch lookups applies: a view under this
      // ID that is not a realview throws rather than being reported as missing.
      realview fftView = ViewBindings.findChildViewById(rootView, id);
      if (fftView == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateInfo;
      TextView firmwareUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateInfo == null) {
        break missingId;
      }

      id = R.id.fixH;
      EditText fixH = ViewBindings.findChildViewById(rootView, id);
      if (fixH == null) {
        break missingId;
      }

      id = R.id.fixV;
      EditText fixV = ViewBindings.findChildViewById(rootView, id);
      if (fixV == null) {
        break missingId;
      }

      id = R.id.freqLower;
      EditText freqLower = ViewBindings.findChildViewById(rootView, id);
      if (freqLower == null) {
        break missingId;
      }

      id = R.id.freqUpper;
      EditText freqUpper = ViewBindings.findChildViewById(rootView, id);
      if (freqUpper == null) {
        break missingId;
      }

      id = R.id.gridView;
      realview gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.prpdView;
      realview prpdView = ViewBindings.findChildViewById(rootView, id);
      if (prpdView == null) {
        break missingId;
      }

      id = R.id.refMicIndex;
      EditText refMicIndex = ViewBindings.findChildViewById(rootView, id);
      if (refMicIndex == null) {
        break missingId;
      }

      id = R.id.rms0View;
      realview rms0View = ViewBindings.findChildViewById(rootView, id);
      if (rms0View == null) {
        break missingId;
      }

      id = R.id.rms1View;
      realview rms1View = ViewBindings.findChildViewById(rootView, id);
      if (rms1View == null) {
        break missingId;
      }

      id = R.id.rmsShowMaxEdit;
      EditText rmsShowMaxEdit = ViewBindings.findChildViewById(rootView, id);
      if (rmsShowMaxEdit == null) {
        break missingId;
      }

      id = R.id.sound0View;
      realview sound0View = ViewBindings.findChildViewById(rootView, id);
      if (sound0View == null) {
        break missingId;
      }

      id = R.id.sound1View;
      realview sound1View = ViewBindings.findChildViewById(rootView, id);
      if (sound1View == null) {
        break missingId;
      }

      id = R.id.splsView;
      realview splsView = ViewBindings.findChildViewById(rootView, id);
      if (splsView == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.stftView;
      realview stftView = ViewBindings.findChildViewById(rootView, id);
      if (stftView == null) {
        break missingId;
      }

      id = R.id.writeDynamicRange;
      EditText writeDynamicRange = ViewBindings.findChildViewById(rootView, id);
      if (writeDynamicRange == null) {
        break missingId;
      }

      // Last lookup; when it succeeds the block does not break, and the return below builds the
      // binding.
      id = R.id.writeGain;
      EditText writeGain = ViewBindings.findChildViewById(rootView, id);
      if (writeGain == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast throws ClassCastException if the
      // layout's root is not a ScrollView, and the arguments must follow the constructor's
      // parameter order.
      return new ActivityDemoMainBinding((ScrollView) rootView, SDKVer, SPLCorrection,
          acousticImageColEdit, acousticImageRowEdit, andriodSDK, angleH, angleV, averageFactor,
          btn50Hz, btn60Hz, btnAppMode0, btnAppMode1, btnAppMode2, btnEnableDownSample,
          btnEnableShowData, btnImagimg1, btnImagimg2, btnImagimg3, btnPlaySound, btnPlayback,
          btnReadAlgSettings, btnReadDebugInfo, btnReadFirmwareVer, btnReadLeakRateSettings,
          btnReadModuleSettings, btnReadModuleSettingsAdv, btnRecordStart, btnRecordStop,
          btnScreenOrientation, btnSelectFirmware, btnSetAngle, btnSetFreq, btnStart, btnStop,
          btnUpdateFirmware, btnWirteLeakRateSettings, btnWriteAverageFactor, btnWriteCustDevID,
          btnWriteDynamicRange, btnWriteEnableRMS, btnWriteGain, btnWriteMicEnablingStatus,
          btnWriteParas, btnWriteRefMicIndex, btnWriteSPLCorrection, devInfoTv, fftView,
          firmwareUpdateInfo, fixH, fixV, freqLower, freqUpper, gridView, prpdView, refMicIndex,
          rms0View, rms1View, rmsShowMaxEdit, sound0View, sound1View, splsView, statusTv, stftView,
          writeDynamicRange, writeGain);
    }
    // Turns the numeric ID left by the failed lookup into its full resource name, in the form
    // package:id/name, so the message shows the layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null to keep the @NonNull contract, so the caller never gets a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
