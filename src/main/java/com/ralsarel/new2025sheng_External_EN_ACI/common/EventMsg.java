/*
 * Carries one batch of values between components through plain getters and setters, with no logic
 * of its own. Arrays are stored and returned as the same references, so a caller that changes an
 * array after setting it changes what the message holds.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.common;

public class EventMsg {

    private float[] grid;
    private float[] filterSignal;
    private int[] PRPDXY;
    private float leftHZ;
    private float rightHZ;
    private byte[] overlayedJPG;
    private float[] soundSignal;

    /**
     * Field starts in upper case while its accessors use getTag and setTag; the setter's parameter
     * is lower case, so the assignment resolves to this field.
     */
    private String Tag;

    public float[] getGrid() {
        return grid;
    }

    public void setGrid(float[] grid) {
        this.grid = grid;
    }

    public float[] getFilterSignal() {
        return filterSignal;
    }

    public void setFilterSignal(float[] filterSignal) {
        this.filterSignal = filterSignal;
    }

    public int[] getPRPDXY() {
        return PRPDXY;
    }

    public void setPRPDXY(int[] PRPDXY) {
        this.PRPDXY = PRPDXY;
    }

    public float getLeftHZ() {
        return leftHZ;
    }

    public void setLeftHZ(float leftHZ) {
        this.leftHZ = leftHZ;
    }

    public float getRightHZ() {
        return rightHZ;
    }

    public void setRightHZ(float rightHZ) {
        this.rightHZ = rightHZ;
    }

    public byte[] getOverlayedJPG() {
        return overlayedJPG;
    }

    public void setOverlayedJPG(byte[] overlayedJPG) {
        this.overlayedJPG = overlayedJPG;
    }

    public float[] getSoundSignal() {
        return soundSignal;
    }

    public void setSoundSignal(float[] soundSignal) {
        this.soundSignal = soundSignal;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }
}
