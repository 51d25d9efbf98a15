package com.ksyun.media.shortvideo.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ksyun.media.shortvideo.capture.MediaCapture;
import com.ksyun.media.shortvideo.utils.AuthInfoManager;
import com.ksyun.media.shortvideo.utils.FileUtils;
import com.ksyun.media.shortvideo.utils.ShortVideoConstants;
import com.ksyun.media.streamer.capture.AudioPlayerCapture;
import com.ksyun.media.streamer.capture.WaterMarkCapture;
import com.ksyun.media.streamer.encoder.AVCodecAudioEncoder;
import com.ksyun.media.streamer.encoder.AVCodecVideoEncoder;
import com.ksyun.media.streamer.encoder.Encoder;
import com.ksyun.media.streamer.encoder.ImgTexToBuf;
import com.ksyun.media.streamer.encoder.MediaCodecAudioEncoder;
import com.ksyun.media.streamer.encoder.MediaCodecSurfaceEncoder;
import com.ksyun.media.streamer.filter.audio.AudioFilterMgt;
import com.ksyun.media.streamer.filter.audio.AudioMixer;
import com.ksyun.media.streamer.filter.audio.AudioSpeedFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.filter.imgtex.ImgTexMixer;
import com.ksyun.media.streamer.filter.imgtex.ImgTexScaleFilter;
import com.ksyun.media.streamer.framework.AudioCodecFormat;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.VideoCodecFormat;
import com.ksyun.media.streamer.publisher.FilePublisher;
import com.ksyun.media.streamer.publisher.Publisher;
import com.ksyun.media.streamer.util.MediaInfo;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * 视频合成：读取源视频，叠加水印、贴纸、涂鸦和背景音乐后重新编码写入文件。
 */
public class ComposeKit {

  public static String TAG = "KSYComposeKit";
  public WaterMarkCapture waterMarkCapture; //水印
  public WaterMarkCapture stickerCapture;  //贴纸
  public WaterMarkCapture paintCapture; //涂鸦
  public ImgTexScaleFilter scaleFilter; //缩放滤镜
  public ImgTexFilterMgt imgTexFilterMgt; //视频滤镜
  public ImgTexMixer imgTexMixer;
  public GLRender glRender;
  /**
   * Zero means this side is derived from the source aspect ratio in adjustTargetSize; whatever is
   * set here, by setTargetResolution or by addPaint, is overwritten there with the aligned result.
   */
  public int targetWidth = 0;    //0代表自适应
  public int targetHeight = 0;   //0代表自适应
  /**
   * Used only when scalingMode is not 0 and scale is exactly 9/16, where the output height becomes
   * targetWidth * screenHeight / screenWidth.
   */
  public int screenWidth = 0;
  public int screenHeight = 0;
  /**
   * Extra rotation applied by scaleFilter on top of the source's own rotation; a value that is not
   * a multiple of 180 swaps the output width and height.
   */
  public int rotateDegrees = 0;  //旋转方向
  /**
   * Output width divided by height when scalingMode is not 0; the default 9/16 turns a width of
   * 360 into a height of 640.
   */
  public float scale = 9.0f / 16;
  public int scalingMode = 0;  //0 保持原尺寸 1 规定高宽比
  /**
   * Source frame size after both rotations, set when the media is prepared and used as the size of
   * mixer pin 0 and as the preview size of the overlays.
   */
  public int previewWidth;
  public int previewHeight;
  /**
   * Mixer sink pin indexes; initPipeline connects each source to its pin and the show methods
   * place a render rect on the same index, so the values must stay distinct.
   */
  public int previewPinIndex = 0;
  public int logoPinIndex = 1;  // 水印mixer 接口
  public int timePinIndex = 2;  // 时间mixer 接口
  public int stickerPinIndex = 3; // 贴纸mixer 接口
  public int paintPinIndex = 4; // painting mixer 接口


  /**
   * Audio mixer input indexes: the original track after the audio filters, and the background
   * track.
   */
  public int mIdxAudioOrigin = 0;
  public int mIdxAudioBgm = 1;


  public MediaCapture mediaCapture;
  public AudioSpeedFilter speedFilter;

  public AudioPlayerCapture bgmCapture; //背景音乐
  public String bgmPath; //背景音乐地址

  public ImgTexToBuf imgTexToBuf;  //从Texture 读取出数据
  public Encoder audioEncoder;   //音频编码
  public Encoder videoEncoder;   //视频编码
  public AudioFilterMgt audioFilterMgt; //音频滤镜
  public AudioMixer audioMixer; //背景音乐，人声 ,进行混音
  public FilePublisher publisher; //将视频数据写入文件
  public Handler handler;
  public Context context;

  /**
   * Copies of the crop bounds that setComposeRanges also hands to mediaCapture.
   */
  public long composeStart = 0;

  public long composeEnd = 0;
  /**
   * Switched to FILE_TYPE_GIF by setVideoCodecId(3); setEncodeMethod then forces software
   * encoding.
   */
  public int fileType = FILE_TYPE_MP4;

  public static final int FILE_TYPE_MP4 = 1;
  public static final int FILE_TYPE_GIF = 2;

  public String srcUri; //源视频
  public String desUrl; //生成视频
  /**
   * Last volume given to setVoiceVolume; enableOriginAudio(true) restores it, so a change made by
   * setVolume, which does not touch this field, is undone by a later enable.
   */
  public float originVolume = 0.4f;
  /**
   * Set by stopCompose and by any nonzero publisher or encoder error; when the publisher next
   * reports the end of writing, it turns that event into INFO_ABORTED and deletes the output, then
   * resets to false.
   */
  public boolean stopped;

  public static final int INFO_STARTED = 1;  //开始
  public static final int INFO_COMPLETED = 2; //完毕
  public static final int INFO_ABORTED = 3; //停止

  public InfoListener infoListener;
  public ErrorListener errorListener;

  /**
   * Receives INFO_STARTED, INFO_COMPLETED with the output path, or INFO_ABORTED with null; the
   * publisher callback calls it directly, not through the handler.
   */
  public interface InfoListener {
    void onInfo(ComposeKit composeKit, int type, String requestUrl);
  }

  /**
   * type is one of the compose error codes mapped in the publisher callback or one of the encoder
   * codes -1003, -1004, -1008 or -1011; capture errors arrive on the main thread through
   * postError.
   */
  public interface ErrorListener {
    void onError(ComposeKit composeKit, int type, long msg);
  }

  /**
   * Keeps the application context rather than the one passed, binds the handler to the main
   * looper, and builds and wires the whole pipeline at once; field initializers, including both
   * listeners, run before this body, so initPipeline can register them.
   */
  public ComposeKit(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("Context cannot be null!");
    }
    handler = new Handler(Looper.getMainLooper());
    this.context = context.getApplicationContext();
    //初始化管道
    initPipeline();
  }

  public void setForceVideoFrameFirst(boolean enable) {
    publisher.setForceVideoFrameFirst(enable);
  }

  public void setEnableMp4FastStart(boolean enable) {
    publisher.setEnableMp4FastStart(enable);
  }

  public void setWorkMode(int workMode) {
    mediaCapture.setWorkMode(workMode);
  }

  public void setSrcUrl(String srcUrl) {
    this.srcUri = srcUrl;
  }

  public void setDesUrl(String desUrl) {
    this.desUrl = desUrl;
  }

  private void updateSpeedFilter(float speed) {
    if (speedFilter == null) {
      speedFilter = new AudioSpeedFilter();
    }
    if (speed != 1.0F) {
      mediaCapture.getAudioSrcPin().disconnect(audioFilterMgt.getSinkPin(), false);
      mediaCapture.getAudioSrcPin().connect(speedFilter.getSinkPin());
      speedFilter.getSrcPin().connect(audioFilterMgt.getSinkPin());
    } else {
      mediaCapture.getAudioSrcPin().disconnect(speedFilter.getSinkPin(), false);
      mediaCapture.getAudioSrcPin().connect(audioFilterMgt.getSinkPin());
    }
  }

  public void setSpeed(float speed) {
    mediaCapture.setSpeed(speed);
  }

  /**
   * Only stored; configureEncoders reads it when the media is prepared, so it must be set before
   * that point to take effect.
   */
  public void setIFrameInterval(float iFrameInterval) {
    this.iFrameInterval = iFrameInterval;
  }

  public void setDecodeMethod(int method) {
    if (method != 1 && method != 2) {
      throw new IllegalArgumentException("Invalid decode method");
    }
  }

  // 3: 软编 (AVCodec), 2: 硬编 (MediaCodec)
  private boolean isValidEncodeMethod(int method) {
    return method == 3 || method == 2;
  }

  public void setVideoDecodeMethod(int method) {
  }

  public void setAudioDecodeMethod(int method) {
  }

  /**
   * Rewires the video path between the two encoder kinds; calling it with the current method does
   * nothing, and it throws while encoding. Each cast helper reads the current videoEncoder, so
   * every disconnect happens before videoEncoder is replaced, and videoEncodeMethod must always
   * match the encoder's class or those casts throw ClassCastException.
   */
  public void setVideoEncodeMethod(int method) {
    if (!isValidEncodeMethod(method)) {
      throw new IllegalArgumentException("Invalid encode method");
    }
    if (videoEncodeMethod == method) {
      return;
    }
    if (videoEncoder.isEncoding()) {
      throw new IllegalStateException(
        "Cannot set encode method while composing!");
    }
    if (videoEncodeMethod == 3) {
      //软编切换到硬编
      imgTexMixer.getSrcPin().disconnect(imgTexToBuf.getSinkPin(), false);
      getAvcVideoEncoder().mSrcPin.disconnect(publisher.getVideoSink(),
        false);
      imgTexToBuf.getSrcPin().disconnect(getAvcVideoEncoder().mSinkPin,
        true);
      videoEncoder = new MediaCodecSurfaceEncoder(glRender);
      //硬编直接从mixer 取纹理 编码 发送到publisher
      imgTexMixer.getSrcPin().connect(getMediaCodecSurfaceEncoder().mSinkPin);
      getMediaCodecSurfaceEncoder().mSrcPin.connect(publisher.getVideoSink());
    } else if (videoEncodeMethod == 2) {
      //硬编切换到软编
      imgTexMixer.getSrcPin().disconnect(
        getMediaCodecSurfaceEncoder().mSinkPin, false);
      getMediaCodecSurfaceEncoder().mSrcPin.disconnect(publisher.getVideoSink(), false);
      videoEncoder.release();
      videoEncoder = new AVCodecVideoEncoder();
      imgTexMixer.getSrcPin().connect(imgTexToBuf.getSinkPin());
      imgTexToBuf.getSrcPin().connect(getAvcVideoEncoder().mSinkPin);
      getAvcVideoEncoder().mSrcPin.connect(publisher.getVideoSink());
    }
    // A new encoder instance has no listener yet, so it is attached after every switch.
    videoEncoder.setEncoderListener(encoderListener);
    videoEncodeMethod = method;
  }

  public void setVideoEncodeProfile(int profile) {
    this.videoEncodeProfile = profile;
  }

  /**
   * Same rewiring for audio: the mixer's output moves between the software and hardware audio
   * encoder, and the chosen one feeds the publisher's audio sink.
   */
  public void setAudioEncodeMethod(int method) {
    if (!isValidEncodeMethod(method)) {
      throw new IllegalArgumentException();
    }
    if (audioEncodeMethod == method) {
      return;
    }
    if (audioEncoder.isEncoding()) {
      throw new IllegalStateException(
        "Cannot set encode method while recording");
    }
    if (audioEncodeMethod == 3) {
      audioMixer.getSrcPin().disconnect(getAvcAudioEncoder().mSinkPin, false);
      getAvcAudioEncoder().mSrcPin.disconnect(publisher.getAudioSink(),
        false);
      getAvcAudioEncoder().release();
      audioEncoder = new MediaCodecAudioEncoder();
      audioMixer.getSrcPin().connect(
        getMediaCodecAudioEncoder().mSinkPin);
      getMediaCodecAudioEncoder().mSrcPin.connect(publisher.getAudioSink());
    } else if (audioEncodeMethod == 2) {
      audioMixer.getSrcPin().disconnect(
        getMediaCodecAudioEncoder().mSinkPin, false);
      getMediaCodecAudioEncoder().mSrcPin.disconnect(publisher.getAudioSink(), false);
      audioEncoder = new AVCodecAudioEncoder();
      audioMixer.getSrcPin().connect(getAvcAudioEncoder().mSinkPin);
      getAvcAudioEncoder().mSrcPin.connect(publisher.getAudioSink());
    }
    audioEncoder.setEncoderListener(encoderListener);
    audioEncodeMethod = method;
  }

  public void setAudioEncodeProfile(int profile) {
    this.audioEncodeProfile = profile;
  }

  /**
   * Applies one method to both paths; for GIF output a request for 2 becomes 3 before either path
   * changes.
   */
  public void setEncodeMethod(int method) {
    if (!isValidEncodeMethod(method)) {
      throw new IllegalArgumentException();
    }
    if (fileType == FILE_TYPE_GIF && method != 3) {
      Log.d(TAG, "fallback to software because of gif");
      method = 3;
    }
    setVideoEncodeMethod(method);
    setAudioEncodeMethod(method);
  }

  /**
   * These casts assume videoEncodeMethod and audioEncodeMethod describe the current encoders: 3
   * for the AVCodec classes, 2 for the MediaCodec ones.
   */
  private AVCodecVideoEncoder getAvcVideoEncoder() {
    return (AVCodecVideoEncoder) videoEncoder;
  }

  private MediaCodecSurfaceEncoder getMediaCodecSurfaceEncoder() {
    return (MediaCodecSurfaceEncoder) videoEncoder;
  }

  private AVCodecAudioEncoder getAvcAudioEncoder() {
    return (AVCodecAudioEncoder) audioEncoder;
  }

  private MediaCodecAudioEncoder getMediaCodecAudioEncoder() {
    return (MediaCodecAudioEncoder) audioEncoder;
  }

  /**
   * Resizes the shared GL render to the output size; initPipeline starts it at 1x1, and a zero
   * side coming out of adjustTargetSize throws here.
   */
  private void initRender(int width, int height) {
    if (width <= 0 || height <= 0) {
      throw new IllegalArgumentException("Invalid offscreen resolution");
    }
    glRender.init(width, height);
  }

  /**
   * Runs from the prepared callback after adjustTargetSize, so target and preview sizes are final.
   * It sizes the overlays and the mixer, builds the video format from the stored codec settings,
   * configures the video encoder, reinitialises the render, then builds the audio format and sets
   * the publisher to blocking, auto-working mode at the chosen frame rate.
   */
  private void configureEncoders(float framerate) {
    videoFps = framerate;

    waterMarkCapture.setPreviewSize(previewWidth, previewHeight);
    waterMarkCapture.setTargetSize(targetWidth, targetHeight);

    stickerCapture.setPreviewSize(previewWidth, previewHeight);
    stickerCapture.setTargetSize(targetWidth, targetHeight);

    paintCapture.setPreviewSize(previewWidth, previewHeight);
    paintCapture.setTargetSize(targetWidth, targetHeight);


    //主渲染器
    imgTexMixer.setTargetSize(targetWidth, targetHeight);
    // Only the hardware path gets a fallback of 600000 when the bitrate is 0; the software path
    // passes 0 on, alongside the crf value.
    if (videoBitrate == 0 && videoEncodeMethod == 2) {
      setVideoBitrate(600000);
    }
    //视频编码格式
    VideoCodecFormat videoCodecFormat = new VideoCodecFormat(
      videoCodecId, targetWidth, targetHeight, videoBitrate);
    videoCodecFormat.crf = videoCrf;
    videoCodecFormat.frameRate = framerate;
    videoCodecFormat.iFrameInterval = iFrameInterval;
    videoCodecFormat.liveStreaming = false;
    videoCodecFormat.scene = 0;
    videoCodecFormat.profile = videoEncodeProfile;
    // Pin 0 carries the scaled source frames, so it is told their size.
    imgTexMixer.onFormatChanged(previewPinIndex, new ImgTexFormat(
      1, previewWidth, previewHeight));

    videoEncoder.setAutoWork(true);
    videoEncoder.configure(videoCodecFormat);
    videoEncoder.setUseSyncMode(true);

    initRender(targetWidth, targetHeight);


    // Channel count, sample rate and sample format come straight from the source; only the bitrate
    // and profile come from the kit's settings.
    MediaInfo mediaInfo = mediaCapture.getMediaInfo();
    int channels = mediaInfo.channels;
    int sampleRate = mediaInfo.sampleRate;

    int sampleFormat = mediaInfo.sampleFormat;

    //设置音频编码
    AudioCodecFormat audioCodecFormat = new AudioCodecFormat(
      256, sampleFormat, sampleRate, channels,
      audioBitrate);

    audioCodecFormat.profile = audioEncodeProfile;
    audioEncoder.setAutoWork(true);
    audioEncoder.configure(audioCodecFormat);
    audioEncoder.setUseSyncMode(true);

    publisher.setFramerate(videoFps);
    publisher.setBlockingMode(true);
    publisher.setAutoWork(true);
  }

  public void addMetaOption(String key, String value) {
    publisher.addMetaOption(key, value);
  }

  public String getSrcUri() {
    return srcUri;
  }

  public String getDesUrl() {
    return desUrl;
  }

  public GLRender getGLRender() {
    return glRender;
  }

  public ImgTexFilterMgt getImgTexFilterMgt() {
    return imgTexFilterMgt;
  }

  public ImgTexMixer getImgTexMixer() {
    return imgTexMixer;
  }

  /**
   * Times are passed unchanged to mediaCapture.setCropRanges, in whatever unit that call uses.
   */
  public void setComposeRanges(long startTime, long endTime) {
    composeStart = startTime;
    composeEnd = endTime;
    mediaCapture.setCropRanges(startTime, endTime);
  }

  /**
   * Returns the full source duration from mediaCapture, not the crop range.
   */
  public int getPlayRanges() {
    return mediaCapture.getDuration();
  }

  /**
   * Picks a preset index from 0 to 4 for the short side and clears any explicit size, so
   * adjustTargetSize derives both sides; getResolutionSize maps 0 to 360, 1 to 480, 2 to 540, 3 to
   * 720 and 4 to 1080.
   */
  public void setTargetResolution(int res) {
    if (res < 0 || res > 4) {
      throw new IllegalArgumentException("Invalid resolution index");
    }
    targetResolution = res;
    targetWidth = 0;
    targetHeight = 0;
  }

  /**
   * One side may be 0 and is then derived from the source aspect ratio; 0 by 0 or a negative side
   * throws.
   */
  public void setTargetResolution(int width, int height) {
    if (width < 0 || height < 0 || (width == 0 && height == 0)) {
      throw new IllegalArgumentException("Invalid resolution");
    }
    targetWidth = width;
    targetHeight = height;
  }

  public int getTargetWidth() {
    return targetWidth;
  }

  public int getTargetHeight() {
    return targetHeight;
  }

  public void setScreenRenderSize(int width, int height) {
    screenWidth = width;
    screenHeight = height;
  }

  public void setRotateDegrees(int degrees) {
    rotateDegrees = degrees;
  }


  /**
   * Codec 3 is handled as GIF: the texture reader switches to output color format 6, the publisher
   * writes video only, the original audio is unplugged from the audio filters and the video path
   * is forced to software. Leaving 3 for 1 or 2 restores format 3 and audio output, and reconnects
   * the audio only when the previous id was 3, so repeated calls do not connect the pin twice.
   */
  public void setVideoCodecId(int codecId) {
    if (codecId != 1
      && codecId != 2
      && codecId != 3) {
      throw new IllegalArgumentException("input video codecid error");
    }
    if (codecId != videoCodecId) {
      if (codecId == 3) {
        //gif 只有视频
        imgTexToBuf.setOutputColorFormat(6);
        publisher.setVideoOnly(true);
        mediaCapture.getAudioSrcPin().disconnect(
          audioFilterMgt.getSinkPin(), false);
        fileType = FILE_TYPE_GIF;
        if (videoEncodeMethod != 3) {
          Log.d(TAG, "fallback to software because of gif");
          setVideoEncodeMethod(3);
        }
      } else {
        imgTexToBuf.setOutputColorFormat(3);
        publisher.setVideoOnly(false);
        if (videoCodecId == 3) {
          mediaCapture.getAudioSrcPin().connect(audioFilterMgt.getSinkPin());
        }
        fileType = FILE_TYPE_MP4;
      }
    }
    this.videoCodecId = codecId;
  }

  public void setVideoCrf(int crf) {
    this.videoCrf = crf;
  }

  /**
   * Example: 800 becomes 800000 bits per second.
   */
  public void setVideoKBitrate(int kbitrate) {
    setVideoBitrate(kbitrate * 1000);
  }

  public void setVideoBitrate(int bitrate) {
    this.videoBitrate = bitrate;
  }

  public int getVideoBitrate() {
    return videoBitrate;
  }

  /**
   * A value above 0 overrides the source frame rate when the media is prepared.
   */
  public void setVideoFps(float fps) {
    videoFps = fps;
  }

  public float getVideoFps() {
    return videoFps;
  }

  public int getVideoCodecId() {
    return videoCodecId;
  }

  public void setAudioKBitrate(int kbitrate) {
    setAudioBitrate(kbitrate * 1000);
  }

  /**
   * 0 is allowed; the source's audio bitrate is then copied in when the media is prepared.
   */
  public void setAudioBitrate(int bitrate) {
    if (bitrate < 0) {
      throw new IllegalArgumentException("the AudioBitrate must >=0");
    }
    this.audioBitrate = bitrate;
  }

  public int getAudioBitrate() {
    return audioBitrate;
  }

  /**
   * Called once from the constructor. Both encoders start as the AVCodec software classes,
   * matching videoEncodeMethod and audioEncodeMethod of 3, and the texture reader starts at color
   * format 3, matching a codec id other than 3.
   */
  private void initPipeline() {
    if (glRender == null) {
      glRender = new GLRender();
    }
    mediaCapture = new MediaCapture(glRender);
    mediaCapture.setMediaCaptureListener(captureListener);
    mediaCapture.setLooping(false);

    //水印、贴纸、涂鸦
    waterMarkCapture = new WaterMarkCapture(glRender);
    stickerCapture = new WaterMarkCapture(glRender);
    paintCapture = new WaterMarkCapture(glRender);


    scaleFilter = new ImgTexScaleFilter(glRender);
    scaleFilter.setScalingMode(0);
    //视频滤镜
    imgTexFilterMgt = new ImgTexFilterMgt(context);
    //图片混合 视频、水印、时间、贴纸、涂鸦
    imgTexMixer = new ImgTexMixer(glRender);

    imgTexToBuf = new ImgTexToBuf(glRender);
    imgTexToBuf.setOutputColorFormat(3);

    //音频编码,默认软编
    audioEncoder = new AVCodecAudioEncoder();
    //视频编码,默认软编
    videoEncoder = new AVCodecVideoEncoder();
    audioEncoder.setEncoderListener(encoderListener);
    videoEncoder.setEncoderListener(encoderListener);
    publisher = new FilePublisher();
    publisher.checkAVDiff(false);

    // Publisher type 1 is reported as INFO_STARTED and type 2 starts the video encoder; type 4
    // ends the run, reported as INFO_COMPLETED with the path if nothing stopped it, otherwise as
    // INFO_ABORTED followed by deleting the output file.
    publisher.setPubListener(new Publisher.PubListener() {
      @Override
      public void onInfo(int type, long msg) {
        if (type == 1) {
          if (infoListener != null) {
            infoListener.onInfo(ComposeKit.this, INFO_STARTED, null);
          }
        } else if (type == 2) {
          videoEncoder.start();
        } else if (type == 4) {
          // abortCompose leaves stopped false here, so the completed run ends without the abort
          // handling.
          if (!stopped) {
            abortCompose();
            if (infoListener != null) {
              infoListener.onInfo(ComposeKit.this, INFO_COMPLETED,
                desUrl);
            }
          } else {
            stopped = false;
            if (infoListener != null) {
              infoListener.onInfo(ComposeKit.this, INFO_ABORTED, null);
            }
            FileUtils.deleteFile(desUrl);
          }
        }
      }

      @Override
      public void onError(int type, long msg) {
        // Type 0 is only reported; any other type stops the pipeline and marks the run stopped, so
        // a following end-of-writing event counts as aborted.
        if (type != 0) {
          stopped = true;
          abortCompose();
        }
        if (errorListener != null) {
          int err;
          // Known compose file errors pass through unchanged; every other type becomes
          // SHORTVIDEO_ERROR_COMPOSE_FAILED_UNKNOWN.
          switch (type) {
            case ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_FORMAT_NOT_SUPPORTED:
              err = ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_FORMAT_NOT_SUPPORTED;
              break;
            case ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_CLOSE_FAILED:
              err = ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_CLOSE_FAILED;
              break;
            case ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_WRITE_FAILED:
              err = ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_WRITE_FAILED;
              break;
            case ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_OPEN_FAILED:
              err = ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_OPEN_FAILED;
              break;
            default:
              err = ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FAILED_UNKNOWN;
              break;
          }
          errorListener.onError(ComposeKit.this, err, (int) msg);
        }
      }
    });

    // Video graph: decoded texture, then scale and rotate, then the user filters, into mixer pin
    // 0, with the overlays of pins 1 to 4 drawn on top.
    mediaCapture.getVideoSrcPin().connect(scaleFilter.getSinkPin());
    scaleFilter.getSrcPin().connect(imgTexFilterMgt.getSinkPin());
    imgTexFilterMgt.getSrcPin().connect(
      imgTexMixer.getSinkPin(previewPinIndex));
    waterMarkCapture.mLogoTexSrcPin.connect(imgTexMixer.getSinkPin(logoPinIndex));
    waterMarkCapture.mTimeTexSrcPin.connect(imgTexMixer.getSinkPin(timePinIndex));
    stickerCapture.mLogoTexSrcPin.connect(imgTexMixer.getSinkPin(stickerPinIndex));
    paintCapture.mLogoTexSrcPin.connect(imgTexMixer.getSinkPin(paintPinIndex));

    bgmCapture = new AudioPlayerCapture(context);
    audioFilterMgt = new AudioFilterMgt();
    audioMixer = new AudioMixer();

    bgmCapture.setEnableFastPlay(true);
    audioMixer.setBlockingMode(true);

    // Audio graph: original audio through the user audio filters into mixer input 0, background
    // track into input 1, mixed result to the encoder.
    mediaCapture.getAudioSrcPin().connect(audioFilterMgt.getSinkPin());
    audioFilterMgt.getSrcPin().connect(audioMixer.getSinkPin(mIdxAudioOrigin));
    bgmCapture.mSrcPin.connect(audioMixer.getSinkPin(mIdxAudioBgm));
    audioMixer.getSrcPin().connect(audioEncoder.mSinkPin);

    //Surface 抓取图像数据 ,视频编码
    imgTexMixer.getSrcPin().connect(imgTexToBuf.getSinkPin());
    imgTexToBuf.getSrcPin().connect(getAvcVideoEncoder().mSinkPin);
    getAvcVideoEncoder().mSrcPin.connect(publisher.getVideoSink());
    audioEncoder.mSrcPin.connect(publisher.getAudioSink());

    // Starts the render at 1x1; configureEncoders reinitialises it at the output size once the
    // source is known.
    glRender.init(1, 1);
  }

  private void postInfo(final int type, final String info) {
    if (handler != null) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          if (infoListener != null) {
            infoListener.onInfo(ComposeKit.this, type, info);
          }
        }
      });
    }
  }

  /**
   * Posts the error to the main thread; after release has cleared the handler, the error is
   * dropped.
   */
  private void postError(final int type, final long msg) {
    if (handler != null) {
      handler.post(new Runnable() {

        @Override
        public void run() {
          if (errorListener != null) {
            errorListener.onError(ComposeKit.this, type, msg);
          }
        }
      });
    }
  }

  public MediaCapture.MediaCaptureListener captureListener = new MediaCapture.MediaCaptureListener() {

    @Override
    public void onError(int what, long msg) {
      // Capture errors are always reported as the unknown compose error, with the capture's own
      // code as the message; the pipeline is not stopped here.
      postError(ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FAILED_UNKNOWN, what);
    }

    @Override
    public void onInfo(int what, long msg) {
      // On INFO_MEDIA_PREPARED the output is configured from the source: size after rotation,
      // frame rate, target size and audio bitrate, then the encoders and the render.
      if (what == MediaCapture.INFO_MEDIA_PREPARED) {
        MediaInfo mediaInfo = mediaCapture.getMediaInfo();
        //配置合成时需要的参数，包括编码器属性，缩放参数
        int width = mediaInfo.width;
        int height = mediaInfo.height;
        int mediaDegree = mediaInfo.degree;
        // XOR swap of width and height. Example: a 1920x1080 source with degree 90 becomes
        // 1080x1920; with rotateDegrees also 90 the next swap restores 1920x1080.
        if (mediaDegree % 180 != 0) {
          width ^= height;
          height ^= width;
          width ^= height;
        }
        if (rotateDegrees % 180 != 0) { //角度转
          width ^= height;
          height ^= width;
          width ^= height;
        }
        scaleFilter.setRotateDegrees(rotateDegrees);
        scaleFilter.setTargetSize(width, height);
        // Since videoFps starts at 15, the source rate is used only when the caller set videoFps
        // to 0 or less; a source reporting 0 or less then falls back to 15.
        float videoFps = mediaInfo.frameRate;
        if (ComposeKit.this.videoFps > 0) {
          videoFps = ComposeKit.this.videoFps; //用户设定值
        }
        if (videoFps <= 0.0f) {
          videoFps = 15.0f;
        }
        previewWidth = width;
        previewHeight = height;


        adjustTargetSize(width, height);
        if (audioBitrate == 0) {
          audioBitrate = mediaInfo.audioBitrate;
        }

        //初始化编码器和渲染器
        configureEncoders(videoFps);
        publisher.setFramerate(videoFps);

        // The background track starts from the main handler after the encoders are configured, and
        // only if setBgmMusicPath accepted a path.
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (!TextUtils.isEmpty(bgmPath)) {
              bgmCapture.setMute(true);
              bgmCapture.start(bgmPath, true);
            }
          }
        });
      }
    }
  };

  /**
   * Derives the output size from the source size in four steps: a preset short side when no size
   * was given, the missing side from the source aspect ratio, a fixed ratio when scalingMode is
   * not 0, and a fit inside the requested box when scalingMode is 0. Each step rounds up to a
   * multiple of 8. Example: preset 0 with a 1080x1920 source gives width 360, height 360 * 1920 /
   * 1080 = 640, and the fit keeps 360x640.
   */
  private void adjustTargetSize(int previewWidth, int previewHeight) {
    if (targetWidth == 0 && targetHeight == 0) {
      int min = getResolutionSize(targetResolution);
      // The preset goes to the shorter side: height for landscape, width for portrait or square.
      if (previewWidth > previewHeight) {
        targetHeight = min;
      } else {
        targetWidth = min;
      }
    }
    if (previewWidth != 0 && previewHeight != 0) {
      if (targetWidth == 0) {
        targetWidth = targetHeight * previewWidth / previewHeight;
      } else if (targetHeight == 0) {
        targetHeight = targetWidth * previewHeight / previewWidth;
      }
    }
    targetWidth = alignTo(targetWidth, 8);
    targetHeight = alignTo(targetHeight, 8);
    // Fixed-ratio mode replaces the height. Example: width 360 and scale 9/16 give 640; with a
    // 1080x2340 screen the default ratio instead gives 360 * 2340 / 1080 = 780, aligned to 784.
    if (scalingMode != 0) {
      if (scale == 9.0f / 16) {
        if (screenHeight != 0 && screenWidth != 0) {
          targetHeight = targetWidth * screenHeight / screenWidth;
        } else {
          targetHeight = (int) (targetWidth / scale);
        }
      } else {
        targetHeight = (int) (targetWidth / scale);
      }
    }
    targetWidth = alignTo(targetWidth, 8);
    targetHeight = alignTo(targetHeight, 8);
    if (scalingMode == 0) {
      if (targetWidth == 0 && targetHeight == 0) {
        targetWidth = previewWidth;
        targetHeight = previewHeight;
      } else if (targetWidth != 0 || targetHeight != 0) {
        if (targetWidth == 0) {
          targetWidth = previewWidth * targetHeight / previewHeight;
        } else if (targetHeight == 0) {
          targetHeight = previewHeight * targetWidth / previewWidth;
        } else {
          // Cross-multiplying compares aspect ratios without division: if the source is wider than
          // the box the height shrinks, otherwise the width does. Example: box 640x640 and source
          // 1920x1080 give height 640 * 1080 / 1920 = 360.
          if (previewWidth * targetHeight > targetWidth * previewHeight) {
            targetHeight = targetWidth
              * previewHeight / previewWidth;
          } else {
            targetWidth = targetHeight * previewWidth
              / previewHeight;
          }
        }
        targetWidth = alignTo(targetWidth, 8);
        targetHeight = alignTo(targetHeight, 8);
      }
    }
  }

  /**
   * Rounds up to the next multiple: 361 with align 8 gives 368; 0 stays 0.
   */
  private int alignTo(int size, int align) {
    return ((size + align - 1) / align) * align;
  }

  /**
   * Index 3 and any unknown index give 720.
   */
  private int getResolutionSize(int resolu) {
    switch (resolu) {
      case 0:
        return 360;
      case 1:
        return 480;
      case 2:
        return 540;
      case 4:
        return 1080;
      default:
        return 720;
    }
  }

  /**
   * Caps the capture's progress at 100; lower values are returned as they are.
   */
  public float getProgress() {
    float progress = mediaCapture.getProgress();
    if (progress > 100) {
      return 100.0f;
    }
    return progress;
  }

  /**
   * Any nonzero encoder error stops the run and marks it stopped. The reported code depends on the
   * encoder class and on whether the code is -1002: audio encoders give -1008 or -1011, video
   * encoders -1004 or -1003, and the message is always 0.
   */
  public Encoder.EncoderListener encoderListener = new Encoder.EncoderListener() {

    @Override
    public void onError(Encoder encoder, int what) {
      if (what != 0) {
        stopped = true;
        abortCompose();
      }
      if (errorListener != null) {
        boolean isAudioEncoederror = false;
        if (encoder instanceof MediaCodecAudioEncoder
          || encoder instanceof AVCodecAudioEncoder) {
          isAudioEncoederror = true;
        }
        int error;
        if (what == -1002) {
          error = isAudioEncoederror ? -1008 : -1004;
        } else {
          error = isAudioEncoederror ? -1011 : -1003;
        }
        errorListener.onError(ComposeKit.this, error, 0);
      }
    }
  };

  /**
   * Runs only if the base feature is authorised, otherwise it just logs and raises no callback. It
   * clears stopped, hands the output path to the publisher, then the source to mediaCapture; the
   * rest of the setup waits for the capture's prepared callback.
   */
  public void start() {
    Log.d(TAG, "start compose");
    if (AuthInfoManager.getInstance().checkAuthFeature(AuthInfoManager.FEA_BASE)) {
      stopped = false;
      publisher.setUrl(desUrl);
      mediaCapture.setDataSource(srcUri);
    } else { //授权失败不做处理
      Log.d(TAG, "auth failed");
    }
  }

  /**
   * 用户主动停止
   */
  public void stopCompose() {
    Log.d(TAG, "stop compose");
    stopped = true;
    mediaCapture.stop();
    if (bgmCapture != null) {
      bgmCapture.stop();
    }
    if (audioEncoder != null) {
      audioEncoder.stop();
    }
    videoEncoder.stop();
    videoEncoder.setAutoWork(false);
    if (speedFilter != null) {
      speedFilter.stop();
    }
  }

  /**
   * 出错或写入结束时停止合成
   */
  private void abortCompose() {
    Log.d(TAG, "abort compose");
    mediaCapture.stop();
    if (bgmCapture != null) {
      bgmCapture.stop();
    }
    if (audioEncoder != null) {
      audioEncoder.stop();
    }
    videoEncoder.stop();
    videoEncoder.setAutoWork(false);
    if (speedFilter != null) {
      speedFilter.stop();
    }
  }

  /*
   * 设置水印
   */
  public void showWaterMarkLogo(Bitmap watermark, float x, float y, float width,
                                float height, float alpha) {
    // Alpha is clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0. The rect goes on the logo
    // pin, while the bitmap itself is handed to waterMarkCapture.
    final float valpha = Math.min(Math.max(0.0f, alpha), 1.0f);
    imgTexMixer.setRenderRect(logoPinIndex, x, y, width, height, valpha);
    waterMarkCapture.showLogo(watermark, width, height);
  }

  public void showWaterMarkLogo(String watermark, float x, float y,
                                float width, float height, float alpha) {
    final float valpha = Math.min(Math.max(0.0f, alpha), 1.0f);
    imgTexMixer.setRenderRect(logoPinIndex, x, y, width, height, valpha);
    waterMarkCapture.showLogo(context, watermark, width, height);
  }

  public void hideWaterMarkLogo() {
    waterMarkCapture.hideLogo();
  }

  /**
   * Same as the watermark, on the sticker pin with its own capture.
   */
  public void showSticker(Bitmap watermark, float x, float y, float width,
                          float height, float alpha) {
    final float valpha = Math.min(Math.max(0.0f, alpha), 1.0f);
    imgTexMixer.setRenderRect(stickerPinIndex, x, y, width, height, valpha);
    stickerCapture.showLogo(watermark, width, height);
  }

  public void hideSticker() {
    stickerCapture.hideLogo();
  }

  private void showPaintLogo(Bitmap watermark, float x, float y, float width,
                             float height, float alpha) {
    final float valpha = Math.min(Math.max(0.0f, alpha), 1.0f);
    imgTexMixer.setRenderRect(paintPinIndex, x, y, width, height, valpha);
    paintCapture.showLogo(watermark, width, height);
  }

  //使用 View 绘制涂鸦
  public void addPaint(View lineDraw) {
    if (lineDraw != null && lineDraw.getWidth() != 0 && lineDraw.getHeight() != 0) {
      int width = lineDraw.getWidth();
      int height = lineDraw.getHeight();

      if (targetWidth > 0 || targetHeight > 0) { //保持原分辨率比例缩放
        if (targetWidth == 0)
          targetWidth = targetHeight * width / height;

        if (targetHeight == 0)
          targetHeight = targetWidth * height / width;

        width = targetWidth;
        height = targetHeight;
      }

      float scaleX = (float) width / lineDraw.getWidth();
      float scaleY = (float) height / lineDraw.getHeight();

      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      canvas.scale(scaleX, scaleY);
      // Clears to fully transparent so only the drawn strokes cover the video.
      bitmap.eraseColor(0);
      lineDraw.draw(canvas);


      showPaintLogo(bitmap, 0, 0, 1, 1, 1);
    }
  }

  /**
   * The path is kept only if background music is authorised; otherwise it logs and any earlier
   * path stays.
   */
  public void setBgmMusicPath(String bgmMusicPath) {
    if (AuthInfoManager.getInstance().checkAuthFeature(AuthInfoManager.FEA_EDIT_BGM)) {
      bgmPath = bgmMusicPath;
    } else {
      Log.w(TAG, "start bgm failed," + AuthInfoManager.FEA_FAILED_LOG);
      return;
    }
  }

  public float getScale() {
    return scale;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public int getScaleMode() {
    return scalingMode;
  }

  /**
   * Also applied to mixer pin 0, the source frames.
   */
  public void setScalingMode(int scalingMode) {
    this.scalingMode = scalingMode;
    imgTexMixer.setScalingMode(0, scalingMode);
  }

  public void setOnInfoListener(InfoListener listener) {
    this.infoListener = listener;
  }

  public void setOnErrorListener(ErrorListener listener) {
    this.errorListener = listener;
  }

  //获取音量
  public float getVoiceVolume() {
    return audioMixer.getInputVolume(mIdxAudioOrigin);
  }

  //设置原声音量
  public void setVoiceVolume(float voiceVolume) {
    originVolume = voiceVolume;
    audioMixer.setInputVolume(mIdxAudioOrigin, voiceVolume);
  }

  /**
   * Changes the original track without updating originVolume.
   */
  public void setVolume(float volume) {
    audioMixer.setInputVolume(mIdxAudioOrigin, volume);
  }

  /**
   * type is a mixer input index such as mIdxAudioOrigin or mIdxAudioBgm.
   */
  public void setAudioVolume(int type, float volume) {
    audioMixer.setInputVolume(type, volume);
  }

  public void setAudioVolume(int type, float volumeL, float volumeR) {
    audioMixer.setInputVolume(type, volumeL, volumeR);
  }

  /**
   * Muting sets input 0 to 0; enabling restores originVolume, which is 0.4 unless setVoiceVolume
   * changed it.
   */
  public void enableOriginAudio(boolean enabled) {
    if (!enabled) {
      audioMixer.setInputVolume(mIdxAudioOrigin, 0.0f);
    } else {
      audioMixer.setInputVolume(mIdxAudioOrigin, originVolume);
    }
  }

  public boolean isAudioMuted() {
    return audioMixer.getMute();
  }

  /**
   * 生命周期结束时调用
   */
  public void release() {
    if (null != handler) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }

    if (bgmCapture != null) {
      bgmCapture.release();
    }
    mediaCapture.release();
    glRender.release();
  }

  public AudioPlayerCapture.PlayRanges getBGMRanges() {
    return bgmCapture.getPlayableRanges();
  }

  public long getBGMDuration() {
    return bgmCapture.getFileDuration();
  }

  public void setBGMRanges(long startTime, long endTime) {
    if (bgmCapture != null) {
      bgmCapture.setPlayableRanges(startTime, endTime);
    }
  }

  public AudioFilterMgt getAudioFilterMgt() {
    return audioFilterMgt;
  }

  public Object getAudioEncodeFormat() {
    return audioEncoder.getEncodeFormat();
  }

  public MediaCapture getMediaCapture() {
    return mediaCapture;
  }

  public float getIFrameInterval() {
    return iFrameInterval;
  }

  public int getVideoEncodeProfile() {
    return videoEncodeProfile;
  }

  public int getVideoEncodeMethod() {
    return videoEncodeMethod;
  }

  public int getAudioEncodeProfile() {
    return audioEncodeProfile;
  }

  /**
   * Declared last, but like all field initializers these are set before the constructor body runs
   * initPipeline.
   */
  public float iFrameInterval = 3.0f;  //关键帧的间隔
  public int videoCodecId = 1;
  public int audioBitrate = 0;

  public int videoEncodeProfile = 3;
  public int audioEncodeProfile = 1;

  /**
   * 3 means the AVCodec encoder and 2 the MediaCodec one; each value must match the class created
   * in initPipeline or by the switch methods.
   */
  public int videoEncodeMethod = 3;
  public int audioEncodeMethod = 3;

  /**
   * Output frame rate; configureEncoders overwrites it with the value actually used.
   */
  public float videoFps = 15.0f;
  /**
   * Passed to the video format as it is; only the hardware path replaces 0 with 600000.
   */
  public int videoBitrate = 600000;
  public int videoCrf = 24;
  /**
   * Preset index used by adjustTargetSize when neither target side is set.
   */
  public int targetResolution = 0;

}
