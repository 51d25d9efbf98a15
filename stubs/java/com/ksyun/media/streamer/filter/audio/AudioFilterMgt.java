// Stand-in for the ksyun streamer SDK (not served): the chain of audio filters: keeps the list; sound passes through unchanged.
package com.ksyun.media.streamer.filter.audio;

import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.PinAdapter;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

import java.util.LinkedList;
import java.util.List;

/**
 * Set filters are only kept in the list, never applied to frames; a null argument empties it.
 */
public class AudioFilterMgt {
    public final PinAdapter<AudioBufFrame> adapter = new PinAdapter<>();
    public final List<AudioFilterBase> filters = new LinkedList<>();

    public SinkPin<AudioBufFrame> getSinkPin() {
        return adapter.mSinkPin;
    }

    public SrcPin<AudioBufFrame> getSrcPin() {
        return adapter.mSrcPin;
    }

    public List<AudioFilterBase> getFilter() {
        return filters;
    }

    public void setFilter(AudioFilterBase filter) {
        filters.clear();
        if (filter != null) {
            filters.add(filter);
        }
    }

    public void setFilter(List<? extends AudioFilterBase> list) {
        filters.clear();
        if (list != null) {
            filters.addAll(list);
        }
    }
}
