/*
 * Carries one order record parsed from JSON: goods title, cover and logo images, a description,
 * the score_pay and score_remain counts, and the creation time as text. Public fields are mapped
 * through SerializedName keys, and the getters and setters only read and write them.
 */
package com.ralvalor.wenbo.bean;

import com.google.gson.annotations.SerializedName;

public class OrderBean {

    @SerializedName("id")
    public int id;
    @SerializedName("goods_title")
    public String goodsTitle;
    @SerializedName("cover_image_url")
    public String coverUrl;
    @SerializedName("des")
    public String des;
    /**
     * scorePay and scoreRemain are stored as received; nothing in this class derives one from the
     * other.
     */
    @SerializedName("score_pay")
    public int scorePay;
    @SerializedName("score_remain")
    public int scoreRemain;
    /**
     * createTime stays a raw string; unlike MsgNoticeBean, this class does not parse it into
     * milliseconds.
     */
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("logo_url")
    public String logoUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDes() {
        return des;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public int getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getScorePay() {
        return scorePay;
    }

    public int getScoreRemain() {
        return scoreRemain;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setScorePay(int scorePay) {
        this.scorePay = scorePay;
    }

    public void setScoreRemain(int scoreRemain) {
        this.scoreRemain = scoreRemain;
    }
}
