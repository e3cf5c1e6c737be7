/*
 * Paints the band box into its bounds. The fill is drawn first, so the outline and the two
 * vertical edge handles paint over it. All sizes are given in dp and multiplied by the display
 * density, which is read once in the constructor.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** The movable band box of the band views: a translucent fill with an outline and edge handles. */
public class FloatDrawable extends Drawable {
    private final Paint fillPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public FloatDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        // An alpha of 60 out of 255 keeps the white fill mostly see-through.
        fillPaint.setColor(Color.argb(60, 255, 255, 255));
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        android.graphics.Rect r = getBounds();
        canvas.drawRect(r, fillPaint);
        canvas.drawRect(r, linePaint);
        // Handles sit 4 dp inside each side edge and reach 12 dp above and below the centre. At
        // density 2 that is 8 px in and 48 px long, drawn with a 4 px stroke.
        float handle = 4 * density;
        canvas.drawLine(r.left + handle, r.centerY() - 3 * handle, r.left + handle, r.centerY() + 3 * handle, linePaint);
        canvas.drawLine(r.right - handle, r.centerY() - 3 * handle, r.right - handle, r.centerY() + 3 * handle, linePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the outline and handles take this alpha and the colour filter below; the fill keeps
        // its fixed alpha of 60.
        linePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        linePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
