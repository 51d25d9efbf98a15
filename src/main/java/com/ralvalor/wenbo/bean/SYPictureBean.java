/*
 * Models one painting with a cover address, a full-image address and a list of TipPoint markers.
 * Gson fills it from JSON, and it moves between Android components as a Parcelable. Each TipPoint
 * holds an id, a position from the proportionX and proportionY keys, and text. SYPictureBean
 * writes its own fields and then the tip list with writeTypedList; the Parcel constructor and
 * readFromParcel rebuild that list through TipPoint.CREATOR, so both classes must keep their read
 * and write orders in step.
 */
package com.ralvalor.wenbo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 画作
 */

public class SYPictureBean implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("paintingUrl")
    public String originalUrl;
    /**
     * Starts as an empty list, and Gson builds this class through its public no-argument
     * constructor, so the list stays empty when the remarks key is absent.
     */
    @SerializedName("remarks")
    public List<TipPoint> tipList = new ArrayList<>();

    public SYPictureBean() {
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public List<TipPoint> getTipList() {
        return tipList;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTipList(List<TipPoint> tipList) {
        this.tipList = tipList;
    }

    /**
     * Implements Parcelable itself because writeTypedList and createTypedArrayList in the outer
     * class call each element's writeToParcel and this class's CREATOR.
     */
    public static class TipPoint implements Parcelable {
        public int id;
        /**
         * Float values taken from the JSON keys proportionX and proportionY.
         */
        @SerializedName("proportionX")
        public float positionX;
        @SerializedName("proportionY")
        public float positionY;
        public String content;

        public TipPoint() {
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public float getPositionX() {
            return positionX;
        }

        public float getPositionY() {
            return positionY;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPositionX(int positionX) {
            this.positionX = positionX;
        }

        public void setPositionY(int positionY) {
            this.positionY = positionY;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order id, positionX, positionY, content must match the TipPoint(Parcel) constructor
         * read for read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeFloat(this.positionX);
            dest.writeFloat(this.positionY);
            dest.writeString(this.content);
        }

        public TipPoint(Parcel in) {
            this.id = in.readInt();
            this.positionX = in.readFloat();
            this.positionY = in.readFloat();
            this.content = in.readString();
        }

        public static final Parcelable.Creator<TipPoint> CREATOR = new Parcelable.Creator<TipPoint>() {
            @Override
            public TipPoint createFromParcel(Parcel source) {
                return new TipPoint(source);
            }

            @Override
            public TipPoint[] newArray(int size) {
                return new TipPoint[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, coverUrl, originalUrl, name and then the tip list; the Parcel constructor and
     * readFromParcel read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.coverUrl);
        dest.writeString(this.originalUrl);
        dest.writeString(this.name);
        // writeTypedList writes a length and then each element's writeToParcel, or a -1 marker for
        // a null list, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.tipList);
    }

    /**
     * Makes the same reads as the Parcel constructor, applied to an existing instance.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.coverUrl = source.readString();
        this.originalUrl = source.readString();
        this.name = source.readString();
        this.tipList = source.createTypedArrayList(TipPoint.CREATOR);
    }

    public SYPictureBean(Parcel in) {
        this.id = in.readInt();
        this.coverUrl = in.readString();
        this.originalUrl = in.readString();
        this.name = in.readString();
        this.tipList = in.createTypedArrayList(TipPoint.CREATOR);
    }

    public static final Parcelable.Creator<SYPictureBean> CREATOR = new Parcelable.Creator<SYPictureBean>() {
        @Override
        public SYPictureBean createFromParcel(Parcel source) {
            return new SYPictureBean(source);
        }

        @Override
        public SYPictureBean[] newArray(int size) {
            return new SYPictureBean[size];
        }
    };

}
