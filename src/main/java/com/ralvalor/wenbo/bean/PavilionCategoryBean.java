/*
 * Describes one venue category shown as a selectable item: icons by resource id or by URL, a
 * highlighted icon, a top cover, a name, a list type and flags. It is loaded from JSON through
 * Gson keys and passed between Android components as a Parcelable. writeToParcel, the Parcel
 * constructor and readFromParcel all use one field order, and the three must change together.
 */
package com.ralvalor.wenbo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PavilionCategoryBean implements Parcelable {

    /**
     * iconResId has no JSON key, so only code sets it, yet it is still written to the parcel.
     */
    public int iconResId;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("icon_highlight_url")
    public String iconSelectedUrl;
    @SerializedName("cover_url")
    public String topIconUrl;
    @SerializedName("name")
    public String name;
    /**
     * type stays -1 when the JSON has no listType key.
     */
    @SerializedName("listType")
    public int type = -1;
    /**
     * isRecommend has no getter or setter; it is reached by direct field access and travels
     * through the parcel.
     */
    @SerializedName("is_recommend")
    public int isRecommend;
    @SerializedName("is_special")
    public int isSpecial; //  0 - 不特色场馆, 1 - 特色场馆
    @SerializedName("id")
    public int id;
    /**
     * isSelected is screen state: it has no JSON key and is not written to the parcel, so a copy
     * rebuilt from a parcel starts as false.
     */
    public boolean isSelected;

    public PavilionCategoryBean() {
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getIconSelectedUrl() {
        return iconSelectedUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public String getName() {
        return name;
    }

    public String getTopIconUrl() {
        return topIconUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Refills an existing object in the same order as the Parcel constructor; both read back what
     * writeToParcel wrote.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.iconResId = source.readInt();
        this.iconUrl = source.readString();
        this.iconSelectedUrl = source.readString();
        this.topIconUrl = source.readString();
        this.type = source.readInt();
        this.isRecommend = source.readInt();
        this.isSpecial = source.readInt();
        this.id = source.readInt();
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setIconSelectedUrl(String iconSelectedUrl) {
        this.iconSelectedUrl = iconSelectedUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    /**
     * The parameter is called title but is stored in name.
     */
    public void setName(String title) {
        this.name = title;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTopIconUrl(String topIconUrl) {
        this.topIconUrl = topIconUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values without names, so the order here (name, iconResId, iconUrl,
        // iconSelectedUrl, topIconUrl, type, isRecommend, isSpecial, id) must match the readers
        // exactly. If type and isRecommend were read in swapped order, each would get the other's
        // value.
        dest.writeString(this.name);
        dest.writeInt(this.iconResId);
        dest.writeString(this.iconUrl);
        dest.writeString(this.iconSelectedUrl);
        dest.writeString(this.topIconUrl);
        dest.writeInt(this.type);
        dest.writeInt(this.isRecommend);
        dest.writeInt(this.isSpecial);
        dest.writeInt(this.id);
    }

    public PavilionCategoryBean(Parcel in) {
        this.name = in.readString();
        this.iconResId = in.readInt();
        this.iconUrl = in.readString();
        this.iconSelectedUrl = in.readString();
        this.topIconUrl = in.readString();
        this.type = in.readInt();
        this.isRecommend = in.readInt();
        this.isSpecial = in.readInt();
        this.id = in.readInt();
    }

    /**
     * Android looks up the static CREATOR field to rebuild instances from a parcel; newArray only
     * allocates an empty array.
     */
    public static final Parcelable.Creator<PavilionCategoryBean> CREATOR = new Parcelable.Creator<PavilionCategoryBean>() {
        @Override
        public PavilionCategoryBean createFromParcel(Parcel source) {
            return new PavilionCategoryBean(source);
        }

        @Override
        public PavilionCategoryBean[] newArray(int size) {
            return new PavilionCategoryBean[size];
        }
    };
}
