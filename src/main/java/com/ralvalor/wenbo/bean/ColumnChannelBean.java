/*
 * Holds a channel's numeric id and the title shown on its tab, with plain getters and setters and
 * no validation.
 */
package com.ralvalor.wenbo.bean;

/**
 * A channel tab of the column (news) page.
 */
public class ColumnChannelBean {

    public int id;
    public String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
