// Stand-in for the ksyun stats library (not served): the header and keys of a log stream.
package com.ksy.statlibrary.log;

import org.json.JSONObject;

public class LogParams {
    public final JSONObject header;
    public final String accessKey;
    public final String secretKey;
    public final String appName;

    public LogParams(JSONObject header, String accessKey, String secretKey, String appName) {
        this.header = header;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.appName = appName;
    }
}
