/*
 * Holds one top-level poetry tag: its id, its title text in tag, and its children as PoetrySubtag
 * entries. The list starts empty, so getList returns an empty list when children is missing from
 * the JSON.
 */
package com.ralvalor.wenbo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PoetryMainTagBean {

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String tag;
    @SerializedName("children")
    public List<PoetrySubtag> list = new ArrayList<>();

    public int getId() {
        return id;
    }

    public List<PoetrySubtag> getList() {
        return list;
    }

    public String getTag() {
        return tag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<PoetrySubtag> list) {
        this.list = list;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
