/*
 * Describes one item that can be exchanged for points. Gson fills it from the keys in its
 * @SerializedName annotations, and it moves between Android components as a Parcelable.
 * writeToParcel, the Parcel constructor and readFromParcel use one field order, so a new field
 * must go into all three at the same place.
 */
package com.ralvalor.wenbo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScoreCommodity implements Parcelable {
    /**
     * Each annotation sits above the Chinese comment and applies to the field that follows both.
     */
    @SerializedName("id")
    // 商品ID
    public int id;
    @SerializedName("name")
    // 商品名称
    public String name;
    @SerializedName("cover_image_url")
    // 商品封面
    public String coverUrl;
    @SerializedName("logo_url")
    // 商品Logo
    public String logoUrl;
    @SerializedName("discount_integral")
    // 打折后需要的积分
    public int buyPrice;
    @SerializedName("exchange_integral")
    // 商品原价需要的积分
    public int officePrice;
    @SerializedName("total_number")
    // 商品总数
    public int totalNum;
    @SerializedName("remain_number")
    // 商品剩余数量
    public int remainNum;
    @SerializedName("description")
    // 描述
    public String des;

    public int getBuyPrice() {
        return buyPrice;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDes() {
        return des;
    }

    public int getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public int getOfficePrice() {
        return officePrice;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, name, coverUrl, logoUrl, buyPrice, officePrice, totalNum, remainNum, des;
     * reading in any other order would put a value into the wrong field, for instance name into
     * coverUrl.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.coverUrl);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.buyPrice);
        dest.writeInt(this.officePrice);
        dest.writeInt(this.totalNum);
        dest.writeInt(this.remainNum);
        dest.writeString(this.des);
    }

    /**
     * Reads the same fields as the Parcel constructor into an existing instance and replaces all
     * nine values.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.name = source.readString();
        this.coverUrl = source.readString();
        this.logoUrl = source.readString();
        this.buyPrice = source.readInt();
        this.officePrice = source.readInt();
        this.totalNum = source.readInt();
        this.remainNum = source.readInt();
        this.des = source.readString();
    }

    /**
     * Gson uses this no-argument constructor, while the Parcel constructor below serves CREATOR.
     */
    public ScoreCommodity() {
    }

    public ScoreCommodity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.coverUrl = in.readString();
        this.logoUrl = in.readString();
        this.buyPrice = in.readInt();
        this.officePrice = in.readInt();
        this.totalNum = in.readInt();
        this.remainNum = in.readInt();
        this.des = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when it rebuilds the object from a Parcel;
     * newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<ScoreCommodity> CREATOR = new Parcelable.Creator<ScoreCommodity>() {
        @Override
        public ScoreCommodity createFromParcel(Parcel source) {
            return new ScoreCommodity(source);
        }

        @Override
        public ScoreCommodity[] newArray(int size) {
            return new ScoreCommodity[size];
        }
    };
}
