/*
 * Holds one famous person filled by Gson: name, avatar, introduction, a tag list and a list of
 * life trajectories. It has getters only and no setters.
 */
package com.ralvalor.wenbo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 名人
 */

public class SYFamousPeopleBean {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("avatarUrl")
    public String avatar;
    @SerializedName("introduction")
    public String summary;
    @SerializedName("signIds")
    public List<PoetrySubtag> subtag;
    @SerializedName("trajectories")
    public ArrayList<LifeTraceBean> trajectories;
    // 是否包含生平
    public boolean isContainsLife;

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<PoetrySubtag> getSubtagList() {
        return subtag;
    }

    public String getSummary() {
        return summary;
    }

    public ArrayList<LifeTraceBean> getTrajectories() {
        return trajectories;
    }

    public boolean isContainsLife() {
        return isContainsLife;
    }
}
