/*
 * Holds a category's numeric id and display name behind plain getters and setters; nothing is
 * validated, so name may be null.
 */
package com.ralvalor.wenbo.bean;

/**
 * A category tab of the painting or porcelain collections.
 */
public class CollectionCategoryBean {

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
