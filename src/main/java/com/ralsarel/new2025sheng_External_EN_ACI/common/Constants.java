/*
 * Holds fixed string values under public static final names so other classes can share one
 * spelling of each tag or key; the class has no state or behaviour.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.common;

public class Constants {
    public static final String HIGHLIGHT_ACTION = "highLightAction";
    public static final String DATA_MESSAGE = "dataMessage";
    public static final String CONNECT_ERROR = "connectError";
    public static final String CONNECT_SUCCESS = "connectSuccess";
    public static final String DISCONNECT = "disconnect";
    public static final String KEYGODES_SETTING = "ralsarelDevSetting";
    public static final String INTENT_IP = "intentIp";
    public static final String INTENT_PORT = "intentPort";
    public static final String CONNECT_TIMEOUT = "connectTimeout";

}
