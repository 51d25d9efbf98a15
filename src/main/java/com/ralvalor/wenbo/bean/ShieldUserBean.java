/*
 * Maps one blocked user row for Gson, taking userId from "user_id" and avatar from "avatar".
 */
package com.ralvalor.wenbo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A row of the blocked users list.
 */
public class ShieldUserBean {

    @SerializedName("user_id")
    public int userId;
    /**
     * The field is named userName but its JSON key is nickname, so renaming the field leaves
     * parsing unchanged.
     */
    @SerializedName("nickname")
    public String userName;
    public String avatar;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
