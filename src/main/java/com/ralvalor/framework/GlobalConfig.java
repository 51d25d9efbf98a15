/*
 * Reads facts about the running app and device from the application context held by AppGlobals:
 * the version code and name, the Android ID used as device id, and whether the build is
 * debuggable. Nothing is cached except the server environment in envMode, which any code can
 * change.
 */
package com.ralvalor.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import app.util.AppGlobals;

/** Build and device facts of the running app. */
public final class GlobalConfig {
    /** The server environment the build talks to. */
    public enum EnviMode { ONLINE, TEST }

    /**
     * Defaults to ONLINE; it is a plain static field, so whoever sets it changes the environment
     * for every later reader.
     */
    public static EnviMode envMode = EnviMode.ONLINE;

    private GlobalConfig() {}

    private static PackageInfo packageInfo() {
        Context context = AppGlobals.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up here, so a missing name means a broken context;
            // it is rethrown unchecked rather than returned as null.
            throw new IllegalStateException(e);
        }
    }

    /** The version code as text. */
    public static String getAppVersionCode() {
        return String.valueOf(packageInfo().versionCode);
    }

    public static String getVersionName() {
        return AppGlobals.getAppVersion(AppGlobals.getAppContext());
    }

    @SuppressLint("HardwareIds")
    public static String fetchAndroidId() {
        return Settings.Secure.getString(AppGlobals.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        // Same value as fetchAndroidId.
        return fetchAndroidId();
    }

    /** A debuggable build logs requests in full. */
    public static boolean isDebugMode() {
        // FLAG_DEBUGGABLE is one bit of flags; any nonzero result of the mask means the bit is
        // set.
        return (AppGlobals.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
