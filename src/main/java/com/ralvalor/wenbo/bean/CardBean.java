/*
 * Holds one card record mapped from JSON by Gson, with plain getters and setters and no logic of
 * its own.
 */
package com.ralvalor.wenbo.bean;

import com.google.gson.annotations.SerializedName;

public class CardBean {

    @SerializedName("id")
    public int id;

    /**
     * The JSON key value maps here, and description maps to des below.
     */
    @SerializedName("value")
    public String cardSecret;

    @SerializedName("description")
    public String des;

    /**
     * Both times stay as the raw JSON strings; nothing here parses or compares them.
     */
    @SerializedName("create_time")
    public String createTime;

    @SerializedName("expire_time")
    public String expireTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCardSecret() {
        return cardSecret;
    }

    public void setCardSecret(String cardSecret) {
        this.cardSecret = cardSecret;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
