/*
 * Wraps the video news entries of the party history banner row as one list, which stays null until
 * set.
 */
package com.ralvalor.wenbo.bean;

import com.ralvalor.wenbo.column.bean.NewsBean;

import java.util.List;

/**
 * The party history page's video banner row.
 */
public class PartyHistoryBannerBean {

    public List<NewsBean> list;

    public List<NewsBean> getList() {
        return list;
    }

    public void setList(List<NewsBean> list) {
        this.list = list;
    }
}
