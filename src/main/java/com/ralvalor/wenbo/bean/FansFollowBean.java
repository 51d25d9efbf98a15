/*
 * Maps one user row of a fans or follows list for Gson: userId is filled from the "user_id" key
 * and the other fields from keys of the same name.
 */
package com.ralvalor.wenbo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A row of the fans or follows list. followed is 1 when the viewer follows this user, else 0.
 */
public class FansFollowBean {

    @SerializedName("user_id")
    public int userId;
    public String nickname;
    public String avatar;
    public int followed;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFollowed() {
        return followed;
    }

    /**
     * Takes 1 or 0 as the class describes; any other value is stored unchanged.
     */
    public void setFollowed(int followed) {
        this.followed = followed;
    }
}
