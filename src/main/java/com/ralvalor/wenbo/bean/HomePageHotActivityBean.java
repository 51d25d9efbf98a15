/*
 * Wraps one home page row's activity entries, reusing the banner entry type for each activity.
 */
package com.ralvalor.wenbo.bean;

import java.util.List;

/**
 * The home page's hot activities row.
 */
public class HomePageHotActivityBean {

    public List<BannerInfo> list;

    public List<BannerInfo> getList() {
        return list;
    }

    public void setList(List<BannerInfo> list) {
        this.list = list;
    }
}
