/*
 * Holder of a gain value and a per-microphone enable flag array.
 */
package com.ralsarel.micArrSDK;

public class micArrModuleSettingsAdv {
    public int gain;
    public boolean[] micEnabled;
}
