/*
 * Holds one task record filled by Gson: description, title, link, number and type strings, an int
 * finished value, a done count, a required count and a score. Only type has a setter; every other
 * field is set by Gson or by direct assignment to its public field.
 */
package com.ralvalor.wenbo.bean;

import com.google.gson.annotations.SerializedName;

public class TaskBean {
    @SerializedName("description")
    public String des;
    @SerializedName("finished")
    public int finished;
    /**
     * The JSON key count fills finishedCount, and require_count fills requireCount.
     */
    @SerializedName("count")
    public int finishedCount;
    @SerializedName("id")
    public int id;
    @SerializedName("link")
    public String link;
    @SerializedName("no")
    public String no;
    @SerializedName("require_count")
    public int requireCount;
    @SerializedName("score")
    public int score;
    @SerializedName("title")
    public String title;
    @SerializedName("task_type")
    public String type;

    public String getDes() {
        return des;
    }

    public int getFinished() {
        return finished;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getNo() {
        return no;
    }

    public int getRequireCount() {
        return requireCount;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
