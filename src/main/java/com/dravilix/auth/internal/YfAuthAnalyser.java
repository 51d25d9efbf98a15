/*
 * Collects the lists parsed from one server reply, turns the IP entries into numeric ranges,
 * checks that something usable was received and publishes the outcome. Callers fill it with the
 * add and clear methods, then call analyseWhiteList before checkListValid, because the latter
 * reads the computed ranges. saveResult copies the current lists into an AuthResultPackage and
 * hands it to the YfSDKAuthInternal singleton. The version map is never copied into the result, so
 * it is kept only here.
 */
package com.dravilix.auth.internal;

import android.util.Log;

import com.dravilix.auth.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YfAuthAnalyser {
    public static final String TAG = "YfAuthAnalyser";

    public boolean forcePassingAuth;
    public List<String> hosts = new ArrayList<String>();
    public List<String> ips = new ArrayList<String>();
    public List<String> appIds = new ArrayList<String>();
    public List<Integer> configs = new ArrayList<Integer>();
    public List<Long> beginIpArea = new ArrayList<Long>();
    public List<Long> endIpArea = new ArrayList<Long>();
    public HashMap<String, List<Integer>> mVersionConfigMap = new HashMap<String, List<Integer>>();
    public AuthResultPackage result;
    public static YfSDKAuthInternal sdkAuth;
    
    public YfAuthAnalyser() {
        result = new AuthResultPackage();
    }
    public void addHost(String host) {
        hosts.add(host);
    }
    public void addIp(String ip) {
        ips.add(ip);
    }
    public void addVersion(String versionCode, List<Integer> versionConfig) {
        mVersionConfigMap.put(versionCode, versionConfig);
    }
    public void addConfig(int config) {
        configs.add(config);
    }
    public void addAppID(String id) {
        appIds.add(id);
    }
    

    /**
     * Rebuilds the range lists from scratch on each call, so repeated calls do not pile up
     * duplicate ranges.
     */
    public void analyseWhiteList() {
        beginIpArea.clear();
        endIpArea.clear();
        Log.d(TAG, "analyse list：" + ips.size());
        for (int i = 0; i < ips.size(); i++) {
            String ip = ips.get(i);
            int mask = -1;
            // A "*" entry adds the whole 0 to 0xFFFFFFFF range and stops the loop. Ranges from
            // earlier entries stay, and later entries are ignored.
            if ("*".equals(ip)) {
                beginIpArea.add(Long.valueOf(0));
                endIpArea.add(0xFFFFFFFFL);
                break;
            }
            // Entries may carry a CIDR suffix ("a.b.c.d/n")
            int sPos = ip.indexOf('/');
            // A slash at index 0 is not treated as a suffix. A suffix outside 0..32 leaves the
            // mask unchanged but is still stripped. A suffix that is not a number skips the
            // stripping, so the full text goes to ipToLong.
            if (sPos > 0) {
                try {
                    int maskcode = Integer.parseInt(ip.substring(sPos + 1));
                    Log.d(TAG, "mask code：" + maskcode);
                    if (maskcode >= 0 && maskcode <= 32) {
                        for (int j = maskcode; j < 32; j++) {
                            mask ^= (Integer.MIN_VALUE >> j);
                        }
                    }
                    ip = ip.substring(0, sPos);
                    Log.d(TAG, "ip:" + ip);
                } catch (NumberFormatException nfe) {
                }
            }
            long range = 0;
            long nbegin = 0;
            try {
                // If Util.ipToLong throws NumberFormatException, begin becomes -1 and end becomes
                // -1 + range. checkListValid does not count such an entry.
                nbegin = Util.ipToLong(ip);
            } catch (NumberFormatException e) {
                nbegin = -1L;
            }
            range = 0xFFFFFFFF ^ mask;
            beginIpArea.add(nbegin);
            endIpArea.add(nbegin + range);
        }
    }
    
    /**
     * Returns true when at least one host, one app ID, or one range whose begin parsed (not -1)
     * exists. An empty reply, or IP entries that all failed to parse, yields false.
     */
    public boolean checkListValid(){
        boolean ok = false;
        if(hosts != null && hosts.size()!= 0)
            ok = true;
        if(appIds != null && appIds.size()!= 0)
            ok = true;
        for(int i = 0; i < beginIpArea.size();i++){
            if(beginIpArea.get(i) != -1L)
                ok = true;
        }
        return ok;
    }
    
    public void clearVersions(){
        mVersionConfigMap.clear();
    }

    public void clearConfig(){
        configs.clear();
    }
    public void clearHosts(){
        hosts.clear();
    }
    public void clearIPs(){
        ips.clear();
    }
    
    public void clearAppIDs(){
        appIds.clear();
    }
    public void setForcePassingAuth(boolean force){
        forcePassingAuth = force;
    }
    /**
     * Passes the analyser's own lists. saveReceiveResult clones them, so later changes here do not
     * reach the published result. Each call replaces whatever result was saved before.
     */
    public void saveResult(){
        result.setAppIds(appIds);
        result.setConfig(configs);
        result.setHosts(hosts);
        result.setBeginIpArea(beginIpArea);
        result.setEndIpArea(endIpArea);
        result.setForcePassingAuth(forcePassingAuth);
        YfSDKAuthInternal.getInstance().saveReceiveResult(result);
    }
}
