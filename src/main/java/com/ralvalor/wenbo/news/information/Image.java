/*
 * Holds one image entry (a reference string, source, alt text, width and height), builds it from
 * JSON and moves it through an Android Parcel. The array parser calls the object parser for each
 * element and keeps the non-null results. writeToParcel and the Parcel constructor must handle the
 * five fields in the same order: the three strings first, then the two ints.
 */
package com.ralvalor.wenbo.news.information;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Image implements Parcelable {
    public String ref;
    public String src;
    public String alt;
    public int width;
    public int height;

    /**
     * Returns null, not an empty list, when the array is missing or has no elements, so callers
     * must check for null. Elements that are not JSON objects come back from optJSONObject as null
     * and are skipped, so [{...}, 5, {...}] yields a list of two images.
     */
    public static List<Image> parseImage(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Image image = parseImage(object);
            if (image != null) {
                images.add(image);
            }
        }
        return images;
    }

    /**
     * Missing keys do not cause a failure: optString gives an empty string and optInt gives 0. For
     * example, {"src":"a.png"} yields empty ref and alt and a width and height of 0.
     */
    public static Image parseImage(JSONObject object) {
        if (object == null) {
            return null;
        }
        Image image = new Image();
        image.setRef(object.optString("ref"));
        image.setSrc(object.optString("src"));
        image.setAlt(object.optString("alt"));
        image.setWidth(object.optInt("width"));
        image.setHeight(object.optInt("height"));
        return image;
    }

    public String getAlt() {
        return alt;
    }

    public int getHeight() {
        return height;
    }

    public String getRef() {
        return ref;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format, and the Parcel constructor reads the same five
        // values in the same order. Adding a field means changing both places together.
        dest.writeString(this.ref);
        dest.writeString(this.src);
        dest.writeString(this.alt);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public Image() {
    }

    public Image(Parcel in) {
        this.ref = in.readString();
        this.src = in.readString();
        this.alt = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Lets Parcel readers rebuild Image objects and arrays; Information uses it with
     * createTypedArrayList for its images list.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
