/*
 * Keeps one shared reporter that turns recording and compose events into JSON and hands each one
 * both to LogClient and to an optional LogSink. When a context is available, a background thread
 * builds the header, registers it with LogClient together with two StringWrapper strings and the
 * app name, writes it to the sink and starts the client. If the constructor finds no context, that
 * thread starts only once setContext supplies one. Each report method builds its body through
 * ReportBuilder with a corrected timestamp and sends it without an immediate commit.
 */
package com.ksyun.media.shortvideo.stat;

import android.content.Context;
import android.util.Log;

import com.ksy.statlibrary.log.LogClient;
import com.ksy.statlibrary.log.LogParams;
import com.ksy.statlibrary.util.ContextUtil;
import com.ksyun.media.streamer.util.StringWrapper;
import com.ksyun.media.streamer.util.TimeDeltaUtil;

import org.json.JSONObject;

public class StatLogReport {
    public static final String TAG = "SVStatLogReport";
    /**
     * When true, the header and every built report are also written to logcat under TAG.
     */
    public boolean debugEnabled = true;

    /**
     * Optional; while it is null, appendToSink and emitJson return at once, so nothing reaches a
     * sink.
     */
    public LogSink logSink;
    public Context context;
    /**
     * Scratch buffer shared by appendToSink and emitJson. Each write empties it, appends one JSON
     * text and copies it into a fresh StringBuilder for the sink.
     */
    public StringBuffer logBuffer;
    /**
     * Set once the init thread is created; startInitThread checks it so that a second call starts
     * no new thread.
     */
    public Thread initThread;
    public static StatLogReport instance;
    public StringWrapper stringWrapper;
    public String clientAk;

    public Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            if (null == context) {
                Log.i(TAG, "init log client failed because the context is null");
                return;
            }

            Log.i(TAG, "init log client begin");
            JSONObject headerJson = ReportBuilder.buildHeader(context);
            if (debugEnabled) {
                Log.i(TAG, "***initLog header : " + headerJson.toString());
            }
            LogClient.getInstance(context).addReportParam(new LogParams(headerJson, stringWrapper.getStringInfo(StringWrapper.LOG_ACCESS_KEY), stringWrapper.getStringInfo(StringWrapper.LOG_SECRET_KEY), ReportKeys.LOG_APP_NAME));
            // also output the header to log sink.
            appendToSink(headerJson.toString());
            LogClient.getInstance(context).start();
            Log.i(TAG, "init log client end");
        }
    };

    /**
     * Does nothing without a context or when a thread already exists; this is how the constructor
     * defers init until setContext is called.
     */
    private void startInitThread() {
        if (context != null && initThread == null) {
            initThread = new Thread(initRunnable);
            initThread.start();
        }
    }

    /**
     * Creates the instance lazily; the second null check inside the class lock keeps two racing
     * first callers from both constructing one.
     */
    public static StatLogReport getInstance() {
        if (instance == null) {
            synchronized (StatLogReport.class) {
                if (instance == null) {
                    instance = new StatLogReport();
                }
            }
        }
        return instance;
    }

    public StatLogReport() {
        context = ContextUtil.getContext();
        stringWrapper = StringWrapper.getInstance();
        logBuffer = new StringBuffer();
        startInitThread();
    }

    private void release() {
        logSink = null;
        StringWrapper.unInitInstance();
    }

    /**
     * Only the first non-null context is kept, and only then does init start; null and later
     * contexts are ignored.
     */
    public synchronized void setContext(Context context) {
        if (context != null) {
            if (this.context == null) {
                this.context = context;
                startInitThread();
            }
        }
    }

    public void setClientAk(String clientAk) {
        this.clientAk = clientAk;
    }

    public void setLogSink(final LogSink sink) {
        logSink = sink;
    }

    /**
     * Integer division truncates toward zero: 1999 gives 1 and -1500 gives -1.
     */
    public int toSeconds(int milliseconds) {
        return milliseconds/1000;
    }

    public String resolutionToString(int width, int height) {
        return String.valueOf(width) + "x" + String.valueOf(height);
    }

    /**
     * Adds the offset from TimeDeltaUtil to the wall clock; a clock of 1000000 with a delta of
     * -2000 gives 998000. Long.MAX_VALUE is replaced by 0 rather than added, because adding it to
     * a positive time would overflow to a negative value.
     */
    private long getCorrectedTimeMillis() {
        long deltaMls = TimeDeltaUtil.getInstance().getTimeDelta();
        if (deltaMls == Long.MAX_VALUE) {
            deltaMls = 0;
        }
        long currentTimeMills = System.currentTimeMillis();
        currentTimeMills = currentTimeMills + deltaMls;
        return currentTimeMills;
    }

    /**
     * 将上报的json数据交由LogClient和logSink
     */
    private void sendReport(JSONObject json, boolean needCommitNow) {
        sendToLogClient(json, needCommitNow);
        // The sink is written after LogClient, so it still gets the JSON when the LogClient call
        // fails, since that failure is caught.
        emitJson(json);
    }

    /**
     * 上报日志到服务端
     */
    private void sendToLogClient(JSONObject params, boolean needCommitNow) {
        if (params == null)
            return;
        // Any exception from LogClient is printed and swallowed, so a reporting failure does not
        // reach the caller of a report method.
        try {
            LogClient.getInstance(context).put(params.toString(), ReportKeys.LOG_APP_NAME,
                    needCommitNow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void appendToSink(final String log) {
        if (logSink == null || log == null) {
            return;
        }
        // A missing or empty buffer is replaced with a new one; otherwise its content is deleted
        // in place.
        if (logBuffer != null && logBuffer.length() > 0) {
            logBuffer.delete(0, logBuffer.length());
        } else {
            logBuffer = new StringBuffer();
        }
        logBuffer.append(log);
        StringBuilder builder = new StringBuilder(logBuffer);
        logSink.write(builder);
    }

    private void emitJson(final JSONObject json) {
        if (logSink == null || json == null) {
            return;
        }
        if (logBuffer != null && logBuffer.length() > 0) {
            logBuffer.delete(0, logBuffer.length());
        } else {
            logBuffer = new StringBuffer();
        }
        logBuffer.append(json.toString());
        StringBuilder builder = new StringBuilder(logBuffer);
        logSink.write(builder);
    }

    /**
     * 录制完成后上报录制信息
     */
    public void reportRecord(boolean isFail, int failCode, long usingTime,
                             ReportBuilder.EncodeParams encodeParams) {
        // isFail is inverted because the builder takes isOK; usingTime goes in as recording_len.
        JSONObject jsonObject = ReportBuilder.buildRecordReport(usingTime, !isFail, failCode, encodeParams, getCorrectedTimeMillis());
        if (jsonObject != null) {
            if (debugEnabled) {
                Log.i(TAG, "***reportRecord: " + jsonObject.toString());
            }

            sendReport(jsonObject, false);
        }
    }

    /**
     * 录制过程中分段录制时使用。
     * 1. 如需上报分段录制记录文件数量，可调用该接口完成上报。
     * 2. 分段录制时，如需上报录制失败信息，可调用该接口完成错误上报
     * @param recordFileCount 录制记录文件数量
     * @param isFail 是否录制失败
     * @param failCode 失败错误码
     */
    public void reportPartRecord(int recordFileCount, boolean isFail, int failCode) {
        JSONObject jsonObject = ReportBuilder.buildPartRecordReport(recordFileCount, !isFail, failCode, getCorrectedTimeMillis());
        if (jsonObject != null) {
            if (debugEnabled) {
                Log.i(TAG, "***reportPartRecord: " + jsonObject.toString());
            }

            sendReport(jsonObject, false);
        }
    }

    /**
     * 合成叠加所触发的调用
     * @param isFail 合成是否失败
     * @param failCode 合成失败相关错误码
     * @param composeLength 合成文件的时长
     * @param composeUsingTime 合成消耗的时间
     * @param encodeParams 编码相关参数，如码率，分辨率等
     */
    public void reportCompose(boolean isFail, int failCode,long composeLength, long composeUsingTime,
                              ReportBuilder.EncodeParams encodeParams) {
        // composeUsingTime is passed before composeLength to match the builder's parameter order,
        // so each value lands under its own key.
        JSONObject jsonObject = ReportBuilder.buildComposeReport(!isFail, failCode, composeUsingTime, composeLength, clientAk, encodeParams, getCorrectedTimeMillis());
        if (jsonObject != null) {
            if (debugEnabled) {
                Log.i(TAG, "***reportCompose: " + jsonObject.toString());
            }
            sendReport(jsonObject, false);
        }
    }

    /**
     * Receives one JSON text per call, either the header or a report body, in a new StringBuilder
     * each time.
     */
    public interface LogSink {
        void write(StringBuilder logString);
    }

    /**
     * SDK types 1 and 3 map to soft names and type 2 to hard. Codec type 2 picks 265 and any other
     * value picks 264. For example, (2, 2) gives hard265 and (3, 0) gives soft264; any other SDK
     * type gives UNKNOWN.
     */
    public String getVideoCodecName(int SDKType, int videoCodecType) {
        switch (SDKType) {
            case 1: {
                if (videoCodecType == 2) {
                    return ReportKeys.CODEC_SOFT_265;
                }
                else {
                    return ReportKeys.CODEC_SOFT_264;
                }
            }
            case 2: {
                if (videoCodecType == 2) {
                    return ReportKeys.CODEC_HARD_265;
                }
                else {
                    return ReportKeys.CODEC_HARD_264;
                }
            }
            case 3: {
                if (videoCodecType == 2) {
                    return ReportKeys.CODEC_SOFT_265;
                }
                else {
                    return ReportKeys.CODEC_SOFT_264;
                }
            }
        }
        return ReportKeys.VALUE_UNKNOWN;
    }

    /**
     * Audio value 4 maps to HE, 28 to HEv2 and 1 to LC. SDK types 1 and 3 get the soft_ prefix and
     * type 2 gets at_. For example, (2, 28) gives at_aac_hev2; any other pair gives UNKNOWN.
     */
    public String getAudioCodecName(int SDKType, int audioEncodePerf) {
        switch (SDKType) {
            case 1: {         // SW
                if (audioEncodePerf == 4) {
                    return ReportKeys.AAC_SOFT_HE;
                } else if (audioEncodePerf == 28) {
                    return ReportKeys.AAC_SOFT_HEV2;
                } else if (audioEncodePerf == 1) {
                    return ReportKeys.AAC_SOFT_LC;
                } else {
                    return ReportKeys.VALUE_UNKNOWN;
                }
            }
            case 2: {
                if (audioEncodePerf == 4) {
                    return ReportKeys.AAC_AT_HE;
                } else if (audioEncodePerf == 28) {
                    return ReportKeys.AAC_AT_HEV2;
                } else if (audioEncodePerf == 1) {
                    return ReportKeys.AAC_AT_LC;
                } else {
                    return ReportKeys.VALUE_UNKNOWN;
                }
            }
            case 3: {
                if (audioEncodePerf == 4) {
                    return ReportKeys.AAC_SOFT_HE;
                } else if (audioEncodePerf == 28) {
                    return ReportKeys.AAC_SOFT_HEV2;
                } else if (audioEncodePerf == 1) {
                    return ReportKeys.AAC_SOFT_LC;
                } else {
                    return ReportKeys.VALUE_UNKNOWN;
                }
            }
            default: {
                return ReportKeys.VALUE_UNKNOWN;
            }
        }
    }

    /**
     * Maps only when audioEncodePerf is not 2: power mode 3 gives LowPower, 2 gives Balance, 1
     * gives HighPerformance and 0 gives Default. For example, (1, 2) gives Balance, while (2, 2)
     * or (1, 4) gives UNKNOWN.
     */
    public String getPowerModeName(int audioEncodePerf, int powerMode) {
        if (audioEncodePerf != 2) {

            if (powerMode == 3) {
                return ReportKeys.POWER_LOW;
            } else if (powerMode == 2) {
                return ReportKeys.POWER_BALANCE;
            } else if (powerMode == 1) {
                return ReportKeys.POWER_HIGH_PERFORMANCE;
            } else if (powerMode == 0) {
                return ReportKeys.POWER_DEFAULT;
            }
        }
        return ReportKeys.VALUE_UNKNOWN;
    }

    /**
     * Uses the same audioEncodePerf != 2 gate: scene 0 gives Default, 1 gives Showself and 2 gives
     * Game. For example, (0, 1) gives Showself, and anything else gives UNKNOWN.
     */
    public String getSceneName(int audioEncodePerf, int scene) {
        if (audioEncodePerf != 2) {
            if (scene == 0) {
                return ReportKeys.SCENE_DEFAULT;
            } else if (scene == 2) {
                return ReportKeys.SCENE_GAME;
            } else if (scene == 1) {
                return ReportKeys.SCENE_SHOWSELF;
            }
        }
        return ReportKeys.VALUE_UNKNOWN;
    }

}
