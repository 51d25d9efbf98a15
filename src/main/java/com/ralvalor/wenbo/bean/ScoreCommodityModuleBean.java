package com.ralvalor.wenbo.bean;

import java.util.List;

/**
 * Groups a list of ScoreCommodity items with a single isDiscount flag for the whole list, with
 * plain getters and setters.
 */
public class ScoreCommodityModuleBean {
    public List<ScoreCommodity> list;
    public boolean isDiscount;

    public List<ScoreCommodity> getList() {
        return list;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    public void setList(List<ScoreCommodity> list) {
        this.list = list;
    }
}
