// Stand-in for the ksyun streamer SDK's key-frame parser (its native library is not served): it
// finds no key frames and hands the listener the empty table at once.
package com.ksyun.media.streamer.demuxer;

import java.util.ArrayList;

public class AVDemuxParser {
    public interface AVDemuxerParserListener {
        void parseKeyListFinished(ArrayList<Long> list);
    }

    public static void parseAV(String url, AVDemuxerParserListener listener) {
        if (listener != null) {
            listener.parseKeyListFinished(new ArrayList<>());
        }
    }
}
