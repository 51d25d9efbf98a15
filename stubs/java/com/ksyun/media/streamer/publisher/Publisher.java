// Stand-in for the ksyun streamer SDK (not served): the base of publishers.
package com.ksyun.media.streamer.publisher;

public class Publisher {
    public interface PubListener {
        void onInfo(int type, long msg);

        void onError(int err, long msg);
    }
}
