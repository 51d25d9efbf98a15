// Stand-in for the ksyun streamer SDK (not served): the chain of video filters. It keeps the filter lists; frames pass through
// unchanged, as no filter is rebuilt.
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.PinAdapter;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

import java.util.LinkedList;
import java.util.List;

/**
 * Both lists are only kept, never applied. replaceFilter swaps a found old filter in place, or
 * removes it for a null new one; otherwise addFilter appends a non-null new filter to the main
 * list, whatever extra says.
 */
public class ImgTexFilterMgt {
    public final PinAdapter<ImgTexFrame> adapter = new PinAdapter<>();
    public final List<ImgFilterBase> filters = new LinkedList<>();
    public final List<ImgFilterBase> extraFilters = new LinkedList<>();

    public ImgTexFilterMgt(Context context) {
    }

    public SinkPin<ImgTexFrame> getSinkPin() {
        return adapter.mSinkPin;
    }

    public SrcPin<ImgTexFrame> getSrcPin() {
        return adapter.mSrcPin;
    }

    public List<ImgFilterBase> getFilter() {
        return filters;
    }

    public List<ImgFilterBase> getExtraFilters() {
        return extraFilters;
    }

    public void addFilter(ImgFilterBase filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    public void setFilter(ImgFilterBase filter) {
        filters.clear();
        addFilter(filter);
    }

    public void setFilter(List<? extends ImgFilterBase> list) {
        filters.clear();
        if (list != null) {
            filters.addAll(list);
        }
    }

    public void setExtraFilter(ImgFilterBase filter) {
        extraFilters.clear();
        if (filter != null) {
            extraFilters.add(filter);
        }
    }

    public void setExtraFilter(List<? extends ImgFilterBase> list) {
        extraFilters.clear();
        if (list != null) {
            extraFilters.addAll(list);
        }
    }

    public void replaceFilter(ImgFilterBase oldFilter, ImgFilterBase newFilter) {
        replaceFilter(oldFilter, newFilter, false);
    }

    public void replaceFilter(ImgFilterBase oldFilter, ImgFilterBase newFilter, boolean extra) {
        List<ImgFilterBase> list = extra ? extraFilters : filters;
        int index = list.indexOf(oldFilter);
        if (index < 0) {
            addFilter(newFilter);
        } else if (newFilter == null) {
            list.remove(index);
        } else {
            list.set(index, newFilter);
        }
    }
}
