/*
 * Holds an immutable snapshot of the four edges of the band rectangle. The no-argument form gives
 * an empty rectangle at the origin. Callers such as the tests compare getRectLeft values to see
 * which way the band moved.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.view;

/** The band rectangle of a HighLightView, in view pixels. */
public class HighLightStatus {
    private final int rectLeft;
    private final int rectTop;
    private final int rectRight;
    private final int rectBottom;

    public HighLightStatus() {
        this(0, 0, 0, 0);
    }

    public HighLightStatus(int left, int top, int right, int bottom) {
        rectLeft = left;
        rectTop = top;
        rectRight = right;
        rectBottom = bottom;
    }

    public int getRectLeft() {
        return rectLeft;
    }

    public int getRectTop() {
        return rectTop;
    }

    public int getRectRight() {
        return rectRight;
    }

    public int getRectBottom() {
        return rectBottom;
    }
}
