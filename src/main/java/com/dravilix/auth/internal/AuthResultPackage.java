/*
 * Holds one authentication outcome: a force-pass flag, allowed hosts, app IDs, config bit words,
 * and two parallel lists of inclusive begin/end IPv4 ranges. Setters store the given list object
 * itself. clone copies each list into a new ArrayList, so the copy shares no list with its source,
 * and its elements are immutable boxed numbers and strings.
 */
package com.dravilix.auth.internal;

import java.util.ArrayList;
import java.util.List;

public class AuthResultPackage {
    public boolean forcePassingAuth = false;
    /**
     * Index-aligned with endIpArea, so entry i of both lists forms one range. A begin of -1 marks
     * an IP entry that failed to parse.
     */
    public List<Long> beginIpArea = new ArrayList<Long>();
    public List<Long> endIpArea = new ArrayList<Long>();
    public List<String> hosts = new ArrayList<String>();
    public List<String> appIds = new ArrayList<String>();
    public List<Integer> config = new ArrayList<Integer>();
    public boolean isForcePassingAuth() {
        return forcePassingAuth;
    }
    public void setForcePassingAuth(boolean forcePassingAuth) {
        this.forcePassingAuth = forcePassingAuth;
    }
    public List<Long> getBeginIpArea() {
        return beginIpArea;
    }
    public void setBeginIpArea(List<Long> beginIpArea) {
        this.beginIpArea = beginIpArea;
    }
    public List<Long> getEndIpArea() {
        return endIpArea;
    }
    public void setEndIpArea(List<Long> endIpArea) {
        this.endIpArea = endIpArea;
    }
    public List<String> getHosts() {
        return hosts;
    }
    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }
    public List<String> getAppIds() {
        return appIds;
    }
    public void setAppIds(List<String> appIds) {
        this.appIds = appIds;
    }
    
    
    public List<Integer> getConfig() {
        return config;
    }
    public void setConfig(List<Integer> config) {
        this.config = config;
    }
    /**
     * YfSDKAuthInternal keeps only clones, so later add or clear calls on the lists an analyser
     * passed in do not change the saved result.
     */
    public AuthResultPackage clone(){
        AuthResultPackage arp = new AuthResultPackage();
        arp.setForcePassingAuth(forcePassingAuth);
        arp.setBeginIpArea(new ArrayList<Long>(beginIpArea));
        arp.setEndIpArea(new ArrayList<Long>(endIpArea));
        arp.setHosts(new ArrayList<String>(hosts));
        arp.setAppIds(new ArrayList<String>(appIds));
        arp.setConfig(new ArrayList<Integer>(config));
        return arp;
    }
}
