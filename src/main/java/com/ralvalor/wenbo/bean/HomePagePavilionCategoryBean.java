/*
 * Groups an all entry, a list of pavilion categories and a list of pavilions behind plain
 * accessors.
 */
package com.ralvalor.wenbo.bean;

import java.util.ArrayList;
import java.util.List;

public class HomePagePavilionCategoryBean {

    public PavilionCategoryBean all;
    public List<PavilionCategoryBean> list;
    /**
     * Unlike all and list, which start null, this begins as an empty ArrayList, so callers can add
     * to it before any setter runs.
     */
    public List<PavilionBean> pavilionList = new ArrayList<>();

    public PavilionCategoryBean getAll() {
        return all;
    }

    public void setAll(PavilionCategoryBean all) {
        this.all = all;
    }

    public List<PavilionCategoryBean> getList() {
        return list;
    }

    public void setList(List<PavilionCategoryBean> list) {
        this.list = list;
    }

    public List<PavilionBean> getPavilionList() {
        return pavilionList;
    }

    public void setPavilionList(List<PavilionBean> pavilionList) {
        this.pavilionList = pavilionList;
    }
}
