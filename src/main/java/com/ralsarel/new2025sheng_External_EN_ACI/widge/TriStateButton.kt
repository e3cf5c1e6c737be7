/*
 * A two-state toggle button. Each click flips state between 0 and 1, and the state setter relabels
 * the button from stateTexts, notifies onStateChange and reapplies the fixed background.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.widge

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.ralsarel.new2025sheng_External_EN_ACI.R

class TriStateButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    companion object {
        private val stateTexts = arrayOf("超高频","高频")
        private val bgRes = R.drawable.dialog_bg_deepblue
    }

    var onStateChange: ((Int) -> Unit)? = null

    /**
     * The value must be 0 or 1, the indices of stateTexts; any other value throws an out-of-bounds
     * exception.
     */
    var state: Int = 0
        set(value) {
            field = value
            setText(stateTexts[value])
            onStateChange?.invoke(value)
            refreshUI()
        }

    /**
     * The setter runs here while onStateChange is still null, so no initial callback fires.
     */
    init {
        // 默认第一个状态
        state = 0
        setText(stateTexts[state])
        // Modulo wraps the index, for example (1 + 1) % 2 = 0.
        super.setOnClickListener {
            // 循环切换 0→1→0
            state = (state + 1) % 2
        }
        refreshUI()
    }

    private fun refreshUI() {
        setText(stateTexts[state])
        setBackgroundResource(bgRes)
    }
}
