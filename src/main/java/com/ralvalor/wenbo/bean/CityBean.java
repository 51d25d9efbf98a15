/*
 * Carries an id and a name between screens as a Parcelable; Parcel rebuilds it through CREATOR and
 * the Parcel constructor, so any new field needs a matching write and read.
 */
package com.ralvalor.wenbo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of the museum lists; passed back from the city picker as the "city" extra.
 */
public class CityBean implements Parcelable {

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CityBean() {
    }

    @Override
    public int describeContents() {
        // 0 because it holds no file descriptors.
        return 0;
    }

    /**
     * Writes id, then name. The Parcel constructor must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public CityBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    /**
     * Android looks for a static field with exactly this name to rebuild instances from a parcel;
     * newArray serves typed arrays.
     */
    public static final Parcelable.Creator<CityBean> CREATOR = new Parcelable.Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
}
