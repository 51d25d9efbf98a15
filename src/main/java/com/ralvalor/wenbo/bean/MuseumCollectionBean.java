package com.ralvalor.wenbo.bean;

import com.ralvalor.wenbo.museum.bean.CollectionBean;

import java.util.List;

/**
 * A museum's collections row.
 */
public class MuseumCollectionBean {

    public List<CollectionBean> list;

    public List<CollectionBean> getList() {
        return list;
    }

    public void setList(List<CollectionBean> list) {
        this.list = list;
    }
}
