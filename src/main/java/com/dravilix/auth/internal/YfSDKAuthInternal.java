/*
 * Answers the permission checks from the single AuthResultPackage saved after authentication.
 * Every check first returns true when the saved result carries the force-pass flag. Otherwise, app
 * IDs are compared with the package name, config bits are read from 32-bit words, and URLs match
 * by host suffix or by IP range. saveReceiveResult stores a clone, so a check never sees a list
 * that an analyser is still changing.
 */
package com.dravilix.auth.internal;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dravilix.auth.interfaces.IYfSDKAuth;
import com.dravilix.auth.utils.Util;

import java.util.List;
import java.util.Locale;

public class YfSDKAuthInternal implements IYfSDKAuth{
    public AuthResultPackage mResult = new AuthResultPackage();
    public static YfSDKAuthInternal sdkAuth;
    public static final String TAG = "Yf_sdkAuth";
    /**
     * Set once the app-ID check matches and never cleared. From then on, urlAuthSuccess returns
     * true for any path, even after a new result is saved.
     */
    public boolean appIDAuthSuccess;
    
    public static YfSDKAuthInternal getInstance(){
        if(sdkAuth == null)
            sdkAuth = new YfSDKAuthInternal();
        return sdkAuth;
    }

    public boolean appIDAuthSuccess(Context context) {
        if(mResult.isForcePassingAuth())
            return true;
        
        String packageName = context.getPackageName();
        List<String> list = mResult.getAppIds();
        for (String entry : list) {
            Log.d(TAG, "list：" + entry);
            if ("*".equals(entry) || (packageName != null && packageName.equals(entry))) {
                appIDAuthSuccess = true;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Word position/32 is tested at bit (position%32)-1, counting from the low end. For example,
     * position 35 reads word 1 shifted right by 2, which tests bit 2. A position past the saved
     * words returns false, including when no config was received.
     */
    public boolean configAuthSuccess(int position){
        if(mResult.isForcePassingAuth())
            return true;
        
        int tmp = position / 32;
        if(tmp >= mResult.getConfig().size()){
            Log.d(TAG, "tmp is bigger than config size");
            return false;
        }
        int tmpp = position % 32;
        Log.d(TAG, "auth rest:" + tmpp+",result:" + (mResult.getConfig().get(tmp) >> (tmpp - 1) & 0x1 ));
        if (((mResult.getConfig().get(tmp) >> (tmpp -1)) & 0x1) == 1)
            return true;
        return false;
    }
    
    /**
     * Tries the host entries first, then the IP ranges. A null path, or a Uri.parse exception,
     * leaves host null, so only a "*" entry can match in the host step.
     */
    public boolean urlAuthSuccess(String path){
        if (mResult.isForcePassingAuth() || appIDAuthSuccess)
            return true;
        Log.d(TAG, "auth path：" + path);
       
        List<String> list = mResult.getHosts();
        String host = null;
        if (path != null) {
            try {
                host = Uri.parse(path).getHost();
            } catch (Exception e) {
                host = null;
            }
        }
        for (String entry : list) {
            Log.d(TAG, "list：" + entry);
            if ("*".equals(entry) || hostMatches(host, entry))
                return true;
        }
        String targetIp = null;
        long tLongIP = -1;
        // Util.getIps works on the raw path. When it returns null, the ranges are not checked and
        // the method returns false.
        targetIp = Util.getIps(path);
        Log.d(TAG, "target IP:" + targetIp);
        if (targetIp != null) {
            tLongIP = Util.ipToLong(targetIp);
            Log.d(TAG, "target IP long:" + tLongIP);
            for (int i = 0; i < mResult.getBeginIpArea().size(); i++) {
                Log.d(TAG, "Area:" + mResult.getBeginIpArea().get(i) + "," + mResult.getEndIpArea().get(i));
                if (tLongIP >= mResult.getBeginIpArea().get(i) && tLongIP <= mResult.getEndIpArea().get(i))
                    return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive exact or subdomain match. The entry example.com matches example.com and
     * cdn.example.com but not badexample.com, because a suffix match must begin with a dot.
     */
    private static boolean hostMatches(String host, String entry) {
        if (host == null || entry == null || entry.length() == 0)
            return false;
        String h = host.toLowerCase(Locale.US);
        String e = entry.toLowerCase(Locale.US);
        return h.equals(e) || h.endsWith("." + e);
    }

    /**
     * A null result is ignored and the previous one is kept.
     */
    public void saveReceiveResult(AuthResultPackage result){
        if(result != null)
           mResult = result.clone();
    }
}
