/*
 * Draws a grey track with five dots and a white knob at the current stop. Every touch maps to the
 * nearest stop, and the view redraws only when that stop changes. The index starts at the bottom
 * stop. The single listener receives the final index on every ACTION_UP, even when the index did
 * not change.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/** A vertical slider with five stops, 0 at the top to 4 at the bottom; reports the stop on release. */
class VSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val stops = 5
    private var index = stops - 1
    private var listener: ((Int) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 10 * resources.displayMetrics.density

    fun setOnIndexChangedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * Stops are spread evenly from radius down to height - radius. Example: height 100 with radius
     * 10 gives 10, 30, 50, 70 and 90.
     */
    private fun stopY(i: Int): Float = radius + i * (height - 2 * radius) / (stops - 1)

    override fun onDraw(canvas: Canvas) {
        val x = width / 2f
        paint.color = Color.GRAY
        paint.strokeWidth = radius / 2
        canvas.drawLine(x, stopY(0), x, stopY(stops - 1), paint)
        for (i in 0 until stops) canvas.drawCircle(x, stopY(i), radius / 2, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(x, stopY(index), radius, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // This is the inverse of stopY, rounded and clamped, so touches above or below the track
        // pick the end stops. Example: y = 48 on that 100-pixel view gives 1.9, which rounds to
        // stop 2.
        val i = ((event.y - radius) / (height - 2 * radius) * (stops - 1)).roundToInt().coerceIn(0, stops - 1)
        if (i != index) {
            index = i
            invalidate()
        }
        if (event.action == MotionEvent.ACTION_UP) listener?.invoke(index)
        // Returning true keeps the following move and up events coming to this view.
        return true
    }
}
