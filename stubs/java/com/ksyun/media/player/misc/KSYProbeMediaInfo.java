// Stand-in for the ksyun player SDK (not served): the media prober. It reads the file with the
// platform's MediaMetadataRetriever: duration, bit rate, format, streams and frames (times in ms).
package com.ksyun.media.player.misc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.ArrayList;
import java.util.Map;

/**
 * In this stub probing goes through the platform's MediaMetadataRetriever, which is opened anew
 * and released on each call, so at most one video and one audio stream are ever listed. A missing
 * metadata key counts as 0. A value that does not parse, like any other runtime failure, makes
 * probeMediaInfo return false and getVideoThumbnailAtTime return null.
 */
public class KSYProbeMediaInfo {
    public enum KSYMediaFormat {
        MEDIA_FORMAT_UNKNOWN, MEDIA_FORMAT_MP4, MEDIA_FORMAT_MOV, MEDIA_FORMAT_3GP
    }

    public static class KSYProbeMediaData {
        public static final int MEDIA_TYPE_VIDEO = 1;
        public static final int MEDIA_TYPE_AUDIO = 2;
        public int mediaType;
        public int width;
        public int height;

        public KSYProbeMediaData(int mediaType, int width, int height) {
            this.mediaType = mediaType;
            this.width = width;
            this.height = height;
        }
    }

    public long duration;
    public int bitrate;
    public KSYMediaFormat format = KSYMediaFormat.MEDIA_FORMAT_UNKNOWN;
    public ArrayList<KSYProbeMediaData> videoStreams = new ArrayList<>();
    public ArrayList<KSYProbeMediaData> audioStreams = new ArrayList<>();

    /** Reads the file's metadata; false when it can't be read. */
    public boolean probeMediaInfo(String url, int timeout, Map<String, String> headers, boolean fast) {
        // The timeout, headers and fast arguments are not used here: the retriever is given only
        // the url.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            duration = number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
            bitrate = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_BITRATE);
            String mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            format = "video/mp4".equals(mime) ? KSYMediaFormat.MEDIA_FORMAT_MP4
                    : "video/quicktime".equals(mime) ? KSYMediaFormat.MEDIA_FORMAT_MOV
                    : "video/3gpp".equals(mime) ? KSYMediaFormat.MEDIA_FORMAT_3GP : KSYMediaFormat.MEDIA_FORMAT_UNKNOWN;
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                videoStreams.add(new KSYProbeMediaData(KSYProbeMediaData.MEDIA_TYPE_VIDEO,
                        (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                        (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            }
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))) {
                audioStreams.add(new KSYProbeMediaData(KSYProbeMediaData.MEDIA_TYPE_AUDIO, 0, 0));
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            release(retriever);
        }
    }

    public long getMediaDuration() {
        return duration;
    }

    public KSYMediaFormat getMediaFormat() {
        return format;
    }

    public int getMediaBitrate() {
        return bitrate;
    }

    public int getVideoStreamCount() {
        return videoStreams.size();
    }

    public int getAudioStreamCount() {
        return audioStreams.size();
    }

    public ArrayList<KSYProbeMediaData> getVideoStreams() {
        return videoStreams;
    }

    public ArrayList<KSYProbeMediaData> getAudioStreams() {
        return audioStreams;
    }

    /**
     * The frame at timeMs (the exact frame when accurate, else the key frame before it), scaled to
     * width x height when both are above 0; null when the file has none.
     */
    public Bitmap getVideoThumbnailAtTime(String url, long timeMs, int width, int height, boolean accurate) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, accurate
                    ? MediaMetadataRetriever.OPTION_CLOSEST : MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            if (frame != null && width > 0 && height > 0) {
                frame = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            return frame;
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    static long number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Long.parseLong(value.trim());
    }

    static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
