/*
 * Pairs a museum id with that museum's collection entries; the id has a getter but no setter, so
 * only a direct write to the public field sets it.
 */
package com.ralvalor.wenbo.bean;

import com.ralvalor.wenbo.museum.bean.CollectionBean;

import java.util.List;

/**
 * A museum's collections row.
 */
public class MuseumCollectionBean {

    /** The museum whose collections these are; its full list opens by this id. */
    public int id;
    public List<CollectionBean> list;

    public int getId() {
        return id;
    }

    public List<CollectionBean> getList() {
        return list;
    }

    public void setList(List<CollectionBean> list) {
        this.list = list;
    }
}
