/*
 * Walks a view tree depth-first and sets text sizes in sp on the text views it reaches. One method
 * applies a single size to all of them; the other picks a size by widget type. A null root returns
 * at once. Views that are neither TextView nor ViewGroup are left untouched.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.common;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 弹窗文本大小修改工具类
 */
public class DialogTextSizeModifier {

    /**
     * 递归遍历视图树，修改所有TextView的文本大小
     * @param view 根视图
     * @param sizeSp 设置的文本大小(sp)
     */
    public static void modifyAllTextSizes(View view, float sizeSp) {
        if (view == null) {
            return;
        }

        // A TextView is not a ViewGroup, so each view takes exactly one branch; leaves of other
        // types end the recursion here.
        if (view instanceof TextView) {
            // 如果是TextView，设置文本大小
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        } else if (view instanceof ViewGroup) {
            // 如果是ViewGroup，递归处理所有子视图
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                modifyAllTextSizes(group.getChildAt(i), sizeSp);
            }
        }
    }

    /**
     * 修改特定类型TextView的文本大小
     * @param view 根视图
     * @param sizeSp 设置的文本大小(sp)
     * @param editTextSizeSp EditText的文本大小(sp)
     * @param buttonSizeSp 按钮的文本大小(sp)
     */
    public static void modifySpecificTextSizes(View view, float sizeSp,float editTextSizeSp, float buttonSizeSp) {
        if (view == null) {
            return;
        }

        if (view instanceof TextView) {
            // EditText and Button both extend TextView, so they are tested inside this branch and
            // ahead of the generic case; without that order they would get sizeSp like any other
            // label.
            if (view instanceof EditText) {
                // 如果是EditText，设置特定的文本大小
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, editTextSizeSp);
            } else if (view instanceof Button) {
                // 如果是按钮，设置特定的文本大小
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSizeSp);
            } else {
                // 其他TextView使用标准大小
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            }
        } else if (view instanceof ViewGroup) {
            // 如果是ViewGroup，递归处理所有子视图
            ViewGroup group = (ViewGroup) view;
            // Each child recurses with the same three sizes, so nested layouts at any depth get
            // the same treatment.
            for (int i = 0; i < group.getChildCount(); i++) {
                modifySpecificTextSizes(group.getChildAt(i), sizeSp,editTextSizeSp, buttonSizeSp );
            }
        }
    }
}
