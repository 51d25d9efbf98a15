/*
 * Pairs an int channelId with a list of NewsBean items for the today module, with plain getters
 * and setters and no parsing or checks.
 */
package com.ralvalor.wenbo.bean;

import com.ralvalor.wenbo.column.bean.NewsBean;

import java.util.List;

/**
 * 今日模块
 */
public class SYTodayModule {
    public int channelId;
    public List<NewsBean> list;

    public int getChannelId() {
        return channelId;
    }

    public List<NewsBean> getList() {
        return list;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setList(List<NewsBean> list) {
        this.list = list;
    }
}
