/*
 * Wraps the news entries of the Song page's south-song row; the list itself enforces no size
 * limit.
 */
package com.ralvalor.wenbo.bean;

import com.ralvalor.wenbo.column.bean.NewsBean;

import java.util.List;

/**
 * The Song page's south-song row, at most four news entries.
 */
public class SouthSongModule {

    public List<NewsBean> list;

    public List<NewsBean> getList() {
        return list;
    }

    public void setList(List<NewsBean> list) {
        this.list = list;
    }
}
