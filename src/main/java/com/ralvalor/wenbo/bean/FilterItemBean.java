/*
 * Holds one selectable filter entry read by Gson, plus a selection flag changed through
 * setSelected.
 */
package com.ralvalor.wenbo.bean;

import com.google.gson.annotations.SerializedName;

public class FilterItemBean {

    /**
     * Gson fills this from name, email or email_address, whichever key the JSON carries. Written
     * JSON uses name.
     */
    @SerializedName(value = "name", alternate = {"email", "email_address"})
    public String filterName;
    @SerializedName("id")
    public String id;
    public boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public FilterItemBean() {

    }

    public String getFilterName() {
        return filterName;
    }

    public String getId() {
        return id;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setId(String id) {
        this.id = id;
    }
}
