/*
 * Holds one collection category tab's numeric id and label, with plain getters and setters and no
 * validation.
 */
package com.ralvalor.wenbo.museum.bean;

/**
 * A collection category tab of a museum; id 0 is the local "全部" entry.
 */
public class CollectionType {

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
}
