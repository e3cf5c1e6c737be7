/*
 * Process-wide application object that initializes the XUI and Realm libraries on start. It keeps
 * itself as a static context and builds the shared Realm configuration. It also keeps a static
 * activity list that clearActivity uses to end the app.
 */
package com.ralsarel.new2025sheng_External_EN_ACI;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xuexiang.xui.XUI;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

public class RalsarelApplication extends Application {
    private static RalsarelApplication instance;
    private static RealmConfiguration config;
    /**
     * Activities are only ever added or cleared all at once. Adding the same activity twice makes
     * clearActivity finish it twice.
     */
    private static List<Activity> activities = new ArrayList<>();
    public static boolean UDisk = false;    //检测到U盘

    @Override
    public void onCreate() {
        super.onCreate();
        XUI.init(this);
        Realm.init(this);

        instance = this;
        // Null until onCreate runs. Because of deleteRealmIfMigrationNeeded, a schema change that
        // needs a migration deletes the stored data instead of migrating it.
        config = new RealmConfiguration.Builder()
                .name("KEYGODB.realm")
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    public static Context getInstance() {
        return instance;
    }

    public static RealmConfiguration getRealmConfiguration() {
        return config;
    }

    private static String key = "YOUR_REALM_KEY";

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void clearActivity() {
        if (activities != null) {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
        }
        // Runs after the list is cleared and ends the whole process, so no code after a
        // clearActivity call executes.
        System.exit(0);
    }
}
