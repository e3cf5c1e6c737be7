/*
 * Blocks touches on one activity at a time by laying a transparent, full-size, clickable view over
 * its decor view. The single touchBlocker reference is the shared state: show replaces a blocker
 * held for another activity, and dismiss detaches and forgets it.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.common

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 触屏阻塞管理器：覆盖透明遮罩拦截触屏事件。
 * 单例模式，全局仅维护一个阻塞层实例。
 */
object TouchBlockerManager {

    private var touchBlocker: View? = null

    /**
     * 在 Activity 的 decorView 上添加触屏阻塞 View。
     * 同一 Activity 重复调用则忽略；另一 Activity 调用时先移除旧的阻塞层。
     *
     * @param activity 当前 Activity
     */
    fun show(activity: Activity) {
        // An identity check on the view's context makes repeated calls for the same activity do
        // nothing, so overlays never stack.
        if (touchBlocker?.context === activity) return
        dismiss()
        touchBlocker = View(activity).apply {
            setBackgroundColor(Color.TRANSPARENT)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // The empty listener makes the view clickable, so it consumes touches that would
            // otherwise reach views beneath it.
            setOnClickListener { /* 消费点击事件 */ }
        }
        val decor = activity.window.decorView as ViewGroup
        decor.addView(touchBlocker)
    }

    /**
     * 移除触屏阻塞层。
     */
    fun dismiss() {
        touchBlocker?.let {
            val parent = it.parent as? ViewGroup
            parent?.removeView(it)
        }
        touchBlocker = null
    }

    /** 是否正在阻塞中。 */
    val isShowing: Boolean get() = touchBlocker != null
}
