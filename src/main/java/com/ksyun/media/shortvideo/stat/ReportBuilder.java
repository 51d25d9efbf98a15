/*
 * Builds the JSON objects behind the statistics reports: a header describing the SDK, platform, OS
 * release, app package, device model and device id, and three bodies for a finished recording, a
 * segmented recording and a compose. Every body starts with type 100 and a body_type, sets an ok
 * or fail state, adds fail_code only on failure, and ends with a date supplied by the caller. The
 * record and compose bodies copy their encoding fields from an EncodeParams holder. buildHeader
 * gets the device id through getDeviceId, which is gated by hasPermission. Each builder catches
 * JSONException, prints it and returns the object filled up to the failing put.
 */
package com.ksyun.media.shortvideo.stat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportBuilder {
    /**
     * Package and device id fall back to UNKNOWN instead of being left out. A null context is
     * passed on to getDeviceId, which returns null for it.
     */
    public static JSONObject buildHeader(Context context) {
        JSONObject header = null;
        try {
            header = new JSONObject();
            header.put(ReportKeys.KEY_SDK_TYPE, ReportKeys.SDK_NAME);
            header.put(ReportKeys.KEY_SDK_VERSION, ReportKeys.SDK_VERSION);
            header.put(ReportKeys.KEY_PLATFORM, ReportKeys.PLATFORM_ANDROID);
            header.put(ReportKeys.KEY_OS_VERSION, Build.VERSION.RELEASE);

            if (context != null) {
                header.put(ReportKeys.KEY_PACKAGE, context.getPackageName());
            } else {
                header.put(ReportKeys.KEY_PACKAGE, ReportKeys.VALUE_UNKNOWN);
            }
            header.put(ReportKeys.KEY_DEVICE_MODEL, Build.MODEL);
            // A null id is written as UNKNOWN because the Android JSONObject removes a key when
            // put is given a null value.
            String deviceId = getDeviceId(context);
            if (deviceId != null) {
                header.put(ReportKeys.KEY_DEVICE_ID, deviceId);
            } else {
                header.put(ReportKeys.KEY_DEVICE_ID, ReportKeys.VALUE_UNKNOWN);
            }
        } catch (JSONException e) {
            // Only JSONException is caught; the header then keeps just the keys added before the
            // failing put.
            e.printStackTrace();
        }
        return header;
    }

    /**
     * Returns null when the context is null, when READ_PHONE_STATE is not granted, when no
     * telephony service is returned, or when the platform refuses the read. The device id is
     * never read without the permission.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        if (context != null && hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    deviceId = tm.getDeviceId();
                } catch (SecurityException e) {
                    deviceId = null;
                }
            }
        }
        return deviceId;
    }

    /**
     * Expects a non-null encodeParams: a null one throws NullPointerException, which the
     * JSONException handler does not catch. recordTime goes in unchanged as recording_len, with no
     * unit conversion.
     */
    public static JSONObject buildRecordReport(long recordTime, boolean isOK, int failCode, EncodeParams encodeParams, long timestamp) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(ReportKeys.KEY_TYPE, ReportKeys.TYPE_REPORT);
            jsonObject.put(ReportKeys.KEY_BODY_TYPE, ReportKeys.BODY_RECORD);

            jsonObject.put(ReportKeys.KEY_RECORDING_LENGTH, recordTime);
            // For example, isOK false with failCode -3 gives recording_state "fail" and fail_code
            // -3. With isOK true the failCode argument is ignored and no fail_code key is written.
            if (isOK) {
                jsonObject.put(ReportKeys.KEY_RECORDING_STATE, ReportKeys.OK_STATE);
            } else {
                jsonObject.put(ReportKeys.KEY_RECORDING_STATE, ReportKeys.FAIL_STATE);
                jsonObject.put(ReportKeys.KEY_FAIL_CODE, failCode);
            }

            // String fields such as resolution or videoEncodeType that are null leave their key
            // out, since put removes the mapping for a null value.
            jsonObject.put(ReportKeys.KEY_VIDEO_BITRATE, encodeParams.videoBitrate);
            jsonObject.put(ReportKeys.KEY_AUDIO_BITRATE, encodeParams.audioBitrate);
            jsonObject.put(ReportKeys.KEY_RESOLUTION, encodeParams.resolution);
            // frameRate, and later iframeInterval, are floats widened to double. A NaN or infinite
            // value makes put throw JSONException, so the returned object stops before that key
            // and lacks every later one, including date.
            jsonObject.put(ReportKeys.KEY_FRAMERATE, encodeParams.frameRate);
            jsonObject.put(ReportKeys.KEY_VIDEO_ENCODE_TYPE, encodeParams.videoEncodeType);
            jsonObject.put(ReportKeys.KEY_AUDIO_ENCODE_TYPE, encodeParams.audioEncodeType);
            jsonObject.put(ReportKeys.KEY_AUDIO_CHANNELS, encodeParams.audioChannels);
            jsonObject.put(ReportKeys.KEY_IS_LANDSCAPE, encodeParams.isLandscape);
            jsonObject.put(ReportKeys.KEY_USING_BEAUTY, encodeParams.usingBeauty);
            jsonObject.put(ReportKeys.KEY_USING_REVERB, encodeParams.usingReverb);
            jsonObject.put(ReportKeys.KEY_USING_AUDIO_EFFECT, encodeParams.usingAudioEffect);
            jsonObject.put(ReportKeys.KEY_USING_BGM_EFFECT, encodeParams.usingBgmEffect);
            jsonObject.put(ReportKeys.KEY_IS_FRONT_MIRROR, encodeParams.isFrontMirror);
            jsonObject.put(ReportKeys.KEY_IFRAME_INTERVAL, encodeParams.iframeInterval);
            jsonObject.put(ReportKeys.KEY_SAMPLE_AUDIO_RATE, encodeParams.sampleAudioRate);
            jsonObject.put(ReportKeys.KEY_VIDEO_ENCODE_PERF, encodeParams.videoEncodePerf);
            jsonObject.put(ReportKeys.KEY_LIVE_SCENE, encodeParams.liveScene);

            // date is the last key, so it is missing whenever any earlier put throws.
            jsonObject.put(ReportKeys.KEY_DATE,timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Carries no encoding fields. Its values are ints, a long and constant strings, so none of
     * these puts can hit the NaN or infinite case of the other builders.
     */
    public static JSONObject buildPartRecordReport(int recordFileCount, boolean isOK, int failCode, long timestamp) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(ReportKeys.KEY_TYPE, ReportKeys.TYPE_REPORT);
            jsonObject.put(ReportKeys.KEY_BODY_TYPE, ReportKeys.BODY_PART_RECORD);

            jsonObject.put(ReportKeys.KEY_RECORD_FILE_COUNT, recordFileCount);
            if (isOK) {
                jsonObject.put(ReportKeys.KEY_PART_RECORD_STATE, ReportKeys.OK_STATE);
            } else {
                jsonObject.put(ReportKeys.KEY_PART_RECORD_STATE, ReportKeys.FAIL_STATE);
                jsonObject.put(ReportKeys.KEY_FAIL_CODE, failCode);
            }

            jsonObject.put(ReportKeys.KEY_DATE, timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Follows the same state and fail_code rules as buildRecordReport, but with a different subset
     * of encoding fields. It has no audio encode type, channels, orientation, mirror, keyframe
     * interval, sample rate or scene, and adds sticker, range and speed fields instead.
     */
    public static JSONObject buildComposeReport(boolean isOK, int failCode, long usingTime, long compFileLength, String clientAk, EncodeParams encodeParams, long timestamp) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(ReportKeys.KEY_TYPE, ReportKeys.TYPE_REPORT);
            jsonObject.put(ReportKeys.KEY_BODY_TYPE, ReportKeys.BODY_COMPOSE);

            // usingTime comes before compFileLength in the parameter list, so callers must pass
            // the time spent first and the file length second.
            jsonObject.put(ReportKeys.KEY_COMPOSE_USING_TIME, usingTime);
            jsonObject.put(ReportKeys.KEY_COMPOSE_FILE_LENGTH, compFileLength);

            if (isOK) {
                jsonObject.put(ReportKeys.KEY_COMPOSE_STATE, ReportKeys.OK_STATE);
            } else {
                jsonObject.put(ReportKeys.KEY_COMPOSE_STATE, ReportKeys.FAIL_STATE);
                jsonObject.put(ReportKeys.KEY_FAIL_CODE, failCode);
            }

            jsonObject.put(ReportKeys.KEY_VIDEO_BITRATE, encodeParams.videoBitrate);
            jsonObject.put(ReportKeys.KEY_AUDIO_BITRATE, encodeParams.audioBitrate);
            jsonObject.put(ReportKeys.KEY_RESOLUTION, encodeParams.resolution);
            jsonObject.put(ReportKeys.KEY_FRAMERATE, encodeParams.frameRate);
            jsonObject.put(ReportKeys.KEY_VIDEO_ENCODE_TYPE, encodeParams.videoEncodeType);
            jsonObject.put(ReportKeys.KEY_USING_BEAUTY, encodeParams.usingBeauty);
            jsonObject.put(ReportKeys.KEY_USING_REVERB, encodeParams.usingReverb);
            jsonObject.put(ReportKeys.KEY_USING_AUDIO_EFFECT, encodeParams.usingAudioEffect);
            jsonObject.put(ReportKeys.KEY_USING_TEXT_STICKER, encodeParams.usingTextSticker);
            jsonObject.put(ReportKeys.KEY_USING_BITMAP_STICKER, encodeParams.usingBitmapSticker);
            jsonObject.put(ReportKeys.KEY_USING_VIDEO_RANGE, encodeParams.usingVideoRange);
            jsonObject.put(ReportKeys.KEY_USING_BGM_RANGE, encodeParams.usingBgmRange);
            jsonObject.put(ReportKeys.KEY_VIDEO_ENCODE_PERF, encodeParams.videoEncodePerf);
            // usingSpeed is a float, so a NaN or infinite speed throws here and leaves client_ak
            // and date out of the result.
            jsonObject.put(ReportKeys.KEY_USING_SPEED, encodeParams.usingSpeed);

            // client_ak is written only when clientAk is neither null nor empty.
            if (!TextUtils.isEmpty(clientAk)) {
                jsonObject.put(ReportKeys.KEY_CLIENT_AK, clientAk);
            }

            jsonObject.put(ReportKeys.KEY_DATE, timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Mutable holder filled in by the caller; fields that are never set stay at 0, false or null.
     * The builders read the fields at build time, so later changes to the holder do not alter an
     * object already built.
     */
    public static class EncodeParams {
        public int videoBitrate;
        public int audioBitrate;
        public String resolution;
        public float frameRate;
        public String videoEncodeType;
        public int usingBeauty;
        public String liveScene;
        public int usingBitmapSticker;
        public int usingVideoRange;
        public int usingBgmRange;
        public int usingTextSticker;
        public int audioChannels;
        public boolean isLandscape;
        public int usingReverb;
        public boolean isFrontMirror;
        public int usingAudioEffect;
        public String audioEncodeType;
        public float iframeInterval;
        public int sampleAudioRate;
        public String videoEncodePerf;
        public int usingBgmEffect;

        public float usingSpeed;
    }

    /**
     * A null context counts as not granted. checkCallingOrSelfPermission passes if either the
     * current IPC caller or this app holds the permission.
     */
    public static boolean hasPermission(Context context, String perm) {
        if (null == context) {
            return false;
        }
        return (context.checkCallingOrSelfPermission(perm) == PackageManager.PERMISSION_GRANTED);
    }
}
