/*
 * Wraps a list of PavilionBean entries; the list is null until assigned.
 */
package com.ralvalor.wenbo.bean;

import java.util.List;

public class HomePageRecommendPavilionBean {

    public List<PavilionBean> list;

    public List<PavilionBean> getList() {
        return list;
    }

    public void setList(List<PavilionBean> list) {
        this.list = list;
    }

}
