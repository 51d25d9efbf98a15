/*
 * Holds a signed-in user's profile as both a Gson model and an ObjectBox entity. @SerializedName
 * maps the server's JSON keys onto the public fields, while @Entity and @Id let the same object be
 * stored locally. The cursor in this package reads and writes the fields through the plain getters
 * and setters. getProguardMobile builds a masked phone number for display and leaves the stored
 * value as it is.
 */
package com.ralvalor.wenbo.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class UserInfo {
    /**
     * Local database key, separate from the server's user id below. ObjectBox assigns it on the
     * first put, while it is still 0, and the cursor writes the assigned value back through
     * setStoreId.
     */
    @Id
    public long storeId;
    //用户id
    @SerializedName(value = "id")
    public int id;
    //是否是新用户
    @SerializedName(value = "first_login")
    public int isFirst;
    //用户昵称
    @SerializedName(value = "nickname")
    public String nickname;
    //手机号
    @SerializedName(value = "mobile")
    public String mobile;
    //token
    @SerializedName(value = "token")
    public String token;

    //用户头像
    @SerializedName(value = "avatar")
    public String avatar;
    //粉丝数量
    @SerializedName(value = "fans_num")
    public int fansCount;
    //关注数
    @SerializedName(value = "follow_num")
    public int followCount;
    /**
     * Its own JSON key, and stored locally as a separate string property next to token.
     */
    @SerializedName(value = "real_token")
    public String realToken;
    //是否第三方
    @SerializedName(value = "is_third")
    public int isThird;
    //用户积分
    @SerializedName(value = "score")
    public int score;

    public String getAvatar() {
        return avatar;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getId() {
        return id;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public int getIsThird() {
        return isThird;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    /** Returns the mobile number with its 4th to 7th characters masked. */
    public String getProguardMobile() {
        // A null or empty number is returned unchanged. Any other value must be at least 7
        // characters long for both substring calls to succeed; for example "13812345678" gives
        // "138****5678".
        if (!TextUtils.isEmpty(this.mobile)) {
            String mobile = this.mobile;
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        }

        return this.mobile;
    }

    public String getRealToken() {
        return realToken;
    }

    public int getScore() {
        return score;
    }

    /**
     * Both UserInfo_.UserInfoIdGetter and UserInfoCursor read the database key through this
     * getter.
     */
    public long getStoreId() {
        return storeId;
    }

    public String getToken() {
        return token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public void setIsThird(int isThird) {
        this.isThird = isThird;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealToken(String realToken) {
        this.realToken = realToken;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * UserInfoCursor.put calls this to store the key it got back from the store, so later puts of
     * the same object update its row.
     */
    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
