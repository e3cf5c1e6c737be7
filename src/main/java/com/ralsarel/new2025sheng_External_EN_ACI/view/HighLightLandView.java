/*
 * Draws a movable horizontal band over a vertical frequency scale and reports the band's two edges
 * as frequencies. The view's height is split into 90 blocks of dis pixels each. setDrawable sizes
 * this scale and must run before the first draw, after which configureBounds centres a band 12
 * blocks tall. Touches drag the band or its top or bottom edge, and a pinch grows or shrinks it
 * equally at both ends; each change edits mDrawableFloat and requests a redraw. Every onDraw dims
 * the area outside the band, labels both edges in kHz and posts their values on the default
 * EventBus.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ralsarel.new2025sheng_External_EN_ACI.common.EventMsg;

import org.greenrobot.eventbus.EventBus;

public class HighLightLandView extends View {
    protected Context mContext;
    /**
     * The band in view pixels. Every gesture edits it, and configureBounds copies it into
     * mFloatDrawable's bounds on each draw, so getTouch sees the band as it was at the last draw.
     */
    protected Rect mDrawableFloat = new Rect();
    private Rect textLeftRect = new Rect();
    private Rect textRightRect = new Rect();
    protected FloatDrawable mFloatDrawable;
    protected boolean isFirst = true;
    private int cropHeight;// 高 这里默认设成100
    private int cropWidth; // 宽
    private Paint mTextPaint;// 设置画笔，文字
/**
 * dis is the view height divided by this with integer division, so a 900 px height gives blocks of
 * 10 px and any remainder is dropped.
 */
private int allBlockNum = 90;//90个格子 映射
    private int dis;
    private float mHeight;
    private String textLeft = "";
    private String textRight = "";

    public HighLightLandView(Context context) {
        super(context);
        init(context);
        initScaleGestureDetector();
    }

    public HighLightLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initScaleGestureDetector();
    }

    public HighLightLandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initScaleGestureDetector();
    }

    public HighLightLandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        initScaleGestureDetector();
    }

    private float mX_1 = 0.0f;
    private float mY_1 = 0.0f;
    /**
     * Pointer state across events: a second finger moves SINGLE to MULTI_START, a further
     * multi-pointer event moves it to MULTI_TOUCHING, and any single-pointer event returns it to
     * SINGLE.
     */
    private final int STATUS_SINGLE = 1;
    private final int STATUS_MULTI_START = 2;
    private final int STATUS_MULTI_TOUCHING = 3;
    private int mStatus = STATUS_SINGLE;
    /**
     * Values kept in currentEdge. getTouch only ever returns EDGE_MOVE_IN, EDGE_LEFT (the band's
     * top edge) or EDGE_RIGHT (its bottom edge), and ACTION_POINTER_UP sets EDGE_NONE.
     */
    private final int EDGE_TOP = 1;
    private final int EDGE_BOTTOM = 2;
    private final int EDGE_LB = 3;
    private final int EDGE_RB = 4;
    private final int EDGE_MOVE_IN = 5;
    private final int EDGE_MOVE_OUT = 6;
    private final int EDGE_NONE = 7;
    private final int EDGE_LEFT = 8;
    private final int EDGE_RIGHT = 9;
    public int currentEdge = EDGE_NONE; // 当前触摸的边编号
    /**
     * Set when the last ACTION_DOWN landed inside the band; a body drag moves the band only when
     * this is set.
     */
    private boolean isTouchInSquare = true;
    /**
     * Pixel positions of the band's top and bottom divided by dis, recomputed on each draw.
     */
    private float bottomHZ, topHZ;
    protected float oriRatioWH = 0;
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Sets up the scale for a view of height h. cropHeight is fixed at 100, so cropWidth:100 is
     * the aspect used when configureBounds has to shrink the band, and setting isFirst makes the
     * next draw re-centre it.
     */
    public void setDrawable(int h, int w) {
        cropWidth = w;
        cropHeight = 100;
        isFirst = true;
        mHeight = h;
        dis = h / allBlockNum;
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setTextSize(40);
        invalidate();
    }

    /**
     * Places the band from two block counts measured up from the bottom. With mHeight 900 and dis
     * 10, bottomHZ 20 gives top 700 and topHZ 40 gives bottom 500, and sort() swaps them to top
     * 500, bottom 700. The horizontal extent is unchanged.
     */
    public void setPosition(float bottomHZ, float topHZ) {
        int top = (int) (mHeight - bottomHZ * dis);//底部的频率的坐标从顶部开始定位
        int bottom = (int) (mHeight - topHZ * dis);
        mDrawableFloat.set(mDrawableFloat.left, top, mDrawableFloat.right, bottom);
        mDrawableFloat.sort();
        invalidate();
    }

    /**
     * Within 100 px of the top edge, and strictly between left and right, a touch counts as
     * EDGE_LEFT, and the same zone around the bottom edge counts as EDGE_RIGHT. Anything else
     * gives EDGE_MOVE_IN, inside the band or not. The top test runs first, so on a band under 200
     * px tall the overlapping zone counts as the top edge.
     */
    public int getTouch(int x, int y) {
        if (mFloatDrawable.getBounds().top - 100 < y && y < mFloatDrawable.getBounds().top + 100 && mFloatDrawable.getBounds().left < x && x < mFloatDrawable.getBounds().right) {
            return EDGE_LEFT;
        } else if (mFloatDrawable.getBounds().bottom - 100 < y && y < mFloatDrawable.getBounds().bottom + 100 && mFloatDrawable.getBounds().left < x && x < mFloatDrawable.getBounds().right) {
            return EDGE_RIGHT;
        } else {
            if (mFloatDrawable.getBounds().contains(x, y)) {
                return EDGE_MOVE_IN;
            } else {
                return EDGE_MOVE_IN;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The scale detector sees every event first, so a pinch resizes the band while mStatus
        // holds off the single-finger logic below.
        mScaleGestureDetector.onTouchEvent(event);

        if (event.getPointerCount() > 1) {
            if (mStatus == STATUS_SINGLE) {
                mStatus = STATUS_MULTI_START;
            } else if (mStatus == STATUS_MULTI_START) {
                mStatus = STATUS_MULTI_TOUCHING;
            }
        } else {
            // Going back to one finger re-bases the last position, so the first move afterwards
            // does not jump by however far the remaining finger travelled.
            if (mStatus == STATUS_MULTI_START || mStatus == STATUS_MULTI_TOUCHING) {
                mX_1 = event.getX();
                mY_1 = event.getY();
            }
            mStatus = STATUS_SINGLE;
        }

        int x = 0;
        int y = 0;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:// 手指按下
                mX_1 = event.getX();
                mY_1 = event.getY();
                // 判断 触摸点位于哪条边界
                currentEdge = getTouch((int) mX_1, (int) mY_1);
                // Recorded once per gesture: a drag that starts outside the band never moves it,
                // even if the finger later crosses into it.
                isTouchInSquare = mDrawableFloat.contains((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:

                // During a pinch only the scale detector changes the band. In MULTI_START neither
                // branch runs either, so the first multi-pointer move is also ignored.
                if (mStatus == STATUS_MULTI_TOUCHING) {
                    break;
                }

                if (mStatus == STATUS_SINGLE) {
                    // Deltas come from the previous event, not from ACTION_DOWN, and are truncated
                    // to int on each event.
                    x = (int) (event.getX() - mX_1);
                    y = (int) (event.getY() - mY_1);
                    mX_1 = event.getX();
                    mY_1 = event.getY();
                    if (x != 0 || y != 0) {
                        switch (currentEdge) {
                            case EDGE_TOP:
                                break;
                            case EDGE_BOTTOM:
                                break;
                            case EDGE_LB:
                                break;
                            case EDGE_RB:
                                break;
                            case EDGE_MOVE_OUT:
                                break;
                            case EDGE_MOVE_IN:
                                if (isTouchInSquare) {
                                    int left = mDrawableFloat.left + x;
                                    int top = mDrawableFloat.top + y;
                                    int right = mDrawableFloat.right + x;
                                    int bottom = mDrawableFloat.bottom + y;
                                    // Each axis is clamped all or nothing: if the move would push
                                    // an edge past the view, that axis's delta is dropped for this
                                    // event, so the band stops short of the border. Example: left
                                    // 5 and x -10 give left -5, so x becomes 0 and only y applies.
                                    if (left < 0) {//左
                                        x = 0;
                                    }
                                    if (top <= 0) {//上
                                        y = 0;
                                    }
                                    if (right > getWidth()) {//右
                                        x = 0;
                                    }
                                    if (bottom >= getHeight()) {//下
                                        y = 0;
                                    }
                                    mDrawableFloat.offset(x, y);
                                }
                                break;
                            case EDGE_LEFT:
                                // The top edge: shrinking is only allowed while the height is at
                                // least 5 blocks. The check runs before the change, so one move can
                                // end slightly below that.
                                if (y > 0 && mDrawableFloat.height() >= dis * 5) {
                                    mDrawableFloat.set(mDrawableFloat.left, mDrawableFloat.top + y, mDrawableFloat.right, mDrawableFloat.bottom);
                                } else if (y < 0) {
                                    mDrawableFloat.set(mDrawableFloat.left, mDrawableFloat.top + y, mDrawableFloat.right, mDrawableFloat.bottom);
                                }
                                break;
                            case EDGE_RIGHT:
                                // Bottom edge: moving up (y < 0) shrinks the band and is allowed
                                // only while the height is at least 5 blocks; moving down always
                                // grows it.
                                if (y < 0 && mDrawableFloat.height() >= dis * 5) {
                                    mDrawableFloat.set(mDrawableFloat.left, mDrawableFloat.top, mDrawableFloat.right, mDrawableFloat.bottom + y);
                                } else if (y > 0) {
                                    mDrawableFloat.set(mDrawableFloat.left, mDrawableFloat.top, mDrawableFloat.right, mDrawableFloat.bottom + y);
                                }
                                break;
                            default:
                            case EDGE_NONE:
                                break;
                        }
                        // Restores top <= bottom when one edge has been dragged past the other.
                        mDrawableFloat.sort();
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP: // 手指离开
                break;
            // Lifting one of several fingers clears the edge, so moves by the remaining finger
            // change nothing until the next ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                currentEdge = EDGE_NONE;
                break;
            default:
                break;
        }
        // Every event is consumed so the view keeps receiving the whole gesture.
        return true;
    }

    private void init(Context context) {
        mContext = context;
        try {
            // Drawing uses a software layer; if the call throws, the exception is printed and init
            // continues.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFloatDrawable = new FloatDrawable(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs on every draw, but the band is only re-centred while isFirst is set, i.e. after
        // setDrawable.
        configureBounds();

        // 14 sp converted to pixels on every draw, replacing the size of 40 set in setDrawable;
        // the paint itself comes from setDrawable.
        float textSize1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize1);
        mTextPaint.setColor(Color.WHITE);
        canvas.save();
        // Clipping out the band before drawColor dims only the area around it with translucent
        // black. save/restore removes the clip before the band and labels are drawn.
        canvas.clipRect(mDrawableFloat, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#A0000000"));
        canvas.restore();
        mFloatDrawable.draw(canvas);
        // Example with dis 10: top 300 gives 30 blocks, and 96 - 30 + 0.2 = 66.2, shown as
        // 66.2kHz. String.format uses the default locale, so the decimal separator follows it.
        bottomHZ = (float) mDrawableFloat.top / dis;// 坐标换算为频率格数
        textLeft = String.format("%.1f", 96 - bottomHZ + 0.2) + "kHz";
        float freq1 = (float) (96 - bottomHZ + 0.2);
        mTextPaint.measureText(textLeft);
        mTextPaint.getTextBounds(textLeft, 0, textLeft.length(), textLeftRect);
        // Drawn at x 0, with its baseline 5 px above the top edge.
        canvas.drawText(textLeft, 0, mDrawableFloat.top - 5, mTextPaint);
        topHZ = (float) mDrawableFloat.bottom / dis;// 坐标换算为频率格数
        textRight = String.format("%.1f", 96 - topHZ + 0.2) + "kHz";
        float freq = (float) (96 - topHZ + 0.2);
        mTextPaint.measureText(textRight);
        mTextPaint.getTextBounds(textRight, 0, textRight.length(), textRightRect);
        // The baseline sits below the bottom edge by the upper label's text height plus 5 px.
        canvas.drawText(textRight, 0, mDrawableFloat.bottom + textLeftRect.height() + 5, mTextPaint);
        // Posted on every draw, so subscribers get the current pair after each gesture step and
        // also on redraws where nothing changed.
        EventMsg eventMsg = new EventMsg();
        eventMsg.setTag("highLightAction");
        eventMsg.setLeftHZ(freq1);//发送频率 EventBus
        eventMsg.setRightHZ(freq);//发送频率 EventBus
        EventBus.getDefault().post(eventMsg);
    }

    /**
     * While isFirst is set, sizes the band to cropWidth dp wide and 12 blocks tall, shrinks it to
     * the view at cropWidth:cropHeight if either side is too large, and centres it. Example:
     * cropWidth 300 at density 2 gives 600 px and dis 10 gives 120 px; in a 1080 x 900 view the
     * band spans 240..840 across and 390..510 down.
     */
    protected void configureBounds() {
        if (isFirst) {
            int dis100 = dipToPx(mContext, cropWidth);
            int initHeight = dis * 12;
            if (dis100 > getWidth()) {
                dis100 = getWidth();
                initHeight = dis100 * cropHeight / cropWidth;
            }
            if (initHeight > getHeight()) {
                initHeight = getHeight();
                dis100 = initHeight * cropWidth / cropHeight;
            }
            int l = (getWidth() - dis100) / 2;
            int t = (getHeight() - initHeight) / 2;
            mDrawableFloat.set(l, t, dis100 + l, initHeight + t);
            isFirst = false;
        }
        mFloatDrawable.setBounds(mDrawableFloat);
    }

    /**
     * Uses the view's own display density and adds 0.5 before truncating, which rounds
     * non-negative results to the nearest pixel: 300 dp at density 2.0 gives 600.
     */
    public int dipToPx(Context ctx, float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initScaleGestureDetector() {
        // Each scale step moves both edges by the change in finger span. set() gets top and bottom
        // swapped and sort() restores them: top 300, bottom 420 and a span change of +20 give
        // set(440, 280), sorted to 280..440. A negative change shrinks the band the same way.
        mScaleGestureDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    // 监听缩放的手势
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // 大于1放大 否则缩小
                        if (detector.getScaleFactor() > 1) {
                            if (mDrawableFloat.height() > mHeight) {
                                return true;
                            }
                            mDrawableFloat.set(mDrawableFloat.left, mDrawableFloat.bottom + (int) (detector.getCurrentSpan() - detector.getPreviousSpan()), mDrawableFloat.right, mDrawableFloat.top - (int) (detector.getCurrentSpan() - detector.getPreviousSpan()));
                            mDrawableFloat.sort();
                            invalidate();
                        } else if (detector.getScaleFactor() < 1){
                            // Growth stops once the height exceeds mHeight, and shrinking stops
                            // once it falls below 5 blocks. Both checks run before the change, so
                            // the last step can overshoot.
                            if (mDrawableFloat.height() < dis * 5){
                                return true;
                            }
                            mDrawableFloat.set(mDrawableFloat.left, mDrawableFloat.bottom + (int) (detector.getCurrentSpan() - detector.getPreviousSpan()), mDrawableFloat.right, mDrawableFloat.top - (int) (detector.getCurrentSpan() - detector.getPreviousSpan()));
                            mDrawableFloat.sort();
                            invalidate();
                        }
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {

                    }
                });
    }

}
