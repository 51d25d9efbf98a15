/*
 * Turns the "video" JSON array of a news item into Video objects and passes them between Android
 * components as Parcelables. The array parser hands each entry to the object parser, and
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.ralvalor.wenbo.news.information;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A video record of a news item's "video" array: its placeholder ref, its address and its cover.
 */
public class Video implements Parcelable {
    public String ref;
    public String src;
    public String cover;

    /**
     * Same contract as Image.parseImage: null for a null or empty array, and non-object entries
     * are skipped.
     */
    public static List<Video> parseVideo(JSONArray array) {
        // An empty array gives null rather than an empty list, so callers must check for null; a
        // non-empty array holding only non-objects gives an empty list.
        if (array == null || array.length() == 0) {
            return null;
        }
        List<Video> videos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an entry that is not an object, and the object parser
            // returns that null, so the entry is dropped.
            Video video = parseVideo(array.optJSONObject(i));
            if (video != null) {
                videos.add(video);
            }
        }
        return videos;
    }

    /**
     * A missing key becomes "".
     */
    public static Video parseVideo(JSONObject object) {
        if (object == null) {
            return null;
        }
        Video video = new Video();
        video.setRef(object.optString("ref"));
        video.setSrc(object.optString("src"));
        video.setCover(object.optString("cover"));
        return video;
    }

    public String getRef() {
        return ref;
    }

    public String getSrc() {
        return src;
    }

    public String getCover() {
        return cover;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads ref, src, cover in this same order.
        dest.writeString(this.ref);
        dest.writeString(this.src);
        dest.writeString(this.cover);
    }

    public Video() {
    }

    public Video(Parcel in) {
        this.ref = in.readString();
        this.src = in.readString();
        this.cover = in.readString();
    }

    /**
     * Android reads this static field by name to rebuild Videos from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
