/*
 * Describes one entry of the profile-centre feature list: an item id that matches one of the ITEM_
 * constants, title and icon resource ints, and whether the entry needs login.
 */
package com.ralvalor.wenbo.bean;

/**
 * 个人中心功能列表 Bean
 */

public class ProfileCenterFunBean {
    /**
     * Item ids run from 1 to 7 with no gaps and no repeats, so each kind of entry has its own id
     * value.
     */
    public static final int ITEM_MY_VIDEO = 1;
    public static final int ITEM_MY_COLLECT = 2;
    public static final int ITEM_MSG_NOTICE = 3;
    public static final int ITEM_ACCOUNT_SETTINGS = 4;
    public static final int ITEM_PRIVACY_SETTINGS = 5;
    public static final int ITEM_ABOUT_US = 6;
    public static final int ITEM_FEEDBACK = 7;

    // 功能ID
    public int id = 1;
    // 标题
    public int titleResId;
    // 图标
    public int iconResId;

    // 是否需要登录
    public boolean isNeedLogin = false;

    /**
     * This is the only constructor and it sets all four fields, so the defaults of 1 for id and
     * false for isNeedLogin never survive construction.
     */
    public ProfileCenterFunBean(int id, int titleResId, int iconResId, boolean isNeedLogin) {
        this.id = id;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.isNeedLogin = isNeedLogin;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getId() {
        return id;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }
}
