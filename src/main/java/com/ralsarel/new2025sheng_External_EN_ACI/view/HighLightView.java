/*
 * Shows a rectangle over a horizontal scale that the user can drag, or, when moveEnableBool is
 * set, resize by its left or right edge, and labels both edges with values in kHz. Pixels map to
 * scale units through dis, the pixels per unit, plus the offset Hmin. setDrawable or
 * setDrawable_new must run first to set the width, dis and the text paint, and the first onDraw
 * after either one centers a new rectangle. setPosition and setPosition_new place the edges from
 * values, and touch events move or resize the rect. Each redraw converts the edges back to values
 * and posts them over EventBus with the tag highLightAction. mDrawableFloat is the state shared by
 * the touch, scale, position and drawing code, and mFloatDrawable's bounds are copied from it on
 * each draw.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ralsarel.new2025sheng_External_EN_ACI.common.EventMsg;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.EventBus;

public class HighLightView extends View {
    protected Context mContext;
    protected FloatDrawable mFloatDrawable;   //中间可拖动的矩形
    /**
     * Pixel rectangle the user edits; its left and right map to values through dis and Hmin, while
     * its top and bottom come from configureBounds and from vertical moves.
     */
    protected Rect mDrawableFloat = new Rect(); //剪裁区域

    private float mOffsetX;
    private float mOffsetY;
    private float mWidth;
    /**
     * Set by both setDrawable methods and read by configureBounds: cropHeight gives the first
     * rect's height in dp, and the pair gives the aspect ratio kept when that rect must shrink to
     * fit.
     */
    private int cropWidth;
    private int cropHeight;

    private Rect textLeftRect = new Rect();//Text对应的矩形区域
    private Rect textRightRect = new Rect();//Text对应的矩形区域
    /**
     * Pixels per scale unit: mWidth/90 from setDrawable, or mWidth over the clamped range, rounded
     * to one decimal, from setDis.
     */
    private float dis;
    /**
     * Values at the rect's edges, recomputed in every onDraw and posted on the event bus.
     */
    private float leftHZ;
    private float rightHZ;

    private Paint mTextPaint;

    /**
     * When true, the next configureBounds replaces the rect with a centered default one; both
     * setDrawable methods set it again.
     */
    protected boolean isFirst = true;

    /**
     * Units across the view in setDrawable's mapping.
     */
    private int allBlockNum = 90;  // 范围里有90格

    /**
     * When enableBool is false, onTouchEvent consumes and ignores every event; moveEnableBool
     * chooses between resizing near an edge and moving the whole rect.
     */
    public boolean enableBool = false;
    public boolean moveEnableBool = false;

    /**
     * Picks the label source in onDraw: 1 uses the high range settings, 2 the rect's own values,
     * any other value the very-high range settings; every single-pointer touch sets 2.
     */
    public int positionType = 0;

    //文字
    private String textLeft = "";
    private String textRight = "";

    //设置字体大小，dp单位
    Resources resources = this.getResources();
    float density = resources.getDisplayMetrics().density;
    float scaledDensity = resources.getDisplayMetrics().scaledDensity;
    float textSizeDp = 12.f;
    /**
     * 12 dp converted to pixels for this display, used by setDrawable; setDrawable_new sets 40
     * pixels instead.
     */
    float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.f, getResources().getDisplayMetrics());


    //新的动态范围（业务范围）
    int Hmin = 0;
    /**
     * Hmin and HMax hold the range clamped by setDis; Hmin offsets every pixel-to-value conversion
     * in onDraw, and both bound setPosition_new. setDrawable leaves them as they are.
     */
    int HMax = 0;


    /**
     * Every constructor runs init, then builds the scale detector.
     */
    public HighLightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        initScaleGestureDetector();
    }

    public HighLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initScaleGestureDetector();
    }

    public HighLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initScaleGestureDetector();
    }

    public HighLightView(Context context) {
        super(context);
        init(context);
        initScaleGestureDetector();
    }

    /**
     * Uses a fixed 90-unit scale: with value 900, dis is 10 pixels per unit. Setting isFirst makes
     * the next draw center a fresh 12-unit rect, replacing the old one.
     */
    public void setDrawable(int value, int cropWidth, int cropHeight) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        isFirst = true;
        mWidth = value;                    //画图总宽
        dis = (float) value / allBlockNum;         //单位宽度比例


        //增加画笔，绘制text
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);//去除毛刺
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setTextSize(textSizePx);

        invalidate();
    }

    /**
     * mWidth must be set before setDis, which divides it by the range width. Example: value 1000
     * and range 20..50 give dis 33.3.
     */
    public void setDrawable_new(int value, int cropWidth, int cropHeight, int Hmin, int Hmax) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        isFirst = true;
        mWidth = value;                    //画图总宽
        setDis(Hmin, Hmax);        //单位宽度比例


        //增加画笔，绘制text
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);//去除毛刺
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setTextSize(40);

        invalidate();
    }


    /**
     * Clamps the range to 0..100 with a width of at least 10, stores it, and sets dis to mWidth
     * over that width. Examples: -5..3 becomes 0..10; 95..98 first becomes 95..105, which passes
     * 100, so it becomes 90..100. If mWidth is still 0, dis becomes 0.
     */
    public void setDis(int H_min, int H_max) {

        // The fields keep the clamped range, which dis is computed from.
        Log.e("ccLLKK", "setDis: 最小" + H_min + "最大" + H_max);
        //原始范围: dis = mWidth / allBlockNum ,  X = <频率> * dis
        //限制在0~100内，区间宽度至少为10

        if (H_min < 0) H_min = 0;
        if (H_max > 100) H_max = 100;
        if (H_max - H_min < 10) {
            H_max = H_min + 10;
            if (H_max > 100) {
                H_min = 90;
                H_max = 100;
            }
        }
        Hmin = H_min;
        HMax = H_max;
        int w_box = H_max - H_min;
        Log.e("ccLLKK", "范围区间为:" + w_box);

        dis = mWidth / w_box;

        // Rounds half up to one decimal, so 1000/30 = 33.33 becomes 33.3. A full-width rect's
        // right edge of 999 pixels then maps back to 999/33.3 + 20 = 50.
        BigDecimal bigDecimal = new BigDecimal(dis);
        dis = bigDecimal.setScale(1, RoundingMode.HALF_UP).floatValue();  // 保留一位小数，四舍五入
        Log.e("ccLLKK", "比率范围是:" + dis);
    }

    //通过左右值返回绘制位置,需要转x   x*dis=left为绘制坐标范围
    public void setPosition(float left, float right) {
        // Scales values by dis without subtracting Hmin, matching setDrawable's mapping where
        // values start at 0; sort swaps the edges if right is the smaller one.
        mDrawableFloat.set((int) (left * dis), mDrawableFloat.top, (int) (right * dis), mDrawableFloat.bottom);
        mDrawableFloat.sort();
        Log.d("Rect setPosition", String.valueOf(left * dis) + "==" + "right：" + right + "===" + dis);
        invalidate();
    }

    /**
     * Maps both values into pixels within Hmin..HMax and truncates them. Example: range 20..50,
     * mWidth 1000 and value 35 give 500; onDraw turns that back into 500/33.3 + 20 ≈ 35.0.
     */
    public void setPosition_new(float left_value, float right_value) {
        int X1 = (int) getAdaptiveXCoordinate(Hmin, HMax, left_value);
        int X2 = (int) getAdaptiveXCoordinate(Hmin, HMax, right_value);
        mDrawableFloat.set(X1, mDrawableFloat.top, X2, mDrawableFloat.bottom);
        mDrawableFloat.sort();
        Log.d("Rect setPosition", String.valueOf(X1) + "==" + "right_value" + X2);
        invalidate();
    }


    //根据业务范围动态转换,value范围为h_min_n,h_max_n是实时频率，针对绘图的X坐标
    public float getAdaptiveXCoordinate(int h_min_n, int h_max_n, float value) {
        // 计算业务范围的宽度
        float businessRangeWidth = h_max_n - h_min_n;
        // 业务范围宽度不小于10
        businessRangeWidth = Math.max(businessRangeWidth, 10);
        // Clamping puts out-of-range values at the range's ends. When the range is narrower than
        // 10 the divisor is still 10, so for 40..45 a value of 45 lands at half of mWidth.
        value = Math.min(value, h_max_n);
        value = Math.max(h_min_n, value);
        // 计算value在业务范围中的相对位置
        float relativePosition = (value - h_min_n) / businessRangeWidth;
        // 将相对位置映射到绘图区域的宽度
        float adaptiveX = relativePosition * mWidth;
        return adaptiveX;
    }


    /**
     * Rect width in scale units, e.g. 120 pixels at dis 10 gives 12.
     */
    private float getRectWidthHz() {        //获取矩形宽度
        return mDrawableFloat.width() / dis;
    }

    /**
     * Hit zones reach 50 pixels either side of each vertical edge and lie strictly between top and
     * bottom. Left is tested first, so on a rect narrower than 100 pixels the left edge wins where
     * the zones overlap. With moveEnableBool false, or for a touch outside both zones, the result
     * is EDGE_MOVE_IN. Bounds come from mFloatDrawable, as set during the last draw.
     */
    public int getTouch(int x, int y) {
        if (((mFloatDrawable.getBounds().left - 50 < x) && (x < mFloatDrawable.getBounds().left + 50))
                && (mFloatDrawable.getBounds().top < y) && (y < mFloatDrawable.getBounds().bottom)) {
            if (moveEnableBool) {
                return EDGE_LEFT;
            } else {
                return EDGE_MOVE_IN;
            }
        }

        if (((mFloatDrawable.getBounds().right - 50 < x) && (x < mFloatDrawable.getBounds().right + 50))
                && (mFloatDrawable.getBounds().top < y) && (y < mFloatDrawable.getBounds().bottom)) {
            if (moveEnableBool) {
                return EDGE_RIGHT;
            }
        }
        return EDGE_MOVE_IN;
    }

    //设置矩形
    public void setStatus(HighLightStatus status) {
        // Does not invalidate; the next onDraw keeps this rect unless isFirst is set.
        mDrawableFloat.set(status.getRectLeft(), status.getRectTop(), status.getRectRight(), status.getRectBottom());
        Log.d("Rect设置值", status.getRectLeft() + "=" +
                status.getRectTop() + "=" +
                status.getRectRight() + "=" +
                status.getRectBottom());
    }

    public HighLightStatus getCurrentStatus() {
        Log.d("Rect获取", String.valueOf(mDrawableFloat.left) + "=" +
                String.valueOf(mDrawableFloat.top) + "=" +
                mDrawableFloat.right + "=" +
                mDrawableFloat.bottom);
        // Returns a new status object holding the rect's four edges in pixels.
        return new HighLightStatus(mDrawableFloat.left, mDrawableFloat.top, mDrawableFloat.right, mDrawableFloat.bottom);
    }


    /**
     * Last pointer position; each move step is measured from it, and then it is replaced.
     */
    private float mX_1 = 0;   //初始坐标
    private float mY_1 = 0;
    private final int STATUS_SINGLE = 1;    //单指触屏
    private final int STATUS_MULTI_START = 2;
    private final int STATUS_MULTI_TOUCHING = 3;
    private int mStatus = STATUS_SINGLE;

    /**
     * getTouch returns EDGE_LEFT or EDGE_RIGHT to resize by that edge and EDGE_MOVE_IN to move the
     * whole rect; currentEdge starts at EDGE_NONE, which the move switch does not handle.
     */
    private final int EDGE_LT = 1;
    private final int EDGE_RT = 2;
    private final int EDGE_LB = 3;
    private final int EDGE_RB = 4;
    private final int EDGE_MOVE_IN = 5;
    private final int EDGE_MOVE_OUT = 6;
    private final int EDGE_NONE = 7;
    private final int EDGE_LEFT = 8;
    private final int EDGE_RIGHT = 9;
    public int currentEdge = EDGE_NONE;
    private boolean isTouchInSquare = true;
    protected float oriRatioWH = 0.0f;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x_2, y_2;
        // Events are consumed even when disabled, so the view keeps the gesture without acting on
        // it.
        if (!enableBool) return true;
        // Events with more than one pointer are consumed and ignored.
        if (event.getPointerCount() > 1) {
            return true;
        }
        // Any single-pointer touch switches the labels to the rect's computed values.
        positionType = 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mX_1 = event.getX();
                mY_1 = event.getY();
                // The edge is chosen once per press and kept for every move until the next press.
                currentEdge = getTouch((int) mX_1, (int) mY_1);
                isTouchInSquare = true;
                break;
            case MotionEvent.ACTION_MOVE:
                switch (mStatus) {
                    case STATUS_SINGLE:
                        // Deltas are truncated to whole pixels, while the stored position keeps
                        // the exact coordinates.
                        x_2 = (int) (event.getX() - mX_1);
                        y_2 = (int) (event.getY() - mY_1);
                        mX_1 = event.getX();
                        mY_1 = event.getY();
                        // A step that truncates to zero on both axes returns before the rect is
                        // changed or redrawn.
                        if (Math.abs(x_2) == 0 && Math.abs(y_2) == 0) {
                            return true;
                        }
                        switch (currentEdge) {
                            case EDGE_MOVE_IN:
                                // 移动矩形
                                if (isTouchInSquare) {
                                    // A step that would push the left edge below 0 is dropped, and
                                    // so is one that pushes the right edge past the view's width.
                                    int xMin = (mDrawableFloat.left + x_2 < 0) ? 0 : x_2;
                                    int yMin = (mDrawableFloat.top + y_2 < 0) ? 0 : y_2;
                                    // Example: left 5 and a step of -10 give xMin 0, so the rect
                                    // stays at 5 rather than moving to 0.
                                    int xMax = (mDrawableFloat.right + x_2 > getWidth()) ? 0 : xMin;
                                    // Vertical steps past the top or the bottom of the view are dropped.
                                    int yMax = (mDrawableFloat.bottom + y_2 <= getHeight()) ? yMin : 0;
                                    mDrawableFloat.offset(xMax, yMax);
                                }
                                break;
                            case EDGE_LEFT:
                                // Narrowing from the left is applied only while the width is at
                                // least 5 units; the check comes before the step, so with dis 10 a
                                // width of 50 can drop to 42, and after that narrowing stops.
                                if (x_2 > 0 && mDrawableFloat.width() >= dis * 5) {
                                    mDrawableFloat.set(mDrawableFloat.left + x_2, mDrawableFloat.top,
                                                       mDrawableFloat.right, mDrawableFloat.bottom);
                                } else if (x_2 < 0) {
                                    // 改变矩形宽度和左边坐标
                                    mDrawableFloat.set(mDrawableFloat.left + x_2, mDrawableFloat.top,
                                            mDrawableFloat.right, mDrawableFloat.bottom);
                                }
                                break;
                            case EDGE_RIGHT:
                                // Same rule for the right edge: moving it left needs a width of at
                                // least dis*5 before the step.
                                if (x_2 < 0 && mDrawableFloat.width() >= dis * 5) {
                                    mDrawableFloat.set(mDrawableFloat.left, mDrawableFloat.top,
                                                       mDrawableFloat.right + x_2, mDrawableFloat.bottom);
                                } else if (x_2 > 0) {
                                    // 改变矩形宽度和右边坐标
                                    mDrawableFloat.set(mDrawableFloat.left, mDrawableFloat.top,
                                            mDrawableFloat.right + x_2, mDrawableFloat.bottom);
                                }
                                break;
                        }
                        // 排序一下防止矩形变负值
                        mDrawableFloat.sort();
                        invalidate();
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                currentEdge = EDGE_NONE;
                break;
        }
        return true;
    }

    private void init(Context context) {
        mContext = context;

        try {
            // Draws this view in software; a failure is printed, and init goes on to create the
            // drawable.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        // Its bounds are synced to mDrawableFloat in configureBounds on each draw.
        mFloatDrawable = new FloatDrawable(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Log.d("Rect 看看", String.valueOf(mDrawableFloat.left) + "dis_value" + dis);
        // Runs first so that the first draw after setDrawable* has a rect, and so that the
        // drawable and the hit tests see the current rect.
        configureBounds(); //首先设置剪切框宽高
        canvas.save();
        canvas.clipRect(mDrawableFloat, Region.Op.DIFFERENCE);
        canvas.restore();
        mFloatDrawable.draw(canvas);
        //    显示左右值<文字>
        Log.d("Rect 看看-left", String.valueOf(mDrawableFloat.left) + "dis_value" + dis);
        // Pixel edges back to values as edge/dis + Hmin; with dis 10 and Hmin 0, a left edge of
        // 440 gives 44.
        leftHZ = (mDrawableFloat.left) / dis + (float) Hmin;
        rightHZ = (mDrawableFloat.right) / dis + (float) Hmin;

        // One dp in pixels, used as the gap between a label and the rect's edge.
        float pixel2 = dipToPx(mContext, 1);
        switch (positionType) {
            case 1:
                textLeft = (int) CommonSetting_static.Companion.getHighFreq_min_f() + "kHz";
                break;
            case 2:
                textLeft = (int) (leftHZ) + "kHz";
                break;
            default:
                textLeft = (int) CommonSetting_static.Companion.getVeryHighFreq_min_f() + "kHz";
        }

        float textWidth = mTextPaint.measureText(textLeft);//对应字符串的宽度
        mTextPaint.getTextBounds(textLeft, 0, textLeft.length(), textLeftRect);
        // If the rect's left is closer to the view's left than the label's measured width plus 2
        // dp, the label goes 1 dp inside the rect; otherwise it goes 40 pixels left of the edge.
        float x_Left = (mDrawableFloat.left < textWidth + pixel2 * 2) ? (mDrawableFloat.left + pixel2) : (mDrawableFloat.left - 40);
        float y_Left = mDrawableFloat.centerY();
        // Drawn at the rect's vertical center and turned a quarter turn clockwise, so it reads
        // downward from (x, y).
        drawText(canvas, textLeft, x_Left, y_Left, mTextPaint, -270);


        Log.d("Rect 看看-right", String.valueOf(mDrawableFloat.right) + "dis_value" + dis);
        switch (positionType) {
            case 1:
                textRight = (int) CommonSetting_static.Companion.getHighFreq_max_f() + "kHz";
                break;
            case 2:
                // The cast truncates, so 99.4 or more shows as 100 while 99.3 shows as 99.
                textRight = (int) (rightHZ >= 99.4f ? 100 : rightHZ) + "kHz";
                break;
            default:
                textRight = (int) CommonSetting_static.Companion.getVeryHighFreq_max_f() + "kHz";
        }
        textWidth = mTextPaint.measureText(textRight);//对应字符串的宽度
        mTextPaint.getTextBounds(textRight, 0, textRight.length(), textRightRect);

        float x_Right;
        // Near the view's right side the label is pulled back by half its width and shifted 25
        // pixels; otherwise it sits 1 dp right of the edge.
        if (mDrawableFloat.right > (getWidth() - textWidth - pixel2 * 2)) {
            x_Right = (mDrawableFloat.right + 25 - (textWidth) / 2);
        } else {
            x_Right = (mDrawableFloat.right + pixel2);
        }
        drawText(canvas, textRight, x_Right, y_Left, mTextPaint, -270);
        //        显示滚动区域
        canvas.save();
        //绘制蒙板
        //        内部填充色
        Paint rectPaint = new Paint();
        // Paints are built on each draw; the fill goes under the 5-pixel yellow outline, and both
        // use the same rect.
        rectPaint.setColor(Color.parseColor("#8084784e"));
        rectPaint.setStyle(Paint.Style.FILL);

        //        边框背景色
        Paint rectColorBk = new Paint();
        rectColorBk.setColor(Color.YELLOW); // 边框背景色
        rectColorBk.setStrokeWidth(5); // 边框粗细
        rectColorBk.setStyle(Paint.Style.STROKE); // 空心矩形
        rectColorBk.setAntiAlias(true); // 抗锯齿
        canvas.drawRect(mDrawableFloat, rectPaint);
        canvas.drawRect(mDrawableFloat.left, mDrawableFloat.top, mDrawableFloat.right, mDrawableFloat.bottom, rectColorBk);
        canvas.restore();

        //单位刷新时需要发送通知，创建事件对象
        EventMsg eventMsg = new EventMsg();
        // Posted on every draw, including those from invalidate in the position, touch and scale
        // code, so subscribers get the edge values after each change and also on redraws without
        // one.
        eventMsg.setTag("highLightAction");
        eventMsg.setLeftHZ(leftHZ);
        eventMsg.setRightHZ(rightHZ);
        EventBus.getDefault().post(eventMsg);
    }

    //绘图函数
    private void drawText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        // The rotation is undone by the opposite rotation about the same point; with angle 0 the
        // text is drawn unrotated.
        if (angle != 0) {
            // 旋转画布
            canvas.rotate(angle, x, y);
        }
        // 绘制文字
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            // 将画布旋转回来
            canvas.rotate(-angle, x, y);
        }
    }


    /**
     * On the first draw after setDrawable*, builds a rect 12 units wide and cropHeight dp tall,
     * shrinks it to fit the view while keeping cropWidth:cropHeight, and centers it. Example: a
     * 1000x200 view, dis 10 and cropHeight 50 at density 2 give 120x100, placed from (440,50) to
     * (560,150). The divisor in a shrinking branch must be nonzero.
     */
    protected void configureBounds() {
        if (isFirst) {                              //第一次进来
            int frameWidth = (int) (dis * 12);

            int frameHeight = dipToPx(mContext, cropHeight);
            if (frameWidth > getWidth()) {
                frameWidth = getWidth();
                frameHeight = frameWidth * cropHeight / cropWidth;
            }
            if (frameHeight > getHeight()) {
                frameHeight = getHeight();
                frameWidth = frameHeight * cropWidth / cropHeight;
            }

            //中点显示~
            int left = (getWidth() - frameWidth) / 2;
            int top = (getHeight() - frameHeight) / 2;
            int right = left + frameWidth;
            int bottom = top + frameHeight;
            mDrawableFloat.set(left, top, right, bottom);   //矩形开始坐标
            isFirst = false;
        }
        // Runs on every draw, keeping the drawable's bounds equal to the rect.
        mFloatDrawable.setBounds(mDrawableFloat);
    }

    /**
     * Uses the view's own density, and the context argument is not read. Adding 0.5 rounds
     * positive results: 12 dp at density 2.625 is 31.5, giving 32.
     */
    public int dipToPx(Context context, float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private ScaleGestureDetector mScaleGestureDetector;         //双指放大或缩小

    // 初始化ScaleGestureDetector
    private void initScaleGestureDetector() {
        // Each scale step moves both edges outward by the truncated change in finger span, so the
        // width changes by twice that; a span going from 200 to 230 widens the rect by 60 pixels.
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // 获取缩放比例
                float scaleFactor = detector.getScaleFactor();
                if (scaleFactor > 1.0f) {
                    // 放大
                    if (mDrawableFloat.width() <= mWidth) {
                        // Growth is allowed while the width is at most mWidth, checked before the
                        // step, so one step can go past it.
                        mDrawableFloat.set(mDrawableFloat.left - (int) (detector.getCurrentSpan() - detector.getPreviousSpan()), mDrawableFloat.top,
                                           mDrawableFloat.right + (int) (detector.getCurrentSpan() - detector.getPreviousSpan()), mDrawableFloat.bottom);
                        // 排序一下防止矩形变负值
                        mDrawableFloat.sort();
                        invalidate();
                    }
                } else if (scaleFactor < 1.0f) {
                    // 缩小
                    if (mDrawableFloat.width() >= dis * 10) {
                        // Shrinking needs a width of at least 10 units before the step; the span
                        // change is negative here, so both edges move inward.
                        mDrawableFloat.set(mDrawableFloat.left - (int) (detector.getCurrentSpan() - detector.getPreviousSpan()), mDrawableFloat.top,
                                           mDrawableFloat.right + (int) (detector.getCurrentSpan() - detector.getPreviousSpan()), mDrawableFloat.bottom);
                        // 排序一下防止矩形变负值
                        mDrawableFloat.sort();
                        invalidate();
                    }
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

}
