/*
 * An image view that draws a red crosshair over its image at the point last set through
 * setCurrentX and setCurrentY, in canvas coordinates. The setters do not invalidate the view, so a
 * new position appears only on the next redraw.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class checkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    private var overlayBitmap: Bitmap? = null
    private var currentX = 0f
    private var currentY =0f
    private val tag = "cccc7-4"

    fun setCurrentX(value: Float) {
        currentX = value
    }

    fun setCurrentY(value: Float) {
        currentY = value
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制十字准星
        val paint = Paint()
        paint.color = Color.RED
        paint.strokeWidth = 5f
        paint.style = Paint.Style.STROKE
        // Each arm reaches 20 px either side of the centre, giving a 40 px cross with a 5 px
        // stroke.
        val crossSize = 20f
        canvas.drawLine(currentX - crossSize, currentY, currentX + crossSize, currentY, paint)
        canvas.drawLine(currentX, currentY - crossSize, currentX , currentY + crossSize, paint)
    }

}
