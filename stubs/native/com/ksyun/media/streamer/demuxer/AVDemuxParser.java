// Stand-in for the ksyun streamer SDK's key-frame parser (its native library is not served): it
// finds no key frames and hands the listener the empty table on the main thread.
package com.ksyun.media.streamer.demuxer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class AVDemuxParser {
    public interface AVDemuxerParserListener {
        void parseKeyListFinished(ArrayList<Long> list);
    }

    public static void parseAV(String url, AVDemuxerParserListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.parseKeyListFinished(new ArrayList<>());
            }
        });
    }
}
