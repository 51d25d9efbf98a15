/*
 * Wraps a list of PoetryWenWuBean entries behind a getter and setter; the list starts null.
 */
package com.ralvalor.wenbo.bean;

import java.util.List;

/**
 * 诗词歌赋文物
 */
public class HomePagePoetryWenWuBean {

    public List<PoetryWenWuBean> list;

    public List<PoetryWenWuBean> getList() {
        return list;
    }

    public void setList(List<PoetryWenWuBean> list) {
        this.list = list;
    }

}
