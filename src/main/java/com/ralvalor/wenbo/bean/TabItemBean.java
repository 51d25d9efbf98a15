/*
 * Describes one tab of a tab layout as filled by Gson: id, type, title, three colour strings, a
 * status-bar style string and a url, plus a local background resource int. The colour getters
 * return trimmed copies of the stored strings, while the setters store values as given.
 */
package com.ralvalor.wenbo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * TabItem 模块
 */

public class TabItemBean {
    @SerializedName("id")
    public int id;
    @SerializedName("tabType")
    public int tabType;
    @SerializedName("tabName")
    public String title;
    @SerializedName("chosenColor")
    public String tabSelectedColor;
    @SerializedName("otherColor")
    public String tabNormalColor;
    @SerializedName("tabBackendColor")
    public String tabLayoutBackgroundColor;
    @SerializedName("barColor")
    public String statusBarStyle;
    @SerializedName("url")
    public String url;
    public int tabLayoutBackgroundRes;

    public int getId() {
        return id;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public String getTabLayoutBackgroundColor() {
        // trim() removes leading and trailing whitespace, e.g. " #FFFFFF " becomes "#FFFFFF". The
        // field must not be null, since trim() on null throws NullPointerException, and the same
        // holds for the other two colour getters.
        return tabLayoutBackgroundColor.trim();
    }

    public int getTabLayoutBackgroundRes() {
        return tabLayoutBackgroundRes;
    }

    public String getTabNormalColor() {
        return tabNormalColor.trim();
    }

    public String getTabSelectedColor() {
        return tabSelectedColor.trim();
    }

    public int getTabType() {
        return tabType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatusBarStyle(String statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

    public void setTabLayoutBackgroundColor(String tabLayoutBackgroundColor) {
        this.tabLayoutBackgroundColor = tabLayoutBackgroundColor;
    }

    public void setTabLayoutBackgroundRes(int tabLayoutBackgroundRes) {
        this.tabLayoutBackgroundRes = tabLayoutBackgroundRes;
    }

    public void setTabNormalColor(String tabNormalColor) {
        this.tabNormalColor = tabNormalColor;
    }

    public void setTabSelectedColor(String tabSelectedColor) {
        this.tabSelectedColor = tabSelectedColor;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
