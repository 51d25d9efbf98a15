/*
 * Decodes a media source into synchronized video textures and audio buffers. A demuxer feeds an
 * audio decoder and a video decoder; their output passes through an AV sync stage and then a pin
 * adapter whose source pin is handed to downstream consumers. Demuxer and decoder callbacks turn
 * numeric states into this class's INFO_ and ERROR_ codes, forward them to one AVDecoderListener,
 * and track the started flag and per-decoder stop flags. The video adapter rescales pts by
 * playback speed relative to a base pts, which start and setDataSource clear. Either decoder can
 * be swapped for another implementation, but only while it is not decoding.
 */
package com.ksyun.media.shortvideo.capture;

import android.util.Log;

import com.ksyun.media.shortvideo.utils.AVSync;
import com.ksyun.media.shortvideo.utils.ImgBufToTex;
import com.ksyun.media.streamer.decoder.AVCodecAudioDecoder;
import com.ksyun.media.streamer.decoder.AVCodecVideoDecoder;
import com.ksyun.media.streamer.decoder.Decoder;
import com.ksyun.media.streamer.decoder.MediaCodecAudioDecoder;
import com.ksyun.media.streamer.decoder.MediaCodecVideoDecoder;
import com.ksyun.media.streamer.demuxer.AVDemuxerCapture;
import com.ksyun.media.streamer.framework.AVFrameBase;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.MediaInfo;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Builds and owns every pipeline stage. The listener objects and inner adapters read and write the
 * shared fields below from their callbacks.
 */
public class AVDecoderCapture {
    public static final String TAG = "AVDecoderCapture";

    /**
     * Demuxer-stage codes passed to AVDecoderListener.onInfo; INFO_MEDIA_PREPARED is an alias of
     * the prepared code.
     */
    public static final int INFO_DEMUXER_PREPARED = 100;
    public static final int INFO_DEMUXER_STARTED  = 101;
    public static final int INFO_DEMUXER_STOPPED  = 102;

    /**
     * INFO_DECODER_STOPPED is sent only once both decoders have reported stopping;
     * INFO_MEDIA_STOPPED is sent once both adapters have seen an end-of-stream frame.
     */
    public static final int INFO_DECODER_VIDEO_STARTED = 1000;
    public static final int INFO_DECODER_AUDIO_STARTED = 1001;
    public static final int INFO_DECODER_VIDEO_STOPPED = 1002;
    public static final int INFO_DECODER_AUDIO_STOPPED = 1003;
    public static final int INFO_DECODER_STOPPED       = 1004;
    public static final int INFO_MEDIA_STOPPED         = 1005;

    public static final int INFO_MEDIA_PREPARED        = INFO_DEMUXER_PREPARED;

    /**
     * Sent through notifyError; the second argument carries the demuxer's errorType or the
     * decoder's errorCode.
     */
    public static final int ERROR_DEMUXER_FAILED = -100;
    public static final int ERROR_DECODER_FAILED = -1000;

    public GLRender mGLRender;
    public ImgBufToTex mImgBufToTex;
    public AVDemuxerCapture mAVDemuxerCapture;
    public Decoder mVideoDecoder;
    public Decoder mAudioDecoder;
    public AVSync mAVSync;
    /**
     * Last stage of each path; their source pins are what getVideoSrcPin and getAudioSrcPin
     * return, so consumers attach after AVSync.
     */
    public PinAdapter<ImgTexFrame> mVideoPinAdapter;
    public PinAdapter<AudioBufFrame> mAudioPinAdapter;

    // decode method 1: AVCodec decoder, 2: MediaCodec decoder
    public int mVideoDecodeMethod = 2;
    /**
     * These defaults must match the decoder classes created in init, because the set*DecodeMethod
     * branches cast the current decoder according to this value.
     */
    public int mAudioDecodeMethod = 1;

    /**
     * mInvSpeed caches 1/mSpeed for per-frame pts scaling; mBasePts is the first rescaled-run
     * video pts, with 0 meaning unset.
     */
    public float mSpeed;
    public float mInvSpeed;
    public long mBasePts;

    public String mDecoderUrl;
    public MediaInfo mMediaInfo;
    public AVDecoderListener mAvDecoderListener;

    public OnVideoPtsChangedListener mVideoPtsChangedListener;
    public OnAudioPtsChangedListener mAudioPtsChangedListener;

    /**
     * needSendEos controls whether end-of-stream frames go downstream; videoEos and audioEos
     * collect per-stream end-of-stream until both have arrived.
     */
    public volatile boolean needSendEos = true;
    public volatile boolean videoEos;
    public volatile boolean audioEos;
    /**
     * Written by the decoder info listeners; each stop handler checks both, so the combined stop
     * notice follows whichever decoder stops second.
     */
    public boolean videoDecoderStopped = false;
    public boolean audioDecoderStopped = false;

    /**
     * Null until createDummyCapture; when set, a demuxer stop also stops it.
     */
    public AudioDummyCapture mAudioDummyCapture;

    /**
     * The whole graph is built and connected here, so the GLRender is shared by the texture
     * converter, the video decoder and AVSync from the start.
     */
    public AVDecoderCapture(GLRender glRender){
        mGLRender = glRender;
        init();
    }

    private void init() {
        mSpeed = 1.0f;
        mInvSpeed = 1.0f;
        mBasePts = 0;
        mImgBufToTex = new ImgBufToTex(mGLRender);
        mVideoPinAdapter = new PinAdapter<ImgTexFrame>();
        mAudioPinAdapter = new PinAdapter<AudioBufFrame>();
        mAVDemuxerCapture = new AVDemuxerCapture();
        mAVDemuxerCapture.setOnInfoListener(mOnInfoListener);
        mAVDemuxerCapture.setOnErrorListener(mOnErrorListener);
        mAudioDecoder = new AVCodecAudioDecoder();
        mAudioDecoder.setAutoWork(true);
        mAudioDecoder.setDecoderInfoListener(mAudioDecoderInfoListener);
        mAudioDecoder.setDecoderErrorListener(mAudioDecoderErrorListener);
        mVideoDecoder = new MediaCodecVideoDecoder(mGLRender);
        mVideoDecoder.setAutoWork(true);
        mVideoDecoder.setDecoderInfoListener(mVideoDecoderInfoListener);
        mVideoDecoder.setDecoderErrorListener(mVideoDecoderErrorListener);
        mAVSync = new AVSync(mGLRender);
        // Audio path: demuxer, AVCodec audio decoder, AVSync, audio adapter. Video path: demuxer,
        // MediaCodec video decoder, AVSync, video adapter; the texture converter's output is also
        // attached to AVSync's video sink.
        mAVDemuxerCapture.getAudioSrcPin().connect(getAVCodecAudioDecoder().mSinkPin);
        getAVCodecAudioDecoder().mSrcPin.connect(mAVSync.getAudioSinkPin());
        mAVSync.getAudioSrcPin().connect(mAudioPinAdapter.mSinkPin);
        mAVDemuxerCapture.getVideoSrcPin().connect(getMediaCodecVideoDecoder().mSinkPin);
        getMediaCodecVideoDecoder().mSrcPin.connect(mAVSync.getVideoSinkPin());
        mImgBufToTex.mSrcPin.connect(mAVSync.getVideoSinkPin());
        mAVSync.getVideoSrcPin().connect(mVideoPinAdapter.mSinkPin);
    }

    /**
     * These casts hold only while the decoder's class matches its decode method, so callers use
     * them only in the matching branch, before the decoder is replaced.
     */
    private AVCodecVideoDecoder getAVCodecVideoDecoder() {
        return (AVCodecVideoDecoder)mVideoDecoder;
    }

    private MediaCodecVideoDecoder getMediaCodecVideoDecoder() {
        return (MediaCodecVideoDecoder)mVideoDecoder;
    }

    private AVCodecAudioDecoder getAVCodecAudioDecoder() {
        return (AVCodecAudioDecoder)mAudioDecoder;
    }

    private MediaCodecAudioDecoder getMediaCodecAudioDecoder() {
        return (MediaCodecAudioDecoder)mAudioDecoder;
    }

    public AVDemuxerCapture.OnInfoListener mOnInfoListener = new AVDemuxerCapture.OnInfoListener() {
        @Override
        public void onInfo(AVDemuxerCapture demuxer, int infoType, String infoMsg) {
            // demuxer info 0: started, 1: stopped, 2: prepared
            if (infoType == 0) {
                started = true;
                notifyInfo(INFO_DEMUXER_STARTED, 0);
            } else if (infoType == 1) {
                started = false;
                if (mAudioDummyCapture != null) {
                    mAudioDummyCapture.stop();
                }
                notifyInfo(INFO_DEMUXER_STOPPED, 0);
            } else if (infoType == 2) {
                // A zero video codec parameter pointer marks audio-only media: the flag is set and
                // the demuxer's video output is detached from the video decoder. A zero audio
                // pointer marks video-only media instead.
                mMediaInfo = demuxer.getMediaInfo();
                if (mMediaInfo.videoCodecParPtr == 0) {
                    mMediaInfo.isOnlyAudio=true;
                    mAVDemuxerCapture.getVideoSrcPin().disconnect(mVideoDecoder.mSinkPin,false);
                }else if(mMediaInfo.audioCodecParPtr == 0){
                    mMediaInfo.isOnlyVideo=true;
                }
                notifyInfo(INFO_DEMUXER_PREPARED, 0);
            }
        }
    };

    public AVDemuxerCapture.OnErrorListener mOnErrorListener = new AVDemuxerCapture.OnErrorListener() {
        @Override
        public void onError(AVDemuxerCapture demuxer, int errorType, long errorCode) {
            notifyError(ERROR_DEMUXER_FAILED, errorType);
            started = false;
        }
    };

    public Decoder.DecoderInfoListener mAudioDecoderInfoListener = new Decoder.DecoderInfoListener() {
        @Override
        public void onInfo(Decoder decoder, int infoType, int infoMsg) {
            // decoder info 1: started, 2: stopped
            if (infoType == 1) {
                audioDecoderStopped = false;
                notifyInfo(INFO_DECODER_AUDIO_STARTED, 0);
            } else if (infoType == 2) {
                audioDecoderStopped = true;
                notifyInfo(INFO_DECODER_AUDIO_STOPPED, 0);
                // Emits the combined stop only if the video decoder has already stopped.
                if (audioDecoderStopped && videoDecoderStopped)
                    notifyInfo(INFO_DECODER_STOPPED, 0);
            }
        }
    };

    public Decoder.DecoderErrorListener mAudioDecoderErrorListener = new Decoder.DecoderErrorListener() {
        @Override
        public void onError(Decoder decoder, int errorCode) {
            notifyError(ERROR_DECODER_FAILED, errorCode);
            started = false;
        }
    };

    public Decoder.DecoderInfoListener mVideoDecoderInfoListener = new Decoder.DecoderInfoListener() {
        @Override
        public void onInfo(Decoder decoder, int infoType, int infoMsg) {
            // decoder info 1: started, 2: stopped
            if (infoType == 1) {
                videoDecoderStopped = false;
                notifyInfo(INFO_DECODER_VIDEO_STARTED, 0);
            } else if (infoType == 2) {
                videoDecoderStopped = true;
                notifyInfo(INFO_DECODER_VIDEO_STOPPED, 0);
                // When video is the second decoder to stop, the combined stop is reported and
                // started is cleared.
                if (audioDecoderStopped && videoDecoderStopped) {
                    notifyInfo(INFO_DECODER_STOPPED, 0);
                    started = false;
                }
            }
        }
    };

    public Decoder.DecoderErrorListener mVideoDecoderErrorListener = new Decoder.DecoderErrorListener() {
        @Override
        public void onError(Decoder decoder, int errorCode) {
            notifyError(ERROR_DECODER_FAILED, errorCode);
            started = false;
        }
    };

    /**
     * Pass-through stage: it forwards format changes and frames from its sink pin to its source
     * pin. For video it rescales pts by speed, it reports pts to the listeners, and it counts
     * end-of-stream frames. It is an inner class so the callbacks can reach the outer speed, base
     * and flag fields.
     */
    public class PinAdapter<T extends AVFrameBase> {
        public SrcPin<T> mSrcPin;
        public SinkPin<T> mSinkPin;

        public PinAdapter() {
            mSrcPin = createSrcPin();
            mSinkPin = new PinAdapterSinkPin();
        }

        /**
         * Factory hook called from the constructor; a subclass can override it to supply another
         * SrcPin.
         */
        public SrcPin<T> createSrcPin() {
            return new SrcPin<T>();
        }

        /**
         * Hook run on every sink disconnect; empty here.
         */
        public void onDisconnect(boolean recursive) {
        }

        public class PinAdapterSinkPin extends SinkPin<T> {
            @Override
            public void onDisconnect(boolean recursive) {
                super.onDisconnect(recursive);
                PinAdapter.this.onDisconnect(recursive);
                // A recursive disconnect also tears down everything downstream of this adapter's
                // source pin.
                if (recursive) {
                    mSrcPin.disconnect(true);
                }
            }

            @Override
            public void onFormatChanged(Object format) {
                mSrcPin.onFormatChanged(format);
            }

            @Override
            public void onFrameAvailable(T frame) {
                if (frame instanceof AVFrameBase) {
                    // flag 4 marks the end-of-stream frame
                    if ((frame.flags & 4) == 0) {
                        if (frame instanceof ImgTexFrame) {
                            if(mSpeed!=1) {
                                // A base of 0 counts as unset, so the first video frame with a
                                // nonzero pts becomes the base and passes through unchanged. The
                                // base is cleared when a run starts or a new source is set.
                                if (mBasePts == 0)
                                    mBasePts = frame.pts;
                                else {
                                    // Example: speed 2 gives mInvSpeed 0.5; with base 1000 and
                                    // frame pts 3000 the interval 2000 becomes 1000, so pts
                                    // becomes 2000. The fractional part is truncated before it is
                                    // added back to the base.
                                    float ptsInterval = frame.pts - mBasePts;
                                    ptsInterval *= mInvSpeed;
                                    ptsInterval = (long) ptsInterval;
                                    frame.pts = mBasePts + (long)ptsInterval;
                                }
                            }
                            // The video listener receives the rescaled pts; audio pts at the next
                            // check are reported as they arrive.
                            if (mVideoPtsChangedListener != null)
                                mVideoPtsChangedListener.onVideoPtsChanged(frame.pts);
                        }
                        if (frame instanceof AudioBufFrame && mAudioPtsChangedListener != null)
                            mAudioPtsChangedListener.onAudioPtsChanged(frame.pts);
                        mSrcPin.onFrameAvailable(frame);
                    } else {
                        // Each end-of-stream frame sets its stream's flag. When both flags are
                        // set, INFO_MEDIA_STOPPED carries this frame's pts and both flags are
                        // cleared for the next run.
                        if (frame instanceof ImgTexFrame)
                            videoEos = true;
                        if (frame instanceof AudioBufFrame)
                            audioEos = true;
                        if (audioEos && videoEos) {
                            notifyInfo(INFO_MEDIA_STOPPED, frame.pts);
                            audioEos = false;
                            videoEos = false;
                        }
                        // With needSendEos false, the end-of-stream frame stops here, yet the
                        // media-stopped notice above has already been sent.
                        if(!needSendEos) {
                            Log.d(TAG,"do not send eos frame");
                            return;
                        }
                        mSrcPin.onFrameAvailable(frame);
                    }
                }
            }
        }
    }

    /**
     * Receives every INFO_ and ERROR_ code from this class; infoMsg is 0 except for
     * INFO_MEDIA_STOPPED, which carries the final frame's pts.
     */
    public interface AVDecoderListener {
        void onInfo(int infoType, long infoMsg);

        void onError(int errorType, long errorCode);
    }

    public interface OnVideoPtsChangedListener{
        void onVideoPtsChanged(long pts);
    }

    public interface OnAudioPtsChangedListener{
        void onAudioPtsChanged(long pts);
    }

    /**
     * Frames here have already passed AVSync and the adapter's pts handling.
     */
    public SrcPin<AudioBufFrame> getAudioSrcPin() {
        return mAudioPinAdapter.mSrcPin;
    }

    public SrcPin<ImgTexFrame> getVideoSrcPin() {
        return mVideoPinAdapter.mSrcPin;
    }

    public AVDemuxerCapture getAVDemuxerCapture() {
        return mAVDemuxerCapture;
    }

    public String getDecoderUrl() {
        return mDecoderUrl;
    }

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    /**
     * Returns mMediaInfo.duration rescaled by 1/speed, e.g. 10000 ms at speed 2 becomes 5000 ms.
     * Returns 0 before the media is prepared.
     */
    public int getDuration(){
        if(mMediaInfo!=null) {
            if(mSpeed!=1)
                return (int) (1.0f / mSpeed * mMediaInfo.duration);
            return mMediaInfo.duration;
        }
        return 0;
    }

    public float getProgress() {
        return mAVDemuxerCapture.getProgress()*100f;
    }

    public void setNeedSendEos(boolean need) {
        needSendEos = need;
    }

    public void setOnVideoPtsChangedListener(OnVideoPtsChangedListener onVideoPtsChangedListener) {
        this.mVideoPtsChangedListener = onVideoPtsChangedListener;
    }

    public void setOnAudioPtsChangedListener(OnAudioPtsChangedListener mAudioPtsChangedListener) {
        this.mAudioPtsChangedListener = mAudioPtsChangedListener;
    }

    /**
     * A speed of exactly 1 skips rescaling entirely. A speed of 0 makes mInvSpeed float infinity
     * rather than throwing.
     */
    public void setSpeed(float speed){
        mSpeed = speed;
        mInvSpeed = 1/mSpeed;
    }

    public void setAVDecoderListener(AVDecoderListener listener) {
        mAvDecoderListener = listener;
    }

    /**
     * Clearing the base lets the first video frame of the new source become the new pts base.
     */
    public void setDataSource(String url) {
        mDecoderUrl = url;
        mBasePts = 0;
        mAVDemuxerCapture.setDataSource(url);
    }


    public void setAvDemuxerCaptureRanges(long fromMs, long toMs) {
        mAVDemuxerCapture.setAvDemuxerCaptureRanges(fromMs, toMs);
    }

    public void setAutoStart(boolean autoStart) {
        mAVDemuxerCapture.setAutoStart(autoStart);
    }

    /**
     * Accepts only 1 or 2, returns early if the method is unchanged, and refuses to switch while
     * decoding. It then disconnects and releases the old decoder, creates a fresh one with the
     * same listeners, and rewires it. AVCodec output goes through the texture converter before
     * AVSync; MediaCodec output goes straight to AVSync.
     */
    public void setVideoDecodeMethod(int method) {
        if (method != 1 && method != 2) {
            throw new IllegalArgumentException("Invalid decode method");
        }
        if (mVideoDecodeMethod == method) {
            return;
        }
        if (mVideoDecoder.isDecoding()) {
            throw new IllegalStateException("Cannot set decode method while composing!");
        }

        if (mVideoDecodeMethod == 1) {
            mAVDemuxerCapture.getVideoSrcPin().disconnect(getAVCodecVideoDecoder().mSinkPin, false);
            getAVCodecVideoDecoder().mSrcPin.disconnect(mImgBufToTex.getSinkPin(), false);
            // The converter is unhooked from AVSync here and reattached in the other branch, so
            // only the AVCodec path feeds frames through it.
            mImgBufToTex.mSrcPin.disconnect(mAVSync.getVideoSinkPin(), false);
            getAVCodecVideoDecoder().release();
            mVideoDecoder = new MediaCodecVideoDecoder(mGLRender);
            mVideoDecoder.setAutoWork(true);
            mVideoDecoder.setDecoderInfoListener(mVideoDecoderInfoListener);
            mVideoDecoder.setDecoderErrorListener(mVideoDecoderErrorListener);
            mAVDemuxerCapture.getVideoSrcPin().connect(getMediaCodecVideoDecoder().mSinkPin);
            getMediaCodecVideoDecoder().mSrcPin.connect(mAVSync.getVideoSinkPin());
        } else if (mVideoDecodeMethod == 2) {
            mAVDemuxerCapture.getVideoSrcPin().disconnect(getMediaCodecVideoDecoder().mSinkPin, false);
            getMediaCodecVideoDecoder().mSrcPin.disconnect(mAVSync.getVideoSinkPin(), false);
            getMediaCodecVideoDecoder().release();
            mVideoDecoder = new AVCodecVideoDecoder();
            mVideoDecoder.setAutoWork(true);
            mVideoDecoder.setDecoderInfoListener(mVideoDecoderInfoListener);
            mVideoDecoder.setDecoderErrorListener(mVideoDecoderErrorListener);
            mAVDemuxerCapture.getVideoSrcPin().connect(mVideoDecoder.mSinkPin);
            mVideoDecoder.mSrcPin.connect(mImgBufToTex.getSinkPin());
            mImgBufToTex.mSrcPin.connect(mAVSync.getVideoSinkPin());
        }
        mVideoDecodeMethod = method;
    }

    /**
     * Same swap sequence as the video method, but both audio decoders connect directly to AVSync.
     */
    public void setAudioDecodeMethod(int method) {
        if (method != 1 && method != 2) {
            throw new IllegalArgumentException("Invalid decode method");
        }
        if (mAudioDecodeMethod == method) {
            return;
        }
        if (mAudioDecoder.isDecoding()) {
            throw new IllegalStateException("Cannot set decode method while composing!");
        }

        if (mAudioDecodeMethod == 1) {
            mAVDemuxerCapture.getAudioSrcPin().disconnect(getAVCodecAudioDecoder().mSinkPin, false);
            getAVCodecAudioDecoder().mSrcPin.disconnect(mAVSync.getAudioSinkPin(), false);
            getAVCodecAudioDecoder().release();
            mAudioDecoder = new MediaCodecAudioDecoder();
            mAudioDecoder.setAutoWork(true);
            mAudioDecoder.setDecoderInfoListener(mAudioDecoderInfoListener);
            mAudioDecoder.setDecoderErrorListener(mAudioDecoderErrorListener);
            mAVDemuxerCapture.getAudioSrcPin().connect(getMediaCodecAudioDecoder().mSinkPin);
            getMediaCodecAudioDecoder().mSrcPin.connect(mAVSync.getAudioSinkPin());
        } else if (mAudioDecodeMethod == 2) {
            mAVDemuxerCapture.getAudioSrcPin().disconnect(getMediaCodecAudioDecoder().mSinkPin, false);
            getMediaCodecAudioDecoder().mSrcPin.disconnect(mAVSync.getAudioSinkPin(), false);
            getMediaCodecAudioDecoder().release();
            mAudioDecoder = new AVCodecAudioDecoder();
            mAudioDecoder.setAutoWork(true);
            mAudioDecoder.setDecoderInfoListener(mAudioDecoderInfoListener);
            mAudioDecoder.setDecoderErrorListener(mAudioDecoderErrorListener);
            mAVDemuxerCapture.getAudioSrcPin().connect(getAVCodecAudioDecoder().mSinkPin);
            getAVCodecAudioDecoder().mSrcPin.connect(mAVSync.getAudioSinkPin());
        }
        mAudioDecodeMethod = method;
    }

    /**
     * Replaces decoded audio with generated frames. The current audio decoder is cut off from both
     * the demuxer and AVSync, and the dummy source feeds AVSync instead. Each video timestamp from
     * the demuxer makes the dummy fill frames up to that point, so the audio stays level with the
     * video.
     */
    public void createDummyCapture() {
        mAVDemuxerCapture.getAudioSrcPin().disconnect(mAudioDecoder.mSinkPin, false);
        mAudioDecoder.mSrcPin.disconnect(mAVSync.getAudioSinkPin(), false);
        mAudioDummyCapture = new AudioDummyCapture();
        mAudioDummyCapture.srcPin.connect(mAVSync.getAudioSinkPin());
        mAVDemuxerCapture.setOnVideoPtsChangedListener(new AVDemuxerCapture.OnVideoPtsChangedListener() {
            @Override
            public void onVideoPtsChanged(long timestamp) {
                mAudioDummyCapture.fillFramesUntil(timestamp);
            }
        });
        mAudioDummyCapture.start2();
    }

    private void notifyInfo(int infoType, long infoMsg) {
        if (mAvDecoderListener != null) {
            mAvDecoderListener.onInfo(infoType, infoMsg);
        }
    }

    public void notifyError(int errorType, long errorCode) {
        if (mAvDecoderListener != null) {
            mAvDecoderListener.onError(errorType, errorCode);
        }
    }

    /**
     * Set by start and by the demuxer started event. Cleared by stop, reset, any error, the
     * demuxer stopped event, and the combined decoder stop when video stops second.
     */
    public volatile boolean started=false;
    public boolean isStarted() {
        return started;
    }

    public void start() {
        // The base is cleared before starting, so speed scaling measures from the first video
        // frame of this run.
        mBasePts = 0;
        mAVDemuxerCapture.start();
        started=true;
    }

    public void stop() {
        mAVDemuxerCapture.stop();
        started=false;
    }

    public void reset(){
        mAVDemuxerCapture.reset();
        started=false;
    }

    /**
     * Delegates only to the demuxer.
     */
    public void release(){
        mAVDemuxerCapture.release();
    }
}
