/*
 * Wraps the exhibition news entries of one home page row in a single list, which stays null until
 * set or filled.
 */
package com.ralvalor.wenbo.bean;

import com.ralvalor.wenbo.column.bean.NewsBean;

import java.util.List;

/**
 * The home page's exhibition news row; its title is the first entry's album title.
 */
public class HomePageExhibitionNewsBean {

    public List<NewsBean> list;

    public List<NewsBean> getList() {
        return list;
    }

    public void setList(List<NewsBean> list) {
        this.list = list;
    }
}
