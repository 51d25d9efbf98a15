/*
 * Base for a video-editing session: it plays a source file in preview with filters, watermark,
 * stickers, background music and time-ranged effects, then exports the edit through a ComposeKit
 * and, when a title or tail clip is set, joins them with a merge kit. initPipeline wires the
 * preview graph and must run before nearly every other method, since those use glRender,
 * composeKit, previewMixer and bgmCapture without null checks. Subclasses supply the player and
 * report back through onSourceReady, onComplete and applyTimerEffects. Timer effects live in
 * timerEffects and are turned into a timestamp-sorted event map, which a cursor (lastEventKey)
 * walks during preview and applyPendingEvents consumes during compose. Listener callbacks are
 * posted to the main looper.
 */
package com.ksyun.media.shortvideo.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.misc.KSYProbeMediaInfo;
import com.ksyun.media.shortvideo.capture.MediaCapture;
import com.ksyun.media.shortvideo.stat.ReportBuilder;
import com.ksyun.media.shortvideo.stat.StatLogReport;
import com.ksyun.media.shortvideo.sticker.KSYStickerView;
import com.ksyun.media.shortvideo.sticker.StickerEvent;
import com.ksyun.media.shortvideo.sticker.StickerItem;
import com.ksyun.media.shortvideo.sticker.StickerResult;
import com.ksyun.media.shortvideo.timereffect.TimerEffectConfig;
import com.ksyun.media.shortvideo.timereffect.TimerEffectFilter;
import com.ksyun.media.shortvideo.timereffect.TimerEffectInfo;
import com.ksyun.media.shortvideo.timereffect.TimerEffectRepeatData;
import com.ksyun.media.shortvideo.timereffect.TimerEffectSpeedData;
import com.ksyun.media.shortvideo.utils.AuthInfoManager;
import com.ksyun.media.shortvideo.utils.FileUtils;
import com.ksyun.media.shortvideo.utils.ShortVideoConstants;
import com.ksyun.media.streamer.capture.AudioPlayerCapture;
import com.ksyun.media.streamer.capture.WaterMarkCapture;
import com.ksyun.media.streamer.filter.audio.AudioFilterBase;
import com.ksyun.media.streamer.filter.audio.AudioFilterMgt;
import com.ksyun.media.streamer.filter.audio.AudioMixer;
import com.ksyun.media.streamer.filter.audio.AudioReverbFilter;
import com.ksyun.media.streamer.filter.audio.KSYAudioEffectFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautySmoothFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyStylizeFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.filter.imgtex.ImgTexMixer;
import com.ksyun.media.streamer.filter.imgtex.ImgTexScaleFilter;
import com.ksyun.media.streamer.framework.AudioCodecFormat;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Abstract because playback, seeking, speed, display binding and time-effect type selection belong
 * to subclasses. Almost all state is public and shared between the preview path and the compose
 * path, so changing a field here can affect either one.
 */
public abstract class EditBase {
    public static final String TAG = "EditBase";
    /**
     * Gates the timer-effect and completion log lines; it is a compile-time constant, so those
     * branches are fixed at build time.
     */
    public static final boolean DEBUG = true;
    /**
     * Holds the application context taken in the constructor rather than the caller's context.
     */
    public Context context;
    /**
     * EditHandler bound to the main looper; postInfo, postError and the sticker redraw go through
     * it so listeners and drawing run on the main thread. release() sets it to null.
     */
    public Handler handler;

    /**
     * Sentinel for lastEventKey and seekKey: "no event applied yet" and "no previous timestamp to
     * compare against" respectively.
     */
    public static final long INVALID_TIME = -1L;
    /**
     * Same value setScaleType uses for SCALE_TYPE_9_16 and as its fallback for unknown types.
     */
    public static final float DEFAULT_SCALE = 0.5625f;
    public static final int DEFAULT_MODE = 2;
    /**
     * Values of playMode. ptsListener acts only on REPEAT and SLOW; REVERSE makes getReversePlay()
     * true, which mirrors positions around editDuration in sticker drawing and timer-effect
     * editing.
     */
    public static final int TIME_EFFECT_NONE    = 0;
    public static final int TIME_EFFECT_REVERSE = 1; ///< fanxiang
    public static final int TIME_EFFECT_REPEAT  = 2; ///< chongfu
    public static final int TIME_EFFECT_SLOW    = 3; ///< huanman

    /**
     * Inputs to setScaleType, which maps them to output scales 0.5625, 0.75 and 1.0.
     */
    public static final int SCALE_TYPE_9_16 = 1;
    public static final int SCALE_TYPE_3_4  = 2;
    public static final int SCALE_TYPE_1_1  = 3;

    // 缩放模式
    public static final int SCALING_MODE_FULL_FILL = 0; //铺满整个屏幕
    /**
     * Scaling modes are passed unchanged to previewMixer and composeKit; showWaterMarkLogo,
     * processStickerEvents, setScaleType and setScale choose their coordinate handling by
     * comparing composeKit.getScaleMode() with these constants.
     */
    public static final int SCALING_MODE_BEST_FIT = 1;   //添加白边
    public static final int SCALING_MODE_CROP = 3;            //内部实现为中心裁剪

    // 最大倍速，默认为2
    public static float maxSpeed = 2.f;
    // 最小倍速，默认为0.5
    public static float minSpeed = 0.5f;


    /**
     * Sink slots on previewMixer: the filtered video goes in slot previewIndex and the watermark
     * in slot logoIndex. setPreviewCrop and the crop resets pass slot 0 literally, which matches
     * the default previewIndex.
     */
    public int previewIndex = 0;
    public int logoIndex = 1;
    /**
     * Sink slot of audioMixer fed by audioFilterMgt. enableOriginAudio and the origin volume
     * methods address input 0 directly, so they rely on this staying 0.
     */
    public int audioMixerIndex = 0;
    /**
     * Zero until the GL surface reports its size in onSizeChanged; startEditPreview checks for
     * zero to decide whether to defer the preview.
     */
    public int renderWidth  = 0;     // 屏幕宽
    public int renderHeight = 0;     // 屏幕高
    /**
     * Display-oriented video size. onSourceReady sets it only while zero, swapping raw width and
     * height for 90/270 degree sources, and setRotateDegrees swaps it again when the orientation
     * flips.
     */
    public int videoWidth   = 0;     // 视频宽
    public int videoHeight  = 0;     // 视频高
    public int rotateDegrees = 0;    // 旋转角度
    /**
     * Set by startEditPreview when the render size is still unknown; onSizeChanged clears it and
     * starts the preview once a size arrives.
     */
    public boolean pendingPreview = false;   // 延时预览标志位
    public boolean released = false;

    /**
     * Both listeners are invoked from Runnables posted to the main-looper handler, never directly
     * from the calling thread.
     */
    public OnInfoListener infoListener;
    public OnErrorListener errorListener;
    /**
     * Length of the source, set once by the first onSourceReady. It is the axis for mirroring
     * times in reverse mode and an upper clamp for seeks.
     */
    public volatile long editDuration = 0;      // 预览长度
    /**
     * Remembered so enableOriginAudio(true) can restore the level after muting sets the mixer
     * input to 0.
     */
    public float originVolume = 1.f;

    /**
     * composeOutputPath is always the final result. When a title or tail must be joined,
     * mergeOutputPath receives the intermediate compose output, which the merge listener deletes
     * after the merge finishes.
     */
    public String composeOutputPath = "/sdcard/dest.mp4";    // 剪辑合成生成路径
    public String mergeOutputPath = "/sdcard/dest.mp4";      // 合成生成路径
    public String editUrl;
    /**
     * A non-empty value makes startEditPreview restart the background player and counts toward the
     * BGM range statistic.
     */
    public String bgmPath = null;
    /**
     * If either is non-empty and the output is MP4, compose writes to a temporary file and
     * startMerge joins these clips around it.
     */
    public String titleUrl;
    public String tailUrl;
    /**
     * Last watermark request, stored with the caller's raw coordinates and unclamped alpha so it
     * can be re-applied after a resize, rotation or scaling-mode change. Null means no watermark
     * is shown.
     */
    public LogoParams waterMarkLogo = null;
    /**
     * Renderer for the preview graph. Filters move between it and composeKit's renderer when a
     * compose starts and ends.
     */
    public GLRender glRender;
    public WaterMarkCapture waterMarkCapture;
    public KSYStickerView stickerView;
    public View paintView;
    /**
     * Plays the background music during preview; composeKit receives the same path, ranges and
     * volume separately.
     */
    public AudioPlayerCapture bgmCapture;

    public AudioFilterMgt audioFilterMgt;
    public AudioMixer audioMixer;

    /**
     * Preview filter manager sitting between scaleFilter and previewMixer; timer-effect filters
     * are added to and removed from its filter list as playback passes their ranges.
     */
    public ImgTexFilterMgt imgTexFilterMgt;
    public ImgTexMixer previewMixer;
    public ImgTexScaleFilter scaleFilter;
    // 时间特效相关
    public TreeMap<Long, List<TimerEffectConfig>> timeEffectEvents = new TreeMap<>();
    /**
     * Keyed by effect id, each entry holds one effect's time range and filter. The timestamp map
     * above holds, per timestamp, start configs (loop true) and end configs (loop false) built
     * from these, and rebuildTimerEvents and reverseTimerEffects regenerate it from this map.
     */
    public TreeMap<Integer, TimerEffectInfo>      timerEffects = new TreeMap<>();
    /**
     * Speed or repeat configs walked in list order by updateSlowFilter and updateRepeatFilter
     * during compose, using timeEffectComposeKey as the index.
     */
    public List<TimerEffectConfig> timeEffects;
    /**
     * Raised while the event maps are edited; applyTimerEffects in non-overlying mode returns
     * early while it is set. It is a plain volatile flag, not a lock.
     */
    public volatile  boolean updatingEffects = false;
    /**
     * True: each effect's filter is added and removed on its own and several can be stacked.
     * False: only the active effect with the highest id is shown, replacing lower ones and handing
     * back to them when it ends.
     */
    public volatile  boolean timerEffectOverlying = true;
    /**
     * Timestamp key of the last event applied in preview; the next candidate is the map's
     * higherKey of it, or firstKey while it is INVALID_TIME.
     */
    public AtomicLong lastEventKey = new AtomicLong(INVALID_TIME);
    /**
     * Timestamp passed to the previous applyTimerEffects call; an incoming time smaller than it is
     * handled as a backward seek.
     */
    public AtomicLong seekKey = new AtomicLong(INVALID_TIME);
    /**
     * Effects currently in force, keyed by id and mapped to their start config. Being a TreeMap,
     * lastKey() is the highest id, which wins in non-overlying mode. Some paths lock on it and
     * others edit it without a lock.
     */
    public TreeMap<Integer, TimerEffectConfig> activeEffects = new TreeMap<>();
    public int playMode = TIME_EFFECT_NONE;
    public int pendingIndex = 0;

    /**
     * Scratch lists cleared and refilled on each copy, then handed to composeKit's filter
     * managers, so the compose managers end up holding these same list objects.
     */
    public List<ImgFilterBase> imgFilters;
    public List<ImgFilterBase> extraImgFilters;
    public List<AudioFilterBase> audioFilters;

    public ComposeKit composeKit;
    public KSYMergeKit mergeKit;

    // 贴纸相关
    public StickerResult stickerResult;
    /**
     * Normalised rectangle of the current sticker bitmap in compose output space, created lazily
     * on the first changed sticker result.
     */
    public volatile RectF stickerRect;

    // 合成相关
    public ReportBuilder.EncodeParams composeStats;
    /**
     * Statistics singleton; reportCompose receives composeStats, the compose range and
     * composeDuration.
     */
    public StatLogReport statsManager;
    /**
     * Taken just before composeKit.start(); updateStats subtracts it from the current time to get
     * composeDuration in milliseconds.
     */
    public long composeStartTime;
    public long composeDuration;

    /**
     * Index into timeEffects of the next speed or repeat config to apply during compose; -1 once
     * every config is consumed. stopCompose and both compose-state resets put it back to 0.
     */
    public int timeEffectComposeKey = 0;
    /**
     * True from startCompose until completion, abort or error; applyTimerEffects skips preview
     * event handling in non-overlying mode while it is set.
     */
    public volatile boolean composing = false;


    public EditBase(Context context){
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null!");
        }
        // Keeping only the application context means this object does not hold the caller's
        // context for its lifetime.
        this.context = context.getApplicationContext();
        // The handler is created here, before initPipeline, so postInfo and postError work as soon
        // as the object exists.
        handler = new EditHandler(this, Looper.getMainLooper());
        StatLogReport.getInstance().setContext(this.context);
    }

    /**
     * Inner class, so each instance belongs to one EditBase; the private constructor restricts
     * creation to showWaterMarkLogo.
     */
    public class LogoParams {
        public String logoUrl;
        public float logoX;
        public float logoY;
        public float logoWidth;
        public float logoHeight;
        public float logoAlpha;

        private LogoParams() {
        }
    }

    /**
     * Reacts to compose engine events. On completion the order matters: filters are moved back to
     * the preview renderer before resetPreviewState nulls composeKit's filter lists, and the timer
     * event map is rebuilt because applyPendingEvents removed every key it consumed during
     * compose.
     */
    public ComposeKit.InfoListener composeInfoListener = new ComposeKit.InfoListener() {
        @Override
        public void onInfo(ComposeKit kit, int what, String info) {
            Log.i(TAG, "compose info:" + what);
            switch (what) {
                case ComposeKit.INFO_COMPLETED:
                    // 统计合成成功
                    updateStats(false, 0);
                    // 合成引擎内部filter保存
                    copyFilterFromComposeKitToEditKit();
                    // 重构定时关键事件
                    rebuildTimerEvents();
                    // 清除合成数据
                    resetPreviewState();
                    // && binds tighter than ||. The composed file is reported as final when there
                    // is neither title nor tail, or when it is not an MP4; otherwise it still goes
                    // through the merge.
                    if (TextUtils.isEmpty(tailUrl) && TextUtils.isEmpty(titleUrl) ||
                         !(FileUtils.getMimeType(new File(info)).equals(FileUtils.MIME_TYPE_MP4) ||
                           FileUtils.getMimeType(new File(info)).equals(FileUtils.MIME_TYPE_EXT_MP4))) {
                        // info is the path of the file compose just wrote; it is reported as the
                        // final result here.
                        postInfo(ShortVideoConstants.SHORTVIDEO_COMPOSE_FINISHED, info);
                    }else {
                        // info here is mergeOutputPath, the temporary compose output, which
                        // becomes the middle clip of the merge.
                        startMerge(info);
                    }
                    break;
                case ComposeKit.INFO_STARTED:
                    postInfo(ShortVideoConstants.SHORTVIDEO_COMPOSE_START, info);
                    break;
                // Unlike completion, an abort goes through clearComposeState, which also drops
                // timerEffects, the event map and stickerResult instead of rebuilding the events.
                case ComposeKit.INFO_ABORTED:
                    postInfo(ShortVideoConstants.SHORTVIDEO_COMPOSE_ABORTED, info);
                    copyFilterFromComposeKitToEditKit();
                    clearComposeState();
                    break;
                default:
                    // Any other compose code is forwarded to the listener unchanged.
                    postInfo(what, info);
                    break;
            }
        }
    };

    /**
     * A failed compose is counted as failed in the statistics, reported with the engine's extra
     * value, and then cleaned up like an abort, which also discards all timer effects.
     */
    public ComposeKit.ErrorListener composeErrorListener = new ComposeKit.ErrorListener() {
        @Override
        public void onError(ComposeKit kit, int what, long extra) {
            // 统计合成失败
            updateStats(true, what);
            // 回调错误
            postError(what, extra);
            copyFilterFromComposeKitToEditKit();
            // 清除合成数据
            clearComposeState();
        }
    };

    /**
     * Only onSizeChanged does work; the other callbacks are empty.
     */
    public GLRender.GLRenderListener mGLRenderListener  = new GLRender.GLRenderListener() {
        @Override
        public void onReady() {

        }

        @Override
        public void onSizeChanged(int width, int height) {
            // The new surface size feeds updateTargetSize, the watermark is re-placed because its
            // mapping depends on the surface aspect ratio, a deferred preview is started, and a
            // paused player re-queues its last frame so the picture is redrawn at the new size.
            renderWidth = width;
            renderHeight = height;
            Log.d(TAG, "screenWidth * screenHeight:" + renderWidth + "*" + renderHeight);
            updateTargetSize();
            if (waterMarkLogo != null) {
                showWaterMarkLogo(waterMarkLogo.logoUrl,waterMarkLogo.logoX, waterMarkLogo.logoY,
                        waterMarkLogo.logoWidth, waterMarkLogo.logoHeight,waterMarkLogo.logoAlpha);
            }
            if(pendingPreview) {
                pendingPreview = false;
                startEditPreview();
            }
            if (isPaused()) {
                queueLastFrame();
            }
        }

        @Override
        public void onDrawFrame() {

        }

        @Override
        public void onReleased() {

        }
    };

    /**
     * Handles merge progress; the merge kit is released on finish and on a user stop, so a later
     * compose creates a fresh one in startMerge.
     */
    public KSYMergeKit.OnInfoListener mergeInfoListener = new KSYMergeKit.OnInfoListener() {
        @Override
        public void onInfo(int what, String info) {
            Log.i(TAG, "merge info:" + what);
            switch (what) {
                // 合并完成
                case KSYMergeKit.INFO_MERGE_FINISH:
                    // The temporary compose output named by mergeOutputPath is deleted once the
                    // merged file exists.
                    postInfo(ShortVideoConstants.SHORTVIDEO_COMPOSE_FINISHED, info);
                    if (mergeOutputPath != null) {
                        File desFile = new File(mergeOutputPath);
                        if (desFile.exists())
                            desFile.delete();
                    }
                    releaseMergeKit();
                    break;

                // 片头或片尾开始转码
                case KSYMergeKit.INFO_TRANSCODE_STARTED:
                    // File ids follow urlList order in startMerge: with a title, 0 is the title, 1
                    // the composed file and 2 the tail; without a title, 0 is the composed file
                    // and 1 the tail. && binds tighter than ||, so the second test reads (no title
                    // and id 1) or id 2.
                    if (titleUrl != null && mergeKit.getCurrentTransFileId() == 0)
                        postInfo(ShortVideoConstants.SHORTVIDEO_COMPOSE_TITLE_STARTED, info);
                    else if (titleUrl == null && mergeKit.getCurrentTransFileId() == 1 ||
                            mergeKit.getCurrentTransFileId() == 2)
                        postInfo(ShortVideoConstants.SHORTVIDEO_COMPOSE_TAIL_STARTED, info);
                    break;

                // A user stop during transcoding is reported as a compose abort.
                case KSYMergeKit.INFO_TRANSCODE_STOPBYUSERS:
                    postInfo(ShortVideoConstants.SHORTVIDEO_COMPOSE_ABORTED, info);
                    releaseMergeKit();
                    break;
            }
        }
    };

    /**
     * Only merge and transcode failures are handled; both are reported as a title-or-tail failure
     * with the merge kit's code as the extra value, and other codes are ignored.
     */
    public KSYMergeKit.OnErrorListener mergeErrorListener =new KSYMergeKit.OnErrorListener() {
        @Override
        public void onError(int what, int mode, long space) {
            Log.e(TAG, "merge error:" + what);
            switch (what) {
                case KSYMergeKit.ERROR_MERGE_FAILED:
                case KSYMergeKit.ERROR_TRANSCODE_FAILED:
                    postError(ShortVideoConstants.SHORTVIDEO_ERROR_COMPOSE_FILE_TITLE_OR_TAIL_FAILED, what);
                    releaseMergeKit();
                    break;
            }
        }
    };


    /**
     * Registered on composeKit's media capture only for the duration of a compose, by startCompose
     * and removed by the reset methods. For each video pts it applies due timer events to the
     * compose filters, updates stickers, then applies speed or repeat changes for the current
     * playMode.
     */
    public MediaCapture.OnVideoPtsChangedListener ptsListener = new MediaCapture.OnVideoPtsChangedListener() {
        public void onVideoPtsChanged(long pts) {
            applyPendingEvents(pts);
            onStickerPts(pts);
            switch (playMode) {
                case TIME_EFFECT_NONE:
                case TIME_EFFECT_REVERSE:
                    break;
                case TIME_EFFECT_REPEAT:
                    updateRepeatFilter(pts);
                    break;
                case TIME_EFFECT_SLOW:
                    updateSlowFilter(pts);
                    break;
            }
        }
    };


    /**
     * Playback operations supplied by subclasses; the shared code calls getPlayableRanges,
     * getCurrentPosition, isPaused, queueLastFrame, getSpeed and getWorkMode from preview and
     * compose paths.
     */
    public abstract void setPlayableRanges(long startMs, long endMs);
    public abstract PtsRange getPlayableRanges();
    public abstract long getCurrentPosition();
    public abstract void startPreview();
    public abstract void stopPreview();
    public abstract void refreshPreview() ;
    public abstract void pausePlay(boolean pause);
    public abstract boolean isPaused();
    public abstract void queueLastFrame();
    public abstract int getWorkMode();
    public abstract void setLooping(boolean looping);
    public abstract void seekTo(long timeMs);
    public abstract float getSpeed();
    public abstract void setSpeed(float speed);
    public abstract MediaCapture getMediaCapture();
    public abstract String getVideoCodecMeta();
    public abstract boolean setTimeEffectType(int effectType, TimeEffectParams tparams);
    public abstract void setDisplayPreview(GLSurfaceView surfaceView);
    public abstract void setDisplayPreview(TextureView textureView);

    /**
     * Defaults to no player; subclasses that expose one override this.
     */
    public KSYMediaPlayer getMediaPlayer()  {
        return null;
    }

    /**
     * Fixed 1.0, independent of getSpeed().
     */
    public float getNomalSpeed() {
        return 1.0f;
    }


    /**
     * Builds the preview graph: scaleFilter feeds imgTexFilterMgt, which feeds previewMixer's
     * video slot, and the watermark feeds the logo slot; on the audio side audioFilterMgt feeds
     * audioMixer. It also creates composeKit with this object's listeners and the scratch filter
     * lists. This method leaves scaleFilter's input and the mixers' outputs unconnected.
     */
    public void initPipeline(){
        glRender = new GLRender();
        waterMarkCapture = new WaterMarkCapture(glRender);    // 水印
        scaleFilter = new ImgTexScaleFilter(glRender);  // 编辑合成缩放
        imgTexFilterMgt = new ImgTexFilterMgt(context); // 滤镜管理

        previewMixer = new ImgTexMixer(glRender);                        // 混合器 预览显示
        scaleFilter.setScalingMode(SCALING_MODE_FULL_FILL);

        previewMixer.setScalingMode(previewIndex,SCALING_MODE_BEST_FIT); // 预览适应界面
        // 连接pipeline
        scaleFilter.getSrcPin().connect(imgTexFilterMgt.getSinkPin());
        //connect preview pipeline
        imgTexFilterMgt.getSrcPin().connect(previewMixer.getSinkPin(previewIndex));
        // The watermark is mixed over the preview in slot logoIndex, positioned later by
        // setRenderRect in showWaterMarkLogo.
        waterMarkCapture.mLogoTexSrcPin.connect(previewMixer.getSinkPin(logoIndex));


        // bgm 管理
        bgmCapture = new AudioPlayerCapture(context);

        audioFilterMgt = new AudioFilterMgt();
        audioMixer = new AudioMixer();   // 音频混合器，bgm和原音混合
        // connect preview pipeline
        audioFilterMgt.getSrcPin().connect(audioMixer.getSinkPin(audioMixerIndex));
        //compose pipeline
        composeKit = new ComposeKit(context);
        composeKit.setOnInfoListener(composeInfoListener);
        composeKit.setOnErrorListener(composeErrorListener);

        imgFilters = new LinkedList<ImgFilterBase>();
        extraImgFilters = new LinkedList<ImgFilterBase>();
        audioFilters = new LinkedList<AudioFilterBase>();
        // The renderer starts at 1x1; onSizeChanged in mGLRenderListener is where the real surface
        // size is applied to the targets.
        glRender.init(1,1);
        composeStats = new ReportBuilder.EncodeParams();
        statsManager = StatLogReport.getInstance();
    }

    /**
     * Crops the preview and compose mixers to a window matching the render aspect. The window
     * keeps full extent on the short axis and 1 - getCropScale() on the long one, with l and t as
     * its origin. A zero scale means equal aspect ratios, so nothing is changed.
     */
    public void setPreviewCrop(float l, float t, float r, float b) {
        float scale = getCropScale();
        if (scale == 0) {
            return;
        }
        // Worked case: video 1920x1080 on a 1080x1920 surface gives scale 0.684; the video is
        // landscape, so the horizontal extent becomes 0.316 while the vertical stays 1.
        float b_l = 1;
        float l_r = 1;
        if(getIsLandscape()) {
            l_r = 1 - scale;
        } else {
            b_l = 1 - scale;
        }
        // The same rectangle goes to both mixers so the exported crop matches what the preview
        // shows; queueLastFrame then redraws a paused frame.
        previewMixer.setRectForCrop(0, l, t, l_r, b_l);
        composeKit.getImgTexMixer().setRectForCrop(0,l,t, l_r, b_l);
        queueLastFrame();
    }

    /**
     * Fraction of the video's long axis that falls outside a window of the render aspect ratio.
     * Example: video 1920x1080 (1.778) on a 1080x1920 surface (0.5625) gives 1 - 0.5625/1.778 ≈
     * 0.684; equal ratios give 0.
     */
    public float getCropScale() {
        float scale = 0.f;
        float aspectRatio = (float)videoWidth/(float)videoHeight;   // 视频宽高比
        float scaleRatio = (float)renderWidth/(float)renderHeight;  // GlSurfaceView宽高比
        if (aspectRatio > scaleRatio) {
            scale = 1.f - scaleRatio/aspectRatio;
        } else{
            scale = 1.f - aspectRatio/scaleRatio;
        }
        return scale;
    }
    /**
     * A square video counts as landscape.
     */
    public boolean getIsLandscape(){
        if (videoWidth < videoHeight) {
            return false;
        }
        return true;
    }

    public RectF getPreviewCropRect(){
       return previewMixer.getRectForCrop(this.previewIndex);
    }

    public GLRender getGLRender(){
        return glRender;
    }

    public ImgTexFilterMgt getImgTexFilterMgt(){
        return imgTexFilterMgt;
    }

    public AudioFilterMgt getAudioFilterMgt(){
        return audioFilterMgt;
    }

    public AudioPlayerCapture getAudioPlayerCapture() {
        return bgmCapture;
    }

    public ImgTexMixer getImgTexPreviewMixer(){
        return previewMixer;
    }

    // 显示水印，预览时按视频与画面比例调整位置
    public void showWaterMarkLogo(String logoUrl, float scaleLeft, float scaleTop, float scaleWidth, float scaleHeight, float alpha) {
        // The arguments are fractions of the video frame. The raw values are stored before alpha
        // is clamped to [0,1], so later re-applications start from the caller's input.
        if (waterMarkLogo == null)
            waterMarkLogo = new LogoParams();
        waterMarkLogo.logoUrl = logoUrl;
        waterMarkLogo.logoX = scaleLeft;
        waterMarkLogo.logoY = scaleTop;
        waterMarkLogo.logoWidth = scaleWidth;
        waterMarkLogo.logoHeight = scaleHeight;
        waterMarkLogo.logoAlpha = alpha;
        // range
        alpha = Math.max(0.f, alpha);
        alpha = Math.min(alpha, 1.f);
        float newScaleLeft = scaleLeft;
        float newScaleTop = scaleTop;
        // In preview the video is fitted inside the surface, so positions are shifted into the
        // visible video area. Example: video 1080x1920 (0.5625) on a 1080x1080 surface:
        // newScaleLeft = (1-0.5625)/2 + 0.5625*left, so left 0.1 becomes about 0.275. Width and
        // height are not rescaled, and without both sizes the raw values are used.
        if (videoWidth != 0 && renderWidth != 0) {
            float aspectRatio = (float)videoWidth/(float)videoHeight;
            float scaleRatio = (float)renderWidth/(float)renderHeight;
            if (aspectRatio < scaleRatio) {
                newScaleLeft = (1.f - aspectRatio/scaleRatio)/2.0f + aspectRatio*scaleLeft/scaleRatio;
                newScaleTop = scaleTop;
            } else if (aspectRatio > scaleRatio) {
                newScaleLeft = scaleLeft;
                newScaleTop = (1.f - scaleRatio/aspectRatio)/2.0f + scaleRatio*scaleTop/aspectRatio;

            }
        }
        waterMarkCapture.showLogo(context,logoUrl,scaleWidth, scaleHeight);
        // In FULL_FILL the preview gets the mapped position but compose gets the raw one; in
        // BEST_FIT both get the mapped one; in any other mode both get the raw position.
        if (composeKit.getScaleMode() == SCALING_MODE_FULL_FILL) {
            previewMixer.setRenderRect(logoIndex,newScaleLeft,newScaleTop, scaleWidth, scaleHeight, alpha);
            composeKit.showWaterMarkLogo(logoUrl,scaleLeft,scaleTop,scaleWidth, scaleHeight, alpha);
        } else if (composeKit.getScaleMode() == SCALING_MODE_BEST_FIT) {
            previewMixer.setRenderRect(logoIndex,newScaleLeft,newScaleTop, scaleWidth, scaleHeight, alpha);
            composeKit.showWaterMarkLogo(logoUrl,newScaleLeft,newScaleTop,scaleWidth, scaleHeight, alpha);
        } else {
            previewMixer.setRenderRect(logoIndex,scaleLeft,scaleTop, scaleWidth, scaleHeight, alpha);
            composeKit.showWaterMarkLogo(logoUrl,scaleLeft,scaleTop,scaleWidth, scaleHeight, alpha);
        }
    }

    /**
     * Clearing waterMarkLogo stops resize, rotation and scaling-mode changes from re-showing the
     * logo.
     */
    public void hideWaterMarkLogo() {
        waterMarkLogo = null;
        waterMarkCapture.hideLogo();
        composeKit.hideWaterMarkLogo();

    }

    /**
     * Only stored; startCompose reads it through configureStickers, and the preview and pts paths
     * ask it for sticker events and drawing.
     */
    public void addStickerView(KSYStickerView stickerView){
        this.stickerView = stickerView;
    }

    /**
     * Handed to composeKit.addPaint at the start of each compose.
     */
    public void addPaintView(View paintView){
        this.paintView = paintView;
    }

    /**
     * Ignores a negative start or an end before the start. The range goes to both the preview
     * player and the compose engine so they cut the same part of the music.
     */
    public void setBGMRanges(long startMs, long endMs, boolean reStart) {
        if(startMs < 0 || endMs < startMs) {
            return;
        }
        bgmCapture.setPlayableRanges(startMs,endMs);
        composeKit.setBGMRanges(startMs, endMs);
        if (reStart) {
            bgmCapture.restart();
        }
    }

    /**
     * Without the BGM feature this returns false and changes nothing. An empty path stops the
     * player but is still passed to composeKit, so compose also gets no music.
     */
    public boolean startBgm(String bgmPath, boolean isLoop) {
        if (!AuthInfoManager.getInstance().checkAuthFeature(AuthInfoManager.FEA_EDIT_BGM)) {
            Log.w(TAG, "start bgm failed," + AuthInfoManager.FEA_FAILED_LOG);
            return false;
        }
        this.bgmPath = bgmPath;
        if (TextUtils.isEmpty(bgmPath)) {
            bgmCapture.stop();
        }else {
            bgmCapture.start(bgmPath, isLoop);
        }
        composeKit.setBgmMusicPath(bgmPath);
        return true;
    }

    /**
     * bgmPath is left as it was, so a later startEditPreview with a non-empty bgmPath restarts the
     * player.
     */
    public void stopBgm() {
        bgmCapture.stop();
        composeKit.setBgmMusicPath(null);

    }

    /**
     * Preview and compose volumes are set together so the export matches what was heard.
     */
    public void setBgmVolume(float volume) {
        bgmCapture.setVolume(volume);
        composeKit.setAudioVolume(composeKit.mIdxAudioBgm,volume);
    }

    public float getBgmVolume(){
        return bgmCapture.getVolume();
    }

    /**
     * Clamps in order: into the BGM play range, then to at most editDuration, then to at least 0.
     * Example: range 1000–5000, editDuration 3000, request 6000 gives 5000, then 3000.
     */
    public void seekBGM(long timeMs) {
        AudioPlayerCapture.PlayRanges playRanges = bgmCapture.getPlayableRanges();
        if (playRanges != null) {
            if (timeMs < playRanges.startTime)
                timeMs = playRanges.startTime;
            if (timeMs > playRanges.endTime)
                timeMs = playRanges.endTime;
        }

        if (timeMs > editDuration) {
            timeMs = editDuration;
        }

        if (timeMs < 0)
            timeMs = 0;
        bgmCapture.getMediaPlayer().seekTo(timeMs);
    }

    public long getEditDuration() {
        return editDuration;
    }
    public String getEditUrl() {
        return editUrl;
    }

    /**
     * 设置标题资源路径
     * @param titleUrl
     */
    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setTailUrl(String tailUrl) {
        this.tailUrl = tailUrl;
    }


    /**
     * 获取截图
     *
     * @param msec 视频时间戳位置
     * @param dstWidth 输出截图宽
     * @param dstHeight 输出截图高
     * @param isAccurateMode 是否按照时间戳精确输出
     * @return 输出截图
     */
    public Bitmap getVideoThumbnailAtTime(long msec, int dstWidth, int dstHeight,
                                          boolean isAccurateMode){
        // A new probe object is made for every call and reads from editUrl, so setEditPreviewUrl
        // must have run first.
        Bitmap bitmap = null;
        KSYProbeMediaInfo mediaInfo = new KSYProbeMediaInfo();
        bitmap = mediaInfo.getVideoThumbnailAtTime(editUrl, msec, dstWidth, dstHeight, isAccurateMode);
        return bitmap;
    }

    /**
     * 启动合成导出.
     *
     * @param composeOutputPath 合成完成路径
     */
    public void startCompose(String composeOutputPath) {
        // The path is stored even when authorisation fails, in which case postError reports -1
        // with extra 0.
        this.composeOutputPath = composeOutputPath;      // 合成输出路径
       if (AuthInfoManager.getInstance().checkAuthFeature(AuthInfoManager.FEA_BASE)) {
           Log.i(TAG, "auth success start compose:" + this.composeOutputPath);
           // Before starting: attach the pts listener, pass render size and paint view, move the
           // preview filters onto compose's renderer, set up stickers, copy audio filters, then
           // copy work mode, speed and source.
           composeKit.getMediaCapture().setOnVideoPtsChangedListener(ptsListener);
           composeKit.setScreenRenderSize(renderWidth, renderHeight);
           composeKit.addPaint(paintView);
           copyImgFilters();
           configureStickers();
           copyAudioFilters();
           composeKit.setWorkMode(getWorkMode());
           composeKit.setSpeed(getSpeed());
           composeKit.setSrcUrl(editUrl);
           File composeFile = new File(this.composeOutputPath);
           // Example: output clip.mp4 with a title set makes compose write <same
           // directory>/<current millis>.mp4, and startMerge later writes the joined result to
           // clip.mp4. A non-MP4 output skips the merge and is written directly.
           if ((!TextUtils.isEmpty(tailUrl) || !TextUtils.isEmpty(titleUrl)) &&
                   (FileUtils.getMimeType(composeFile).equals(FileUtils.MIME_TYPE_MP4) ||
                    FileUtils.getMimeType(composeFile).equals(FileUtils.MIME_TYPE_EXT_MP4))){
               this.mergeOutputPath = buildOutputPath(this.composeOutputPath);
               composeKit.setDesUrl(this.mergeOutputPath);
           }else {
               composeKit.setDesUrl(this.composeOutputPath);
           }
           // Stats are gathered before start so they describe the settings this compose runs with.
           updateComposeStats();
           composeStartTime = System.currentTimeMillis();
           composeKit.start();
           composing = true;
       }else{
           Log.e(TAG, "auth failed");
           postError(-1, 0);
       }
    }

    /**
     * configSticker prepares the view's events; when events exist, the stats flags record whether
     * bitmap or text stickers are in use by testing their bits in the usage state.
     */
    private void configureStickers(){
        if(stickerView != null) {
            stickerView.configSticker();
            TreeMap<Long, List<StickerEvent>> stickerEvents = stickerView.getStickerEvents();
            if(stickerEvents != null && stickerEvents.size() > 0 ) {
                if((stickerView.getStickerUsingState() & KSYStickerView.TYPE_BITMAP) == KSYStickerView.TYPE_BITMAP) {// sticker_bmp
                    composeStats.usingBitmapSticker = 1;
                }
                if((stickerView.getStickerUsingState() & KSYStickerView.TYPE_TEXT) == KSYStickerView.TYPE_TEXT) {// sticker_text
                    composeStats.usingTextSticker = 1;
                }
            } else {
                // With no sticker events the compose sticker layer is hidden and both flags reset
                // to 0.
                composeKit.hideSticker();
                composeStats.usingBitmapSticker =  0;
                composeStats.usingTextSticker = 0;
            }
        }
    }

    /**
     * Stops whichever stage is running, the compose engine or the title/tail merge.
     * timeEffectComposeKey is reset so the next compose starts from the first speed or repeat
     * config.
     */
    public void stopCompose() {
        if (composeKit != null) {
            composeKit.stopCompose();
        }
        timeEffectComposeKey = 0;
        //停止合成拼接文件
        if(mergeKit != null) {
            mergeKit.stop();
        }
    }

    /**
     * Pauses and resumes only the sticker view's preview; pauseEditPreview and resumeEditPreview
     * also pause and resume the background music.
     */
    public void onPause() {
        if(stickerView != null) {
            stickerView.stopPreview(true);
        }
    }

    public void onResume() {
        if(stickerView != null) {
            stickerView.stopPreview(false);
        }
    }

    public void pauseEditPreview() {
        if(stickerView != null) {
            stickerView.stopPreview(true);
        }
        bgmCapture.pause();
    }

    public void resumeEditPreview() {
        if(stickerView != null) {
            stickerView.stopPreview(false);
        }
        bgmCapture.resume();
    }

    /**
     * Stops stickers and music here, then delegates to the subclass's stopPreview for the video.
     */
    public void stopEditPreview() {
        Log.d(TAG, "stopEditPreview: ");
        if(stickerView != null) {
            stickerView.stopPreview(true);
        }
        bgmCapture.stop();
        stopPreview();
    }

    /**
     * Queued handler messages are dropped first so no listener callback or sticker draw runs
     * afterwards. Listeners are detached from the kits before they are released. initPipeline must
     * have run, since composeKit, waterMarkCapture and bgmCapture are used without checks.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (stickerView != null) {
            stickerView.release();
        }
        if (mergeKit != null) {
            mergeKit.setOnInfoListener(null);
            mergeKit.setOnErrorListener(null);
            mergeKit.release();
        }
        composeKit.setOnInfoListener(null);
        composeKit.setOnErrorListener(null);
        composeKit.release();
        waterMarkCapture.release();
        bgmCapture.release();
    }

    /**
     * The engine's progress is truncated to an int; with no compose kit it reports 0.
     */
    public int getProgress() {
        if (composeKit != null) {
            return (int)composeKit.getProgress();
        }else
          return 0;
    }

    /**
     * Ignores a negative start or an end before the start. Both branches set the preview and
     * compose ranges; only isCompose also refreshes the preview.
     */
    public void setEditPreviewRanges(long startMs, long endMs, boolean isCompose) {
        if (startMs < 0 || endMs < startMs) {
            return;
        }
        if (isCompose) {
            setPlayableRanges(startMs,endMs);
            composeKit.setComposeRanges(startMs, endMs);
            refreshPreview();
        }else {
            setPlayableRanges(startMs,endMs);
            composeKit.setComposeRanges(startMs, endMs);
        }

    }
    /**
     * 开始剪辑预览
     */
    public void startEditPreview() {
        // Empty or unsupported URLs throw IllegalArgumentException, the same checks as
        // setEditPreviewUrl.
        if (TextUtils.isEmpty(editUrl)) {
            throw new IllegalArgumentException("url can not be null");
        }
        if (!FileUtils.isSupportedFile(editUrl)) {
            throw new IllegalArgumentException("the file must be mp4 or 3gpp or mov");
        }
        // Without a render size the start waits for onSizeChanged. Sticker preview and music
        // restart below run either way.
        if(renderWidth == 0 || renderHeight == 0) {
            pendingPreview = true;
        } else {
            updateTargetSize();
            startPreview();
        }
        if(stickerView != null) {
            stickerView.stopPreview(false);
        }
        if(!TextUtils.isEmpty(bgmPath)) {
            bgmCapture.restart();
        }
    }

    /**
     * 设置剪辑资源路径
     */
    public void setEditPreviewUrl(String url) {
        // Validation happens before assignment, so a rejected URL leaves editUrl unchanged.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url can not be null");
        }
        if (!FileUtils.isSupportedFile(url)) {
            throw new IllegalArgumentException("the file must be mp4 or 3gpp or mov");
        }
        editUrl = url;
    }

    /**
     * True only while playMode is TIME_EFFECT_REVERSE.
     */
    public boolean getReversePlay() {
        return (playMode == TIME_EFFECT_REVERSE ? true : false);
    }

    /**
     * Steps speed by 0.1 and clamps to [minSpeed, maxSpeed]. Example: 1.95 + 0.1 = 2.05 is clamped
     * to 2.0.
     */
    public void updateSpeed(boolean increase) {
        float speed = getSpeed();
        if (increase) {
            float newSpeed = speed + 0.1f;
            setSpeed(newSpeed > maxSpeed ? maxSpeed : newSpeed);
        } else {
            // The subtraction runs in double and is cast back to float.
            float newSpeed = (float) (speed - 0.1);
            setSpeed(newSpeed < minSpeed ? minSpeed : newSpeed);
        }
    }

    /**
     * In reverse mode the player's position is mirrored before asking the sticker view:
     * editDuration 10000 and position 3000 draw the stickers for 7000. A redraw is sent to the
     * main thread only when the view reports a change.
     */
    public void updateStickerDraw() {
        if(stickerView == null) {
            return;
        }
        long curPos = getCurrentPosition();
        if(getReversePlay()) {
            curPos = editDuration - curPos;
        }

        if(stickerView.updateStickerDraw(curPos)) {
            Message msg = handler.obtainMessage(EditHandler.MSG_STICKER_UPDATE);
            handler.sendMessage(msg);
        }
    }
    /**
     * Static class with a weak reference so queued messages do not keep the EditBase alive;
     * messages run on the main looper passed in.
     */
    public static class EditHandler extends Handler {
        final static int MSG_STICKER_UPDATE = 2;
        public final WeakReference<EditBase> editRef;
        public EditHandler(EditBase composer, Looper mainLooper) {
            super(mainLooper);
            editRef = new WeakReference<>(composer);
        }

        @Override
        public void handleMessage(Message msg) {
            EditBase editBase = editRef.get();
            switch (msg.what) {
                case MSG_STICKER_UPDATE:
                    if(editBase.stickerView != null) {
                        editBase.stickerView.draw();
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Same redraw path as updateStickerDraw but for a given pts and only while playing; no reverse
     * mapping is done here.
     */
    public void drawStickerAt(long pts) {
        if(stickerView == null) {
            return;
        }
        if(!isPaused()) {
            if(stickerView.updateStickerDraw(pts)) {
                Message msg = handler.obtainMessage(EditHandler.MSG_STICKER_UPDATE);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Called for every compose pts from ptsListener; it works only when the sticker view has
     * pending events.
     */
    public void onStickerPts(long pts) {
        if(stickerView == null) {
            return;
        }
        TreeMap<Long, List<StickerEvent>> stickerEvents = stickerView.getStickerEvents();
        if(stickerEvents != null && stickerEvents.size() > 0) {
            processStickerEvents(stickerEvents, pts);
        }
    }

    public void setTargetResolution(int videoResolution) { composeKit.setTargetResolution(videoResolution); }

    /**
     * The watermark and preview mixer work at surface size, while scaleFilter outputs at video
     * size so filters run at the video's resolution.
     */
    private void updateTargetSize() {
        waterMarkCapture.setTargetSize(renderWidth, renderHeight);
        previewMixer.setTargetSize(renderWidth, renderHeight);
        scaleFilter.setTargetSize(videoWidth, videoHeight);
    }

    private void recreateComposeKit() {
        composeKit.release();
        composeKit = new ComposeKit(context);
        composeKit.setOnErrorListener(composeErrorListener);
        composeKit.setOnInfoListener(composeInfoListener);
    }

    /**
     * Compose-time counterpart of the preview event walk. At most one timestamp is handled per
     * call, and it is removed once applied. Example: keys 1000 and 2000 with pts 2500 apply 1000
     * now and 2000 on the next frame, which is why rebuildTimerEvents runs after compose.
     */
    public void applyPendingEvents(long pts) {
        if(timeEffectEvents != null && timeEffectEvents.size() > 0) {
            long pendingTime = timeEffectEvents.firstKey();
            if(pendingTime <= pts) {
                List<TimerEffectConfig> configs = timeEffectEvents.get(pendingTime);
                if(configs != null) {
                    for(int i = 0; i < configs.size(); i++) {
                        TimerEffectConfig config = configs.get(i);
                        // loop marks a start config and false marks an end config; both act on
                        // composeKit's filter manager, not the preview one.
                        if(config.loop) {
                            applyStartEvent(composeKit.getImgTexFilterMgt(), config);
                        } else {
                            applyEndEvent(composeKit.getImgTexFilterMgt(), config);
                        }
                    }
                }
                timeEffectEvents.remove(pendingTime);
            }
        }
    }

    /**
     * The first report sets editDuration and posts EDIT_PREPARED; later calls leave duration and
     * size alone while they are non-zero. Example: raw 1920x1080 with rotation 90 becomes
     * 1080x1920.
     */
    public void onSourceReady(long duration, int rawWidth, int rawHeight, int rotateDegrees) {
        if(editDuration == 0) {
            editDuration = duration;
            postInfo(ShortVideoConstants.SHORTVIDEO_EDIT_PREPARED, null);
        }
        if(videoWidth == 0 || videoHeight == 0) {
            int h = rawHeight;
            int w = rawWidth;
            if(rotateDegrees % 180 != 0) {
                h = rawWidth;
                w = rawHeight;
            }
            videoWidth = w;
            videoHeight = h;
            scaleFilter.setTargetSize(videoWidth, videoHeight);
            waterMarkCapture.setPreviewSize(videoWidth, videoHeight);
        }
    }

    /**
     * Called at the end of each preview loop.
     */
    public void onComplete(){
        // Music that is still playing is restarted so it lines up with the video's next loop.
        if(bgmCapture.getMediaPlayer().isPlaying()) {
            bgmCapture.restart();
        }
        // Only the key right after lastEventKey is examined, and only its end configs are applied.
        if(timeEffectEvents.size() > 1) {
            // apply the pending end events so the last effects get released
            Long key = timeEffectEvents.higherKey(lastEventKey.get());
            if(key != null) {
                List<TimerEffectConfig> configs = timeEffectEvents.get(key);
                for(TimerEffectConfig config : configs) {
                    if(!config.loop) {
                        applyEndEvent(imgTexFilterMgt, config);
                    }
                }
            }
        }
        // Both markers are reset so the next loop walks events from firstKey and its first
        // timestamp is not treated as a backward seek.
        lastEventKey.set(INVALID_TIME);
        seekKey.set(INVALID_TIME);
        if (DEBUG) Log.d(TAG, "complete mLastEventKey:" + lastEventKey.get());
        postInfo(ShortVideoConstants.SHORTVIDEO_EDIT_PREVIEW_ONE_LOOP_END, null);
    }

    /**
     * The listener is read when the Runnable runs, so a listener set after posting still receives
     * the message. The single String is wrapped as a one-element varargs array, even when it is
     * null.
     */
    public void postInfo(final int what, final String info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (infoListener != null) {
                    infoListener.onInfo(what, info);
                }
            }
        });
    }

    /**
     * After release() nulls the handler, errors are dropped.
     */
    public void postError(final int error, final long arg1) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(error, arg1);
                    }
                }
            });
        }
    }

    /**
     * Clamps into the subclass's playable range when there is one, then pulls positions past
     * editDuration back below it, and finally floors at 0.
     */
    public long clampToPlayableRange(long position) {
        long newPos = position;
        PtsRange ptsRange = getPlayableRanges();
        if(ptsRange != null){
            if(newPos < ptsRange.start)
                newPos = ptsRange.start;
            if(newPos > ptsRange.end)
                newPos = ptsRange.end;
        }

        if(newPos > editDuration) {
            newPos = editDuration - 60;
        }

        if(newPos < 0)
            newPos = 0;
        return newPos;
    }

    /**
     * Only the earliest timestamp key is examined, and only once the pts has reached it. Items of
     * events flagged save are composed into one bitmap by saveStickers; any animated item keeps
     * the key alive for trimming instead of removal.
     */
    private void processStickerEvents(TreeMap<Long, List<StickerEvent>> stickerEvents, long pts) {
        if(stickerEvents != null && stickerEvents.size() > 0) {
            long pendingTime = stickerEvents.firstKey();
            if(pendingTime <= pts) {
                List<StickerEvent> stickers = stickerEvents.get(pendingTime);
                LinkedList<StickerItem> stickerItems = new LinkedList<>();
                boolean hasDynamicSticker = false;
                for (StickerEvent event : stickers){
                    if(event.item.getStickerType() == KSYStickerView.TYPE_ANIMATED){
                        hasDynamicSticker = true;
                    }
                    if (event.save){
                        stickerItems.add(event.item);
                    }
                }
                // Geometry is recalculated only when the result's position or size differs from
                // the previous one; otherwise the old stickerRect is reused with the new bitmap.
                StickerResult result = stickerView.saveStickers(stickerItems);
                if(result != null) {
                    if(isStickerChanged(result)) {
                        if (stickerRect == null) {
                            stickerRect = new RectF(0,0,1f,1f);
                        }
                        float left, top, width, height;
                        // These locals shadow the videoWidth and videoHeight fields and hold the
                        // render size; this.videoWidth and this.videoHeight below are the real
                        // video size.
                        float videoWidth = renderWidth;
                        float videoHeight = renderHeight;
                        left = result.left / videoWidth;
                        top = result.top / videoHeight;
                        width = result.width / videoWidth;
                        height = result.height / videoHeight;
                        if(composeKit.getScaleMode() == SCALING_MODE_FULL_FILL) {
                            if(this.videoWidth != 0 && videoWidth != 0) {
                                float aspectRatio = (float) this.videoWidth / this.videoHeight;
                                float scaleRatio = (float) videoWidth / videoHeight;
                                // 宽或高置0，由另一边按比例计算
                                if (aspectRatio < scaleRatio) {
                                    // Maps a surface x into the video area when the video is
                                    // narrower than the surface. Example: video 1080x1920 on a
                                    // 1080x1080 surface with result.left 300 gives (600 - 472.5) /
                                    // 1215 ≈ 0.105.
                                    left = (2 * result.left - videoWidth + aspectRatio * videoHeight) / (2 * aspectRatio * videoHeight);
                                    width = 0;
                                } else if (aspectRatio > scaleRatio) {
                                    top = (2 * aspectRatio * result.top - aspectRatio * videoHeight + videoWidth) / (2 * videoWidth);
                                    height = 0;
                                }
                            }

                        }
                        // Width or height may be 0 here after the FULL_FILL mapping, giving a
                        // degenerate rectangle on that axis.
                        stickerRect.set(left, top, left + width, top + height);
                    }
                    // The latest result is kept even when its geometry is unchanged, so
                    // isStickerChanged compares against it on the next event.
                    stickerResult = result;
                    if(stickerResult != null && stickerRect != null) {
                        composeKit.showSticker(stickerResult.bitmap,
                                stickerRect.left,
                                stickerRect.top,
                                stickerRect.width(),
                                stickerRect.height(),1.f);
                    } else {
                        composeKit.hideSticker();
                    }
                    // Static-only keys are done once applied; keys with animation stay until
                    // trimStickerEvents drops them.
                    if (!hasDynamicSticker){
                        stickerEvents.remove(pendingTime);
                    }else {
                        trimStickerEvents(stickerEvents, pendingTime, pts);
                    }

                }
            }
        }
    }
    /**
     * Compares only position and size, not the bitmap; the first result after a reset always
     * counts as changed.
     */
    private boolean isStickerChanged(StickerResult input) {
        if(stickerResult != null) {
            if(stickerResult.left != input.left)
                return  true;
            if(stickerResult.top != input.top)
                return  true;
            if(stickerResult.width != input.width)
                return  true;
            if(stickerResult.height != input.height)
                return  true;
        } else {
            return true;
        }
        return false;
    }


    /**
     * 停止不需要的动态sticker，不删除sticker
     * @param timestampMs
     */
    private void trimStickerEvents(TreeMap<Long, List<StickerEvent>> stickerEvents, long pendingTime, long timestampMs) {
        // Looks only at the key right after the first one; if that key's list is empty,
        // nextEventTime stays Long.MAX_VALUE.
        List<StickerEvent> stickers = stickerEvents.get(pendingTime);
        int index = 0;
        long nextEventTime = Long.MAX_VALUE;
        for (long key : stickerEvents.keySet()) {
            if (++index == 2) {
                List<StickerEvent> nextStickers = stickerEvents.get(key);
                if(nextStickers.size()>0) {
                    nextEventTime = key;
                    break;
                }
            }
        }
        // When the next key is already due, the current key is dropped whole so the following call
        // processes the next one.
        if(nextEventTime <= timestampMs) {
            stickerEvents.remove(pendingTime);
            return;
        }
        // Otherwise items whose end time has passed stop animating and leave the list; the key
        // goes once the list is empty.
        for (Iterator<StickerEvent> iterator = stickers.iterator(); iterator.hasNext();) {
            StickerEvent stickerEvent = iterator.next();
            if(stickerEvent.item.getEndTime() < timestampMs) {
                stickerEvent.item.stopAnimation();
                iterator.remove();
            }
        }
        if (stickers.size() <= 0) {
            stickerEvents.remove(pendingTime);
        }
    }


    /**
     * Preview-side timer-effect update for a timestamp. Overlying mode recomputes every effect's
     * membership in the filter list on each call. Non-overlying mode walks the event map with
     * lastEventKey, handling at most one key per call, and first repairs the active set when the
     * time moved backwards.
     */
    public void applyTimerEffects(long timestampMs) {
        // Each filter is in the list exactly when startTime <= t < endTime, so no cursor or
        // activeEffects bookkeeping is used in this mode.
        if(timerEffectOverlying) {
            if(timerEffects == null)
                return;
            for(TimerEffectInfo info : timerEffects.values()) {
                TimerEffectFilter filter = (TimerEffectFilter) info.effectData;
                if (info.startTime <= timestampMs && info.endTime > timestampMs) {
                    if (!imgTexFilterMgt.getFilter().contains(filter.filter)) {
                        imgTexFilterMgt.addFilter(filter.filter);
                    }
                } else {
                    if (imgTexFilterMgt.getFilter().contains(filter.filter)) {
                        imgTexFilterMgt.replaceFilter(filter.filter, null, false);
                    }
                }
            }
        } else {
            // Skipped while the maps are being edited, when there are no events, or during
            // compose, where applyPendingEvents drives the compose filters instead.
            if(updatingEffects)
                return;

            if(timeEffectEvents.size() <= 0) {
                return;
            }
            //when composing, do not call this function
            if (composing) {
                return;
            }
            // A time smaller than the previous call's time is treated as a seek backwards.
            if (seekKey.get() != INVALID_TIME && timestampMs < seekKey.get()) {
                // handle seek backward case
                synchronized (activeEffects) {
                    // first remove dismiss filters from camera filter mgt
                    Iterator<Integer> iterator = activeEffects.keySet().iterator();
                    // Active effects that no longer cover the new time lose their filter and leave
                    // activeEffects.
                    while (iterator.hasNext()) {
                        int key = iterator.next();
                        TimerEffectInfo info = timerEffects.get(key);
                        TimerEffectFilter filter = (TimerEffectFilter) info.effectData;
                        if (info.startTime > timestampMs || info.endTime < timestampMs) {
                            if (imgTexFilterMgt.getFilter().contains(filter.filter)) {
                                imgTexFilterMgt.replaceFilter(filter.filter, null, false);
                            }
                            if (DEBUG) Log.d(TAG, "seek hide replace"+info.id+":"+info.startTime+"~"+info.endTime);
                            iterator.remove();
                        }
                    }
                }
                //then add hidden filters to camera filter mgt
                for(TimerEffectInfo info : timerEffects.values()) {
                    TimerEffectFilter filter = (TimerEffectFilter) info.effectData;
                    // Effects covering the new time (start strictly before it) get their filter
                    // back. In the branch below a lower-id last active effect is replaced, an
                    // equal id is added, and a higher-id active effect keeps the screen.
                    if(info.startTime < timestampMs && info.endTime > timestampMs ) {
                        if(!imgTexFilterMgt.getFilter().contains(filter.filter)) {
                            if(activeEffects.size() >= 1) {
                                TimerEffectConfig lastConfig = activeEffects.get(activeEffects.lastKey());
                                if(lastConfig.effectData.getId() < info.id) {
                                    ImgFilterBase lastFilter = ((TimerEffectFilter) lastConfig.effectData).filter;
                                    imgTexFilterMgt.replaceFilter(lastFilter, filter.filter, false);
                                    if (DEBUG)
                                        Log.d(TAG, "seek show replace filter:" + lastConfig.effectData.getId() + "~" + info.id);
                                }else if(lastConfig.effectData.getId() == info.id) {
                                    imgTexFilterMgt.addFilter(filter.filter);
                                    if (DEBUG) Log.d(TAG, "seek add filter:" + info.id);
                                }
                            } else {
                                imgTexFilterMgt.addFilter(filter.filter);
                                if (DEBUG) Log.d(TAG, "seek add filter:" + info.id);
                            }
                        }
                        // add to active effects list
                        if(!activeEffects.containsKey(info.id)) {
                            // The effect is marked active with its own start config, looked up by
                            // id among the configs at its start time.
                            List<TimerEffectConfig> configs = timeEffectEvents.get(info.startTime);
                            for(int i = 0; i < configs.size(); i++) {
                                if(configs.get(i).effectData.getId() == info.id && configs.get(i).loop) {
                                    activeEffects.put(info.id, configs.get(i));
                                    break;
                                }
                            }
                        }
                    }
                }
                // then set mLastEventKey to Previous of time key greater than timestampMs
                Long key = null;
                // lastEventKey becomes the greatest key not above the new time. Example: keys
                // 1000, 3000, 5000 and a seek to 2000 give key 3000, so lastEventKey is 1000 and
                // the forward step next considers 3000. If no key is later than the time,
                // lastEventKey is left unchanged.
                for (long timeStamp: timeEffectEvents.keySet()){
                    if(timeStamp > timestampMs) {
                        key = timeStamp;
                        break;
                    }
                }
                if (key != null) {
                    if(timeEffectEvents.lowerKey(key) != null) {
                        lastEventKey.set(timeEffectEvents.lowerKey(key));
                        if (DEBUG) Log.d(TAG, "seek set mLastEventKey:" + lastEventKey.get());
                    } else {
                        lastEventKey.set(INVALID_TIME);
                        if (DEBUG) Log.d(TAG, "seek set mLastEventKey:" + lastEventKey.get());
                    }
                }

            }

            // current time is not reach next event, skip
            Long key = null;
            // Forward step: the next key after lastEventKey, or the first key when nothing was
            // applied. When the cursor is past the last key, the method returns here without
            // updating seekKey.
            if(lastEventKey.get() == INVALID_TIME) {
                key = timeEffectEvents.firstKey();
            }else {
                key = timeEffectEvents.higherKey(lastEventKey.get());
                if (key == null) {
                    return;
                }
            }
            // The key's configs apply only once playback reaches it; one key per call, so a jump
            // over several keys catches up over successive frames.
            if(key <= timestampMs) {
                if (DEBUG) Log.d(TAG, "update timer effect filter:" + key+ '~' + timestampMs);

                List<TimerEffectConfig> configs = timeEffectEvents.get(key);
                for(TimerEffectConfig config : configs) {
                    if(config.loop) {
                        // apply start event
                        applyStartEvent(imgTexFilterMgt, config);
                    } else {
                        // apply end event
                        applyEndEvent(imgTexFilterMgt, config);
                    }
                }
                lastEventKey.set(key);
                if (DEBUG) Log.d(TAG, "update set mLastEventKey:" + lastEventKey.get());
            }
            // Remembered for backward-seek detection on the next call; a paused player re-queues
            // its frame so the filter change is visible.
            seekKey.set(timestampMs);
            if (isPaused()) {
                queueLastFrame();
            }
        }
    }

    /**
     * Adds the effect's filter unless it is already in the list, then always records the effect as
     * active.
     */
    private void applyStartEvent(ImgTexFilterMgt mgt, TimerEffectConfig config) {
        ImgFilterBase filter = ((TimerEffectFilter) config.effectData).filter;
        if (!mgt.getFilter().contains(filter)) {
            // Non-overlying: a newer (higher-id) effect replaces the last active one; a lower-id
            // effect stays hidden but is still recorded as active, so it can take over when the
            // higher one ends.
            if(!timerEffectOverlying) {
                if(activeEffects.size() > 0) {
                    TimerEffectConfig lastConfig = activeEffects.get(activeEffects.lastKey());
                    if(lastConfig.effectData.getId() < config.effectData.getId()) {
                        // apply filter and mark as applied
                        mgt.replaceFilter(((TimerEffectFilter)lastConfig.effectData).filter, filter, false);
                        if (DEBUG) Log.d(TAG, "update replace filter:"
                                + lastConfig.effectData.getId() + "~" + config.effectData.getId());
                    }
                } else {
                    mgt.addFilter(filter);
                    if (DEBUG) Log.d(TAG, "update add Filter:"
                            + config.effectData.getId());
                }
            }else {
                mgt.addFilter(filter);
            }
        }
        //mark start event as applied
        putActiveEffect(config.effectData.getId(), config);
    }

    /**
     * Removes or swaps the filter only when it is in the list; the effect leaves activeEffects
     * either way.
     */
    private void applyEndEvent(ImgTexFilterMgt mgt, TimerEffectConfig config) {
        // apply end event
        ImgFilterBase filter = ((TimerEffectFilter) config.effectData).filter;
        if(mgt.getFilter().contains(filter) ) {
            if(!timerEffectOverlying) { // set end event when overlying disabled
                // Non-overlying with other effects active: the ending filter is replaced by the
                // active effect with the next lower id. Example: active {2, 5} and 5 ends, so 5's
                // filter becomes 2's.
                if(activeEffects.size() > 1) {
                    TimerEffectConfig lastConfig = activeEffects.get(activeEffects.lowerKey(config.effectData.getId()));
                    // replace effect
                    mgt.replaceFilter(filter, ((TimerEffectFilter) lastConfig.effectData).filter, false);
                    if (DEBUG) Log.d(TAG, "update replace filter:"
                            + lastConfig.effectData.getId() + "~" + config.effectData.getId());
                } else {
                    mgt.replaceFilter(filter, null, false);
                }
            } else {
                mgt.replaceFilter(filter, null, false);
            }
        }
        //remove end event
        removeActiveEffect(config.effectData.getId());
    }

    /**
     * Keeps the first config stored for an id; a repeated start for the same id does not overwrite
     * it.
     */
    private void putActiveEffect(int id, TimerEffectConfig config) {
        synchronized (activeEffects) {
            if(!activeEffects.containsKey(id)) {
                activeEffects.put(id, config);
            }
        }
    }

    /**
     * Synchronised on activeEffects like the seek-back pass and removeAllTimeEffectFilter.
     */
    private void removeActiveEffect(int id) {
        synchronized (activeEffects) {
            if(activeEffects.containsKey(id)) {
                activeEffects.remove(id);
            }
        }
    }

    /**
     * Runs only with the effect-filter feature. Timer-effect filters are taken out of the preview
     * list and rebound to composeKit's renderer before the preview filters are copied, so they are
     * not copied as static filters and applyPendingEvents can add them during compose.
     */
    private void resetTimerEffectFilters() {
        if(AuthInfoManager.getInstance()
                .checkAuthFeature(AuthInfoManager.FEA_EFFECT_FILTER)) {
            if (timerEffects != null && timerEffects.size() > 0) {
                for (TimerEffectInfo info : timerEffects.values()) {
                    ImgFilterBase filterBase = ((TimerEffectFilter) info.effectData).filter;
                    if (imgTexFilterMgt.getFilter().contains(filterBase)) {
                        imgTexFilterMgt.replaceFilter(filterBase, null, false);
                    }
                    if (filterBase instanceof ImgTexFilterBase) {
                        ((ImgTexFilterBase)filterBase).setGLRender(composeKit.getGLRender());
                    }
                    if (filterBase instanceof ImgBeautyProFilter) {
                        ((ImgBeautyProFilter) filterBase).setGLRender(composeKit.getGLRender());
                    }
                    if (filterBase instanceof ImgBeautySmoothFilter){
                        ((ImgBeautySmoothFilter) filterBase).setGLRender(composeKit.getGLRender());
                    }
                }
                // Cleared only when there were timer effects to reset.
                activeEffects.clear();
            }
        }
    }

    /**
     * Setting mergeKit to null makes the next startMerge create a new kit and register the
     * listeners again.
     */
    private void releaseMergeKit() {
        mergeKit.release();
        mergeKit.setOnErrorListener(null);
        mergeKit.setOnInfoListener(null);
        mergeKit = null;
    }
    /**
     * Builds <directory of input>/<current millis>.mp4 for the intermediate compose output and
     * creates that directory with a single-level mkdir if it is missing.
     */
    private String buildOutputPath(String inputFile) {
        String result;
        String timestamp = String.valueOf(System.currentTimeMillis());
        int end = inputFile.lastIndexOf("/");
        String directory = null;
        if (end >= 0) {
            directory = inputFile.substring(0, end);
        }
        if (directory != null) {
            File destPath = new File(directory);
            if (!destPath.exists()) {
                destPath.mkdir();
            }
        }
        result = new StringBuilder(directory).append("/").append(timestamp).append(".mp4").toString();
        return result;
    }

    /**
     * Order is title, composed file, tail; title and tail are included only when their files
     * exist. The map given to setToTranscodeFiles flags title and tail true and the composed file
     * false.
     */
    private void startMerge(final String composedFile) {
        HashMap<String,Boolean> files = new HashMap<String,Boolean>();
        List<String> urlList = new LinkedList<String>();
        urlList.add(composedFile);
        files.put(composedFile, false);
        if (!TextUtils.isEmpty(titleUrl) && new File(titleUrl).exists()) {
            urlList.add(0, titleUrl);
            files.put(titleUrl, true);
        }
        if (!TextUtils.isEmpty(tailUrl) && new File(tailUrl).exists()) {
            urlList.add(tailUrl);
            files.put(tailUrl, true);
        }

        // Encoder settings are copied from the compose engine so all merged pieces share
        // resolution, bitrates, fps, codec, profile and audio format.
        AudioCodecFormat audioCodecFormat = (AudioCodecFormat) composeKit.getAudioEncodeFormat();
        if (mergeKit == null) {
            mergeKit = new KSYMergeKit(context);
            mergeKit.setOnInfoListener(mergeInfoListener);
            mergeKit.setOnErrorListener(mergeErrorListener);
        }
        mergeKit.setEncodeMethod(composeKit.getVideoEncodeMethod());
        mergeKit.setTargetResolution(composeKit.getTargetWidth(), composeKit.getTargetHeight());
        mergeKit.setVideoBitrate(composeKit.getVideoBitrate());
        mergeKit.setAudioBitrate(composeKit.getAudioBitrate());
        mergeKit.setVideoFps(composeKit.getVideoFps());
        mergeKit.setToTranscodeFiles(files);
        mergeKit.setAudioChannels(audioCodecFormat.channels);
        mergeKit.setAudioSampleRate(audioCodecFormat.sampleRate);
        mergeKit.setVideoCodecId(composeKit.getVideoCodecId());
        mergeKit.setVideoProfile(composeKit.getVideoEncodeProfile());
        mergeKit.setIFrameInterval(composeKit.getIFrameInterval());
        mergeKit.setAudioEncodeProfile(composeKit.getAudioEncodeProfile());
        // The merge writes to composeOutputPath, the path the caller originally asked for.
        mergeKit.start(urlList, composeOutputPath, null, false);
    }

    /**
     * Used after a successful compose: compose filters and the active set are cleared, but
     * timerEffects and stickerResult stay so preview continues with the same effects.
     */
    private void resetPreviewState() {
        composeKit.getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        composeKit.getImgTexFilterMgt().setExtraFilter((ImgFilterBase) null);
        activeEffects.clear();
        lastEventKey.set(INVALID_TIME);
        composing = false;
        composeKit.getMediaCapture().setOnVideoPtsChangedListener(null);
        timeEffectComposeKey = 0;
    }

    /**
     * Used after an abort or error: also empties timerEffects, the event map and stickerResult, so
     * all timer effects are lost.
     */
    private void clearComposeState() {
        composeKit.getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        composeKit.getImgTexFilterMgt().setExtraFilter((ImgFilterBase) null);
        timeEffectEvents.clear();
        timerEffects.clear();
        activeEffects.clear();
        lastEventKey.set(INVALID_TIME);
        composing = false;
        composeKit.getMediaCapture().setOnVideoPtsChangedListener(null);
        stickerResult = null;
        timeEffectComposeKey = 0;
    }

    /**
     * Undoes copyImgFilters after a compose by rebinding filters to the preview renderer. It works
     * on the filter objects shared between the preview and compose managers and refills the
     * scratch lists; it does not set any list into the preview manager.
     */
    public void copyFilterFromComposeKitToEditKit(){
        imgFilters.clear();
        extraImgFilters.clear();
        if(AuthInfoManager.getInstance().checkAuthFeature(AuthInfoManager.FEA_EFFECT_FILTER)) {
            if (timerEffects != null && timerEffects.size() > 0) {
                for (TimerEffectInfo info : timerEffects.values()) {
                    ImgFilterBase filterBase = ((TimerEffectFilter)info.effectData).filter;
                    // Timer-effect filters leave composeKit's list before the remaining compose
                    // filters are collected, so they are not picked up below.
                    if (composeKit.getImgTexFilterMgt().getFilter().contains(filterBase)) {
                        composeKit.getImgTexFilterMgt().replaceFilter(filterBase, null, false);
                    }
                    if (filterBase instanceof ImgTexFilterBase) {
                        ((ImgTexFilterBase)filterBase).setGLRender(getGLRender());
                    }
                    if (filterBase instanceof ImgBeautyProFilter) {
                        ((ImgBeautyProFilter) filterBase).setGLRender(getGLRender());
                    }
                    if (filterBase instanceof ImgBeautySmoothFilter){
                        ((ImgBeautySmoothFilter) filterBase).setGLRender(getGLRender());
                    }

                }
            }
        }
        List<ImgFilterBase> cameraFilters = composeKit.getImgTexFilterMgt().getFilter();
        List<ImgFilterBase> extraFilters = composeKit.getImgTexFilterMgt().getExtraFilters();
        ImgBeautyStylizeFilter targetStylizeFilter = null;
        ImgBeautyStylizeFilter targetExtraStylizeFilter = null;
        if(cameraFilters != null) {
            for(int i = 0; i < cameraFilters.size(); i++) {
                // Stylize filters are not reused; the last one found is replaced by a new instance
                // with the same style id, created on composeKit's renderer and rebound to the
                // preview renderer in the loop below.
                if(cameraFilters.get(i) instanceof ImgBeautyStylizeFilter) {
                    targetStylizeFilter = (ImgBeautyStylizeFilter) cameraFilters.get(i);
                } else {
                    imgFilters.add(cameraFilters.get(i));
                }
            }
        }
        if(extraFilters != null) {
            for(int i = 0; i < extraFilters.size(); i++) {
                if(extraFilters.get(i) instanceof ImgBeautyStylizeFilter) {
                    targetExtraStylizeFilter = (ImgBeautyStylizeFilter) extraFilters.get(i);
                } else {
                    extraImgFilters.add(extraFilters.get(i));
                }
            }
        }
        if(targetStylizeFilter != null) {
            ImgBeautyStylizeFilter newStylizeFilter = new ImgBeautyStylizeFilter(composeKit.getGLRender(), context, targetStylizeFilter.getStyleFilterId());
            imgFilters.add(newStylizeFilter);
        }

        if(targetExtraStylizeFilter != null) {
            ImgBeautyStylizeFilter newExtraStylizeFilter = new ImgBeautyStylizeFilter(composeKit.getGLRender(), context, targetExtraStylizeFilter.getStyleFilterId());
            extraImgFilters.add(newExtraStylizeFilter);
        }

        if (imgFilters != null) {
            // must set gl render for preview imgTexfilter
            for(int i =0; i < imgFilters.size(); i++) {
                if (imgFilters.get(i) instanceof ImgTexFilterBase) {
                    ((ImgTexFilterBase) imgFilters.get(i)).setGLRender(getGLRender());
                }
                if (imgFilters.get(i) instanceof ImgBeautyProFilter) {
                    ((ImgBeautyProFilter) imgFilters.get(i)).setGLRender(getGLRender());
                }
                if (imgFilters.get(i) instanceof ImgBeautySmoothFilter){
                    ((ImgBeautySmoothFilter) imgFilters.get(i)).setGLRender(getGLRender());
                }
                if (imgFilters.get(i) instanceof  ImgBeautyStylizeFilter){
                    ((ImgBeautyStylizeFilter) imgFilters.get(i)).setGLRender(getGLRender());
                }

            }
        }
        if (extraImgFilters != null) {
            // must set gl render for preview imgTexfilter
            for(int i =0; i < extraImgFilters.size(); i++) {
                // For extra filters this test is against ImgTexFilter, while the main list uses
                // ImgTexFilterBase.
                if (extraImgFilters.get(i)  instanceof ImgTexFilter) {
                    ((ImgTexFilter) extraImgFilters.get(i)).setGLRender(getGLRender());
                }
                if (extraImgFilters.get(i) instanceof ImgBeautyProFilter) {
                    ((ImgBeautyProFilter) extraImgFilters.get(i)).setGLRender(getGLRender());
                }
                if (extraImgFilters.get(i) instanceof ImgBeautySmoothFilter){
                    ((ImgBeautySmoothFilter) extraImgFilters.get(i)).setGLRender(getGLRender());
                }
                if (extraImgFilters.get(i) instanceof  ImgBeautyStylizeFilter){
                    ((ImgBeautyStylizeFilter) extraImgFilters.get(i)).setGLRender(getGLRender());
                }

            }
        }
    }

    // 将预览滤镜复制到合成引擎
    private void copyImgFilters() {
        // Copies the preview filters into the compose engine. Compose's lists are nulled first and
        // timer-effect filters taken out of the preview, then the remaining filter objects are
        // shared with compose and rebound to its renderer.
        ImgTexFilterMgt composeFilterMgt = composeKit.getImgTexFilterMgt();
        ImgBeautyStylizeFilter targetExtraStylizeFilter = null;
        composeFilterMgt.setFilter((ImgFilterBase) null);
        composeKit.getImgTexFilterMgt().setExtraFilter((ImgFilterBase) null);
        resetTimerEffectFilters();
        imgFilters.clear();
        extraImgFilters.clear();
        List<ImgFilterBase> cameraFilters = imgTexFilterMgt.getFilter();
        List<ImgFilterBase> extraFilters = imgTexFilterMgt.getExtraFilters();
        ImgBeautyStylizeFilter targetStylizeFilter = null;
        if(cameraFilters != null) {
            for(int i = 0; i < cameraFilters.size(); i++) {
                // If several stylize filters are present only the last is kept, and it is replaced
                // by a new instance on compose's renderer; the other filters are the preview's own
                // objects.
                if(cameraFilters.get(i) instanceof ImgBeautyStylizeFilter) {
                    targetStylizeFilter = (ImgBeautyStylizeFilter) cameraFilters.get(i);
                } else {
                    imgFilters.add(cameraFilters.get(i));
                }
            }
        }
        if(extraFilters != null) {
            for(int i = 0; i < extraFilters.size(); i++) {
                if(extraFilters.get(i) instanceof ImgBeautyStylizeFilter) {
                    targetExtraStylizeFilter = (ImgBeautyStylizeFilter) extraFilters.get(i);
                } else {
                    extraImgFilters.add(extraFilters.get(i));
                }
            }
        }
        if (imgFilters != null) {
            // must set gl render for compose imgTexfilter
            for(int i = 0; i < imgFilters.size(); i++) {
                if (imgFilters.get(i) instanceof ImgTexFilterBase) {
                    ((ImgTexFilterBase) imgFilters.get(i)).setGLRender(composeKit.getGLRender());
                }
                if (imgFilters.get(i) instanceof ImgBeautyProFilter) {
                    ((ImgBeautyProFilter) imgFilters.get(i)).setGLRender(composeKit.getGLRender());
                }
                if (imgFilters.get(i) instanceof ImgBeautySmoothFilter) {
                    ((ImgBeautySmoothFilter) imgFilters.get(i)).setGLRender(composeKit.getGLRender());
                }
                if (imgFilters.get(i) instanceof ImgBeautyStylizeFilter) {
                    ((ImgBeautyStylizeFilter) imgFilters.get(i)).setGLRender(composeKit.getGLRender());
                }
            }
        }
        if (extraImgFilters != null) {
            for(int i = 0; i < extraImgFilters.size(); i++) {
                if (extraImgFilters.get(i) instanceof ImgTexFilter) {
                    ((ImgTexFilter) extraImgFilters.get(i)).setGLRender(composeKit.getGLRender());
                }
                if (extraImgFilters.get(i) instanceof ImgBeautyProFilter) {
                    ((ImgBeautyProFilter) extraImgFilters.get(i)).setGLRender(composeKit.getGLRender());
                }
                if (extraImgFilters.get(i) instanceof ImgBeautySmoothFilter) {
                    ((ImgBeautySmoothFilter) extraImgFilters.get(i)).setGLRender(composeKit.getGLRender());
                }
                if (extraImgFilters.get(i) instanceof ImgBeautyStylizeFilter) {
                    ((ImgBeautyStylizeFilter) extraImgFilters.get(i)).setGLRender(composeKit.getGLRender());
                }
            }
        }
        if(targetStylizeFilter != null) {
            ImgBeautyStylizeFilter newStylizeFilter = new ImgBeautyStylizeFilter(composeKit.getGLRender(), context, targetStylizeFilter.getStyleFilterId());
            imgFilters.add(newStylizeFilter);
        }
        if(targetExtraStylizeFilter != null) {
            ImgBeautyStylizeFilter newExtraStylizeFilter = new ImgBeautyStylizeFilter(composeKit.getGLRender(), context, targetExtraStylizeFilter.getStyleFilterId());
            extraImgFilters.add(newExtraStylizeFilter);
        }
        // From here the compose manager holds the scratch lists, which
        // copyFilterFromComposeKitToEditKit later clears and refills.
        composeKit.getImgTexFilterMgt().setFilter(imgFilters);
        composeKit.getImgTexFilterMgt().setExtraFilter(extraImgFilters);
        // The beauty statistic is 1 when any static filter goes to compose, otherwise 0.
        if ((imgFilters == null || imgFilters.size() <= 0)
                && (extraImgFilters == null || extraImgFilters.size() <= 0)) {
            composeStats.usingBeauty = 0;
            return;
        }
        composeStats.usingBeauty = 1;
    }

    /**
     * Effect and reverb filters get fresh instances carrying the preview's type, pitch level or
     * reverb value, so compose does not share their processing state; other audio filters are
     * passed as the same objects. The statistics flags record which kinds were copied.
     */
    private void copyAudioFilters(){
        composeStats.usingAudioEffect = 0;
        composeStats.usingReverb = 0;
        composeKit.getAudioFilterMgt().setFilter((AudioFilterBase)null);
        audioFilters.clear();
        List<AudioFilterBase> targetFilters = audioFilterMgt.getFilter();
        if (targetFilters != null) {
            for(int i = 0; i < targetFilters.size(); i++) {
                if (targetFilters.get(i) instanceof KSYAudioEffectFilter) {
                    int audioEffectType = ((KSYAudioEffectFilter) targetFilters.get(i)).getAudioEffectType();
                    KSYAudioEffectFilter audioEffectFilter = new KSYAudioEffectFilter(audioEffectType);
                    if(audioEffectType == KSYAudioEffectFilter.AUDIO_EFFECT_TYPE_PITCH) {
                        int pitchLevel = ((KSYAudioEffectFilter) targetFilters.get(i)).getPitchLevel();
                        audioEffectFilter.setPitchLevel(pitchLevel);
                    }
                    audioFilters.add(audioEffectFilter);
                    composeStats.usingAudioEffect = 1;
                } else if (targetFilters.get(i) instanceof AudioReverbFilter) {
                    AudioReverbFilter audioReverbFilter = new AudioReverbFilter();
                    audioReverbFilter.setReverbLevel(((AudioReverbFilter) targetFilters.get(i)).getReverbType());
                    audioFilters.add(audioReverbFilter);
                    composeStats.usingReverb = 1;
                } else {
                    audioFilters.add(targetFilters.get(i));
                }
            }
            // When the preview manager has no filter list, compose is left with the null list set
            // above.
            composeKit.getAudioFilterMgt().setFilter(audioFilters);
        }
    }

    /**
     * Each call checks the config at timeEffectComposeKey and, once pts reaches its startTime,
     * sets that speed on compose's media capture and advances; after the last config the key
     * becomes -1. Example: configs at 0 (0.5) and 2000 (1.0) apply 0.5 at the first pts and 1.0 at
     * pts 2000.
     */
    private void updateSlowFilter(long timeStamp) {
        if(timeEffects.size() > 0 && timeEffectComposeKey != -1) {
            if (DEBUG) Log.d(TAG, "updateSlowFilterPreview: mTimeEffectComposeKey:" + timeEffectComposeKey);
            TimerEffectConfig config = timeEffects.get(timeEffectComposeKey);
            if (config.startTime <= timeStamp) {
                TimerEffectSpeedData speedData = (TimerEffectSpeedData) config.effectData;
                composeKit.getMediaCapture().setVideoSpeed(speedData.speed);
                timeEffectComposeKey++;
                if (timeEffectComposeKey >= timeEffects.size()) {
                    timeEffectComposeKey = -1;
                }
            }
        }
    }

    /**
     * Sets a repeat range on compose's media capture from the config at timeEffectComposeKey,
     * advancing one config per call in which its condition holds, and stops with -1 after the
     * last.
     */
    private void updateRepeatFilter(long timeStamp) {
        if(timeEffects.size() > 0) {
            if (timeEffectComposeKey != -1) {
                TimerEffectConfig config = timeEffects.get(timeEffectComposeKey);
                TimerEffectRepeatData repeatData = (TimerEffectRepeatData) config.effectData;
                if (config.startTime >= timeStamp) {
                    composeKit.getMediaCapture().setRepeateRange(true, config.startTime, repeatData.interval, repeatData.repeatCount);
                    timeEffectComposeKey++;
                    if (timeEffectComposeKey >= timeEffects.size()) {
                        timeEffectComposeKey = -1;
                    }
                }
            }
        }
    }

    /**
     * usingVideoRange is 1 when the compose range is shorter than editDuration. usingBgmRange is 1
     * when music is set and its chosen span is shorter than the music file.
     */
    private void updateComposeStats() {
        if (composeKit.getPlayRanges() < editDuration) {
            composeStats.usingVideoRange = 1;
        }else {
            composeStats.usingVideoRange = 0;
        }
        if (!TextUtils.isEmpty(bgmPath) && composeKit.getBGMRanges() != null &&
            (composeKit.getBGMRanges().endTime - composeKit.getBGMRanges().startTime < bgmCapture.getFileDuration())) {
            composeStats.usingBgmRange = 1;
        }else {
            composeStats.usingBgmRange = 0;
        }
        composeStats.videoBitrate = statsManager.toSeconds(composeKit.getVideoBitrate());
        composeStats.audioBitrate = statsManager.toSeconds(composeKit.getAudioBitrate());
        composeStats.frameRate = composeKit.getVideoFps();
        composeStats.videoEncodePerf = statsManager.getPowerModeName(composeKit.getVideoEncodeMethod(),composeKit.getVideoEncodeProfile());
        composeStats.videoEncodeType = statsManager.getVideoCodecName(composeKit.getVideoEncodeMethod(),composeKit.getVideoCodecId());
        composeStats.usingSpeed = getSpeed();
    }

    /**
     * Called on both success and failure. The reported range is the compose range, falling back to
     * editDuration when that is not positive.
     */
    private void updateStats(boolean isFailed, int errorMessage) {
        composeStats.resolution = statsManager.resolutionToString(composeKit.getTargetWidth(), composeKit.getTargetHeight());
        composeDuration = System.currentTimeMillis() - composeStartTime;
        long useRange = editDuration;
        if(composeKit.getPlayRanges() > 0) {
            useRange = composeKit.getPlayRanges();
        }
        statsManager.reportCompose(isFailed,errorMessage, useRange, composeDuration, composeStats);
    }

    /**
     * Receives errors posted on the main thread; extra carries the compose engine's value or the
     * merge kit's code.
     */
    public interface OnErrorListener {
        public void onError(int what, long extra);
    }


    /**
     * extra always has one element when sent through postInfo, possibly null.
     */
    public interface OnInfoListener {
        public void onInfo(int what, String... extra);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    /**
     * Registers a time-ranged filter effect and returns its id, or -1 without the effect-filter
     * feature or when the effect data is not a TimerEffectFilter. The id is copied into the effect
     * data because activeEffects ordering and event lookups compare effect data ids.
     */
    public int addTimerEffectFilter(TimerEffectInfo filterInfo) {

        if(!AuthInfoManager.getInstance().checkAuthFeature(AuthInfoManager.FEA_EFFECT_FILTER)) {
            Log.w(TAG, " you do not have permission for effect filter");
            return -1;
        }
        if(filterInfo.effectData instanceof TimerEffectFilter) {
            updatingEffects = true;
            filterInfo.effectData.setId(filterInfo.id);
            // In reverse mode the start time is mirrored around editDuration before storing.
            if(getReversePlay()) {
                filterInfo.startTime = editDuration - filterInfo.startTime;
            }
            timerEffects.put(filterInfo.id, filterInfo);
            long startTime = filterInfo.startTime;
            long endTime = filterInfo.endTime;
            TimerEffectConfig startConfig = new TimerEffectConfig(startTime, true, filterInfo.effectData);
            TimerEffectConfig endConfig = new TimerEffectConfig(endTime, false, filterInfo.effectData);
            // Configs sharing a timestamp go into the same list, so one key can hold starts and
            // ends of several effects.
            if (!timeEffectEvents.containsKey(startTime)) {
                LinkedList<TimerEffectConfig> eventConfigs = new LinkedList<TimerEffectConfig>();
                eventConfigs.add(startConfig);
                timeEffectEvents.put(startTime, eventConfigs);
            } else {
                timeEffectEvents.get(startTime).add(startConfig);
            }
            if (DEBUG) Log.d(TAG, "mLastEventKey:"+lastEventKey.get()+"~"+startTime);
            // When the cursor is set and not past startTime, the start is applied now and the
            // cursor moved onto it, so the forward walk continues after this key instead of
            // applying it again.
            if (lastEventKey.get() != INVALID_TIME &&
                    lastEventKey.get() <= startTime ) {
                applyStartEvent(imgTexFilterMgt, startConfig);
                lastEventKey.set(startTime);
            }
            if (!timeEffectEvents.containsKey(endTime)) {
                LinkedList<TimerEffectConfig> eventConfigs = new LinkedList<TimerEffectConfig>();
                eventConfigs.add(endConfig);
                timeEffectEvents.put(endTime, eventConfigs);
            } else {
                timeEffectEvents.get(endTime).add(endConfig);
            }
            updatingEffects = false;
           return filterInfo.id;
        }
        return -1;
    }

    /**
     * The argument is an effect id (a timerEffects key), not a list position. The filter leaves
     * the preview, then the effect's start and end configs are removed and empty timestamp keys
     * dropped.
     */
    public void removeTimerEffectFilter(int index) {
        if(timerEffects.size() <= 0) {
            return;
        }
        TimerEffectInfo info = timerEffects.get(index);
        if(info != null) {
            updatingEffects = true;
            TimerEffectFilter filter = (TimerEffectFilter)info.effectData;
            if(imgTexFilterMgt.getFilter().contains(filter.filter)) {
                imgTexFilterMgt.replaceFilter(filter.filter, null, false);
            }
            timerEffects.remove(index);
        } else {
            if (DEBUG) Log.d(TAG, "the wrong remove filter index");
            return;
        }

        List<TimerEffectConfig> startConfigs = timeEffectEvents.get(info.startTime);
        List<TimerEffectConfig> endConfigs = timeEffectEvents.get(info.endTime);
        for (Iterator<TimerEffectConfig> iterator = startConfigs.iterator(); iterator.hasNext(); ) {
            TimerEffectConfig config = iterator.next();
            if(config.effectData.getId() == info.id) {
                iterator.remove();
                removeActiveEffect(config.effectData.getId());
                // If other effects are still active, the highest-id one's filter is appended
                // directly to the manager's list when absent, bypassing replaceFilter.
                if(activeEffects.size() > 0) {
                    ImgFilterBase nextFilter = ((TimerEffectFilter)activeEffects.get(activeEffects.lastKey()).effectData).filter;
                    if(!imgTexFilterMgt.getFilter().contains(nextFilter)) {
                        imgTexFilterMgt.getFilter().add(nextFilter);
                    }
                }
                break;
            }
        }
        if (startConfigs.size() <= 0) {
            timeEffectEvents.remove(info.startTime);
        }
        for (Iterator<TimerEffectConfig> iterator = endConfigs.iterator(); iterator.hasNext(); ) {
            TimerEffectConfig config = iterator.next();
            if(config.effectData.getId() == info.id) {
                iterator.remove();
                break;
            }
        }
        if (endConfigs.size()<= 0) {
            timeEffectEvents.remove(info.endTime);
        }

        updatingEffects = false;
    }

    /**
     * Filters of all timer effects leave the preview manager under the activeEffects lock. All
     * effects and events are then cleared and the cursor reset.
     */
    public void removeAllTimeEffectFilter() {
        if(timerEffects.size() <= 0) {
            return;
        }
        // The flag makes a concurrent non-overlying applyTimerEffects return early while the maps
        // are cleared.
        updatingEffects = true;
        synchronized (activeEffects) {
            for(TimerEffectInfo info : timerEffects.values()) {
                ImgFilterBase filter = ((TimerEffectFilter)info.effectData).filter;
                if (imgTexFilterMgt.getFilter().contains(filter)) {
                    imgTexFilterMgt.replaceFilter(filter, null);
                }
            }
            activeEffects.clear();
        }
        timeEffectEvents.clear();
        timerEffects.clear();
        lastEventKey.set(INVALID_TIME);
        updatingEffects = false;
    }

    public int getTimeEffectCount() {
        return timerEffects.size();
    }

    /**
     * Returns null for an id that is not registered.
     */
    public TimerEffectInfo getTimerEffectInfo(int index) {
        TimerEffectInfo info = null;
        if(timerEffects.containsKey(index))
            info = timerEffects.get(index);
        return info;
    }

    /**
     * Moves an effect's end to a new time, mirrored in reverse mode. The existing end config is
     * reused: taken from its old key (dropped if emptied), retimed and put under the new key. If
     * no end config is found, only info.endTime changes.
     */
    public void updateTimerEffectEndTime(int index, long endTime) {
        updatingEffects = true;
        TimerEffectInfo info = timerEffects.get(index);
        if(info == null) {
            Log.w(TAG,"the wrong update filter index");
            updatingEffects = false;
            return;
        }
        if(getReversePlay()) {
            endTime = editDuration - endTime;
        }
        long lastEndTime = info.endTime;
        info.endTime = endTime;
        List<TimerEffectConfig> configs = timeEffectEvents.get(lastEndTime);
        TimerEffectConfig endConfig = null;
        for (Iterator<TimerEffectConfig> iterator = configs.iterator(); iterator.hasNext(); ) {
            TimerEffectConfig config = iterator.next();
            if(config.effectData.getId() == index && !config.loop) {
                endConfig = config;
                iterator.remove();
                break;
            }
        }
        if(configs.size() <= 0) {
            timeEffectEvents.remove(lastEndTime);
        }
        // Overlying mode needs only the move; applyTimerEffects recomputes membership from
        // startTime and endTime on each call.
        if(timerEffectOverlying) {
            if(endConfig != null){
                endConfig.startTime = endTime;
                if(!timeEffectEvents.containsKey(endTime)) {
                    LinkedList<TimerEffectConfig> eventConfigs = new LinkedList<TimerEffectConfig>();
                    eventConfigs.add(endConfig);
                    timeEffectEvents.put(endTime, eventConfigs);
                } else {
                    timeEffectEvents.get(endTime).add(endConfig);
                }
            }
            updatingEffects = false;
            return ;
        }

        // Non-overlying: if the new end is already behind playback and this effect is the top
        // active one, it ends now.
        long currentTime = getCurrentPosition();
        if(getReversePlay()) {
            currentTime = editDuration - currentTime;
        }
        if (DEBUG) Log.d(TAG, "update filter end time "+ index +":" + endTime+"~"+currentTime);
        if(endTime <= currentTime) {
            // apply end event
            ImgFilterBase filter = ((TimerEffectFilter) info.effectData).filter;
            if(activeEffects.size() > 0) {
                Integer lastKey =activeEffects.lastKey();
                // Example: active {3, 7}, effect 7's end moved to 4000 while at 5000: filter 7 is
                // replaced by filter 3, 7 leaves the active set and the cursor becomes 4000.
                if (lastKey != null && index == lastKey) {
                    if(imgTexFilterMgt.getFilter().contains(filter) ) {
                        if(activeEffects.size() > 1) {
                            TimerEffectConfig lastConfig = activeEffects.get(lastKey);
                            Integer secKey = activeEffects.lowerKey(lastKey);
                            TimerEffectConfig secConfig = activeEffects.get(secKey);
                            ImgFilterBase nextFilter = ((TimerEffectFilter) secConfig.effectData).filter;
                            // replace effect
                            imgTexFilterMgt.replaceFilter(filter, nextFilter, false);
                            if (DEBUG) Log.d(TAG, "replace filter:"
                                    + lastConfig.effectData.getId() + "~" + secConfig.effectData.getId());
                        } else {
                            imgTexFilterMgt.replaceFilter(filter, null, false);
                        }
                    }
                    activeEffects.remove(lastKey);
                    lastEventKey.set(endTime);
                    if (DEBUG) Log.d(TAG, "update end mLastEventKey:" + lastEventKey.get());
                }
            }
        }
        if(endConfig != null){
            endConfig.startTime = endTime;
            if(!timeEffectEvents.containsKey(endTime)) {
                LinkedList<TimerEffectConfig> eventConfigs = new LinkedList<TimerEffectConfig>();
                eventConfigs.add(endConfig);
                timeEffectEvents.put(endTime, eventConfigs);
            } else {
                timeEffectEvents.get(endTime).add(endConfig);
            }
        }
        updatingEffects = false;
    }

    /**
     * Muting sets mixer input 0 to 0; enabling restores originVolume. Compose gets the flag
     * separately.
     */
    public void enableOriginAudio(boolean enable){
        if (!enable){
            audioMixer.setInputVolume(0,0);
        }else {
            audioMixer.setInputVolume(0,originVolume);
        }
        composeKit.enableOriginAudio(enable);
    }
    public void setEnableMp4FastStart(boolean enable){
        composeKit.setEnableMp4FastStart(enable);
    }

    public void setForceVideoFrameFirst(boolean force){
        composeKit.setForceVideoFrameFirst(force);
    }

    /**
     * Stores the level so a later enableOriginAudio(true) restores it.
     */
    public void setOriginAudioVolume(float vol) {
        originVolume = vol;
        audioMixer.setInputVolume(0, vol);
        composeKit.setAudioVolume(composeKit.mIdxAudioOrigin, vol);
    }

    /**
     * Reads the mixer, so it returns 0 while origin audio is muted, not the stored originVolume.
     */
    public float getOriginAudioVolume() {
        return audioMixer.getInputVolume(0);
    }

    /**
     * Only the left value is remembered, so a later enableOriginAudio(true) sets both channels to
     * l.
     */
    public void setOriginAudioVolume(float l, float r) {
        this.originVolume = l;
        audioMixer.setInputVolume(0, l, r);
        composeKit.setAudioVolume(composeKit.mIdxAudioOrigin, l, r);
    }


    /**
     * Non-positive intervals throw before reaching the compose engine.
     */
    public void setIFrameInterval(float iFrameInterval){
        if(iFrameInterval <= 0) {
            throw new IllegalArgumentException("I frame interval must be positive");
        }
        composeKit.setIFrameInterval(iFrameInterval);
    }

    public void setVideoCrf(int crf){
        composeKit.setVideoCrf(crf);
    }

    public void setAudioEncodeProfile(int audioEncodeProfile){
        composeKit.setAudioEncodeProfile(audioEncodeProfile);
    }

    public void setAudioEncodeMethod(int encodeMethod){
        composeKit.setAudioEncodeMethod(encodeMethod);
    }

    public void setEncodeMethod(int encodeMethod){
        composeKit.setEncodeMethod(encodeMethod);
    }

    public void setVideoEncodeMethod(int encodeMethod){
        composeKit.setVideoEncodeMethod(encodeMethod);
    }

    /**
     * Applies one method to both video and audio decoding, whereas setDecodeMethod hands the value
     * to composeKit's own setDecodeMethod.
     */
    public void setDecoderMethod(int decodeMethod){
        composeKit.setVideoDecodeMethod(decodeMethod);
        composeKit.setAudioDecodeMethod(decodeMethod);
    }

    public void setDecodeMethod(int decodeMethod){
        composeKit.setDecodeMethod(decodeMethod);
    }

    public void setAuidoDecodeMethod(int decodeMethod){
        composeKit.setAudioDecodeMethod(decodeMethod);
    }

    public void setVideoDecodeMethod(int decodeMethod){
        composeKit.setVideoDecodeMethod(decodeMethod);
    }

    public void setAudioBitrate(int audioBitrate) {
        composeKit.setAudioBitrate(audioBitrate);
    }

    /**
     * Kilobits to bits per second: 128 becomes 128000.
     */
    public void setAudioKBitrate(int bitrate) {
        setAudioBitrate(bitrate * 1000);
    }

    public void setVideoBitrate(int videoBitrate) {
        composeKit.setVideoBitrate(videoBitrate);

    }

    public void setVideoFps(float videoFps) {
        composeKit.setVideoFps(videoFps);

    }

    public void setVideoEncodeProfile(int videoEncodeProfile){composeKit.setVideoEncodeProfile(videoEncodeProfile);}


    /**
     * Kilobits to bits per second: 2000 becomes 2000000.
     */
    public void setVideoKBitrate(int bitrate) {
        setVideoBitrate(bitrate * 1000);
    }
    public void setVideoCodecId(int videoCodecId){composeKit.setVideoCodecId(videoCodecId);}

    public void setRotateDegrees(int degrees) {
        // Reduced modulo 360 but sign kept: -90 stays -90, passes the multiple-of-90 check, and
        // compares unequal to 270.
        int rotation = degrees % 360;
        if (rotation % 90 != 0) {
            throw new IllegalArgumentException("Invalid rotate degrees");
        }
        // Repeating the current rotation does nothing, so sizes are not swapped twice.
        if (rotateDegrees == rotation) {
            return;
        }
        // 横竖方向变化时交换视频宽高
        if ((rotateDegrees % 180 != 0) != (rotation % 180 != 0) && (videoWidth > 0 || videoHeight > 0)) {
            int width = videoWidth;
            videoWidth = videoHeight;
            videoHeight = width;
            scaleFilter.setTargetSize(videoWidth, videoHeight);
            waterMarkCapture.setPreviewSize(videoWidth, videoHeight);
        }
        rotateDegrees = rotation;
        scaleFilter.setRotateDegrees(rotation);
        composeKit.setRotateDegrees(rotation);
        // The watermark is re-placed because its mapping depends on the video's aspect ratio,
        // which may just have changed.
        if (waterMarkLogo != null) {
            waterMarkCapture.hideLogo();
            composeKit.hideWaterMarkLogo();
            showWaterMarkLogo(waterMarkLogo.logoUrl, waterMarkLogo.logoX, waterMarkLogo.logoY,
                    waterMarkLogo.logoWidth, waterMarkLogo.logoHeight, waterMarkLogo.logoAlpha);
        }
    }

    //SCALE_TYPE_9_16 是合成时的输出比例为 9:16
    //SCALE_TYPE_3_4  是合成时的输出比例为 3:4
    //SCALE_TYPE_1_1  是合成时的输出比例为 1:1
    public void setScaleType(int scaleType){

        // Unknown types fall back to 0.5625, the 9:16 value.
        float scale = 0.5625f;
        switch (scaleType){
            case SCALE_TYPE_9_16:
                scale = 0.5625f;
                break;
            case SCALE_TYPE_3_4:
                scale = 0.75f;
                break;
            case SCALE_TYPE_1_1:
                scale = 1.f;
                break;
        }
        // Nothing happens when the scale is unchanged. On a change the watermark is hidden but
        // waterMarkLogo is kept, and it is not shown again here. In CROP mode both crops reset to
        // the full frame.
        if (scale != composeKit.getScale()){
            composeKit.setScale(scale);
            if (waterMarkLogo != null) {
                waterMarkCapture.hideLogo();
                composeKit.hideWaterMarkLogo();
            }
            if (composeKit.getScaleMode() == SCALING_MODE_CROP){
                previewMixer.setRectForCrop(0,0,0, 1, 1);
                composeKit.getImgTexMixer().setRectForCrop(0,0,0,1,1);
            }
        }
    }

    public void setTargetResolution(int width, int height) {
        composeKit.setTargetResolution(width, height);

    }

    /**
     * Hides the watermark on any scale change even when none is set; in CROP mode both crops reset
     * to the full frame.
     */
    public void setScale(float scale){
        if (scale != composeKit.getScale()) {
            composeKit.setScale(scale);
            waterMarkCapture.hideLogo();
            composeKit.hideWaterMarkLogo();
            if (composeKit.getScaleMode() == SCALING_MODE_CROP) {
                previewMixer.setRectForCrop(0, 0, 0, 1, 1);
                composeKit.getImgTexMixer().setRectForCrop(0, 0, 0, 1, 1);
            }
        }

    }

    //SCALING_MODE_FULL_FILL 是预览和合成输出时填充满
    //SCALING_MODE_BEST_FIT  是预览和合成输出时显示完整的视频
    //SCALING_MODE_CROP      是预览和合成时裁剪显示
    public void setScalingMode(int scaleMode) {

        // Preview and compose switch together, and a set watermark is re-placed because
        // showWaterMarkLogo chooses its coordinates by scaling mode.
        previewMixer.setScalingMode(previewIndex, scaleMode);// 预览适应界面
        composeKit.setScalingMode(scaleMode);
        if (waterMarkLogo != null) {
            waterMarkCapture.hideLogo();
            composeKit.hideWaterMarkLogo();
            showWaterMarkLogo(waterMarkLogo.logoUrl, waterMarkLogo.logoX, waterMarkLogo.logoY,
                    waterMarkLogo.logoWidth, waterMarkLogo.logoHeight, waterMarkLogo.logoAlpha);
        }
    }

    public float getMINSpeed(){
        return  minSpeed;
    }
    public float getMAXSpeed(){
        return maxSpeed;
    }
    public static String getVersion() {
        return "2.2.4.1";
    }

    /**
     * Switching leaves activeEffects and filters already in the preview list as they are.
     */
    public void setTimerEffectOverlying(boolean isOverlying) {
        timerEffectOverlying = isOverlying;
    }

    public int getVideoEncodeMethod(){
        return composeKit.getVideoEncodeMethod();
    }



    /**
     * Parameters for setTimeEffectType: a start time, a region length defaulting to 500, a repeat
     * count defaulting to 2 and a speed ratio defaulting to 0.5.
     */
    public static class TimeEffectParams
    {
        public long startTime;      // 特效时间：起始时间
        public long duration = 500; // 特效时间：区域长度
        public int repeatCount = 2; // 特效串 如多次循环 可设置次数
        public float ratio = 0.5f;  // 变速比例，默认为原速的 50%

        /**
         * False for null; otherwise all four fields must match exactly, with ratio compared by
         * float ==.
         */
        public boolean same(TimeEffectParams params) {
            if (params == null)
                return false;

            return params.startTime == startTime &&
                    params.duration == duration &&
                    params.repeatCount == repeatCount &&
                    params.ratio == ratio;

        }
    }


    /**
     * Mirrors every effect range around editDuration, then rebuilds the event map and resets the
     * cursor. Example: editDuration 10000 and range 1000–3000 become 7000–9000; a second call
     * restores the original.
     */
    public void reverseTimerEffects(){
        if(timerEffects.size() > 0) {
            updatingEffects = true;
            for(TimerEffectInfo info : timerEffects.values()) {
                long startTime = info.startTime;
                long endTime = info.endTime;
                info.startTime = editDuration - endTime;
                info.endTime = editDuration - startTime;
            }
            // Old events carry the pre-mirror times, so the map is rebuilt from scratch instead of
            // edited.
            timeEffectEvents.clear();
            for(TimerEffectInfo info : timerEffects.values()) {
                long startTime = info.startTime;
                long endTime = info.endTime;
                TimerEffectConfig startConfig = new TimerEffectConfig(startTime, true, info.effectData);
                TimerEffectConfig endConfig = new TimerEffectConfig(endTime, false, info.effectData);
                if (!timeEffectEvents.containsKey(startTime)) {
                    LinkedList<TimerEffectConfig> eventConfigs = new LinkedList<TimerEffectConfig>();
                    eventConfigs.add(startConfig);
                    timeEffectEvents.put(startTime, eventConfigs);
                } else {
                    timeEffectEvents.get(startTime).add(startConfig);
                }
                if (!timeEffectEvents.containsKey(endTime)) {
                    LinkedList<TimerEffectConfig> eventConfigs = new LinkedList<TimerEffectConfig>();
                    eventConfigs.add(endConfig);
                    timeEffectEvents.put(endTime, eventConfigs);
                } else {
                    timeEffectEvents.get(endTime).add(endConfig);
                }
            }
            lastEventKey.set(INVALID_TIME);
            updatingEffects = false;
        }
        // The sticker view is told the reverse state on every call, even with no timer effects.
        if(stickerView != null) {
            stickerView.enableReversePlay(getReversePlay(), editDuration);
        }
    }

    /**
     * Regenerates the event map from timerEffects with their stored times, without mirroring.
     * Compose consumes map entries through applyPendingEvents, so the preview needs them back
     * afterwards.
     */
    public void rebuildTimerEvents(){
        // The map is emptied before updatingEffects is raised.
        timeEffectEvents.clear();
        if(timerEffects.size() > 0) {
            updatingEffects = true;
            for(TimerEffectInfo info : timerEffects.values()) {
                long startTime = info.startTime;
                long endTime = info.endTime;
                TimerEffectConfig startConfig = new TimerEffectConfig(startTime, true, info.effectData);
                TimerEffectConfig endConfig = new TimerEffectConfig(endTime, false, info.effectData);
                if (!timeEffectEvents.containsKey(startTime)) {
                    LinkedList<TimerEffectConfig> eventConfigs = new LinkedList<TimerEffectConfig>();
                    eventConfigs.add(startConfig);
                    timeEffectEvents.put(startTime, eventConfigs);
                } else {
                    timeEffectEvents.get(startTime).add(startConfig);
                }
                if (!timeEffectEvents.containsKey(endTime)) {
                    LinkedList<TimerEffectConfig> eventConfigs = new LinkedList<TimerEffectConfig>();
                    eventConfigs.add(endConfig);
                    timeEffectEvents.put(endTime, eventConfigs);
                } else {
                    timeEffectEvents.get(endTime).add(endConfig);
                }
            }
            updatingEffects = false;
        }
    }

}
