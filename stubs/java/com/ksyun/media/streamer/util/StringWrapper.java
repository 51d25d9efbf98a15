// Stand-in for the ksyun streamer SDK (not served): the SDK's store of its stats-service keys. The keys are not had: every entry is empty.
package com.ksyun.media.streamer.util;

public class StringWrapper {
    public static final int LOG_ACCESS_KEY = 0;
    public static final int LOG_SECRET_KEY = 1;
    public static StringWrapper instance;

    public static synchronized StringWrapper getInstance() {
        if (instance == null) {
            instance = new StringWrapper();
        }
        return instance;
    }

    public static synchronized void unInitInstance() {
        instance = null;
    }

    public String getStringInfo(int key) {
        return "";
    }
}
