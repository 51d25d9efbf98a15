// Stand-in for the ksyun stats library (not served): the context its log client was given.
package com.ksy.statlibrary.util;

import android.content.Context;

public class ContextUtil {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
