package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import app.prefs.PrefsCleaner;

/**
 * The app's globals: the application Context that WenBoApplication hands in, the preferences hub,
 * the API client's cookie jar, and the build's version and channel.
 */
public final class AppGlobals {
    public static ClearableCookieJar cookieJar;
    private static Context appContext;
    private static PrefsCleaner configPrefs;

    private AppGlobals() {}

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The one preferences store of the app. */
    public static synchronized PrefsCleaner getConfigPrefs() {
        if (configPrefs == null) {
            configPrefs = new PrefsCleaner(appContext.getSharedPreferences("wenbo_config", Context.MODE_PRIVATE));
        }
        return configPrefs;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The channel named by the manifest's UMENG_CHANNEL meta-data, else the given default. */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String channel = metaData == null ? null : metaData.getString("UMENG_CHANNEL");
            return TextUtils.isEmpty(channel) ? defaultChannel : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultChannel;
        }
    }
}
