/*
 * Stand-in for Umeng's MobclickAgent (the analytics SDK is not served): it logs each event id and sends
 * nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
