/*
 * Turns touches on the camera view's calc layout into area markers and capture toggles. A press
 * held for LONG_PRESS_THRESHOLD ms without moving more than POSITION_THRESHOLD px on either axis
 * draws a marker image at the press point and sends a rotated, normalized coordinate to the model
 * through areaAdd. A tap the activity reports as a double click calls CameraBindingPhotograph,
 * which flips between capture mode 0 and mode 3, stopping or restarting the model and switching
 * the activity's grid mode. The touch listener, the delayed long-press runnable and the toggle
 * share the press fields and areaStatus, all on the main looper. Touch handling starts only after
 * setupScreenTouchListener(true).
 */
package com.ralsarel.new2025sheng_External_EN_ACI.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.ralsarel.new2025sheng_External_EN_ACI.R;
import com.ralsarel.new2025sheng_External_EN_ACI.camera.CameraActivity;
import com.ralsarel.new2025sheng_External_EN_ACI.databinding.ActivityCameraviewBinding;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.NewSdkModel;
import com.xuexiang.xui.logs.UILog;

/**
 * 区域标记，有参数：同一个区域，添加操作
 * 有参数：同一个区域，移除操作，按钮点击拍摄 返回按钮
 * 处理屏幕触摸的工具类
 */
public class AreaDisableFunc {
    private static final int DOUBLE_CLICK_THRESHOLD = 1000; // 双击间隔阈值，单位毫秒
    /**
     * Delay before the posted long-press runnable fires; an ACTION_UP or other action earlier than
     * this removes it, so no marker is added.
     */
    private static final int LONG_PRESS_THRESHOLD = 1000; // 长按间隔阈值，单位毫秒
    /**
     * Checked per axis, not as a distance: a move of 51 px in x alone cancels the long press even
     * if y is unchanged.
     */
    private static final int POSITION_THRESHOLD = 50; // 位置阈值，单位像素

    /**
     * Compared with the Euclidean distance from a marker's centre in removeSelectedImages; only
     * markers strictly closer than this are removed.
     */
    private static final int REMOVE_AREA_RADIUS = 100; // 移除区域的半径（像素）

    private GridLayout _gridLayout2;
    /**
     * Bound to mainCalcLayout in the constructor; it receives the touch listener and the marker
     * ImageViews.
     */
    private FrameLayout imageContainer; // 放置区域标记图片的容器

    private long firstClickTime = 0;
    private float firstClickX = 0;
    private float firstClickY = 0;
    /**
     * Nonzero means the current press can still become a long press; ACTION_MOVE past the
     * threshold sets it to 0 so the runnable does nothing.
     */
    private long pressStartTime = 0;
    private float pressStartX = 0;
    private float pressStartY = 0;

    /**
     * Read once in init, so later changes to the combined picture size are not seen by
     * convertToOriginalImageCoord.
     */
    private int imageWidth=0;
    private int imageHeight=0;

    /**
     * Refreshed from the container on every conversion call, so they follow layout changes.
     */
    private int frameLayoutWidth=0;
    private int frameLayoutHeight=0;

    /**
     * Bound to the main looper, so the long-press runnable can add views to the container
     * directly.
     */
    private Handler longPressHandler = new Handler(Looper.getMainLooper());
    private Runnable longPressRunnable;
    /**
     * Set by the runnable; ACTION_UP returns early when it is true so a long press is not also
     * treated as a tap.
     */
    private boolean isLongPressTriggered = false;


    /**
     * This is true only in capture mode (videoBtnType 0). CameraBindingPhotograph clears it on
     * switching to 3, so long presses then add no markers.
     */
    private boolean areaStatus=true;//标记区域的状态，服务于拍摄和视频的区分
    /**
     * 0 means capture is running and markers may be added; 3 means capture was stopped.
     * CameraBindingPhotograph alternates between the two.
     */
    private int videoBtnType=0;//0拍摄 3停止拍摄返回主界面



    int whiteEdgeWidth = 12; // 白色边缘宽度
    int whiteEdgeColor = android.R.color.white;
    int defaultBgColor = android.R.color.transparent;
    /**
     * Runs the delayed model Stop and grid-mode change on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());//UI主线程Handler


    /**
     * Holds the last result of the model's Stop or StartGo. While it is nonzero neither branch of
     * CameraBindingPhotograph runs, and since it is only reassigned inside those branches,
     * toggling stays blocked.
     */
    int errMsg = 0;



    ActivityCameraviewBinding _CameraBinding;
    Context _sdkContext;
    DisplayMetrics _dm;
    private NewSdkModel _model;
    private CameraActivity _CameraActivity;


    public AreaDisableFunc(ActivityCameraviewBinding CameraBinding,  DisplayMetrics dm,Context sdkContext,NewSdkModel model,CameraActivity cameraActivity) {
        _CameraBinding=CameraBinding;
        _sdkContext=sdkContext;
        _dm=dm;
        _model=model;
        _CameraActivity=cameraActivity;
        // The container must be taken from the binding before any touch listener is set up, since
        // every other method reads it.
        imageContainer=CameraBinding.mainCalcLayout;
        init();
    }

    private void init() {
        imageWidth= CommonSetting_static.Companion.getCombinePicWidth();
        imageHeight=CommonSetting_static.Companion.getCombinePicHeight();
    }

    //以下方法用于将坐标进行旋转转换 为了和灌水的X,y画面不错位置
    private  float[] convertToRotatedImageCoord( float x, float y) {
        // Maps a screen point to normalized [0,1] coordinates rotated a quarter turn to match the
        // rotated capture image: container 1000x2000, touch (250, 500) gives x' = 500/2000 = 0.25
        // and y' = 1 - 250/1000 = 0.75.
        frameLayoutWidth=imageContainer.getWidth();
        frameLayoutHeight=imageContainer.getHeight();
        // 计算旋转后的归一化坐标: x' = y / height, y' = 1 - x / width
        float normalizedX = y / frameLayoutHeight;
        float normalizedY = 1.0f - x / frameLayoutWidth;

        // 确保坐标在有效范围内
        normalizedX = Math.max(0.0f, Math.min(normalizedX, 1.0f));
        normalizedY = Math.max(0.0f, Math.min(normalizedY, 1.0f));

        return new float[]{normalizedX, normalizedY};
    }



    /**
     * 将 FrameLayout 上点击的位置坐标转换为拼接之后的图像坐标,传的值是未做旋转的值。
     *
     * @param x FrameLayout 上点击的 x 坐标
     * @param y FrameLayout 上点击的 y 坐标
     * @return 图片坐标系的坐标，数组形式 [x, y]
     */
    private float[] convertToOriginalImageCoord(float x, float y) {
        frameLayoutWidth=imageContainer.getWidth();
        frameLayoutHeight=imageContainer.getHeight();
        // Before the container is laid out its size is 0, so null is returned rather than dividing
        // by zero.
        if (frameLayoutWidth == 0 || frameLayoutHeight == 0) {
            // 处理 FrameLayout 宽度或高度为 0 的情况
            return null;
        }

        // 获取点击坐标是否在 FrameLayout 布局范围内
        if (x < 0 || x > frameLayoutWidth || y < 0 || y > frameLayoutHeight) {
            return null; // 点击坐标在 FrameLayout 布局范围外，返回 null
        }

        float scaleX = (float) imageWidth / frameLayoutWidth;
        float scaleY = (float) imageHeight / frameLayoutHeight;
        // The smaller factor is used for both axes to keep the aspect ratio: image 2000x1000 on a
        // 1000x1000 container gives scaleX 2, scaleY 1, so (500, 500) maps to (500, 500); no
        // letterbox offset is added.
        float scale = Math.min(scaleX, scaleY);
        float originalX = x * scale;
        float originalY = y * scale;

        return new float[]{originalX, originalY};
    }


    /**
     * 处理屏幕增加点击坐标位置
     *
     * @param x x 坐标
     * @param y y 坐标
     */
    private void handleImageCoordinateAdd(float x, float y) {
        // 将转换后的坐标添加到标记区域，并打印出转换后的坐标
        _model.areaAdd(x,y);
        // The logged values are the normalized coordinates passed to areaAdd, not pixel positions.
        UILog.d("ImageCoordinate增加+转换后的图片坐标：" + "x=" + x + ", y=" + y);
    }

    /**
     * 处理屏幕点击坐标位置
     *
     * @param x x 坐标
     * @param y y 坐标
     */
    private void handleImageCoordinateDel(float x, float y) {
        // 清除标记区域，并打印出转换后的坐标
        _model.areaClear(1);
        // x and y only reach this log; the clear call above takes no position.
        UILog.d("ImageCoordinate删除+转换后的图片坐标：" + "x=" + x + ", y=" + y);
    }


    /**
     * True installs the listener, false removes it; existing marker views stay either way, and a
     * null container makes this a no-op.
     */
    public void setupScreenTouchListener(boolean Switch) {
        if (imageContainer!=null) {
            if(Switch){
            imageContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {


                    // getAction keeps pointer-index bits, so secondary-finger events fall into
                    // default and cancel the pending long press.
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            // Per-press state is reset here so a previous long press does not
                            // suppress this press's ACTION_UP.
                            isLongPressTriggered = false;
                            pressStartTime = System.currentTimeMillis();
                            pressStartX = event.getX();
                            pressStartY = event.getY();
                            // 延迟执行长按事件
                            longPressRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // areaStatus is read when the runnable fires, not when the
                                    // press began, so a switch to mode 3 during the hold
                                    // suppresses the marker.
                                    if(areaStatus){
                                    if (pressStartTime != 0) {
                                        // The marker is drawn at raw container pixels while the
                                        // model receives the rotated, normalized coordinate
                                        // computed next.
                                        showImageAtPosition((int) pressStartX, (int) pressStartY);
                                        //进行坐标转换和系统传输
                                        float[] imageCoord = convertToRotatedImageCoord((int) pressStartX, (int) pressStartY);//拍摄画面已经做了旋转 所以做了坐标旋转转换
                                        // 在此处理图片坐标点击事件
                                        handleImageCoordinateAdd(imageCoord[0], imageCoord[1]);
                                        isLongPressTriggered = true;
                                    }
                                    }
                                }
                            };
                            longPressHandler.postDelayed(longPressRunnable, LONG_PRESS_THRESHOLD);
                            // Returning true on ACTION_DOWN is what makes the view deliver the
                            // following MOVE and UP events.
                            return true;
                        case MotionEvent.ACTION_UP:
                            // Cancels the pending runnable so a short press adds no marker.
                            longPressHandler.removeCallbacks(longPressRunnable);
                            if (isLongPressTriggered) {
                                return true;
                            }
                            long currentTime = System.currentTimeMillis();
                            float endX = event.getX();
                            float endY = event.getY();
                            //双击事件检测
                            if(_CameraActivity.checkDoubleClick()){
                                CameraBindingPhotograph();
                                firstClickTime = 0;
                                return true;
                            }

                            firstClickTime = currentTime;
                            firstClickX = endX;
                            firstClickY = endY;
                            // Falling through to return false leaves single taps unconsumed.
                            break;

                        case MotionEvent.ACTION_MOVE:
                            float dx = Math.abs(event.getX() - pressStartX);
                            float dy = Math.abs(event.getY() - pressStartY);
                            // 如果手指移动距离超过位置阈值，认为按下区域和抬起区域不同，重置计时器
                            if (dx> POSITION_THRESHOLD || dy > POSITION_THRESHOLD) {
                                firstClickTime = 0;
                                // Zeroing pressStartTime lets the runnable still fire but do
                                // nothing, and isLongPressTriggered stays false, so the following
                                // UP still reaches the double-click check.
                                pressStartTime = 0;
                            }
                            return true; // 返回true表示事件已被处理
                        default:
                            // Covers ACTION_CANCEL and pointer actions, so a cancelled gesture
                            // never leaves a long press pending.
                            longPressHandler.removeCallbacks(longPressRunnable);
                            break;
                    }
                    return false; // 对于其他事件，返回false表示事件尚未被处理
                }
            });
        }else {
            imageContainer.setOnTouchListener(null);
            }
    }
    }


    //拍摄按钮点击事件-视频使用--》开始与停止拍摄。也服务于区域的区分

    public void  CameraBindingPhotograph(){
        // In mode 0 the grid switches to mode 3 at once and the model is stopped 100 ms later; in
        // mode 3 the model restarts immediately and the grid returns to mode 0 after 500 ms.
        if(videoBtnType==0 &&errMsg==0) {

            _CameraActivity.GridLayoutChangeMode(3);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 100 ms after the toggle, so a second toggle inside that window still
                    // sees the old errMsg.
                    errMsg = _model.Stop();
                }
            }, 100); // 设置延迟时间

            // State changes at once, before Stop has run, so long presses stop adding markers
            // immediately.
            videoBtnType=3;
            areaStatus=false;
            CommonSetting_static.Companion.setPhotographBool(true);

        }else if(videoBtnType==3 &&errMsg==0 ){
            videoBtnType=0;

            // The shared combined picture is cleared before StartGo so frames from the previous
            // capture are not combined with new ones.
            CommonSetting_static.Companion.setCombinePic(null);//如果时录模使用 StartGo后请回调确保全部拍摄画面到图片组，方便组合。
            errMsg = _model.StartGo();
            areaStatus=true;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    _CameraActivity.GridLayoutChangeMode(0);
                }
            }, 500); // 设置延迟时间

           CommonSetting_static.Companion.setPhotographBool(false);
        }
    }



    // 用于移除选中区域内的图片
    private void removeSelectedImages(float x, float y) {
        // 遍历 FrameLayout 中的所有子视图
        if (imageContainer != null)
            for (int i = imageContainer.getChildCount() - 1; i >= 0; i--) {
                // The loop runs from the last child down so removeViewAt does not shift indices
                // still to be visited.
                View child = imageContainer.getChildAt(i);
                if (child instanceof ImageView) {
                    // The cast holds for markers because showImageAtPosition gives them
                    // FrameLayout params.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
                    int viewWidth = child.getWidth();
                    int viewHeight = child.getHeight();
                    // Centre is margin plus half the size, e.g. leftMargin 300 and width 200 give
                    // centerX 400.
                    int centerX = params.leftMargin + viewWidth / 2;
                    int centerY = params.topMargin + viewHeight / 2;
                    // 计算图片中心到点击位置的距离
                    float distance = calculateDistance(x, y, centerX, centerY);
                    if (distance < REMOVE_AREA_RADIUS) {
                        imageContainer.removeViewAt(i);
                    }
                }
            }
    }

    // 计算两点之间的距离
    private float calculateDistance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        // Euclidean distance, e.g. (0,0) to (3,4) gives 5.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // 显示图片在指定位置
    private void showImageAtPosition(int x, int y) {
        ImageView imageView = new ImageView(_sdkContext);
        imageView.setImageResource(R.mipmap.area_circular); // 区域标记图片资源
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                dpToPx_func(100), // 设置 ImageView 的宽度为 100dp
                dpToPx_func(100) // 设置 ImageView 的高度为 100dp
        );
        // Subtracting half the size centres the 100dp square on the touch: at density 2 it is 200
        // px, so a touch at (400, 600) gives margins (300, 500); near an edge the margins go
        // negative and the image is partly clipped.
        layoutParams.leftMargin = x - dpToPx_func(50);
        layoutParams.topMargin = y - dpToPx_func(50);
        layoutParams.gravity = Gravity.NO_GRAVITY; // 设置重力方向为不居中
        imageView.setLayoutParams(layoutParams);
        imageContainer.addView(imageView);
    }





    private int dpToPx_func(int dp) {
        // Rounds rather than truncates: 100 dp at density 2.75 gives 275 px.
        return Math.round(dp * _dm.density);
    }






}
