/*
 * Reads build-time constants by reflection, pulls the first dotted IPv4-looking address out of
 * free text, and packs a dotted address into one number; the three static helpers share no state
 * and can be called in any order.
 */
package com.dravilix.auth.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

    public static Object getBuildConfigValue(Context context, String fieldName) {
        try {
            // The generated BuildConfig class is looked up under the app's own package name, and
            // its public static field is read with a null receiver.
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            return field.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only after one of the three lookup failures, whose stack trace has already been
        // printed, so callers must handle null.
        return null;
    }

    /**
     * 获取IP地址
     */
    public static String getIps(String IPStr) {

        String regex = "((\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3}))";
        if (!TextUtils.isEmpty(IPStr)) {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(IPStr);
            // The loop body returns at once, so only the first match is logged and returned; empty
            // input or no match gives null.
            while (m.find()) {
                Log.e("This", "ip:" + m.group(1));
                return m.group(1);
            }
        }
        return null;
    }

    public static long ipToLong(String ip) {
        long[] ips = new long[4];
        int position1 = ip.indexOf(".");
        int position2 = ip.indexOf(".", position1 + 1);
        int position3 = ip.indexOf(".", position2 + 1);
        ips[0] = Long.parseLong(ip.substring(0, position1));
        ips[1] = Long.parseLong(ip.substring(position1 + 1, position2));
        ips[2] = Long.parseLong(ip.substring(position2 + 1, position3));
        ips[3] = Long.parseLong(ip.substring(position3 + 1));
        return (ips[0] << 24) + (ips[1] << 16) + (ips[2] << 8) + ips[3];

    }

}
