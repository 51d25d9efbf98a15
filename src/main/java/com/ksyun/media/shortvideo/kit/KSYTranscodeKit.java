/*
 * Transcodes a source media file into a destination file through a graph that the constructor
 * wires once: decoderCapture sends audio through audioResampleFilter to audioEncoder, and sends
 * video through imgTexScaleFilter and imgTexToBuf to videoEncoder; both encoders feed the file
 * publisher. start checks the paths and the base auth feature, gives the publisher its output URL
 * and sets the decoder's data source. When the demuxer reports prepared, decoderListener merges
 * the source MediaInfo with the public config fields to configure both encoders and the GL render
 * size. Publisher and decoder events are reposted to the main thread as info or error callbacks.
 * Config setters therefore only take effect if called before the demuxer prepares, and the encode
 * method cannot change while encoding.
 */
package com.ksyun.media.shortvideo.kit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ksyun.media.shortvideo.capture.AVDecoderCapture;
import com.ksyun.media.shortvideo.utils.AuthInfoManager;
import com.ksyun.media.shortvideo.utils.FileUtils;
import com.ksyun.media.shortvideo.utils.ShortVideoConstants;
import com.ksyun.media.streamer.encoder.AVCodecAudioEncoder;
import com.ksyun.media.streamer.encoder.AVCodecVideoEncoder;
import com.ksyun.media.streamer.encoder.Encoder;
import com.ksyun.media.streamer.encoder.ImgTexToBuf;
import com.ksyun.media.streamer.encoder.MediaCodecSurfaceEncoder;
import com.ksyun.media.streamer.filter.audio.AudioResampleFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgTexScaleFilter;
import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioCodecFormat;
import com.ksyun.media.streamer.framework.VideoCodecFormat;
import com.ksyun.media.streamer.publisher.FilePublisher;
import com.ksyun.media.streamer.publisher.Publisher;
import com.ksyun.media.streamer.util.MediaInfo;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * 短视频转码接口
 */

public class KSYTranscodeKit {
    public static final String TAG = "KSYTranscodeKit";
    public static final float DEFAULT_IFRAME_INTERVAL = 1.0f;

    /**
     * Info codes sent to OnInfoListener; decoderListener also forwards the decoder's own info
     * codes unchanged, so the listener can receive values beyond these.
     */
    public static final int INFO_DEMUXER_STARTED = 101;
    public static final int INFO_DEMUXER_STOPPED = 102;
    public static final int INFO_DECODER_STARTED = 1000;
    public static final int INFO_DECODER_STOPPED = 1004;
    public static final int INFO_PUBLISHER_STARTED = 2000;
    public static final int INFO_PUBLISHER_COMPLETED = 2001;
    public static final int INFO_PUBLISHER_ABORTED = 2002;

    /**
     * Error codes sent to OnErrorListener; ERROR_PUBLISHER_FAILED carries a mapped file error code
     * as its second argument, while decoder errors pass through with their own code and cookie.
     */
    public static final int ERROR_DEMUXER_FAILED = -100;
    public static final int ERROR_DECODER_FAILED = -1000;
    public static final int ERROR_PUBLISHER_FAILED = -2000;

    /**
     * Set by stop() and read when the publisher reports info 4, so a finished run can be told
     * apart from an aborted one; it is reset only on that abort path.
     */
    public boolean stopped;

    // audio and video config members
    public int audioBitrate = 0;
    /**
     * A zero audio bitrate, sample rate or channel count means "use the source's value"; at
     * prepare time the sample rate and channels are written back from the source when zero.
     */
    public int audioSampleRate = 0;
    public int audioChannels = 0;
    public int audioEncodeProfile = 1;
    /**
     * A zero width or height keeps the source dimension; setTargetResolution pushes a size to the
     * scale filter only when both are non-zero.
     */
    public int targetWidth = 0;
    public int targetHeight = 0;
    /**
     * When this is zero and the encode method is 2, it is replaced by 600000 at prepare time, and
     * that value stays in the field.
     */
    public int videoBitrate = 0;
    public int videoCodecId = 1;
    /**
     * A positive value overrides the source frame rate but is truncated to an int, so 29.97
     * encodes at 29.
     */
    public float videoFps = 15.0f;
    public int videoCrf = 24;
    /**
     * Only method 2 selects MediaCodecSurfaceEncoder; methods 1 and 3 use AVCodecVideoEncoder.
     */
    public int videoEncodeMethod = 3;
    public int videoEncodeProfile = 2;
    public float iFrameInterval = DEFAULT_IFRAME_INTERVAL;
    public int reservedValue = 0;

    // gl render
    public GLRender glRender;
    // video data pre-process
    public AudioResampleFilter audioResampleFilter;
    public ImgTexScaleFilter imgTexScaleFilter;
    public ImgTexToBuf imgTexToBuf;
    // av capture
    public AVDecoderCapture decoderCapture;
    // av encoder
    public AVCodecAudioEncoder audioEncoder;
    /**
     * Typed as Encoder because setVideoEncodeMethod swaps the instance between the two encoder
     * classes; the private getters cast whatever it currently holds.
     */
    public Encoder videoEncoder;
    // av publisher
    public FilePublisher publisher;
    public String srcUrl;
    /**
     * Set by start(); reported in the completion message and deleted when the run was aborted.
     */
    public String desUrl;

    // stream info Listener
    public OnInfoListener onInfoListener;
    public OnErrorListener onErrorListener;

    /**
     * Nulled by release(), after which postInfo and postError silently drop events.
     */
    public Handler mainHandler;

    public Publisher.PubListener mFilePublisherListener = new Publisher.PubListener() {
        @Override
        public void onError(int err, long cookie) {
            // Any non-zero publisher error stops the decoder first, so stopped is true and a later
            // info 4 is treated as an abort.
            if (err != 0) {
                stop();
            }
            // The error is reported only if a listener is present when this callback runs;
            // postError checks the listener again on the main thread.
            if (onErrorListener != null) {
                final int errorCode;
                // The four known file errors pass through unchanged and every other code becomes
                // the unknown compose error.
                switch (err) {
                    case ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_FORMAT_NOT_SUPPORTED:
                        errorCode = ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_FORMAT_NOT_SUPPORTED;
                        break;
                    case ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_CLOSE_FAILED:
                        errorCode = ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_CLOSE_FAILED;
                        break;
                    case ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_WRITE_FAILED:
                        errorCode = ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_WRITE_FAILED;
                        break;
                    case ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_OPEN_FAILED:
                        errorCode = ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_OPEN_FAILED;
                        break;
                    default:
                        errorCode = ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FAILED_UNKNOWN;
                }
                dispatchError(ERROR_PUBLISHER_FAILED, errorCode);
            }
        }

        @Override
        public void onInfo(int info, long cookie) {
            // Publisher info 1 reports start, 4 reports that writing ended, and 2 starts the video
            // encoder; other codes are ignored.
            switch (info) {
                case 1:
                    dispatchInfo(INFO_PUBLISHER_STARTED, null);
                    break;
                case 4:
                    // On abort the flag is cleared so the next run can report completion normally,
                    // and the partially written output file is removed.
                    if (!stopped) {
                        dispatchInfo(INFO_PUBLISHER_COMPLETED, desUrl);
                    } else {
                        stopped = false;
                        dispatchInfo(INFO_PUBLISHER_ABORTED, null);
                        FileUtils.deleteFile(desUrl);
                    }
                    break;
                case 2:
                    // The video encoder is started here, on publisher info 2, rather than in
                    // start().
                    videoEncoder.start();
                    break;
                default:
                    break;
            }
        }
    };

    public AVDecoderCapture.AVDecoderListener decoderListener = new AVDecoderCapture.AVDecoderListener() {
        @Override
        public void onError(int err, long cookie) {
            dispatchError(err, cookie);
        }

        @Override
        public void onInfo(int info, long cookie) {
            // All encoder configuration happens on this one event, so every config field is read
            // from this point on.
            if (info == AVDecoderCapture.INFO_DEMUXER_PREPARED) {
                //step 1 audio encoder init
                MediaInfo mediaInfo = decoderCapture.getMediaInfo();
                int encodeBitrate = mediaInfo.audioBitrate;
                int encodeChannels = mediaInfo.channels;
                int encodeSampleRate = mediaInfo.sampleRate;
                int encodeSampleFmt = mediaInfo.sampleFormat;

                // Example: with every field zero and a 44100 Hz stereo source, audioSampleRate
                // becomes 44100 and audioChannels becomes 2, so updateAudioFormat then sets the
                // resampler output to 44100 Hz stereo.
                if (audioBitrate != 0) {
                    encodeBitrate = audioBitrate;
                }
                if (audioChannels == 0) {
                    audioChannels = encodeChannels;
                }

                if (audioSampleRate != 0) {
                    encodeSampleRate = audioSampleRate;
                } else {
                    audioSampleRate = encodeSampleRate;
                }
                updateAudioFormat();

                AudioCodecFormat audioFormat = new AudioCodecFormat(256,
                        encodeSampleFmt, encodeSampleRate, audioChannels, encodeBitrate);
                audioFormat.profile = audioEncodeProfile;
                audioEncoder.configure(audioFormat);

                //step 2 video encoder init
                int encodeWidth = mediaInfo.width;
                int encodeHeight = mediaInfo.height;
                float encodeFps = mediaInfo.frameRate;

                if (targetWidth != 0) {
                    encodeWidth = targetWidth;
                }
                if (targetHeight != 0) {
                    encodeHeight = targetHeight;
                }
                // The frame rate resolves as videoFps when positive, else the source rate, else 15
                // when neither is positive.
                if (videoFps > 0) {
                    encodeFps = (int) videoFps;
                }
                if (encodeFps <= 0) {
                    encodeFps = 15;
                }

                // When either target dimension is zero, the scale filter gets the merged size; for
                // example, target 720x0 on a 1920x1080 source gives 720x1080.
                if (targetWidth == 0 || targetHeight == 0) {
                     imgTexScaleFilter.setTargetSize(encodeWidth, encodeHeight);
                }

                if (videoBitrate == 0 && videoEncodeMethod == 2) {
                    setVideoBitrate(600000);
                }

                VideoCodecFormat videoFormat = new VideoCodecFormat(videoCodecId, encodeWidth,
                        encodeHeight, videoBitrate);
                videoFormat.crf = videoCrf;
                videoFormat.frameRate = encodeFps;
                videoFormat.iFrameInterval = iFrameInterval;
                videoFormat.liveStreaming = false;
                videoFormat.scene = 0;
                videoFormat.profile = videoEncodeProfile;
                videoEncoder.configure(videoFormat);

                // The publisher receives the videoFps field as set, not the resolved encodeFps.
                publisher.setFramerate(videoFps);
                publisher.setBlockingMode(true);
                publisher.setAutoWork(true);

                // Resizes the renderer from the 1x1 size used at construction to the encode size.
                glRender.init(encodeWidth, encodeHeight);
            }
            // Every decoder info, including the prepared event, reaches the listener after
            // configuration is done.
            dispatchInfo(info, null);
        }
    };

    public interface OnInfoListener {
        void onInfo(KSYTranscodeKit transcoder, int type, String msg);
    }

    public interface OnErrorListener {
        void onError(KSYTranscodeKit transcoder, int type, long msg);
    }

    public KSYTranscodeKit() {
        mainHandler = new Handler(Looper.getMainLooper());

        glRender = new GLRender();
        // Uses a placeholder 1x1 size until the demuxer prepares and the real encode size is
        // known.
        glRender.init(1 ,1);

        imgTexToBuf = new ImgTexToBuf(glRender);
        imgTexToBuf.setOutputColorFormat(3);

        imgTexScaleFilter = new ImgTexScaleFilter(glRender);
        // Scaling mode 2 is the default; setScaleMode replaces it.
        imgTexScaleFilter.setScalingMode(2);

        audioResampleFilter = new AudioResampleFilter();
        decoderCapture = new AVDecoderCapture(glRender);

        decoderCapture.setAVDecoderListener(decoderListener);

        audioEncoder = new AVCodecAudioEncoder();
        audioEncoder.setAutoWork(true);
        audioEncoder.setUseSyncMode(true);

        videoEncoder = new AVCodecVideoEncoder();
        videoEncoder.setAutoWork(true);
        videoEncoder.setUseSyncMode(true);

        publisher = new FilePublisher();
        publisher.setPubListener(mFilePublisherListener);

        // Audio path: decoder output, then resampler, then encoder input.
        decoderCapture.getAudioSrcPin().connect(audioResampleFilter.getSinkPin());
        audioResampleFilter.getSrcPin().connect(audioEncoder.mSinkPin);

        // The video path goes through imgTexToBuf because the initial encoder is
        // AVCodecVideoEncoder; setVideoEncodeMethod rewires this path for method 2.
        decoderCapture.getVideoSrcPin().connect(imgTexScaleFilter.getSinkPin());
        imgTexScaleFilter.getSrcPin().connect(imgTexToBuf.getSinkPin());
        imgTexToBuf.getSrcPin().connect(videoEncoder.mSinkPin);

        audioEncoder.mSrcPin.connect(publisher.getAudioSink());
        videoEncoder.mSrcPin.connect(publisher.getVideoSink());
    }

    /**
     * The listener is read when the runnable runs on the main thread, so setting or clearing it
     * after posting still decides delivery.
     */
    private void postInfo(final int info, final String msg) {
        if (mainHandler != null) {
            final KSYTranscodeKit transcoder = this;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(transcoder, info, msg);
                    }
                }
            });
        }
    }

    private void dispatchInfo(int info, String msg) {
        postInfo(info, msg);
    }

    private void postError(final int err, final long cookie) {
        if (mainHandler != null) {
            final KSYTranscodeKit transcoder = this;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(transcoder, err, cookie);
                    }
                }
            });
        }
    }

    private void dispatchError(int err, long cookie) {
        postError(err, cookie);
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setIFrameInterval(float s) {
        iFrameInterval = s;
    }

    public void setVideoEncodeProfile(int profile) {
        videoEncodeProfile = profile;
    }

    public void setAudioEncodeProfile(int profile) {
        audioEncodeProfile = profile;
    }

    /**
     * Progress comes straight from the decoder capture.
     */
    public float getProgress() {
        return decoderCapture.getProgress();
    }

    public void setEnableMp4FastStart(boolean enableMp4FastStart) {
        publisher.setEnableMp4FastStart(enableMp4FastStart);
    }

    public void setVideoDecodeMethod(int method) {
        decoderCapture.setVideoDecodeMethod(method);
    }

    public void setVideoCrf(int videoCrf) {
        this.videoCrf = videoCrf;
    }

    /**
     * If either dimension is zero, the size is resolved at prepare time instead.
     */
    public void setTargetResolution(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        if (targetWidth != 0 && targetHeight != 0) {
            imgTexScaleFilter.setTargetSize(targetWidth, targetHeight);
        }
    }

    public void setVideoFps(float fps) {
        videoFps = fps;
    }

    public float getVideoFps() {
        return videoFps;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    /**
     * Converts kbps to bps, so 800 becomes 800000.
     */
    public void setVideoKBitrate(int bitrate) {
        setVideoBitrate(bitrate * 1000);
    }

    public void setScaleMode(int scaleMode) {
        imgTexScaleFilter.setScalingMode(scaleMode);
    }

    /**
     * 设置编码方式
     *
     * @param encodeMethod 1, 2 or 3
     */
    public void setEncodeMethod(int encodeMethod) {
        checkEncodeMethod(encodeMethod);//check encodeMethod valid

        setVideoEncodeMethod(encodeMethod);
    }

    /**
     * 编码方式切换，编码中不能切换
     *
     * @param method mode
     */
    public void setVideoEncodeMethod(int method) {
        checkEncodeMethod(method);

        // Returning early on the same method avoids needless teardown of the graph.
        if (videoEncodeMethod == method) {
            return;
        }

        // Switching is rejected mid-run because the graph would be rewired under a running
        // encoder.
        if (videoEncoder.isEncoding()) {
            throw new IllegalStateException("Cannot set encode method while composing!");
        }

        // The pins must be disconnected while videoEncoder still holds the old instance, because
        // the getters cast the current field. The surface encoder takes textures straight from the
        // scale filter, so ImgTexToBuf is left out of the graph. Rewiring follows the encoder's
        // actual type, so switching from 1 rewires only when the new method needs the other one.
        if (videoEncoder instanceof AVCodecVideoEncoder && method == 2) {//软编切硬编
            imgTexScaleFilter.getSrcPin().disconnect(imgTexToBuf.getSinkPin(), false);
            imgTexToBuf.getSrcPin().disconnect(getAvcVideoEncoder().mSinkPin, false);
            getAvcVideoEncoder().mSrcPin.disconnect(publisher.getVideoSink(), false);

            videoEncoder.release();
            videoEncoder = new MediaCodecSurfaceEncoder(glRender);
            videoEncoder.setAutoWork(true);
            videoEncoder.setUseSyncMode(true);

            imgTexScaleFilter.getSrcPin().connect(getSurfaceEncoder().mSinkPin);
            getSurfaceEncoder().mSrcPin.connect(publisher.getVideoSink());
        } else if (videoEncoder instanceof MediaCodecSurfaceEncoder && method != 2) {//硬编切软编
            imgTexScaleFilter.getSrcPin().disconnect(getSurfaceEncoder().mSinkPin, false);
            getSurfaceEncoder().mSrcPin.disconnect(publisher.getVideoSink(), false);

            videoEncoder = new AVCodecVideoEncoder();
            videoEncoder.setAutoWork(true);
            videoEncoder.setUseSyncMode(true);

            imgTexScaleFilter.getSrcPin().connect(imgTexToBuf.getSinkPin());
            imgTexToBuf.getSrcPin().connect(getAvcVideoEncoder().mSinkPin);
            getAvcVideoEncoder().mSrcPin.connect(publisher.getVideoSink());
        }

        // The method is recorded even when no rewiring happened; for example, 1 to 3 keeps the
        // same AVCodecVideoEncoder.
        videoEncodeMethod = method;
    }

    public int getVideoEncodeMethod() {
        return videoEncodeMethod;
    }

    public int getVideoEncodeProfile() {
        return videoEncodeProfile;
    }

    /**
     * Only 1, 2 and 3 are valid encode methods.
     */
    private boolean isValidEncodeMethod(int encodeMethod) {
        return encodeMethod == 3
                || encodeMethod == 1
                || encodeMethod == 2;
    }

    private void checkEncodeMethod(int encodeMethod) {
        if (!isValidEncodeMethod(encodeMethod)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Rounds x up to a multiple of align: alignUp(721, 16) is (721 + 15) / 16 = 46, times 16 =
     * 736.
     */
    private int alignUp(int x, int align) {
        return ((x + (align - 1)) / align) * align;
    }

    /**
     * Accepts only codec ids 1 to 3 and throws otherwise.
     */
    public void setVideoCodecId(int id) {
        switch (id) {
            case 1:
            case 2:
            case 3:
                videoCodecId = id;
                break;
            default:
                throw new IllegalArgumentException("input video codecid error");
        }
    }

    public int getVideoCodecId() {
        return videoCodecId;
    }

    public void setAudioKBitrate(int bitrate) {
        setAudioBitrate(bitrate * 1000);
    }

    /**
     * Zero is allowed and means the source bitrate is used at prepare time.
     */
    public void setAudioBitrate(int bitrate) {
        if (bitrate < 0) {
            throw new IllegalArgumentException("the AudioBitrate must >=0");
        }
        audioBitrate = bitrate;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    /**
     * Accepts 0, 1 or 2; setting 0 means the source's channel count is used again at the next
     * prepare.
     */
    public void setAudioChannels(int channels) {
        if (channels != 0 && channels != 1 && channels != 2) {
            throw new IllegalArgumentException("the AudioChannels must be mono or stereo");
        }
        audioChannels = channels;
        updateAudioFormat();
    }

    public void setAudioSampleRate(int sampleRate) {
        if (sampleRate < 0) {
            throw new IllegalArgumentException("the AudioSampleRate must > 0");
        }
        audioSampleRate = sampleRate;
        updateAudioFormat();
    }

    /**
     * Until both sample rate and channels are non-zero, the resampler's output format is left
     * unchanged.
     */
    public void updateAudioFormat() {
        if (audioSampleRate == 0 || audioChannels == 0) {
            return;
        }
        audioResampleFilter.setOutFormat(new AudioBufFormat(1,
                audioSampleRate, audioChannels));
    }

    /**
     * start the transcode.
     *
     * @param srcUrl the source url.
     * @param dstUrl the destination url.
     */
    public void start(String srcUrl, String dstUrl) {
        // Empty paths and unsupported source types throw at once, before any field changes.
        if (TextUtils.isEmpty(srcUrl) || TextUtils.isEmpty(dstUrl)) {
            throw new IllegalArgumentException("srcUrl or desUrl can not be null");
        }
        if (!FileUtils.isSupportedFile(srcUrl)) {
            throw new IllegalArgumentException("the file must be mp4 or 3gpp or mov");
        }

        this.srcUrl = srcUrl;
        this.desUrl = dstUrl;

        // Only after auth passes does setDataSource begin demuxing, which later fires
        // INFO_DEMUXER_PREPARED; an auth failure is reported as error -1 with nothing started.
        if (AuthInfoManager.getInstance().checkAuthFeature(AuthInfoManager.FEA_BASE)) {
            Log.i(TAG, "auth success start transcode:" + srcUrl);
            publisher.setUrl(desUrl);
            decoderCapture.setDataSource(this.srcUrl);
        } else {
            Log.e(TAG, "auth failed");
            postError(-1, 0);
        }
    }

    /**
     * stop the transcode.
     */
    public void stop() {
        // The flag is set before the decoder is stopped so that the publisher's final info 4 is
        // reported as an abort and the output file is deleted.
        stopped = true;
        decoderCapture.stop();
    }
    /**
     * release kit.
     */
    public void release() {
            // Removing pending callbacks and nulling the handler stops any further listener calls
            // after release.
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
            decoderCapture.release();
            publisher.release();
            if (glRender != null) {
                glRender.release();
            }
    }
    /**
     * Both getters cast the current videoEncoder and throw ClassCastException if it holds the
     * other encoder class, which is why the existing switch comment requires disconnecting before
     * the instance is replaced.
     */
    private AVCodecVideoEncoder getAvcVideoEncoder() {
        return (AVCodecVideoEncoder) videoEncoder;
    }

    private MediaCodecSurfaceEncoder getSurfaceEncoder() {
        return (MediaCodecSurfaceEncoder) videoEncoder;
    }
}
