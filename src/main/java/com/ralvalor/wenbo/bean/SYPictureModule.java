/*
 * Holds a list of SYPictureBean paintings with plain get and set access and no other logic.
 */
package com.ralvalor.wenbo.bean;

import java.util.List;

public class SYPictureModule {

    public List<SYPictureBean> list;

    public List<SYPictureBean> getList() {
        return list;
    }

    public void setList(List<SYPictureBean> list) {
        this.list = list;
    }
}
