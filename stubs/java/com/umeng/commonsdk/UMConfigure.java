/*
 * Stand-in for Umeng's UMConfigure (the analytics SDK is not served): it logs the pre-initialisation and
 * the initialisation with their key and channel, and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit " + appKey + " channel " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // The deviceType and pushSecret arguments are ignored in this stub.
        Log.i("UMConfigure", "init " + appKey + " channel " + channel);
    }
}
