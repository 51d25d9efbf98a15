/*
 * Sends playback statistics as beacons to a fixed endpoint. Each upload method returns at once
 * unless UPLOAD_DATA is true. Otherwise it hands an ordered field list to postToServer, which on a
 * background thread joins the fields after a fixed prefix, wraps the line in JSON and posts it
 * through HttpUtil. The device id comes from the Wi-Fi MAC address and is set by initParams, so
 * that call should come first; until then the id concatenates as the text "null".
 */
package com.dravilix.player.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUploader {

    public static final String TAG = "YfDataUploader";
    public static final String UPLOAD_URL = "http://stats.example/beacon.gif";
    /**
     * With a single worker thread, posts run one at a time in the order they were submitted.
     */
    public static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * This is off by default, so every upload method is a no-op until it is set to true.
     */
    public static boolean UPLOAD_DATA = false;

    public static String UID;
    public String VID = "";

    public static int getKeyHash(String source) {
        return source.hashCode();
    }

    public static void initParams(Context context) {
        // The Wi-Fi MAC is only queried while no id is set. If the MAC is null, the id stays null
        // and the next call tries again.
        if (UID == null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String macString = wifiInfo.getMacAddress();
            Log.d(TAG, "mac:" + macString);
            if (macString != null) {
                // Colons are stripped, e.g. 00:11:22:33:44:55 becomes 001122334455.
                UID = macString.replaceAll(":", "");
            }
            Log.d(TAG, "UID是:" + UID);
        }
    }

    public static String getUid() {
        return UID;
    }

    public static String getKey() {
        return "";
    }

    public static String getAct() {
        return "play";
    }

    /**
     * count is the array length, but only the first element goes into the data array.
     * getAppendedData always returns one element, so count is 1. An empty array throws at
     * datas[0]. A JSONException is only printed, and whatever keys were already set are still
     * returned.
     */
    public static String createFinalEntity(String[] datas) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dm", "client.device.example");
            jsonObject.put("act", getAct());
            jsonObject.put("key", getKey());
            jsonObject.put("count", datas.length);
            JSONArray dataArray = new JSONArray();
            dataArray.put(0, datas[0]);
            jsonObject.put("data", dataArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "最后生成的entity是：" + jsonObject.toString());

        return jsonObject.toString();
    }

    /**
     * params[0] is skipped, and the remaining values follow the prefix joined by '|', with nulls
     * written as "null". For example, (x, "seek", uid, vid, 2, 500) gives
     * prefix|seek|uid|vid|2|500.
     */
    public static String[] getAppendedData(Object... params) {
        // the first param is replaced by the fixed domain prefix
        StringBuilder sb = new StringBuilder("client.device.example");
        for (int i = 1; i < params.length; i++) {
            sb.append("|").append(params[i]);
        }
        Log.d(TAG, "生成data:" + sb.toString());

        return new String[] { sb.toString() };
    }

    public static String getIp() {
        Enumeration<NetworkInterface> en = null;
        try {
            en = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (en != null) {
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                // Returns the first non-loopback IPv4 address in enumeration order. If listing the
                // interfaces fails, en stays null and the fallback string is returned.
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        Log.d(TAG, "获取到的IP地址是：" + inetAddress.getHostAddress());
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        Log.d(TAG, "无法获取IP地址");
        return "0:0:0:0";
    }

    /**
     * act only appears in the log line, and the packet content comes entirely from params.
     * Exceptions from building or sending the packet are caught on the worker thread, so they
     * never reach the caller.
     */
    public static void postToServer(final String act, final Object... params) {
        singleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    boolean result = HttpUtil.sendPostRequest(UPLOAD_URL, createFinalEntity(getAppendedData(params)));
                    Log.d(TAG, "上传类型:" + act + "\n上传结果:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getVid(String key) {
        // Because the time is in milliseconds, calls in different milliseconds give different
        // values for the same key.
        return MD5Util.getMD5String(getUid() + System.currentTimeMillis() + getKeyHash(key));
    }

    /**
     * 上传缓冲结束包
     */
    public static void uploadBufferEnd(int vid, long timestamp, int count, long speedString, String da) {
        if (UPLOAD_DATA) {
            postToServer("playing", "client.device.example", "playing", getUid(), getVid(da), vid, timestamp, count,
                    speedString);
        }
    }

    /**
     * 上传缓冲开始包
     */
    public static void uploadBufferStart(int vid, long timestamp, long count, String position) {
        if (UPLOAD_DATA) {
            postToServer("buffering", "client.device.example", "buffering", getUid(), getVid(position), vid,
                    timestamp, count, getIp());
        }
    }

    /**
     * 上传暂停包
     */
    public static void uploadPause(long position, String da) {
        if (UPLOAD_DATA) {
            postToServer("paused", "client.device.example", "paused", getUid(), getVid(da), position);
        }
    }

    /**
     * 上传开始播放包
     */
    public static void uploadPlay(String vid, int timestamp) {
        if (UPLOAD_DATA) {
            // The literal text "null" sits between the per-call id and the timestamp in the data
            // line.
            postToServer("play", "client.device.example", "play", getUid(), getVid(vid), "null", timestamp, getKeyHash(vid));
        }
    }

    /**
     * 上传播放失败包
     */
    public static void uploadPlayFail(String da, String vid, int code, String desc, int errorType) {
        if (UPLOAD_DATA) {
            postToServer("playfail", "client.device.example", "playfail", getUid(), getVid(vid), code, errorType, da, vid,
                    "", desc);
        }
    }

    /**
     * 上传播放完成包
     */
    public static void uploadPlayed(String vid, long timestamp, long position, long id, String type, int speed) {
        if (UPLOAD_DATA) {
            postToServer("played", "client.device.example", "played", getUid(), getVid(vid), speed, timestamp, position, id,
                    parseType(type), getKeyHash(vid));
        }
    }

    /**
     * Returns null for any text that is not an integer, including null input. getAppendedData then
     * writes "null" in that field instead of failing the upload.
     */
    private static Integer parseType(String type) {
        try {
            return Integer.valueOf(type);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 上传seek包
     */
    public static void uploadSeek(long position, int type, String da) {
        if (UPLOAD_DATA) {
            postToServer("seek", "client.device.example", "seek", getUid(), getVid(da), type, position);
        }
    }

    /**
     * 上传stop包
     */
    public static void uploadStop(long position, String da) {
        if (UPLOAD_DATA) {
            postToServer("stopped", "client.device.example", "stopped", getUid(), getVid(da), position);
        }
    }
}
