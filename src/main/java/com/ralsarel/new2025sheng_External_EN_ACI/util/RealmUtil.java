/*
 * Opens a Realm with the configuration held by the Application, so every caller uses the same
 * database settings.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.util;

import com.ralsarel.new2025sheng_External_EN_ACI.RalsarelApplication;

import io.realm.Realm;

public class RealmUtil {
    /** A Realm on the Application's configuration; the caller closes it. */
    public static Realm getRealmInstance() {
        return Realm.getInstance(RalsarelApplication.getRealmConfiguration());
    }
}
