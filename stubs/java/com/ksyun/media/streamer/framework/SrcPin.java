// Stand-in for the ksyun streamer SDK (not served): the output end of a pipeline link; hands formats and frames to the sinks connected to it.
package com.ksyun.media.streamer.framework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SrcPin<T> {
    public final List<SinkPin<T>> sinks = new CopyOnWriteArrayList<>();
    public Object format;

    public void connect(SinkPin<T> sink) {
        if (!sinks.contains(sink)) {
            sinks.add(sink);
            if (format != null) {
                sink.onFormatChanged(format);
            }
        }
    }

    public void disconnect(boolean recursive) {
        for (SinkPin<T> sink : sinks) {
            disconnect(sink, recursive);
        }
    }

    public void disconnect(SinkPin<T> sink, boolean recursive) {
        if (sinks.remove(sink)) {
            sink.onDisconnect(recursive);
        }
    }

    public void onFormatChanged(Object format) {
        this.format = format;
        for (SinkPin<T> sink : sinks) {
            sink.onFormatChanged(format);
        }
    }

    @SuppressWarnings("unchecked")
    public void onFrameAvailable(Object frame) {
        for (SinkPin<T> sink : sinks) {
            sink.onFrameAvailable((T) frame);
        }
    }
}
