/*
 * Decodes several input sources, resamples and scales each one, and mixes them into one output
 * file. Audio flows through AudioMixer, a pts filter, an audio encoder and FilePublisher; video
 * flows through filterMgr, ImgTexMixer, a pts filter, an optional texture-to-buffer stage, a video
 * encoder and the same publisher. The intended order is: construct (which wires the graph), then
 * addSource for each input, then setters, then prepareSourceAt to configure the encoders from a
 * source's MediaInfo, then startOutput after an auth check. Publisher events start the video
 * encoder and end the run. Start, finish and cancel notices are posted to the main-looper handler.
 * Encoders can be swapped between method 3 (AVCodec) and method 2 (MediaCodec) while they are not
 * encoding.
 */
package com.ksyun.media.shortvideo.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ksyun.media.shortvideo.capture.AVDecoderCapture;
import com.ksyun.media.shortvideo.utils.AuthInfoManager;
import com.ksyun.media.shortvideo.utils.FileUtils;
import com.ksyun.media.streamer.encoder.AVCodecAudioEncoder;
import com.ksyun.media.streamer.encoder.AVCodecVideoEncoder;
import com.ksyun.media.streamer.encoder.Encoder;
import com.ksyun.media.streamer.encoder.ImgTexToBuf;
import com.ksyun.media.streamer.encoder.MediaCodecAudioEncoder;
import com.ksyun.media.streamer.encoder.MediaCodecSurfaceEncoder;
import com.ksyun.media.streamer.filter.AVPtsFilter;
import com.ksyun.media.streamer.filter.audio.AudioMixer;
import com.ksyun.media.streamer.filter.audio.AudioResampleFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.filter.imgtex.ImgTexMixer;
import com.ksyun.media.streamer.filter.imgtex.ImgTexScaleFilter;
import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.AudioCodecFormat;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.framework.VideoCodecFormat;
import com.ksyun.media.streamer.publisher.FilePublisher;
import com.ksyun.media.streamer.publisher.Publisher;
import com.ksyun.media.streamer.util.MediaInfo;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.LinkedList;
import java.util.List;

/**
 * 多输入流编辑基类
 */
public class MultiStreamComposer {

    public static final String TAG = "MultiComposeBase";
    public static final boolean DEBUG = true;
    /**
     * Used only by prepareSourceAt, in bits per second, when videoBitrate is still 0 and the video
     * encode method is 2.
     */
    public static final int DEFAULT_VIDEO_BIRATERATE = 4000000;
    public static final float DEFAULT_IFRAME_INTERVAL = 1.0f;

    /**
     * Set by stop2 and read by publisher event 4, which then reports a cancel and deletes the
     * output file instead of reporting a finish; that handler clears it again.
     */
    public boolean stopRequested;
    /**
     * Set true at the end of prepareSourceAt and false in abort; volatile so other threads see the
     * change.
     */
    public volatile boolean composing = false;
    /**
     * release nulls this field, after which postInfo and postError silently drop their messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ErrorListener errorListener;
    public InfoListener infoListener;

    /**
     * 图像编辑filter
     */
    public ImgTexFilterMgt filterMgr;
    /**
     * Created lazily by addSource; every setter that touches sources checks it for null first.
     */
    public List<PipelineSource> sources;
    /**
     * addSource inserts at this index and then increments it, so sources stay in the order they
     * were added.
     */
    public int sourceCount;
    /**
     * 混音filter
     */
    public AudioMixer audioMixer;
    /**
     * 多路叠加后的图像编辑filter
     */
    public ImgTexMixer imgTexMixer;
    /**
     * 编码中的对原始视频数据的再加工
     */
    public ImgTexToBuf texToBuf;

    /**
     * abort resets both pts filters' offsets to 0.
     */
    public AVPtsFilter videoPtsFilter;
    public AVPtsFilter audioPtsFilter;

    public Encoder videoEncoder;
    public Encoder audioEncoder;
    public Context context;
    public GLRender glRender;
    public String outputPath;
    public FilePublisher filePublisher;
    public int videoCodecId = 1;
    public int videoEncodeProfile = 2;
    public int audioEncodeProfile = 1;

    /**
     * Method 3 matches the AVCodec encoders built in initPipeline, with video routed through
     * texToBuf; method 2 means the MediaCodec encoders.
     */
    public int videoEncodeMethod = 3;
    public int audioEncodeMethod = 3;

    public float videoFps = 15.0f;
    /**
     * 0 means automatic: prepareSourceAt substitutes DEFAULT_VIDEO_BIRATERATE only for method 2.
     * For audio, 0 means the source's bitrate is used.
     */
    public int videoBitrate = 0;
    public int audioBitrate = 0;

    /**
     * 0 means the first prepared source's size is adopted and then kept for later sources.
     */
    public int targetWidth = 0;
    public int targetHeight = 0;
    public int scaleMode = 2;

    /**
     * 0 means adopt the input's value; updateAudioFormat does nothing until both fields are
     * nonzero.
     */
    public int audioSampleRate = 0;
    public int audioChannels = 0;

    public int videoCrf = 23;

    /**
     * Pushed to every existing source by the setters and to each new one by addSource.
     */
    public int videoDecodeMethod = 2;
    public int audioDecodeMethod = 1;

    public MultiStreamComposer(Context context) {
        this.context = context;
        initPipeline();
    }

    /**
     * 设置2路目标输出格式
     *
     * @param width
     * @param height
     */
    public void setTargetResolution(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        // The values are stored even if one is 0, but existing scalers are only updated when both
        // are nonzero.
        if (targetWidth == 0 || targetHeight == 0) {
            return;
        }
        if (sources == null) {
            return;
        }
        for (PipelineSource item : sources) {
            item.videoScaler.setTargetSize(targetWidth, targetHeight);
        }
    }

    /**
     * 设置各路输入的缩放模式
     *
     * @param mode
     */
    public void setScaleMode(int mode) {
        // Later sources get this mode from addSource.
        scaleMode = mode;
        if (sources != null) {
            for (int i = 0; i < sources.size(); i++) {
                sources.get(i).videoScaler.setScalingMode(mode);
            }
        }
    }

    /**
     * 设置目标视频编码码率,0为自动码率
     *
     * @param videoBitrate
     */
    public void setVideoBitrate(int videoBitrate) {
        // No range check. The value is read only when prepareSourceAt builds the VideoCodecFormat,
        // so it must be set before that call.
        this.videoBitrate = videoBitrate;
    }

    /**
     * 设置目标视频帧率
     *
     * @param videoFps
     */
    public void setVideoFps(float videoFps) {
        this.videoFps = videoFps;
    }

    /**
     * 设置目标音频编码码率
     *
     * @param audioBitrate
     */
    public void setAudioBitrate(int audioBitrate) {
        if (audioBitrate < 0) {
            throw new IllegalArgumentException("the AudioBitrate must >=0");
        }
        this.audioBitrate = audioBitrate;
    }

    /**
     * 设置混音输入音量
     *
     * @param index 混音输入序号
     * @param left  左声道混音音量
     * @param right 右声道混音音量
     */
    public void setAudioVolume(int index, float left, float right) {
        // The index is the AudioMixer sink pin index, not the position in sources.
        audioMixer.setInputVolume(index, left, right);
    }

    /**
     * 开跑
     * <p>
     *
     * @param url  目标输出文件路径
     * @param type 需要校验的鉴权功能
     * @return
     */
    public boolean startOutput(String url, int type) {
        // On success the run is marked not idle, and the URL is kept in outputPath for the finish
        // callback or the cancel-time file deletion.
        boolean ret = AuthInfoManager.getInstance().checkAuthFeature(type);
        if (ret) {
            idle = false;
            outputPath = url;
            filePublisher.setUrl(url);
            return true;
        }

        if (DEBUG) Log.e(TAG, "auth failed");
        // The failure is reported as error -1 on the main thread, and the publisher URL is left
        // unchanged.
        postError(-1, 0);
        return false;
    }

    /**
     * Set target audio kbitrate of output.
     *
     * @param abr
     */
    public void setAudioKBitrate(int abr) {
        // Converts to bits per second, e.g. 128 becomes 128000; setAudioBitrate then rejects
        // negatives.
        setAudioBitrate(abr * 1000);
    }

    /**
     * Set target sampling rate of output. 0 means the sample rate of the input is used.<br/>
     * 如果设置audio的采样率为0 会根据输入的音频自动设置目标采样率
     *
     * @param audioSampleRate
     */
    public void setAudioSampleRate(int audioSampleRate) {
        if (audioSampleRate < 0) {
            throw new IllegalArgumentException("the AudioSampleRate must > 0");
        }
        this.audioSampleRate = audioSampleRate;
        // Only takes effect on existing resamplers once audioChannels is also nonzero.
        updateAudioFormat();
    }

    /**
     * Set target audio channels of output. 0 means the channels of the input are used.<br/>
     * 如果设置audio的channel num为0 会根据输入的音频自动设置输出channel
     *
     * @param channels
     */
    public void setAudioChannels(int channels) {
        // 0 is allowed and means adopt the input's channel count in prepareSourceAt.
        if (channels == 0 || channels == 1 || channels == 2) {
            audioChannels = channels;
            updateAudioFormat();
        } else {
            throw new IllegalArgumentException("the AudioChannels must be mono or stereo");
        }
    }

    /**
     * Enable Mp4 Fast Start
     *
     * @param enable enable Mp4 Fast Start
     */
    public void setEnableMp4FastStart(boolean enable) {
        filePublisher.setEnableMp4FastStart(enable);
    }

    /**
     * Set the encode method<br/>
     * 设置编码方式
     *
     * @param method The encode method for recording.
     */
    public void setEncodeMethod(int method) {
        if (!isValidEncodeMethod(method)) {
            throw new IllegalArgumentException();
        }
        // Video is switched first, so if it throws (for example while encoding), the audio encoder
        // is left unchanged.
        setVideoEncodeMethod(method);   // config video encode method
        switchAudioEncoder(method);     // switch audio encoder automatic
    }

    /**
     * Set the video encode method<br/>
     * 设置视频编码方式
     *
     * @param method The encode method for recording.
     */
    public void setVideoEncodeMethod(int method) {
        if (!isValidEncodeMethod(method)) {
            throw new IllegalArgumentException();
        }
        // Returning early here avoids rewiring pins that are already in place.
        if (videoEncodeMethod == method) {
            return;
        }

        if (videoEncoder.isEncoding()) {
            throw new IllegalStateException("Cannot set encode method while composing!");
        }
        // Leaving the AVCodec path removes the pts filter → texToBuf → encoder → publisher links
        // and releases the old encoder. The surface encoder is then fed directly from the pts
        // filter, skipping texToBuf.
        if (videoEncodeMethod == 3) {
            videoPtsFilter.mSrcPin.disconnect(texToBuf.getSinkPin(), false);
            texToBuf.getSrcPin().disconnect(getAvVideoEncoder().mSinkPin, false);
            getAvVideoEncoder().mSrcPin.disconnect(filePublisher.getVideoSink(), false);

            videoEncoder.release();
            videoEncoder = new MediaCodecSurfaceEncoder(glRender);

            videoPtsFilter.mSrcPin.connect(getSurfaceEncoder().mSinkPin);
            getSurfaceEncoder().mSrcPin.connect(filePublisher.getVideoSink());
        } else if (videoEncodeMethod == 2) {
            videoPtsFilter.mSrcPin.disconnect(getSurfaceEncoder().mSinkPin, false);
            getSurfaceEncoder().mSrcPin.disconnect(filePublisher.getVideoSink(), false);

            videoEncoder = new AVCodecVideoEncoder();

            videoPtsFilter.mSrcPin.connect(texToBuf.getSinkPin());
            texToBuf.getSrcPin().connect(getAvVideoEncoder().mSinkPin);
            getAvVideoEncoder().mSrcPin.connect(filePublisher.getVideoSink());
        }
        // Each newly created encoder needs the listener again; otherwise its errors would not
        // reach mEncoderListener.
        videoEncoder.setEncoderListener(mEncoderListener);
        videoEncodeMethod = method;
    }

    /**
     * 设置视频的编码算法
     *
     * @param codecId 1, 2 或 3
     */
    public void setVideoCodecId(int codecId) {
        // Only ids 1, 2 and 3 are accepted; the value is used as-is in VideoCodecFormat.
        if (codecId != 1 &&
                codecId != 2 &&
                codecId != 3) {
            throw new IllegalArgumentException("input video codecid error");
        }
        videoCodecId = codecId;
    }

    /**
     * 设置视频编码的crf值
     *
     * @param videoCRF
     */
    public void setVideoCrf(int videoCRF) {
        this.videoCrf = videoCRF;
    }

    /**
     * Set decode method<br/>
     * 设置解码模式
     *
     * @param method The decode method for video and audio.
     */
    public void setDecodeMethod(int method) {
        // Video is validated first, so an invalid method throws before the audio setting is
        // touched.
        setVideoDecodeMethod(method);
        setAudioDecodeMethod(method);
    }

    /**
     * Set video decode method<br/>
     * 设置视频解码模式
     *
     * @param decodeMethod 1 或 2
     */
    public void setVideoDecodeMethod(int decodeMethod) {
        if (decodeMethod != 1 &&
                decodeMethod != 2) {
            throw new IllegalArgumentException("Invalid decode method");
        }
        videoDecodeMethod = decodeMethod;
        if (sources != null) {
            for (PipelineSource item : sources) {
                item.decoder.setVideoDecodeMethod(videoDecodeMethod);
            }
        }
    }

    /**
     * Set audio decode method
     *
     * @param decodeMethod 1 或 2
     */
    public void setAudioDecodeMethod(int decodeMethod) {
        if (decodeMethod != 1 &&
                decodeMethod != 2) {
            throw new IllegalArgumentException("Invalid decode method");
        }

        audioDecodeMethod = decodeMethod;
        if (sources != null) {
            for (PipelineSource item : sources) {
                item.decoder.setAudioDecodeMethod(audioDecodeMethod);
            }
        }
    }

    /**
     * 视频编码档次设置
     *
     * @param videoProfile
     */
    public void setVideoEncodeProfile(int videoProfile) {
        this.videoEncodeProfile = videoProfile;
    }

    /**
     * 音频编码档次设置
     *
     * @param audioProfile
     */
    public void setAudioEncodeProfile(int audioProfile) {
        this.audioEncodeProfile = audioProfile;
    }

    /**
     * These casts only succeed when the current encoder matches the active encode method;
     * otherwise they throw ClassCastException.
     */
    private MediaCodecSurfaceEncoder getSurfaceEncoder() {
        return (MediaCodecSurfaceEncoder) videoEncoder;
    }

    private AVCodecVideoEncoder getAvVideoEncoder() {
        return (AVCodecVideoEncoder) videoEncoder;
    }

    private AVCodecAudioEncoder getAvAudioEncoder() {
        return (AVCodecAudioEncoder) audioEncoder;
    }

    private MediaCodecAudioEncoder getMediaCodecAudioEncoder() {
        return (MediaCodecAudioEncoder) audioEncoder;
    }

    /**
     * 设置目标视频编码码率, kbit
     *
     * @param kbps
     */
    public void setVideoKBitrate(int kbps) {
        // Kilobits to bits, e.g. 2000 becomes 2000000.
        setVideoBitrate(kbps * 1000);
    }

    /**
     * 设置I帧间隔
     *
     * @param iFrameInterval
     */
    public void setIFrameInterval(float iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
    }

    /**
     * Copied into VideoCodecFormat by prepareSourceAt, so changes after that call do not affect
     * the configured encoder.
     */
    public float iFrameInterval = DEFAULT_IFRAME_INTERVAL;

    /**
     * 中止编辑,停止各路解码与编码
     */
    public void abort() {
        if (DEBUG) Log.d(TAG, "abort");
        // Each decoder is asked to send EOS and is stopped, its listeners are detached, and it is
        // reset. The encoders are then stopped, video auto-work is turned off, and the pts offsets
        // are zeroed.
        idle = true;
        if (sources != null) {
            for (PipelineSource source : sources) {
                source.decoder.setNeedSendEos(true);
                source.decoder.stop();
                source.decoder.setAVDecoderListener(null);
                source.decoder.setOnAudioPtsChangedListener(null);
                source.decoder.setOnVideoPtsChangedListener(null);
                source.decoder.reset();
            }
        }
        if (audioEncoder != null) {
            audioEncoder.stop();
        }
        videoEncoder.stop();
        videoEncoder.setAutoWork(false);
        videoPtsFilter.setPtsOffSet(0);
        audioPtsFilter.setPtsOffSet(0);
        composing = false;
    }

    /**
     * 取消编辑,写入结束后回调取消信号并删除输出文件
     */
    public void stop2() {
        // The flag must be set before abort so the publisher's later event 4 reports a cancel and
        // deletes the file.
        stopRequested = true;
        abort();
    }

    public Encoder.EncoderListener mEncoderListener = new Encoder.EncoderListener() {
        @Override
        public void onError(Encoder encoder, int errCode) {
            // Any nonzero code aborts the run. The code is then mapped by encoder kind: -1002
            // becomes -1004 for video or -1008 for audio, and any other code becomes -1003 or
            // -1011.
            if (errCode != 0) {
                abort();
            }
            // Any encoder that is not one of the two audio encoder classes counts as video.
            boolean isVideo = !(encoder instanceof MediaCodecAudioEncoder || encoder instanceof AVCodecAudioEncoder);
            int errorCode;
            if (errCode == -1002) {
                errorCode = isVideo ? -1004 : -1008;
            } else {
                errorCode = isVideo ? -1003 : -1011;
            }
            if (errorListener != null) {
                // Called directly on the reporting thread, unlike postError, which hops to the
                // main looper.
                errorListener.onError(errorCode, 0);
            }
        }
    };

    /**
     * 根据输入流的媒体信息 配置音视频编码器
     */
    public void prepareSource(PipelineSource source) {
        prepareSourceAt(source, 0);
    }

    /**
     * Configures the audio and video encoders and the publisher from this source's MediaInfo.
     * Zero-valued settings for channels, sample rate and target size are filled in from the source
     * and written back into the fields, so the first source prepared decides them for later calls.
     */
    public void prepareSourceAt(PipelineSource source, int layer) {
        MediaInfo mediaInfo = source.decoder.getMediaInfo();
        int srcAudioBitrate = mediaInfo.audioBitrate;
        int srcAudioChannel = mediaInfo.channels;
        int srcAudioSamplerate = mediaInfo.sampleRate;
        int srcAudioSampleFormat = mediaInfo.sampleFormat;

        // For example, audioBitrate 0 and a source at 128000 gives 128000; a set value of 64000
        // wins.
        int dstAudioBitrate = audioBitrate != 0 ? audioBitrate : srcAudioBitrate;
        int dstAudioChannel = 0;
        if (audioChannels == 0) {
            audioChannels = srcAudioChannel;
        }
        dstAudioChannel = audioChannels;
        int dstAudioSamplerate = 0;
        if (audioSampleRate == 0) {
            audioSampleRate = srcAudioSamplerate;
        }
        dstAudioSamplerate = audioSampleRate;

        // Pushes the now-filled rate and channel count to every source's resampler.
        updateAudioFormat();

        AudioCodecFormat audioCodecFormat = new AudioCodecFormat(
                256, srcAudioSampleFormat, dstAudioSamplerate, dstAudioChannel, dstAudioBitrate);
        audioCodecFormat.profile = audioEncodeProfile;
        audioEncoder.setAutoWork(true);
        audioEncoder.setUseSyncMode(true);
        audioEncoder.configure(audioCodecFormat);

        int w = mediaInfo.width;
        int h = mediaInfo.height;
        // The mixer layer is given the source's native size before w and h are overridden by the
        // target size.
        imgTexMixer.onFormatChanged(layer, new ImgTexFormat(1, w, h));
        float frameRate = mediaInfo.frameRate;
        if (targetWidth != 0) {
            w = targetWidth;
        } else {
            targetWidth = w;
        }
        if (targetHeight != 0) {
            h = targetHeight;
        } else {
            targetHeight = h;
        }
        // A set fps wins and is truncated, e.g. 29.97 becomes 29. If neither the setting nor the
        // media info gives a positive rate, 15 is used.
        if (videoFps > 0) {
            frameRate = (int) videoFps;
        }
        if (frameRate <= 0) {
            frameRate = 15.0f;
        }

        // Every source's scaler, not just this one, is reset to the output size.
        for (int i = 0; i < sources.size(); i++) {
            PipelineSource source1 = sources.get(i);
            source1.videoScaler.setTargetSize(w, h);
        }

        imgTexMixer.setTargetSize(targetWidth, targetHeight);
        // With method 2 and no bitrate set, the field itself is changed to 4000000, so
        // getVideoBitrate reports it afterwards.
        if (videoBitrate == 0 && videoEncodeMethod == 2) {
            setVideoBitrate(DEFAULT_VIDEO_BIRATERATE);
        }
        VideoCodecFormat videoCodecFormat = new VideoCodecFormat(videoCodecId, w, h, videoBitrate);
        videoCodecFormat.crf = videoCrf;
        videoCodecFormat.frameRate = frameRate;
        videoCodecFormat.iFrameInterval = iFrameInterval;
        videoCodecFormat.liveStreaming = false;
        videoCodecFormat.scene = 0;
        videoCodecFormat.profile = videoEncodeProfile;
        videoEncoder.setAutoWork(true);
        videoEncoder.setUseSyncMode(true);
        videoEncoder.configure(videoCodecFormat);

        // The publisher gets the raw videoFps field, not the derived frameRate, so when videoFps
        // is 0 it receives 0.
        filePublisher.setFramerate(videoFps);
        filePublisher.setBlockingMode(true);
        filePublisher.setAutoWork(true);
        // Called again with the output size, after the 1x1 init done in initPipeline.
        glRender.init(w, h);
        composing = true;
    }

    /**
     * 初始化目标编码器
     */
    private void initPipeline() {
        // 初始化一个gl 最小显存，为解码提供gl环境
        glRender = new GLRender();
        glRender.init(1, 1);

        texToBuf = new ImgTexToBuf(glRender);
        texToBuf.setOutputColorFormat(3);

        videoPtsFilter = new AVPtsFilter();
        audioPtsFilter = new AVPtsFilter();

        filterMgr = new ImgTexFilterMgt(context);
        imgTexMixer = new ImgTexMixer(glRender);
        audioMixer = new AudioMixer();

        // Starts with the AVCodec encoders, matching the default encode methods of 3.
        audioEncoder = new AVCodecAudioEncoder();
        audioEncoder.setAutoWork(true);
        audioEncoder.setUseSyncMode(true);
        videoEncoder = new AVCodecVideoEncoder();
        videoEncoder.setAutoWork(true);
        videoEncoder.setUseSyncMode(true);

        audioEncoder.setEncoderListener(mEncoderListener);
        videoEncoder.setEncoderListener(mEncoderListener);

        filePublisher = new FilePublisher();
        filePublisher.setPubListener(mFilePublisherListener);

        // Audio graph: mixer → pts filter → encoder.
        audioMixer.getSrcPin().connect(audioPtsFilter.mSinkPin);
        audioPtsFilter.mSrcPin.connect(audioEncoder.mSinkPin);

        // Video graph: filter manager → mixer → pts filter → texToBuf → encoder; both encoders
        // feed the publisher below.
        filterMgr.getSrcPin().connect(imgTexMixer.getSinkPin());
        imgTexMixer.getSrcPin().connect(videoPtsFilter.mSinkPin);
        videoPtsFilter.mSrcPin.connect(texToBuf.getSinkPin());
        texToBuf.getSrcPin().connect(videoEncoder.mSinkPin);

        audioEncoder.mSrcPin.connect(filePublisher.getAudioSink());
        videoEncoder.mSrcPin.connect(filePublisher.getVideoSink());
    }

    /**
     * 更新目标音频格式 --> 已经添加的srcPin的resampler也进行调整
     */
    public void updateAudioFormat() {
        // Example: rate 44100 with channels still 0 changes nothing until prepareSourceAt fills in
        // the channel count.
        if (audioSampleRate != 0 && audioChannels != 0 && sources != null) {
            for (PipelineSource source : sources) {
                source.audioResampler.setOutFormat(new AudioBufFormat(1,
                        audioSampleRate, audioChannels));
            }
        }
    }

    /**
     * 顺序添加输入流
     */
    public PipelineSource addSource(boolean connect) {
        if (sources == null) {
            sources = new LinkedList<>();
        }
        PipelineSource source = new PipelineSource(glRender);
        // Insertion at sourceCount keeps the list in call order.
        sources.add(sourceCount, source);
        sourceCount++;
        // With connect false, the source's resampler and scaler outputs are left for the caller to
        // attach.
        if (connect) {
            //  为了支持声音混音和视频叠加
            source.getAudioSrcPin().connect(audioMixer.getSinkPin(0));
            source.getVideoSrcPin().connect(filterMgr.getSinkPin());
        }

        // Settings made before this source existed are applied here so it matches the others.
        if (targetWidth != 0 && targetHeight != 0) {
            source.videoScaler.setTargetSize(targetWidth, targetHeight);
        }
        if (audioSampleRate != 0 && audioChannels != 0) {
            source.audioResampler.setOutFormat(new AudioBufFormat(1,
                    audioSampleRate, audioChannels));
        }
        source.decoder.setVideoDecodeMethod(videoDecodeMethod);
        source.decoder.setAudioDecodeMethod(audioDecodeMethod);
        source.videoScaler.setScalingMode(scaleMode);
        return source;
    }

    public Publisher.PubListener mFilePublisherListener = new Publisher.PubListener() {
        @Override
        public void onInfo(int i, long l) {
            if (DEBUG) Log.d(TAG, "file publisher info:" + i);
            // Event 1 reports a start. Event 2 is the only place the video encoder is started.
            // Event 4 ends the run as either finished (with the output path) or canceled.
            switch (i) {
                case 1:
                    postInfo(INFO_RECORD_STARTED, null);
                    break;

                case 2:
                    videoEncoder.start();
                    break;

                case 4:
                    idle = true;
                    if (!stopRequested) {
                        postInfo(INFO_RECORD_FINISHED, outputPath);
                    } else {
                        stopRequested = false;
                        postInfo(INFO_RECORD_CANCELED, null);
                        // Cancel deletes the written file after notifying listeners.
                        FileUtils.deleteFile(outputPath);
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onError(int i, long l) {
            if (DEBUG) Log.d(TAG, "file publisher error:" + i);
            // A nonzero code aborts the run; the original code travels as the msg of error -5.
            if (i != 0) {
                abort();
            }
            if (errorListener != null) {
                postError(ERROR_RECORD_FAILED, i);
            }
        }
    };

    //*********************************************  Callback  ******************************//

    private static final int ERROR_RECORD_FAILED = -5;

    private static final int INFO_RECORD_STARTED = 2;
    private static final int INFO_RECORD_FINISHED = 3;
    private static final int INFO_RECORD_CANCELED = 4;

    private void postInfo(final int what, final String msg) {
        // The handler is copied locally so a concurrent release that nulls the field cannot cause
        // a NullPointerException between the check and the post.
        final Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the message runs, so a listener set or cleared
                    // after posting takes effect.
                    if (infoListener != null) {
                        infoListener.onInfo(what, msg);
                    }
                }
            });
        }
    }

    private void postError(final int what, final long msg) {
        final Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(what, msg);
                    }
                }
            });
        }
    }

    /**
     * Only encode methods 2 and 3 are valid.
     */
    private boolean isValidEncodeMethod(int method) {
        return method == 3 ||
                method == 2;
    }

    private void switchAudioEncoder(int method) {
        if (!isValidEncodeMethod(method)) {
            throw new IllegalArgumentException();
        }
        if (audioEncodeMethod == method) {
            return;
        }
        if (audioEncoder.isEncoding()) {
            throw new IllegalStateException("Cannot set encode method while recording");
        }
        // Mirrors setVideoEncodeMethod for audio: the pts filter is rewired to the new encoder,
        // and the encoder is rewired to the publisher's audio sink.
        if (audioEncodeMethod == 3) {
            audioPtsFilter.mSrcPin.disconnect(getAvAudioEncoder().mSinkPin, false);
            getAvAudioEncoder().mSrcPin.disconnect(filePublisher.getAudioSink(), false);

            getAvAudioEncoder().release();
            audioEncoder = new MediaCodecAudioEncoder();

            audioPtsFilter.mSrcPin.connect(getMediaCodecAudioEncoder().mSinkPin);
            getMediaCodecAudioEncoder().mSrcPin.connect(filePublisher.getAudioSink());
        } else if (audioEncodeMethod == 2) {
            audioPtsFilter.mSrcPin.disconnect(getMediaCodecAudioEncoder().mSinkPin, false);
            getMediaCodecAudioEncoder().mSrcPin.disconnect(filePublisher.getAudioSink(), false);

            audioEncoder = new AVCodecAudioEncoder();

            audioPtsFilter.mSrcPin.connect(getAvAudioEncoder().mSinkPin);
            getAvAudioEncoder().mSrcPin.connect(filePublisher.getAudioSink());
        }

        audioEncoder.setEncoderListener(mEncoderListener);
        audioEncodeMethod = method;
    }

    /**
     * 释放 编码器  和 复用器以及gl环境
     */
    public void release() {
        idle = true;
        if (handler != null) {
            // Dropping pending runnables stops queued notices from reaching listeners after
            // release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // 释放未连接的Resample 和 Scaler
        if (sources != null) {
            for (PipelineSource item : sources) {
                // 原流没有连接
                if (!item.decoder.getAudioSrcPin().isConnected()) {
                    item.audioResampler.release();
                }
                // 原流没有连接
                if (!item.decoder.getVideoSrcPin().isConnected()) {
                    item.videoScaler.release();
                }
                item.decoder.release();
            }
        }
        filePublisher.release();
        if (glRender != null) {
            glRender.release();
        }
    }

    public GLRender getGLRender() {
        return glRender;
    }

    /**
     * False from a successful startOutput until abort, publisher event 4 or release sets it back
     * to true.
     */
    public volatile boolean idle = true;

    /**
     * 目标源
     */
    public class PipelineSource {
        /**
         * Only stored and returned; nothing here passes it to the decoder.
         */
        public String srcUrl;
        public AVDecoderCapture decoder;
        public AudioResampleFilter audioResampler;
        public ImgTexScaleFilter videoScaler;

        /**
         * The decoder uses the outer composer's GLRender, while the scaler uses the argument.
         */
        public PipelineSource(GLRender glRender) {
            decoder = new AVDecoderCapture(MultiStreamComposer.this.glRender);
            audioResampler = new AudioResampleFilter();
            videoScaler = new ImgTexScaleFilter(glRender);
            // The decoder's outputs go into this source's resampler and scaler, whose output pins
            // are what the source exposes.
            decoder.getAudioSrcPin().connect(audioResampler.getSinkPin());
            decoder.getVideoSrcPin().connect(videoScaler.getSinkPin());
        }

        public SrcPin<AudioBufFrame> getAudioSrcPin() {
            return audioResampler.getSrcPin();
        }

        public SrcPin<ImgTexFrame> getVideoSrcPin() {
            return videoScaler.getSrcPin();
        }

        /**
         * 获取缩放后的输出格式
         */
        public ImgTexFormat getVideoFormat() {
            // This is the scaler's output format, so it reflects the target size once one is set.
            return videoScaler.getSrcPinFormat();
        }

        /**
         * 设置流的url
         */
        public void setSrcUrl(String srcUrl) {
            this.srcUrl = srcUrl;
        }

        public String getSrcUrl() {
            return srcUrl;
        }
    }

    public int getVideoCodecId() {
        return videoCodecId;
    }

    public int getVideoEncodeMethod() {
        return videoEncodeMethod;
    }

    public int getVideoEncodeProfile() {
        return videoEncodeProfile;
    }

    public int getAudioEncodeProfile() {
        return audioEncodeProfile;
    }

    public float getVideoFps() {
        return videoFps;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return filterMgr;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    /**
     * The composer sends what values 2 (started), 3 (finished, with msg set to the output path)
     * and 4 (canceled, with msg null).
     */
    public interface InfoListener {
        /**
         * Notifies when the composer's status is changed.
         *
         * @param what This is the info type.
         * @param msg  This is relevant value of the first argument.
         */
        public void onInfo(int what, String msg);
    }

    public void setOnBaseInfoListener(InfoListener listener) {
        this.infoListener = listener;
    }

    /**
     * The composer sends what values -1 (auth failed), -5 (publisher failure, with msg set to its
     * code), and -1003, -1004, -1008 and -1011 for encoder errors; msg is 0 except for -5.
     */
    public interface ErrorListener {
        /**
         * Notifies when the composer has an error.
         *
         * @param what This is the error type.
         * @param msg  相应的错误信息,对应what的信息
         */
        public void onError(int what, long msg);
    }

    public void setOnBaseErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }
}
