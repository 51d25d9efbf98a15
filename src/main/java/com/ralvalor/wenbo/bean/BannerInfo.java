/*
 * Holds one banner entry read from JSON through Gson field names and passed between Android
 * components as a Parcelable. The int TYPE_ constants are declared here, but none of this class's
 * methods use them. Parceling covers storeId, id, title and the cover, jump and share strings.
 * writeToParcel, readFromParcel and the Parcel constructor all use the same fixed order for these
 * values. The remaining fields do not cross a parcel.
 */
package com.ralvalor.wenbo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Banner 数据
 */
public class BannerInfo implements Parcelable {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_NEWS = 3;
    /**
     * 外链
     */
    public static final int TYPE_OUTER_CHAIN = 4;
    public static final int TYPE_COLLECTION = 5;
    public static final int TYPE_EXHIBITION = 6;
    public static final int TYPE_PAVILION = 7;
    public static final int TYPE_WEB_LINK = 8;
    public static final int TYPE_WEN_KU = 10;
    /**
     * 诗词歌赋
     */
    public static final int TYPE_POETRY = 11;
    /**
     * 普通启动页面
     */
    public static final int TYPE_NORMAL_LAUNCHER = 12;
    /**
     * 节日卡片分享
     */
    public static final int TYPE_HOLIDAYS_SHARE = 13;
    @SerializedName("id")
    public int id;
    /**
     * Gson fills this from cover_image_url2 or from the alternate key cover_image_url, and always
     * writes it back out as cover_image_url2.
     */
    @SerializedName(value = "cover_image_url2", alternate = "cover_image_url")
    public String bannerCoverUrl;
    /**
     * Raw jump_type text. This class never converts it to one of the int TYPE_ constants, so
     * callers comparing the two must parse it first.
     */
    @SerializedName("jump_type")
    public String type;
    @SerializedName("jump_value")
    public String jumpValue;
    @SerializedName("share_image_url")
    public String shareImageUrl;
    @SerializedName("share_title")
    public String shareTitle;
    @SerializedName("share_description")
    public String shareContent;
    @SerializedName("is_special")
    public int isSpecial;
    @SerializedName("ext_info")
    public JSONObject extInfo;
    @SerializedName("title")
    public String title;
    @SerializedName("positive")
    public String positive;

    public long storeId;

    /**
     * Rebuilds a banner through the Parcel constructor, which reads values in the same order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<BannerInfo> CREATOR = new Parcelable.Creator<BannerInfo>() {
        public BannerInfo createFromParcel(Parcel source) {
            return new BannerInfo(source);
        }

        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBannerCoverUrl() {
        return bannerCoverUrl;
    }

    public void setBannerCoverUrl(String bannerCoverUrl) {
        this.bannerCoverUrl = bannerCoverUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public JSONObject getExtInfo() {
        return extInfo;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPositive() {
        return positive;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: both readers take storeId, id, then seven strings in exactly this
        // sequence. Adding a field here without the same change in both readers shifts every later
        // value; for example, title would land in bannerCoverUrl. isSpecial, extInfo and positive
        // are not written, so they come back as 0 or null.
        dest.writeLong(this.storeId);
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.bannerCoverUrl);
        dest.writeString(this.type);
        dest.writeString(this.jumpValue);
        dest.writeString(this.shareImageUrl);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
    }

    /**
     * Refills an existing instance in the same sequence as the Parcel constructor. The parcel
     * position must sit at the start of data produced by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.storeId = source.readLong();
        this.id = source.readInt();
        this.title = source.readString();
        this.bannerCoverUrl = source.readString();
        this.type = source.readString();
        this.jumpValue = source.readString();
        this.shareImageUrl = source.readString();
        this.shareTitle = source.readString();
        this.shareContent = source.readString();
    }

    public BannerInfo() {
    }

    public BannerInfo(Parcel in) {
        this.storeId = in.readLong();
        this.id = in.readInt();
        this.title = in.readString();
        this.bannerCoverUrl = in.readString();
        this.type = in.readString();
        this.jumpValue = in.readString();
        this.shareImageUrl = in.readString();
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
    }
}
