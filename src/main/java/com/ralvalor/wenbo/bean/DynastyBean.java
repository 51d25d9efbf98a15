/*
 * Carries a dynasty's id and name plus a local selection flag; the flag starts false on every new
 * instance, so the dialog has to set it to mark the current choice.
 */
package com.ralvalor.wenbo.bean;

/**
 * A dynasty of the collection filter; id 0 is the local "全部" entry. selected marks the current
 * choice in the dialog and is not sent by the server.
 */
public class DynastyBean {

    public int id;
    public String name;
    public boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
