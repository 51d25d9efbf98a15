// Stand-in for the ksyun stats library (not served): the client of the vendor's usage-report
// service, an outside host that is not reached. It keeps the header and the reports it is given
// and sends nothing.
package com.ksy.statlibrary.log;

import android.content.Context;

import com.ksy.statlibrary.util.ContextUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogClient {
    public static LogClient instance;
    public final List<LogParams> params = new CopyOnWriteArrayList<>();
    public final List<String> reports = new CopyOnWriteArrayList<>();
    public boolean started;

    public static synchronized LogClient getInstance(Context context) {
        if (instance == null) {
            instance = new LogClient();
            ContextUtil.context = context;
        }
        return instance;
    }

    public void addReportParam(LogParams param) {
        params.add(param);
    }

    public void put(String report, String appName, boolean commitNow) {
        reports.add(report);
    }

    public void start() {
        started = true;
    }
}
