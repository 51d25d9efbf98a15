/*
 * Groups the NewsBean items of the video_list JSON array under a titled module id. The list field
 * is named list although its key is video_list. No default list is created, so a missing key
 * leaves the field null.
 */
package com.ralvalor.wenbo.bean;

import com.ralvalor.wenbo.column.bean.NewsBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartyHistoryVideoModuleBean {

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("video_list")
    public List<NewsBean> list;

    public int getId() {
        return id;
    }

    public List<NewsBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<NewsBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
