/*
 * Wraps a list of TopicExhibitionBean entries; the list stays null until it is assigned.
 */
package com.ralvalor.wenbo.bean;

import java.util.List;

public class HPTopicExhibitionModuleBean {
    public List<TopicExhibitionBean> list;

    public List<TopicExhibitionBean> getList() {
        return list;
    }

    public void setList(List<TopicExhibitionBean> list) {
        this.list = list;
    }
}
