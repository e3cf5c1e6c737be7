/*
 * Holder for one network device's address, HTTP port, serial number, app name and firmware
 * version.
 */
package com.ralsarel.micArrSDK;

public class micArrNetDeviceInfo {
    public String ip;
    public int httpPort;
    public String sn;
    public String app;
    public String version;    //Firmware.
}
