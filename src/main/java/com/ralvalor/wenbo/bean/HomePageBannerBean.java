/*
 * Wraps the entries of the home page's banner row in one list, which stays null until set.
 */
package com.ralvalor.wenbo.bean;

import java.util.List;

/**
 * The home page's banner row.
 */
public class HomePageBannerBean {

    public List<BannerInfo> list;

    public List<BannerInfo> getList() {
        return list;
    }

    public void setList(List<BannerInfo> list) {
        this.list = list;
    }
}
