/*
 * Splits one media source into separate video and audio streams by running two demuxer captures on
 * the same data source, one set to demux type 2 for video and one to type 1 for audio. Packets
 * from each demuxer's source pin flow into a PinAdapter, and consumers connect to that adapter's
 * source pin. Control calls such as start, seek, pause, flush and crop ranges are forwarded to
 * both demuxers. Each demuxer reports its media info on its own. When the second of the two
 * arrives, the infos are merged into one and a prepared event goes to the registered listener.
 */
package com.ksyun.media.shortvideo.capture;

import com.ksyun.media.streamer.demuxer.AVDemuxerCapture;
import com.ksyun.media.streamer.framework.AudioPacket;
import com.ksyun.media.streamer.framework.ImgPacket;
import com.ksyun.media.streamer.framework.PinAdapter;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.MediaInfo;

public class AVExtrator {

    public static final String                TAG                         = "AVExtrator";
    public static final boolean               DEBUG                       = true;

    /**
     * Event codes passed to AVExtratorListener.onInfo; the started and stopped codes come
     * separately for audio and video because each demuxer reports on its own.
     */
    public static final int                   INFO_DEMUXER_ON_PREPARED    = 1;
    public static final int                   INFO_DEMUXER_AUDIO_STARTED  = 2;
    public static final int                   INFO_DEMUXER_VIDEO_STARTED  = 3;
    public static final int                   INFO_DEMUXER_VIDEO_STOPPED  = 4;
    public static final int                   INFO_DEMUXER_AUDIO_STOPPED  = 5;
    /**
     * Sent through onError for a failure from either demuxer, with that demuxer's error type as
     * the extra value.
     */
    public static final int                   ERROR_DEMUXER_FAILED        = -1;

    public AVDemuxerCapture                   mVideoDemuxCapture;
    public AVDemuxerCapture                   mAudioDemuxCapture;
    public PinAdapter<AudioPacket>            audioAdapter;
    public PinAdapter<ImgPacket>              videoAdapter;

    /**
     * Per-stream infos set by the info listeners; a non-null value here is what lets the other
     * listener build avMediaInfo, so stop and reset clear both and the next prepared event waits
     * for fresh reports from both demuxers.
     */
    public MediaInfo                          videoMediaInfo;
    public MediaInfo                          audioMediaInfo;
    /**
     * Merged result of buildAvMediaInfo; it stays null until both infos have arrived and is not
     * cleared by stop or reset, so it keeps the last merged value.
     */
    public MediaInfo                          avMediaInfo;

    public AVExtrator(){
        // Java runs the listener field initializers below before this constructor body, so
        // setupCaptures registers non-null listeners.
        setupCaptures();
    }

    public AVDemuxerCapture.OnInfoListener    audioInfoListener           = new AVDemuxerCapture.OnInfoListener() {
        @Override
        public void onInfo(AVDemuxerCapture avDemuxerCapture, int type, String msg) {
            // The demuxer's info types 0, 1 and 2 are mapped to this class's audio codes; any
            // other type is ignored.
            switch (type) {
                // demuxer started
                case 0: {
                    postInfo(INFO_DEMUXER_AUDIO_STARTED, 0);
                    break;
                }
                // end of stream
                case 1: {
                    postInfo(INFO_DEMUXER_AUDIO_STOPPED, 0);
                    break;
                }
                // media info available
                case 2: {
                    audioMediaInfo = avDemuxerCapture.getMediaInfo();
                    // Prepared fires only from whichever listener receives its info second; if
                    // video info is still missing, the video listener builds the merged info when
                    // it arrives.
                    if (videoMediaInfo != null) {
                        buildAvMediaInfo(videoMediaInfo, audioMediaInfo);
                        postInfo(INFO_DEMUXER_ON_PREPARED, 0);
                    }
                    break;
                }
            }
        }
    };
    public AVDemuxerCapture.OnInfoListener    videoInfoListener           = new AVDemuxerCapture.OnInfoListener() {
        @Override
        public void onInfo(AVDemuxerCapture avDemuxerCapture, int type, String msg) {
            // Same mapping as the audio listener, producing the video codes instead.
            switch (type) {
                // demuxer started
                case 0: {
                    postInfo(INFO_DEMUXER_VIDEO_STARTED, 0);
                    break;
                }
                // end of stream
                case 1: {
                    postInfo(INFO_DEMUXER_VIDEO_STOPPED, 0);
                    break;
                }
                // media info available
                case 2: {
                    videoMediaInfo = avDemuxerCapture.getMediaInfo();
                    // Mirror of the audio case, so the merge and prepared event happen after both
                    // infos are set, whichever demuxer reports first.
                    if (audioMediaInfo != null) {
                        buildAvMediaInfo(videoMediaInfo, audioMediaInfo);
                        postInfo(INFO_DEMUXER_ON_PREPARED, 0);
                    }
                    break;
                }
            }
        }
    };
    public AVDemuxerCapture.OnErrorListener   errorListener               = new AVDemuxerCapture.OnErrorListener() {
        @Override
        public void onError(AVDemuxerCapture avDemuxerCapture, int type, long code) {
            // Both demuxers share this listener, so the posted error does not say which stream
            // failed; the demuxer's code is dropped and only its type is passed on as extra.
            postError(ERROR_DEMUXER_FAILED, type);
        }
    };

    public MediaInfo getAVMediaInfo(){
        return avMediaInfo;
    }

    /**
     * Audio packets reach this pin through the adapter connected in setupCaptures; the video
     * source pin works the same way.
     */
    public SrcPin<AudioPacket> getAudioSrcPin() {
        return audioAdapter.mSrcPin;
    }

    /**
     * Progress comes from the video demuxer alone; the audio demuxer's progress is not consulted.
     */
    public float getProgress() {
        return mVideoDemuxCapture.getProgress();
    }

    public SrcPin<ImgPacket> getVideoSrcPin() {
        return videoAdapter.mSrcPin;
    }

    /**
     * True only when both demuxers are in the started state; either one being in any other state
     * makes this false.
     */
    public boolean isStarted() {
        return (mVideoDemuxCapture.getState() == AVDemuxerCapture.STATE_STARTED) &&
                (mAudioDemuxCapture.getState() == AVDemuxerCapture.STATE_STARTED);
    }

    public void pause() {
        mAudioDemuxCapture.pause();
        mVideoDemuxCapture.pause();
    }

    /**
     * Both post methods drop the event when no listener is set, so events raised before
     * setAVExtratorListener are lost.
     */
    public void postError(int error, long extra){
        if (listener != null){
            listener.onError(error, extra);
        }
    }

    public void postInfo(int info, long extra){
        if (listener != null){
            listener.onInfo(info, extra);
        }
    }

    /**
     * Passes the timestamps straight to the video demuxer; this class has no audio counterpart.
     */
    public void readVideoFrame(long dts, long pts) {
        mVideoDemuxCapture.readFrame(dts, pts);
    }

    public void release() {
        mAudioDemuxCapture.release();
        mVideoDemuxCapture.release();
    }

    /**
     * Clears only the per-stream infos so the next pair of media-info reports triggers a new
     * prepared event; the demuxers themselves are untouched.
     */
    public void reset() {
        videoMediaInfo = null;
        audioMediaInfo = null;
    }

    public void resume() {
        mAudioDemuxCapture.resume();
        mVideoDemuxCapture.resume();
    }

    public void seekTo(long posUs) {
        mVideoDemuxCapture.seekTo(posUs);
        mAudioDemuxCapture.seekTo(posUs);
    }

    /**
     * Seeks one demuxer only: type 1 selects audio and any other value, such as 2, selects video,
     * matching the demux types set in setupCaptures.
     */
    public void seekTo(long posUs, int type) {
        // type 1 is the audio demux type
        if (type == 1){
            mAudioDemuxCapture.seekTo(posUs);
        }else {
            mVideoDemuxCapture.seekTo(posUs);
        }
    }

    public void sendFlushDecoder() {
        mAudioDemuxCapture.sendFlushDecoder();
        mVideoDemuxCapture.sendFlushDecoder();
    }

    public void sendFlushFrame() {
        mAudioDemuxCapture.sendFlushFrame();
        mVideoDemuxCapture.sendFlushFrame();
    }

    public AVExtratorListener listener;

    public void setAVExtratorListener(AVExtratorListener listener) {
        this.listener = listener;
    }

    /**
     * Both demuxers get the same start and duration so the audio and video streams cover the same
     * window.
     */
    public void setCropRanges(long frameCropStart, long frameCropDurations) {
        mVideoDemuxCapture.setAvDemuxerCaptureRanges(frameCropStart, frameCropDurations);
        mAudioDemuxCapture.setAvDemuxerCaptureRanges(frameCropStart, frameCropDurations);
    }

    /**
     * Both demuxers open the same source, and each extracts only the stream type set for it in
     * setupCaptures.
     */
    public void setDataSource(String dataSource) {
        mVideoDemuxCapture.setDataSource(dataSource);
        mAudioDemuxCapture.setDataSource(dataSource);
    }

    public void setNeedSendEos(boolean isNeedSendEos) {
        mVideoDemuxCapture.setNeedSendEos(isNeedSendEos);
        mAudioDemuxCapture.setNeedSendEos(isNeedSendEos);
    }

    private void setupCaptures() {
        mVideoDemuxCapture = new AVDemuxerCapture();
        // Auto start is off, so no demuxing begins until start is called.
        mVideoDemuxCapture.setAutoStart(false);
        // 2: video demux type
        mVideoDemuxCapture.setDemuxMediaType(2);
        mVideoDemuxCapture.setOnInfoListener(videoInfoListener);
        mVideoDemuxCapture.setOnErrorListener(errorListener);
        mAudioDemuxCapture = new AVDemuxerCapture();
        mAudioDemuxCapture.setAutoStart(false);
        // 1: audio demux type
        mAudioDemuxCapture.setDemuxMediaType(1);
        mAudioDemuxCapture.setOnInfoListener(audioInfoListener);
        mAudioDemuxCapture.setOnErrorListener(errorListener);
        audioAdapter = new PinAdapter<>();
        videoAdapter = new PinAdapter<>();
        // Connecting each demuxer's output to its adapter's sink here means callers only deal with
        // the adapters' source pins.
        mVideoDemuxCapture.getVideoSrcPin().connect(videoAdapter.mSinkPin);
        mAudioDemuxCapture.getAudioSrcPin().connect(audioAdapter.mSinkPin);
    }

    public void start() {
        // Audio is started before video; the prepared event does not rely on this order because
        // either listener can complete the merge.
        mAudioDemuxCapture.start();
        mVideoDemuxCapture.start();
    }

    public void stop() {
        // Each stream's info is cleared so that after a restart the prepared event again waits for
        // both demuxers to report.
        audioMediaInfo = null;
        mAudioDemuxCapture.stop();
        videoMediaInfo = null;
        mVideoDemuxCapture.stop();
    }

    public interface AVExtratorListener{
        void onError(int error, long extra);
        void onInfo(int info, long extra);
    }

    /**
     * Builds a new MediaInfo on each call rather than updating the old one; audio fields come from
     * the audio info, while video fields plus duration and start timestamp come from the video
     * info.
     */
    private void buildAvMediaInfo(MediaInfo videoMediaInfo, MediaInfo audioMediaInfo){
        avMediaInfo = new MediaInfo();
        avMediaInfo.audioBitrate = audioMediaInfo.audioBitrate;
        avMediaInfo.audioCodecParPtr = audioMediaInfo.audioCodecParPtr;
        avMediaInfo.auidoCodecId = audioMediaInfo.auidoCodecId;
        avMediaInfo.channels = audioMediaInfo.channels;
        avMediaInfo.sampleFormat = audioMediaInfo.sampleFormat;
        avMediaInfo.sampleRate = audioMediaInfo.sampleRate;

        avMediaInfo.width = videoMediaInfo.width;
        avMediaInfo.height = videoMediaInfo.height;
        avMediaInfo.videoBitrate = videoMediaInfo.videoBitrate;
        avMediaInfo.frameRate = videoMediaInfo.frameRate;
        avMediaInfo.videoCodecId = videoMediaInfo.videoCodecId;
        avMediaInfo.videoCodecParPtr = videoMediaInfo.videoCodecParPtr;
        avMediaInfo.degree = videoMediaInfo.degree;
        avMediaInfo.duration = videoMediaInfo.duration;
        avMediaInfo.startTimeStamp = videoMediaInfo.startTimeStamp;
    }
}
