/*
 * Groups a list of ExhibitionBean entries under one id with a digital flag, through plain fields
 * and accessors that carry no SerializedName keys.
 */
package com.ralvalor.wenbo.bean;

import java.util.List;

public class MuseumExhibitionBean {

    public int id;
    public boolean isDigital;
    public List<ExhibitionBean> list;

    public int getId() {
        return id;
    }

    public boolean isDigital() {
        return isDigital;
    }

    public List<ExhibitionBean> getList() {
        return list;
    }

    public void setDigital(boolean digital) {
        isDigital = digital;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<ExhibitionBean> list) {
        this.list = list;
    }
}
