/*
 * Reads container and stream details of a media URL on an AsyncTask and reports them to a listener
 * on the main thread. It also fetches a single video thumbnail as a Bitmap synchronously.
 * probeMediaInfo starts a new task per call, doInBackground fills a MediaInfo from
 * KSYProbeMediaInfo, and onPostExecute passes that result to the listener.
 */
package com.ksyun.media.shortvideo.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ksyun.media.player.misc.KSYProbeMediaInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class ProbeMediaInfoTools {
    public class MediaInfo {
        public String url;
        public long duration;
        public KSYProbeMediaInfo.KSYMediaFormat format;
        public int bitrate;
        public int videoStreamNum = 0;
        public int audioStreamNum = 0;
        public ArrayList<KSYProbeMediaInfo.KSYProbeMediaData> videoStreams;
        public ArrayList<KSYProbeMediaInfo.KSYProbeMediaData> audioStreams;
    }

    public interface ProbeMediaInfoListener {
        public void probeMediaInfoFinished(MediaInfo mediaInfo);
    }

    /**
     * The String result carries no data: doInBackground returns null and the listener reads
     * mediaInfo instead.
     */
    public class ProbeMediaInfoTask extends AsyncTask<String, Void, String> {
        public ProbeMediaInfoListener listener;
        public MediaInfo mediaInfo;

        public ProbeMediaInfoTask(ProbeMediaInfoListener listener) {
            this.listener = listener;
        }

        public String doInBackground(String... url) {
            String urlString = url[0];
            // An empty or null URL leaves mediaInfo null, and the listener is still called, with
            // null.
            if (!TextUtils.isEmpty(urlString)) {
                KSYProbeMediaInfo ksyProbeMediaInfo = new KSYProbeMediaInfo();
                HashMap<String, String> headers = new HashMap<>();
                // Every probe sends the same fixed Referer header.
                headers.put("Referer", "http://www.test.com");
                // Blocks this worker thread until the probe returns, after which the getters below
                // read its results.
                ksyProbeMediaInfo.probeMediaInfo(urlString, 10, headers, true);
                mediaInfo = new MediaInfo();
                mediaInfo.url = urlString;
                mediaInfo.duration = ksyProbeMediaInfo.getMediaDuration();
                mediaInfo.format = ksyProbeMediaInfo.getMediaFormat();
                mediaInfo.bitrate = ksyProbeMediaInfo.getMediaBitrate();
                mediaInfo.videoStreamNum = ksyProbeMediaInfo.getVideoStreamCount();
                mediaInfo.audioStreamNum = ksyProbeMediaInfo.getAudioStreamCount();
                mediaInfo.videoStreams = ksyProbeMediaInfo.getVideoStreams();
                mediaInfo.audioStreams = ksyProbeMediaInfo.getAudioStreams();
            }
            return null;
        }

        @Override
        public void onPostExecute(String url) {
            notifyListener(url);
        }

        public void notifyListener(String url) {
            if (listener != null) {
                listener.probeMediaInfoFinished(mediaInfo);
            }
        }
    }

    /**
     * Each call needs a fresh task because an AsyncTask can run only once; a null listener is
     * allowed and is simply not called.
     */
    public void probeMediaInfo(String url, ProbeMediaInfoListener listener) {
        ProbeMediaInfoTask probeMediaInfoTask = new ProbeMediaInfoTask(listener);
        probeMediaInfoTask.execute(url);
    }

    /**
     * Runs on the caller's thread, so calling it from the main thread blocks the UI while the
     * thumbnail is fetched.
     */
    public Bitmap getVideoThumbnailAtTime(String url, long seconds, int width, int height, boolean keyFrame) {
        KSYProbeMediaInfo mediaInfo = new KSYProbeMediaInfo();
        return mediaInfo.getVideoThumbnailAtTime(url, seconds, width, height, keyFrame);
    }
}
