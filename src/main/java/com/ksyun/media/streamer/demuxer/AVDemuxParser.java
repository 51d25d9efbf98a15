/*
 * Collects key-frame timestamps from a media URL through native code, away from the main thread.
 * parseAV starts a ParseKeyFrameTask. Its background step creates a parser and asks the native
 * side to parse the URL, and onParsed appends timestamps to keyFrames. Back on the main thread,
 * when a listener is set, the task hands that list to it and then releases the native handle.
 */
package com.ksyun.media.streamer.demuxer;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ksyun.media.streamer.util.LibraryLoader;

import java.util.ArrayList;

public class AVDemuxParser {
    public static final String logTag = "AVDemuxParser";
    public static final boolean debugEnabled = true;

    /**
     * Handle from _init that every native call takes back; release passes it to _release.
     */
    public long nativeHandle;
    /**
     * Grows with each onParsed call and is never cleared here, so a parser reused for several URLs
     * collects all of their key frames.
     */
    public ArrayList<Long> keyFrames = new ArrayList<>();

    static {
        LibraryLoader.load();
    }

    public interface AVDemuxerParserListener {
        void parseKeyListFinished(ArrayList<Long> list);
    }

    public AVDemuxParser() {
        nativeHandle = _init();
    }

    public void release() {
        _release(nativeHandle);
    }

    public void parseKeyFrameTable(String url) {
        if (url != null && !url.isEmpty()) {
            _parse_keyframe_table(nativeHandle, url);
        }
    }

    public static ArrayList<Long> getKeyFrames(AVDemuxParser parser) {
        return parser.keyFrames;
    }

    public static class ParseKeyFrameTask extends AsyncTask<String, Integer, String> {
        public AVDemuxParser parser;
        public AVDemuxerParserListener listener;

        public ParseKeyFrameTask(AVDemuxerParserListener listener) {
            this.listener = listener;
        }

        @Override
        public String doInBackground(String... strings) {
            // Runs on AsyncTask's background thread. A null or empty url leaves parser null, so
            // the listener later gets an empty list.
            String url = strings[0];
            if (!TextUtils.isEmpty(url)) {
                if (parser == null) {
                    parser = new AVDemuxParser();
                }
                parser.parseKeyFrameTable(url);
            }

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            notifyResult(s);
        }

        /**
         * The listener receives the parser's own keyFrames list, not a copy, and the native handle
         * is released right after. With no listener set, nothing is reported or released.
         */
        public void notifyResult(String data) {
            if (listener != null) {
                listener.parseKeyListFinished(parser != null
                        ? AVDemuxParser.getKeyFrames(parser) : new ArrayList<Long>());
                if (parser != null) {
                    parser.release();
                }
            }
        }
    }

    public static void parseAV(String url, AVDemuxerParserListener listener) {
        ParseKeyFrameTask task = new ParseKeyFrameTask(listener);
        task.execute(url);
    }


    /**
     * Appends the first keyFrameCount entries of pts. A count larger than pts.length throws
     * ArrayIndexOutOfBoundsException. A null array or a non-positive count adds nothing.
     */
    private void onParsed(long[] pts, int keyFrameCount) {
        Log.d(logTag, "onParsed: " + (pts == null ? 0 : pts.length) + " keyFrameCount=" + keyFrameCount);
        if (pts != null && keyFrameCount > 0) {
            for (int i = 0; i < keyFrameCount; i++) {
                keyFrames.add(pts[i]);
                Log.d(logTag, "onParsed: keyframe[" + i + "] :"
                        + keyFrames.get(i) + " size:" + keyFrames.size());
            }
        }
    }

    private native long _init();
    private native void _parse_keyframe_table(long handle, String url);
    private native void _release(long handle);
}
