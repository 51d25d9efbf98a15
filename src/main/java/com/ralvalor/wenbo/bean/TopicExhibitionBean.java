/*
 * Describes one themed exhibition filled by Gson and passed between Android components as a
 * Parcelable. getAliCoverUrl derives a resized-image address from coverUrl on each call and leaves
 * the stored value unchanged. The Parcel writer and both readers share the order id, coverUrl,
 * title, des.
 */
package com.ralvalor.wenbo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 主题展览
 */

public class TopicExhibitionBean implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    // 名称
    public String title;
    @SerializedName("coverUrl")
    // 图片
    public String coverUrl;
    @SerializedName("description")
    // 描述
    public String des;

    public TopicExhibitionBean() {
    }

    public String getAliCoverUrl() {
        // Appends the OSS image parameters after "&" when coverUrl already contains "?", else
        // after "?", so "b.png" becomes "b.png?x-oss-process=image/resize,s_500/quality,q_90".
        // coverUrl must not be null, since contains on null throws NullPointerException.
        return coverUrl.contains("?") ? coverUrl + "&x-oss-process=image/resize,s_500/quality,q_90" : coverUrl + "?x-oss-process=image/resize,s_500/quality,q_90";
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

    public String getTitle() {
        return title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.coverUrl);
        dest.writeString(this.title);
        dest.writeString(this.des);
    }

    /**
     * Reads into an existing instance in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.coverUrl = source.readString();
        this.title = source.readString();
        this.des = source.readString();
    }

    public TopicExhibitionBean(Parcel in) {
        this.id = in.readInt();
        this.coverUrl = in.readString();
        this.title = in.readString();
        this.des = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances, and createFromParcel hands the Parcel
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<TopicExhibitionBean> CREATOR = new Parcelable.Creator<TopicExhibitionBean>() {
        @Override
        public TopicExhibitionBean createFromParcel(Parcel source) {
            return new TopicExhibitionBean(source);
        }

        @Override
        public TopicExhibitionBean[] newArray(int size) {
            return new TopicExhibitionBean[size];
        }
    };
}
