/*
 * Draws a horizontal ruler of five evenly spaced white labels from min to max, each with a
 * vertical tick below it. init must run before the first draw because it creates both paints and
 * stores the width that onDraw spaces the labels across. reDraw swaps the range and requests a
 * repaint.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ScaleView extends View{
    //进度值
    private float progress=10;
    //范围值
    private int max=100;
    private int min=5;
    //总刻度条数
    private  int allBlockNum=90;
    Resources resources=getResources();
    float density = resources.getDisplayMetrics().density;
    float scaledDensity = resources.getDisplayMetrics().scaledDensity;
    /**
     * Label text size is 16sp, converted to pixels once when the view is constructed.
     */
    float textSizePx =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,resources.getDisplayMetrics());
    private int dis;
    private float mWidth;
    private Paint mLinePaint;
    private Paint mTextPaint;
    private Context mContext;

    public ScaleView(Context context) {
        super(context);
        // Only this constructor keeps the context.
        mContext=context;
    }
    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public  void  init(int w,int max,int min) {
        this.max=max;
        this.min=min;
        mLinePaint=new Paint();
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2f);
        mTextPaint=new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(2f);
        mTextPaint.setTextSize(textSizePx);
        mWidth=w;
        // Integer division: a width of 900 gives 10, and any width under 90 gives 0.
        dis=w/allBlockNum;

        Log.e("scale",dis+";"+mWidth);

    }

    public  void  reDraw(int max,int min){
        this.max=max;
        this.min=min;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(setMeasureWidth(widthMeasureSpec),setMeasureHeight(heightMeasureSpec));
    }
    private int setMeasureHeight(int type) {
        int mode = MeasureSpec.getMode(type);
        int size = MeasureSpec.getSize(type);

        switch (mode) {
            case MeasureSpec.AT_MOST:
                // Math.min against Integer.MAX_VALUE always yields size, so AT_MOST behaves like
                // EXACTLY. UNSPECIFIED reports Integer.MAX_VALUE.
                return Math.min(Integer.MAX_VALUE, size);
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.UNSPECIFIED:
            default:
                return Integer.MAX_VALUE;

        }
    }

    /**
     * Setting dimension width according to the measure mode.
     */
    private int setMeasureWidth(int type) {
        int mode = MeasureSpec.getMode(type);
        int size = MeasureSpec.getSize(type);

        switch (mode) {
            case MeasureSpec.AT_MOST:
                return Math.min(Integer.MAX_VALUE, size);
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.UNSPECIFIED:
            default:
                return Integer.MAX_VALUE;

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Ranges narrower than 10 are widened in the fields themselves, so the change persists.
        // For example, min 5 and max 12 becomes max 15, while min 95 and max 100 becomes min 90.
        if(max-min<10){
            if(max<100)
                max=min+10;
            else min=max-10;
        }
        // Labels are min, the two quarter points and the midpoint, so 0..100 gives 0, 25, 50, 75,
        // 100.
        float mid =(max+min)/2f;
        List<Float> resultList=new ArrayList<>();
        resultList.add(min*1.0f);
        resultList.add((min+mid)/2);
        resultList.add(mid);
        resultList.add((max+mid)/2);
        resultList.add(max*1.0f);


        // There are four gaps across the width minus the 10px left offset, so an mWidth of 410
        // gives a spacing of 100.
        float w = (mWidth-10)/(resultList.size()-1);
        canvas.save();
        canvas.translate(10,0);
        for (Float i:resultList) {
            // %.0f rounds to a whole number, so 12.5 prints as 13.
            String rulerValue= String.format("%.0f", i);
            Rect bounds=new Rect();
            mTextPaint.getTextBounds(rulerValue,0,rulerValue.length(),bounds);
            // The label is centred on the tick's x, with its baseline one text-height down so it
            // sits at the top.
            canvas.drawText(rulerValue,(-(mTextPaint.measureText(rulerValue))/2),bounds.height(),mTextPaint);
            // The tick starts 8px below the label and is 37px long.
            canvas.drawLine(0,8+bounds.height(),0,45+bounds.height(),mLinePaint);
            // Translations accumulate per label, and the restore below returns the canvas to its
            // saved state.
            canvas.translate(w,0);
        }
        canvas.restore();
    }
}
