/*
 * Wraps a native media player behind the AbstractMediaCloudPlayer API and routes native callbacks
 * back into Java listeners. Construction loads the native libraries once per process, sets default
 * options and hands native_setup a weak reference; native code later passes that reference back to
 * the static callbacks. postEventFromNative queues messages for EventHandler on the creating
 * looper, which updates size state, uploads playback statistics and notifies listeners, while
 * postInfoFromNative runs at once on the calling thread. An adaptive controller keeps the
 * "force-audio-buffer-ms" option in step with mCurrentDelayTimeMs. It is fed by buffering-time
 * updates, buffer-end lags, jitter recorders and a 2-second timer that also switches frame-drop
 * modes. Playback preparation runs only after both setDataSource and prepareAsync have been
 * called, in either order.
 */
package com.dravilix.player.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dravilix.auth.YfSDKAuth;
import com.dravilix.net.K2Pagent;
import com.dravilix.player.annotations.AccessedByNative;
import com.dravilix.player.annotations.CalledByNative;
import com.dravilix.player.extra.NetworkJitterRecorder;
import com.dravilix.player.misc.IMediaDataSource;
import com.dravilix.player.misc.YfInternalTrackInfo;
import com.dravilix.player.tools.AbstractMediaCloudPlayer;
import com.dravilix.player.tools.YfLibLoader;
import com.dravilix.player.tools.YfMediaCodecInfo;
import com.dravilix.player.utils.DataUploader;
import com.dravilix.player.utils.FrameCounter;
import com.dravilix.player.utils.Log;
import com.dravilix.player.utils.Util;
import com.dravilix.player.widget.MediaInfo;
import com.dravilix.player.widget.YfCloudPlayer;
import com.dravilix.player.widget.YfDns;
import com.dravilix.player.widget.YfMediaMeta;

import e.a.a.a.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class YfNativePlayer extends AbstractMediaCloudPlayer {

    public static final String TAG = "YfNativePlayer~";

    public static final int MEDIA_NOP = 0; // interface test message
    /**
     * Values of the "what" argument that native code passes to postEventFromNative and that
     * EventHandler switches on; MEDIA_BUFFERING_TIME_UPDATE is acted on in postInfoFromNative
     * instead of in the handler.
     */
    public static final int MEDIA_PREPARED = 1;
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    public static final int MEDIA_BUFFERING_UPDATE = 3;
    public static final int MEDIA_SEEK_COMPLETE = 4;
    public static final int MEDIA_SET_VIDEO_SIZE = 5;
    public static final int MEDIA_TIMED_TEXT = 99;
    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_INFO = 200;
    public static final int MEDIA_SET_VIDEO_SAR = 10001;
    public static final int MEDIA_BUFFERING_TIME_UPDATE = 504; // buffering update

    /**
     * Native log levels for native_setLogLevel; initPlayer uses YF_LOG_FATAL to probe the current
     * level and YF_LOG_DEBUG or YF_LOG_VERBOSE when the matching marker path is present.
     */
    public static final int YF_LOG_UNKNOWN = 0;
    public static final int YF_LOG_DEFAULT = 1;

    public static final int YF_LOG_VERBOSE = 2;
    public static final int YF_LOG_DEBUG = 3;
    public static final int YF_LOG_INFO = 4;
    public static final int YF_LOG_WARN = 5;
    public static final int YF_LOG_ERROR = 6;
    public static final int YF_LOG_FATAL = 7;
    public static final int YF_LOG_SILENT = 8;

    /**
     * Network states debounced by mayNotifyNetworkState, where only NETWORK_SMOOTH is reported as
     * true to notifyNetworkState.
     */
    public static final int NETWORK_UNSTABLE = 0;
    public static final int NETWORK_SMOOTH = 1;
    public static final int NETWORK_CONGESTION = 2;

    // /////////////////////////////////////////////////////
    // Option
    //

    public static final int OPT_CATEGORY_FORMAT = 1;
    /**
     * Together with OPT_CATEGORY_FORMAT, these are the category argument of every _setOption call;
     * each option name is always written under the same category here.
     */
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_YV12 = 0x32315659; // YV12
    public static final int SDL_FCC_RV16 = 0x36315652; // RV16
    public static final int SDL_FCC_RV32 = 0x32335652; // RV32

    /**
     * Values returned by getVideoDecoder through FFP_PROP_INT64_VIDEO_DECODER; 0 is also the
     * default used when the property cannot be read.
     */
    public static final int FFP_PROPV_DECODER_UNKNOWN = 0;
    public static final int FFP_PROPV_DECODER_AVCODEC = 1;
    public static final int FFP_PROPV_DECODER_VIDEOTOOLBOX = 3;
    public static final int FFP_PROPV_DECODER_MEDIACODEC = 2;

    /**
     * Passed as the reason argument of onSelectCodec; DefaultMediaCodecSelector treats
     * RESELECT_CODEC specially only when a candidate list from an earlier call exists.
     */
    public static final int FIRST_SELECT_CODEC = 0;// 初始化的时候便选择codec
    public static final int RESELECT_CODEC = 1;// 播放出错或以后再选择codec

    /**
     * Property ids for _getPropertyFloat and _getPropertyLong; the 1000x ids are read as floats,
     * the 2000x and 3000x ids as longs.
     */
    public static final int PROP_FLOAT_VIDEO_DECODE_FRAMES_PER_SECOND = 10001;
    public static final int PROP_FLOAT_VIDEO_OUTPUT_FRAMES_PER_SECOND = 10002;
    public static final int FFP_PROP_FLOAT_PLAYBACK_RATE = 10003;

    public static final int FFP_PROP_FLOAT_DOWNLOAD_KBPS = 10006;
    public static final int FFP_PROP_FLOAT_DROP_FRAME_RATE = 10007;

    public static final int FFP_PROP_INT64_SELECTED_VIDEO_STREAM = 20001;
    public static final int FFP_PROP_INT64_SELECTED_AUDIO_STREAM = 20002;
    public static final int FFP_PROP_INT64_VIDEO_DECODER = 20003;
    public static final int FFP_PROP_INT64_AUDIO_DECODER = 20004;
    public static final int FFP_PROP_INT64_VIDEO_CACHED_DURATION = 20005;
    public static final int FFP_PROP_INT64_AUDIO_CACHED_DURATION = 20006;
    public static final int FFP_PROP_INT64_VIDEO_CACHED_BYTES = 20007;
    public static final int FFP_PROP_INT64_AUDIO_CACHED_BYTES = 20008;
    public static final int FFP_PROP_INT64_VIDEO_CACHED_PACKETS = 20009;
    public static final int FFP_PROP_INT64_AUDIO_CACHED_PACKETS = 20010;
    public static final int FFP_PROP_INT64_AUDIOTRACK_MIN_BUFFER_SIZE = 20101;

    // 丢帧
    public static final int FFP_PROP_INT64_DROP_PACKETS = 30000;
    /**
     * continueRender writes 0 to FFP_PROP_INT64_DROP_PACKETS; these two timestamp ids are read by
     * getFrameTimestamp and getAudioFrameTimestamp.
     */
    public static final int FFP_PROP_INT64_REND_VIDEO_TIME_STAMP = 30001;
    public static final int FFP_PROP_INT64_CUR_AUDIO_TIME_US = 30002;

    /**
     * Process-wide flags guarded by the class lock in loadLibrariesOnce and initNativeOnce;
     * finalize checks mIsLibLoaded before calling into native code.
     */
    public static volatile boolean mIsLibLoaded = false;
    public static volatile boolean mIsNativeInitialized = false;

    /**
     * Fields annotated AccessedByNative are read or written from native code; the Java code here
     * never touches them.
     */
    @AccessedByNative
    public int mListenerContext;
    @AccessedByNative
    public int mNativeSurfaceTexture;
    @AccessedByNative
    public long mNativeMediaDataSource;
    /**
     * EventHandler treats a value of 0 as a player that has gone away and drops any queued
     * message.
     */
    public long mNativeMediaPlayer;
    /**
     * Width and height come from MEDIA_SET_VIDEO_SIZE, and the sample aspect ratio comes from
     * MEDIA_SET_VIDEO_SAR; reset zeroes only width and height.
     */
    public int mVideoWidth;
    public int mVideoHeight;
    public int mVideoSarNum;
    public int mVideoSarDen;
    public String mDataSource;
    /**
     * Bound to the constructing thread's looper, or the main looper; when it is null,
     * postEventFromNative drops events.
     */
    public EventHandler mEventHandler;
    /**
     * Shares the event looper, so mBufferTimer ticks and event messages run one at a time on the
     * same thread.
     */
    public Handler mBufferTimerHandler;
    /**
     * stayAwake acquires or releases this lock only when it is non-null; otherwise only mStayAwake
     * changes.
     */
    public PowerManager.WakeLock mWakeLock = null;
    public SurfaceHolder mSurfaceHolder;
    /**
     * The surface is kept on only while both flags are true; see updateSurfaceScreenOn.
     */
    public boolean mScreenOnWhilePlaying;
    public boolean mStayAwake;
    public Context mContext;
    /**
     * 0 turns on the "mediacodec-all-videos" option in initOptions, and 1 is the only mode in
     * which getScreenshot asks native code for a frame.
     */
    public int mDecodeMode;
    /**
     * Buffer and listener registered by initMyAVIO; avio hands this same buffer to the listener on
     * every native request.
     */
    public ByteBuffer mAvIOFeeder;
    public YfCloudPlayer.MyAVIOListener mMyAVIOListener;

    /**
     * All delay fields are -1 until setDelayTimeMs runs, and -1 in mMaxDelayTimeMs turns off every
     * adaptive branch. mCurrentDelayTimeMs mirrors the last "force-audio-buffer-ms" value.
     * mDynamicMinDelayTimeMs is the lower bound raised by mRecorderCallback at
     * mChangeDynamicMinDelayTime and restored by the buffer timer.
     */
    public int mMaxDelayTimeMs = -1;
    public int mDynamicMinDelayTimeMs = -1;
    public long mChangeDynamicMinDelayTime = -1L;
    public int mDefaultDelayTimeMs = -1;
    public int mCurrentDelayTimeMs = -1;
    /**
     * Read at setDataSource time: HTTP DNS routes the path through YfDns, and UDP sets "rtmp_rdp"
     * when Util.getIps finds addresses.
     */
    public boolean mEnableHttpDns;
    public YfDns mYfDns;
    public K2Pagent mK2Pagent;
    public boolean mEnableUdp;
    /**
     * Starts false, but resetParams sets it true; the adaptive delay logic runs only while it is
     * false.
     */
    public boolean mEnableBufferState;
    public YfCloudPlayer.OnUdpInfoListener mOnUdpInfoListener;
    /**
     * PCM coordination: setPCMDataContainer registers mPcmData with native code once per reset
     * cycle. mWaitForReadPcmEnd marks a read in progress, and mNeedReleasePlayer, set by release,
     * makes getPcmData skip native reads.
     */
    public boolean setPCMDataContainer = false;
    public boolean mWaitForReadPcmEnd;
    public boolean mNeedReleasePlayer;
    public ByteBuffer mPcmData;

    /**
     * Window state for postInfoFromNative: the start time and event count of the current 11-event
     * window, the audio time summed in it, the carried drift between wall time and audio time, and
     * the delay at the end of the previous window (-1 when there is none).
     */
    public long audioBeginTime;
    public int audioPacketCount;
    public long audioPacketTime;
    public long restAudioPacketTime;
    public int lastDelayTimeMs;
    /**
     * Both must be true before prepareInternal calls _prepareAsync, so prepareAsync and a possibly
     * asynchronous data source can finish in either order.
     */
    public boolean callPrepare;
    public boolean setDataSource;
    public volatile boolean checking;
    /**
     * Checked by the YfDns callbacks so that a DNS result arriving after release does not set a
     * data source.
     */
    public boolean isReleased;
    /**
     * Set by setNextPlayer and used by smoothPlayNextVideo when playback completes.
     */
    public YfCloudPlayer.SurfaceViewController controller;
    public YfCloudPlayer nextPlayer;
    /**
     * Created fresh by startTimer; the timer reads it, and postInfoFromNative feeds it download
     * speed.
     */
    public FrameCounter mFrameCounter;
    public NetworkJitterRecorder mNetworkRecorder;
    public NetworkJitterRecorder mNetworkShortRecorder;
    /**
     * Cleared by stopTimer so that a tick already queued does not post another one.
     */
    public boolean mRunningBufferTimer;
    public int MAX_BUFFER_TIME;
    public Runnable mBufferTimer;
    /**
     * Counters and timestamps reported through DataUploader; resetCounters zeroes them on stop and
     * release.
     */
    public int seekCount;
    public long bufferStartTime;
    public long bufferEndTime;
    public int bufferStartCount;
    public int bufferEndCount;
    public long seekCompletedTime;
    /**
     * Per-level thresholds: mRecordNumber supplies the new dynamic minimum delay in ms for levels
     * 1 to 3, and mShortRecordNumber is compared with the audio cached duration. The callback
     * arrays are passed to NetworkJitterRecorder with them.
     */
    public int[] mRecordNumber;
    public int[] mCallbackNumber;
    public int[] mShortRecordNumber;
    public int[] mShortCallbackNumber;
    public NetworkJitterRecorder.RecorderCallback mRecorderCallback;
    public NetworkJitterRecorder.RecorderCallback mShortRecorderCallback;
    public long lastIncreaseBufferTime;
    public long lastDecreaseBufferTime;
    /**
     * dropFrameState is the state most recently requested and dropOption the state actually
     * applied to native code; the timestamp tracks when the request last changed.
     */
    public int dropFrameState;
    /**
     * Debounce state for mayNotifyNetworkState, updated on every call.
     */
    public int networkState;
    public long lastChangeBufferStateTime;
    public long lastChangeNetworkState;
    /**
     * Set by prepareJustForBuffering so that MEDIA_PREPARED does not notify; start clears it.
     */
    public boolean disablePlayOnPrepared;
    public int dropOption;

    /**
     * Default library loader
     */
    public static final YfLibLoader sLocalLibLoader = new YfLibLoader() {
        @Override
        public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
            System.loadLibrary(libName);
        }
    };

    // ///////////////////////////////////////////////////////
    // General listener
    //
    public interface OnNativeInvokeListener {
        /**
         * Event ids native code passes to onNativeInvoke; only ON_CONCAT_RESOLVE_SEGMENT has a
         * built-in fallback.
         */
        int ON_CONCAT_RESOLVE_SEGMENT = 0x10000;
        int ON_TCP_OPEN = 0x10001;
        int ON_HTTP_OPEN = 0x10002;
        int ON_LIVE_RETRY = 0x10004;

        /**
         * Bundle keys: ARG_SEGMENT_INDEX is read from the request, and ARG_URL is written back
         * with the resolved URL.
         */
        String ARG_URL = "url";

        String ARG_SEGMENT_INDEX = "segment_index";
        String ARG_RETRY_COUNTER = "retry_counter";

        /**
         * Returning true tells onNativeInvoke that the event is handled, so the built-in fallback
         * is skipped.
         */
        boolean onNativeInvoke(int what, Bundle args);
    }

    public interface OnControlMessageListener {
        /**
         * Must return a non-null URL for the segment index, because onNativeInvoke throws on null.
         */
        String onControlResolveSegmentUrl(int segment);
    }

    public interface OnMediaCodecSelectListener {
        /**
         * Returns the decoder name to use, or null; the reason is FIRST_SELECT_CODEC or
         * RESELECT_CODEC.
         */
        String onMediaCodecSelect(YfCloudPlayer mp, String mimeType, int profile, int level, int reason);
    }

    @Override
    public void setOnNativeAudioDecodedListener(YfCloudPlayer.OnNativeAudioDataDecoded onNativeAudioDecodedListener) {
        mOnNativeAudioDecodedListener = onNativeAudioDecodedListener;
    }

    @Override
    public void setOnNativeVideoDecodedListener(YfCloudPlayer.OnNativeVideoDataDecoded onNativeDataDecodedListener) {
        mOnNativeDataDecodedListener = onNativeDataDecodedListener;
    }

    /**
     * The callback is one-shot: onCurrentVideoDataDecoded clears it after the first delivered
     * frame.
     */
    @Override
    public void setOnCurrentFrameDecodedCallback(YfCloudPlayer.OnCurrentFrameDecodedCallback callback) {
        mOnCurrentFrameDecodedCallback = callback;
    }

    public void setOnMediaCodecSelectListener(OnMediaCodecSelectListener listener) {
        mOnMediaCodecSelectListener = listener;
    }

    public OnNativeInvokeListener mOnNativeInvokeListener;

    private void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        mOnNativeInvokeListener = listener;
    }

    public OnControlMessageListener mOnControlMessageListener;

    private void setOnControlMessageListener(OnControlMessageListener listener) {
        mOnControlMessageListener = listener;
    }

    /**
     * Reads the playback rate property and yields 0.0f when native code reports nothing.
     */
    @TargetApi(23)
    private float getSpeed() {
        return _getPropertyFloat(FFP_PROP_FLOAT_PLAYBACK_RATE, 0.0f);
    }

    /**
     * Unlike the other native callbacks, this one throws IllegalStateException for a missing or
     * non-WeakReference cookie and for a collected player. A registered listener gets the first
     * chance, and only segment resolution has a fallback after it.
     */
    @CalledByNative
    public static boolean onNativeInvoke(Object weakThiz, int what, Bundle args) {
        if (weakThiz == null || ((weakThiz instanceof WeakReference<?>) == false))
            throw new IllegalStateException("<null weakThiz>.onNativeInvoke()");

        @SuppressWarnings("unchecked")
        WeakReference<YfNativePlayer> weakPlayer = (WeakReference<YfNativePlayer>) weakThiz;
        YfNativePlayer player = weakPlayer.get();
        if (player == null)
            throw new IllegalStateException("<null weakPlayer>.onNativeInvoke()");

        OnNativeInvokeListener listener = player.mOnNativeInvokeListener;
        if (listener != null && listener.onNativeInvoke(what, args))
            return true;

        switch (what) {
            default:
                return false;
            case OnNativeInvokeListener.ON_CONCAT_RESOLVE_SEGMENT: {
                OnControlMessageListener onControlMessageListener = player.mOnControlMessageListener;
                if (onControlMessageListener == null)
                    return false;

                // A missing index key yields the default -1, which is rejected with
                // InvalidParameterException.
                int segmentIndex = args.getInt(OnNativeInvokeListener.ARG_SEGMENT_INDEX, -1);
                if (segmentIndex < 0)
                    throw new InvalidParameterException("onNativeInvoke(invalid segment index)");

                String newUrl = onControlMessageListener.onControlResolveSegmentUrl(segmentIndex);
                if (newUrl == null)
                    throw new RuntimeException(new IOException("onNativeInvoke() = <NULL newUrl>"));

                // The URL goes back to the native caller through the same Bundle it passed in.
                args.putString(OnNativeInvokeListener.ARG_URL, newUrl);
                return true;
            }
        }
    }

    /**
     * Returns quietly when the cookie is null or the player has been collected, so late audio
     * callbacks after teardown are ignored.
     */
    @CalledByNative
    public static void onNativeAudioDataDecoded(Object weakThiz, byte[] buffer, int size, long timed) {

        if (weakThiz == null) {
            return;
        }

        @SuppressWarnings("unchecked")
        WeakReference<YfNativePlayer> weakPlayer = (WeakReference<YfNativePlayer>) weakThiz;
        YfNativePlayer player = weakPlayer.get();
        if (player == null) {
            return;
        }
        if (player.mOnNativeAudioDecodedListener != null) {
            player.mOnNativeAudioDecodedListener.onAudioDataDecoded(player, buffer, size, timed);
        }
    }

    /**
     * Same guard as the audio callback; the buffer, size, type and timestamp are forwarded
     * unchanged.
     */
    @CalledByNative
    public static void onNativeVideoDataDecoded(Object weakThiz, byte[] buffer, int size, int type, long timed) {
        if (weakThiz == null) {
            return;
        }

        @SuppressWarnings("unchecked")
        WeakReference<YfNativePlayer> weakPlayer = (WeakReference<YfNativePlayer>) weakThiz;
        YfNativePlayer player = weakPlayer.get();
        if (player == null) {
            return;
        }
        if (player.mOnNativeDataDecodedListener != null) {
            player.mOnNativeDataDecodedListener.onVideoDataDecoded(player, buffer, size, type, timed);
        }
    }

    /**
     * Delivers one RGB frame to the screenshot callback and then clears it, so each getScreenshot
     * request yields at most one delivery.
     */
    @CalledByNative
    public static void onCurrentVideoDataDecoded(Object weakThiz, int[] rgbData, int width, int height) {
        if (weakThiz == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        WeakReference<YfNativePlayer> weakPlayer = (WeakReference<YfNativePlayer>) weakThiz;
        YfNativePlayer player = weakPlayer.get();
        if (player == null) {
            return;
        }
        if (player.mOnCurrentFrameDecodedCallback != null) {
            player.mOnCurrentFrameDecodedCallback.onCurrentFrameDecoded(player, rgbData, width, height);
            // 调用后归零
            player.mOnCurrentFrameDecodedCallback = null;
        }
    }

    /**
     * Returns null when the cookie is invalid or the player is gone. Without a player listener it
     * uses the shared DefaultMediaCodecSelector.sInstance, whose candidate list is therefore
     * shared by every player relying on the default.
     */
    @CalledByNative
    public static String onSelectCodec(Object weakThiz, String mimeType, int profile, int level, int reason) {
        if (weakThiz == null || ((weakThiz instanceof WeakReference<?>) == false))
            return null;

        @SuppressWarnings("unchecked")
        WeakReference<YfNativePlayer> weakPlayer = (WeakReference<YfNativePlayer>) weakThiz;
        YfNativePlayer player = weakPlayer.get();
        if (player == null)
            return null;

        OnMediaCodecSelectListener listener = player.mOnMediaCodecSelectListener;
        if (listener == null)
            listener = DefaultMediaCodecSelector.sInstance;

        return listener.onMediaCodecSelect(player, mimeType, profile, level, reason);
    }

    public OnMediaCodecSelectListener mOnMediaCodecSelectListener;

    public YfCloudPlayer.OnNativeAudioDataDecoded mOnNativeAudioDecodedListener;

    public YfCloudPlayer.OnNativeVideoDataDecoded mOnNativeDataDecodedListener;

    public YfCloudPlayer.OnCurrentFrameDecodedCallback mOnCurrentFrameDecodedCallback;

    /**
     * Two-phase selector: a first call enumerates decoders for the MIME type, keeps candidates and
     * returns the best one with rank 600 or more. A later RESELECT_CODEC call hands out the next
     * best remaining candidate, removing each one it returns.
     */
    public static class DefaultMediaCodecSelector implements OnMediaCodecSelectListener {
        public static final DefaultMediaCodecSelector sInstance = new DefaultMediaCodecSelector();

        @Override
        @SuppressWarnings("deprecation")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public String onMediaCodecSelect(YfCloudPlayer mp, String mimeType, int profile, int level, int reason) {

            Log.d(TAG, "MODEL:" + Build.MODEL);
            Log.d(TAG, "MANUFACTURER:" + Build.MANUFACTURER);
            Log.d(TAG, "HARDWARE:" + Build.HARDWARE);
            Log.d(TAG, "DEVICE:" + Build.DEVICE);

            // For one device and hardware pair matched on Build.DEVICE and Build.HARDWARE, a fixed
            // decoder name is returned before the MIME type is even checked.
            if ("p201".equals(Build.DEVICE) && "amlogic".equals(Build.HARDWARE)) {
                return "OMX.amlogic.avc.decoder.awesome";
            }
            if (TextUtils.isEmpty(mimeType))
                return null;

            // Reselect reuses the list built by an earlier call; once every candidate has been
            // handed out, the list is empty and null is returned.
            if (reason == RESELECT_CODEC && candidateCodecList != null) {
                if (candidateCodecList.isEmpty()) {
                    return null;
                } else {
                    // For HEVC, only the one named decoder is acceptable. It is returned without
                    // being removed, so repeated reselects keep returning it.
                    if (mimeType.equals("video/hevc")) {
                        for (YfMediaCodecInfo codecInfo : candidateCodecList) {
                            if (codecInfo.mCodecInfo.getName().equals("OMX.google.hevc.decoder")) {
                                return "OMX.google.hevc.decoder";
                            }
                        }
                        return null;
                    }
                    // Sorting puts the highest rank first; removing it means the next reselect
                    // gets the runner-up. Example: ranks 800, 600, 700 sort to 800, 700, 600, so
                    // this call returns the 800 codec and the next returns the 700 codec.
                    Collections.sort(candidateCodecList, new SortByRank());
                    YfMediaCodecInfo bestCodec = candidateCodecList.get(0);
                    candidateCodecList.remove(bestCodec);
                    Log.i(TAG, String.format(Locale.US, "reselected codec: %s rank=%d", bestCodec.mCodecInfo.getName(), bestCodec.mRank));
                    return bestCodec.mCodecInfo.getName();
                }
            }
            Log.i(TAG, String.format(Locale.US, "onSelectCodec: mime=%s, profile=%d, level=%d", mimeType, profile, level));

            // Each first-time selection replaces the list, discarding candidates left over from an
            // earlier source.
            candidateCodecList = new ArrayList<YfMediaCodecInfo>();

            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                Log.d(TAG, String.format(Locale.US, "  found codec: %s", info.getName()));
                // Encoders and codecs with no type list are skipped; types match the MIME type
                // case-insensitively, and setupCandidate may refuse a codec by returning null.
                if (info.isEncoder())
                    continue;

                String[] types = info.getSupportedTypes();
                if (types == null)
                    continue;

                for (String type : types) {
                    if (TextUtils.isEmpty(type))
                        continue;

                    if (type.equalsIgnoreCase(mimeType)) {
                        YfMediaCodecInfo candidate = YfMediaCodecInfo.setupCandidate(info, mimeType);
                        if (candidate == null)
                            continue;

                        candidateCodecList.add(candidate);
                        Log.i(TAG, String.format(Locale.US, "candidate codec: %s rank=%d", info.getName(), candidate.mRank));
                        candidate.dumpProfileLevels(mimeType);
                    }
                }
            }

            if (candidateCodecList.isEmpty()) {
                return null;
            } else {
                // On the first pass for HEVC, the named decoder must be among the candidates or no
                // decoder is chosen, whatever the ranks.
                if (mimeType.equals("video/hevc")) {
                    boolean foundHevc = false;
                    for (YfMediaCodecInfo codecInfo : candidateCodecList) {
                        if (codecInfo.mCodecInfo.getName().equals("OMX.google.hevc.decoder")) {
                            foundHevc = true;
                        }
                    }
                    if (!foundHevc) {
                        return null;
                    } else {
                        return "OMX.google.hevc.decoder";
                    }
                } else {
                    // A linear scan keeps the first codec with the highest rank, since only a
                    // strictly greater rank replaces it. A best rank below 600 yields null;
                    // example: ranks 500 and 550 give null, while 600 is accepted.
                    YfMediaCodecInfo bestCodec = candidateCodecList.get(0);
                    for (YfMediaCodecInfo codecInfo : candidateCodecList) {
                        if (codecInfo.mRank > bestCodec.mRank) {
                            bestCodec = codecInfo;
                        }
                    }
                    if (bestCodec.mRank < 600) {
                        return null;
                    } else {
                        Log.i(TAG, String.format(Locale.US, "selected codec: %s rank=%d", bestCodec.mCodecInfo.getName(), bestCodec.mRank));
                        candidateCodecList.remove(bestCodec);
                        return bestCodec.mCodecInfo.getName();
                    }
                }

            }
        }

        /**
         * Null until the first non-reselect call, and shared by all users of sInstance.
         */
        public ArrayList<YfMediaCodecInfo> candidateCodecList;

        /**
         * Orders by descending mRank, with equal ranks comparing as 0; both arguments are cast to
         * YfMediaCodecInfo.
         */
        public class SortByRank implements Comparator<Object> {
            @Override
            public int compare(Object o1, Object o2) {
                YfMediaCodecInfo s1 = (YfMediaCodecInfo) o1;
                YfMediaCodecInfo s2 = (YfMediaCodecInfo) o2;
                if (s1.mRank > s2.mRank) {
                    return -1;
                } else if (s1.mRank == s2.mRank) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }

    }

    /**
     * Creates a player with the given decode mode. When done with the player, you should call {@link #release()}
     * to free the resources.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YfNativePlayer(Context context, int decodeMode) {
        this(sLocalLibLoader);
        mContext = context;
        Log("use decodeMode:" + decodeMode);
        mDecodeMode = decodeMode;
        YfSDKAuth.getInstance().appIDAuthSuccess(context);
        initOptions(decodeMode);
        DataUploader.initParams(context);
    }

    /**
     * The tag includes this instance's toString, so log lines from several players can be told
     * apart.
     */
    private void Log(String s) {
        Log.d(TAG + ":" + this, s);
    }

    /**
     * Default option set, applied again by reset so each new source starts from the same values.
     * "mediacodec-all-videos" is 1 only for decodeMode 0: mode 0 gives 1, and mode 1 gives 0.
     */
    private void initOptions(int decodeMode) {
        Log("init options");
        setOption(OPT_CATEGORY_PLAYER, "mediacodec-all-videos", (decodeMode == 0 ? 1 : 0));
        setOption(OPT_CATEGORY_PLAYER, "background-play-smooth", 1);
        setOption(OPT_CATEGORY_PLAYER, "framedrop", 1);
        setOption(OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        setOption(OPT_CATEGORY_FORMAT, "fastprobe", 1);
        setOption(OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        setOption(OPT_CATEGORY_CODEC, "skip_loop_filter", 0);
        setOption(OPT_CATEGORY_FORMAT, "reconnect", 1);
        setOption(OPT_CATEGORY_PLAYER, "soundtouch", 1);
    }

    /**
     * Decode mode 0, which turns on the "mediacodec-all-videos" option.
     */
    public YfNativePlayer(Context context) {
        this(context, 0);
    }

    /**
     * Builds the timer runnable, thresholds and recorder callbacks before initPlayer, which runs
     * last and hands native code the weak reference its callbacks use. This constructor leaves
     * mContext null.
     */
    public YfNativePlayer(YfLibLoader libLoader) {
        mDecodeMode = 0;
        MAX_BUFFER_TIME = 60;
        mBufferTimer = new Runnable() {
            @Override
            public void run() {
                if (mRunningBufferTimer) {
                    // Availability above 80 asks for drop state 0, held 30 s; below 70 asks for
                    // state 2, held 4 s. Readings from 70 to 80 leave the pending request alone,
                    // giving hysteresis between the two.
                    if (mFrameCounter.getFrameAvailable() > 80) {
                        mayChangeDropFrameState(0, 30000, -1);
                    } else if (mFrameCounter.getFrameAvailable() < 70) {
                        mayChangeDropFrameState(2, 4000, -1);
                    }
                    mFrameCounter.setInterruptPoint();
                    mFrameCounter.getSpeedVariance();
                    // Stable speed reports a smooth network and unstable speed a congested one,
                    // both with the average speed; otherwise nothing is reported.
                    if (mFrameCounter.isSpeedStable()) {
                        notifyNetworkState(true, (int) mFrameCounter.getAvgSpeed());
                    } else if (mFrameCounter.isSpeedUnstable()) {
                        notifyNetworkState(false, (int) mFrameCounter.getAvgSpeed());
                    }
                    // fall back to the default minimum delay 30s after it was raised
                    if (mDynamicMinDelayTimeMs != mDefaultDelayTimeMs
                            && SystemClock.elapsedRealtime() - mChangeDynamicMinDelayTime > 30000L) {
                        mDynamicMinDelayTimeMs = mDefaultDelayTimeMs;
                    }
                    // Reschedules itself every 2 s for as long as mRunningBufferTimer stays true.
                    mBufferTimerHandler.postDelayed(this, 2000L);
                }
            }
        };
        seekCount = 0;
        bufferStartTime = 0;
        bufferEndTime = 0;
        bufferStartCount = 0;
        bufferEndCount = 0;
        seekCompletedTime = 0;
        // Level 1 maps to 200 ms, level 2 to 150 and level 3 to 100; mRecorderCallback uses 250 ms
        // for levels at or below 0.
        mRecordNumber = new int[]{200, 150, 100};
        mCallbackNumber = new int[]{2, 3, 4};
        mShortRecordNumber = new int[]{600, 400, 300, 200, 100};
        mShortCallbackNumber = new int[]{2, 3, 4, 5, 10};
        // Raises the dynamic minimum delay, stamps when it changed so the timer can restore the
        // default after 30 s, and lifts the current delay up to it, capped at the maximum.
        // Example: level 1, current 150, maximum 1000 gives a minimum of 200 and a current delay
        // of 200.
        mRecorderCallback = new NetworkJitterRecorder.RecorderCallback() {
            @Override
            public void onDataOverArgs(long data, int level) {
                int index = level - 1;
                if (index >= 0) {
                    mDynamicMinDelayTimeMs = mRecordNumber[index];
                } else {
                    mDynamicMinDelayTimeMs = mRecordNumber[0] + 50;
                }
                mChangeDynamicMinDelayTime = SystemClock.elapsedRealtime();
                if (mCurrentDelayTimeMs < mDynamicMinDelayTimeMs) {
                    setCurrentDelayTimeMs(Math.min(mDynamicMinDelayTimeMs, mMaxDelayTimeMs));
                }
            }
        };
        // The level indexes mShortRecordNumber directly. When that threshold is below the audio
        // cached duration, there is enough audio buffered and nothing changes; otherwise levels 0
        // and 1 request drop state 2 and higher levels state 1. Example: level 1 with 350 ms
        // cached is under 400, so state 2 is requested.
        mShortRecorderCallback = new NetworkJitterRecorder.RecorderCallback() {
            @Override
            public void onDataOverArgs(long data, int level) {
                Log.e(TAG, "on data over args:" + data + "," + level + "," + getAudioCachedDuration());
                if (mShortRecordNumber[level] < getAudioCachedDuration()) {
                    return;
                }
                if (level <= 1) {
                    // A keep time of 0 means the state is applied on the second identical request,
                    // provided any time has passed since the first.
                    mayChangeDropFrameState(2, 0, -1);
                } else {
                    mayChangeDropFrameState(1, 0, -1);
                }
            }
        };
        // All debounce timestamps start at construction time, so the first requests measure their
        // hold time from here.
        lastIncreaseBufferTime = SystemClock.elapsedRealtime();
        lastDecreaseBufferTime = SystemClock.elapsedRealtime();
        dropFrameState = 0;
        networkState = 0;
        lastChangeBufferStateTime = SystemClock.elapsedRealtime();
        lastChangeNetworkState = SystemClock.elapsedRealtime();
        disablePlayOnPrepared = false;
        dropOption = 0;
        initPlayer(libLoader);
    }

    /**
     * Native setup depends on the libraries being loaded and initialized first; the ABI listing on
     * API 21 and above is only logged.
     */
    private void initPlayer(YfLibLoader loader) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] sabis = Build.SUPPORTED_ABIS;
            Log("获取支持的ABIS");
            for (String sabi : sabis) {
                Log("支持abi:" + sabi);
            }

        }
        loadLibrariesOnce(loader);
        initNativeOnce();

        // Prefers the constructing thread's looper and falls back to the main looper; both
        // handlers share it, so events and timer ticks never run concurrently.
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
            mBufferTimerHandler = new Handler(looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
            mBufferTimerHandler = new Handler(looper);
        } else {
            mEventHandler = null;
            mBufferTimerHandler = null;
        }
        /*
         * Native setup requires a weak reference to our object. It's easier to
         * create it here than in C++.
         */
        native_setup(new WeakReference<YfNativePlayer>(this));

        // The value returned when setting YF_LOG_FATAL is written back unless it is -1, and that
        // case also turns on Java-side debug logging.
        int level = native_setLogLevel(YF_LOG_FATAL);
        Log("log rank~:" + level);
        if (level != -1) {
            native_setLogLevel(level);
            Log.setDebug(true);
        }

        // Each of these three paths, when Strings.b returns true for it, turns on Java debug
        // logging; the later two also set the native level to DEBUG and then VERBOSE, so the last
        // true check decides the native level.
        if (Strings.b("/sdcard/yflog119919520_on.yf")) {
            Log("yflog_on!");
            Log.setDebug(true);
        }
        if (Strings.b("/sdcard/yflog119919520_on.debug")) {
            Log("yflog_debug_on!");
            native_setLogLevel(YF_LOG_DEBUG);
            Log.setDebug(true);
        }
        if (Strings.b("/sdcard/yflog119919520_on.verbose")) {
            Log("yflog_verbose_on!");
            native_setLogLevel(YF_LOG_VERBOSE);
            Log.setDebug(true);
        }

        Log.d(TAG, "version:4.7," + _getVersion());
    }

    /**
     * Loads the three libraries in the listed order under the class lock. If any load throws, the
     * flag stays false and the next call tries all three again.
     */
    public static void loadLibrariesOnce(YfLibLoader assistLoader) {
        synchronized (YfNativePlayer.class) {
            if (!mIsLibLoaded) {
                if (assistLoader == null) {
                    assistLoader = sLocalLibLoader;
                }

                assistLoader.loadLibrary("ffmpeg");
                assistLoader.loadLibrary("yfsdl");
                assistLoader.loadLibrary("yfplayer");


                mIsLibLoaded = true;
            }
        }
    }

    /**
     * Runs native_init at most once per process, under the same class lock as library loading.
     */
    public static void initNativeOnce() {
        synchronized (YfNativePlayer.class) {
            if (!mIsNativeInitialized) {
                native_init();

                mIsNativeInitialized = true;
            }
        }
    }

    /**
     * Native finalization is skipped when the libraries never loaded, since the native method
     * could not be bound.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();

        if (mIsLibLoaded)
            native_finalize();
    }

    /**
     * Sets the SurfaceHolder to use for displaying the video portion of the media.
     * <p/>
     * A null surface holder will result in only the audio track being played.
     *
     * @param sh the SurfaceHolder to use for video display
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        Log("setDisplay :" + sh);
        mSurfaceHolder = sh;
        Surface surface;
        if (sh != null) {
            surface = sh.getSurface();
        } else {
            surface = null;
        }
        _setVideoSurface(surface);
        updateSurfaceScreenOn();
    }

    /**
     * Sets the {@link Surface} to be used as the sink for the video portion of the media. This is similar to {@link #setDisplay(SurfaceHolder)},
     * but does not support {@link #setScreenOnWhilePlaying(boolean)}.
     *
     * @param surface The {@link Surface} to be used for the video portion of the media.
     */
    @Override
    public void setSurface(Surface surface) {
        Log("setSurface:" + surface);
        if (mScreenOnWhilePlaying && surface != null) {
            Log.w(TAG, "setScreenOnWhilePlaying(true) is ineffective for Surface");
        }
        mSurfaceHolder = null;
        _setVideoSurface(surface);
        updateSurfaceScreenOn();
    }

    /**
     * Builds "key:value\r\n" lines, writing the "headers" option after each entry so the last
     * write holds every entry. An empty value gives "key:"; example: A=1 and B="" give
     * "A:1\r\nB:\r\n", in HashMap iteration order.
     */
    public void setDataSource(String path, Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        if (headers != null && !headers.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.append(entry.getKey());
                builder.append(":");
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder.append(entry.getValue());
                }
                builder.append("\r\n");
                setOption(OPT_CATEGORY_FORMAT, "headers", builder.toString());
            }
        }
        setDataSource(path);
    }

    /**
     * When both urlAuthSuccess and Strings.b reject the path, the error pair (-10086, -10086) is
     * reported and the player reset. Otherwise the path is stored and either resolved through
     * YfDns asynchronously or set directly.
     */
    @Override
    public void setDataSource(String path) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        Log("setDataSource:" + path + ", with http dns:" + mEnableHttpDns);
        if (!YfSDKAuth.getInstance().urlAuthSuccess(path) && !Strings.b(path)) {
            notifyOnError(-10086, -10086);
            reset();
        } else {
            this.mDataSource = path;
            if (mEnableHttpDns) {
                setDataSourceInternalWithHttpDns(path);
            } else {
                setDataSourceInternal(path);
            }
        }
    }

    /**
     * prepareInternal proceeds only when a data source is already set; otherwise
     * setDataSourceInternal calls it later, so an asynchronous DNS lookup can finish after this
     * call.
     */
    @Override
    public void prepareAsync() {
        Log("prepareAsync~");
        callPrepare = true;
        prepareInternal();
    }

    /**
     * Calls native prepare directly, without the callPrepare and setDataSource gate, and
     * suppresses the prepared notification until start clears the flag.
     */
    @Override
    public void prepareJustForBuffering() throws IllegalStateException {
        Log("prepareJustForBuffering~");
        disablePlayOnPrepared = true;
        _prepareAsync();
    }

    /**
     * Writes the maximum to "force-audio-buffer-ms" and leaves mCurrentDelayTimeMs at the maximum.
     * Example: default 200 and maximum 1000 give a dynamic minimum of 200 and a current delay of
     * 1000. Adaptive logic needs a maximum other than -1 and other than the default.
     */
    @Override
    public void setDelayTimeMs(int defaultDelayTimeMs, int maxDelayTimeMs) {
        Log("setDelayTimeMs_max:" + maxDelayTimeMs + ",default:" + defaultDelayTimeMs);
        mMaxDelayTimeMs = maxDelayTimeMs;
        mDefaultDelayTimeMs = defaultDelayTimeMs;
        mDynamicMinDelayTimeMs = mDefaultDelayTimeMs;
        mCurrentDelayTimeMs = defaultDelayTimeMs;
        setOption(OPT_CATEGORY_PLAYER, "force-audio-buffer-ms", maxDelayTimeMs);
        mCurrentDelayTimeMs = mMaxDelayTimeMs;
    }

    /**
     * Adds the time since the last pause to pauseDuration; example: paused at 10 000 ms and
     * started at 13 000 ms adds 3 000. The buffering statistics later subtract this total.
     */
    @Override
    public void start() throws IllegalStateException {
        Log("start~");
        DataUploader.uploadPlay(mDataSource, 1);

        startTime = SystemClock.elapsedRealtime();
        if (pauseTime != 0) {
            pauseDuration = (startTime - pauseTime) + pauseDuration;
        }
        stayAwake(true);
        _start();
        disablePlayOnPrepared = false;
    }

    /**
     * Uploads the stop position in whole seconds, then clears counters and the buffer timer before
     * the native stop.
     */
    @Override
    public void stop() throws IllegalStateException {
        Log("stop~");
        stayAwake(false);
        canContinueRender = false;
        DataUploader.uploadStop(getCurrentPosition() / 1000, mDataSource);
        resetCounters();
        _stop();
    }

    private void resetCounters() {
        seekCount = 0;
        bufferStartTime = 0;
        bufferEndTime = 0;
        pauseTime = 0;
        startTime = 0;
        pauseDuration = 0;
        bufferStartCount = 0;
        bufferEndCount = 0;
        seekCompletedTime = 0;
        stopTimer();
    }

    /**
     * Records when playback paused so the next start can add the paused span to pauseDuration.
     */
    @Override
    public void pause() throws IllegalStateException {
        Log("pause~");
        stayAwake(false);

        pauseTime = SystemClock.elapsedRealtime();

        DataUploader.uploadPause(getCurrentPosition() / 1000, mDataSource);
        _pause();
    }

    /**
     * Marks rendering as resumable before pausing and detaching the surface; continueRender
     * reverses this with a new holder.
     */
    @Override
    public void stopRender() {
        Log("stop render~~~~~~~~~~");
        canContinueRender = true;
        pause();
        setDisplay(null);
    }

    @Override
    public void continueRender(SurfaceHolder surfaceHolder) {
        Log("continue render~~~~~~~~~~");
        canContinueRender = false;
        setDisplay(surfaceHolder);
        start();
        // Resets the dropped-packet property after resuming, so a later count starts from zero.
        _setPropertyLong(FFP_PROP_INT64_DROP_PACKETS, 0);
    }

    @Override
    public boolean canContinueRender() {
        return canContinueRender;
    }

    public boolean canContinueRender;

    /**
     * Returns one of the FFP_PROPV_DECODER_* values, or 0 when the property is unavailable.
     */
    public int getVideoDecoder() {
        return (int) _getPropertyLong(FFP_PROP_INT64_VIDEO_DECODER, 0);
    }

    public float getVideoDecodeFramesPerSecond() {
        return _getPropertyFloat(PROP_FLOAT_VIDEO_DECODE_FRAMES_PER_SECOND, 0.0f);
    }

    @Override
    public float getVideoOutputFramesPerSecond() {
        return _getPropertyFloat(PROP_FLOAT_VIDEO_OUTPUT_FRAMES_PER_SECOND, 0.0f);
    }

    @Override
    public native void setVolume(float left, float right);

    public long getVideoCachedPackets() {
        return _getPropertyLong(FFP_PROP_INT64_VIDEO_CACHED_PACKETS, 0);
    }

    public long getAudioCachedPackets() {
        return _getPropertyLong(FFP_PROP_INT64_AUDIO_CACHED_PACKETS, 0);
    }

    @Override
    public long getAudioFrameTimestamp() {
        return _getPropertyLong(FFP_PROP_INT64_CUR_AUDIO_TIME_US, 0);
    }

    @Override
    public long getFrameTimestamp() {
        return _getPropertyLong(FFP_PROP_INT64_REND_VIDEO_TIME_STAMP, 0);
    }

    @Override
    public float getDropFrameRate() {
        return _getPropertyFloat(FFP_PROP_FLOAT_DROP_FRAME_RATE, 0.0f);
    }

    /**
     * Timestamps in SystemClock.elapsedRealtime milliseconds; pauseDuration accumulates total
     * paused time until resetCounters.
     */
    public long startTime = 0, pauseTime = 0, pauseDuration = 0;

    /**
     * Seeks to specified time position.
     *
     * @param msec the offset in milliseconds from the start to seek to
     */
    @Override
    public void seekTo(long msec) {
        seekCount++;
        DataUploader.uploadSeek(getCurrentPosition() / 1000, seekCount, mDataSource);
        _seekTo(msec);
    }

    /**
     * Gets the current playback position.
     *
     * @return the current position in milliseconds
     */
    @Override
    public native long getCurrentPosition();

    /**
     * Gets the duration of the file.
     *
     * @return the duration in milliseconds
     */
    @Override
    public native long getDuration();

    /**
     * Checks whether the MediaPlayer is playing.
     *
     * @return true if currently playing, false otherwise
     */
    @Override
    public native boolean isPlaying();

    @Override
    public native int getAudioSessionId();

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoSarNum() {
        return mVideoSarNum;
    }

    @Override
    public int getVideoSarDen() {
        return mVideoSarDen;
    }

    /**
     * Releases resources associated with this player.
     */
    @Override
    public synchronized void release() {
        Log("release~~");
        resetParams();
        resetCounters();
        stayAwake(false);
        updateSurfaceScreenOn();
        canContinueRender = false;
        resetListeners();
        mNeedReleasePlayer = true;
        isReleased = true;
        _release();
    }

    /**
     * Resets the MediaPlayer to its uninitialized state. After calling this method, you will have to initialize it again by setting the data source
     * and calling prepare().
     */
    @Override
    public void reset() {
        Log("reset~" + this);
        resetParams();
        resetCounters();
        stayAwake(false);
        _reset();
        // make sure none of the listeners get called anymore
        mEventHandler.removeCallbacksAndMessages(null);
        canContinueRender = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
        initOptions(mDecodeMode);
    }

    @Override
    public void resetListeners() {
        super.resetListeners();
        mOnMediaCodecSelectListener = null;
    }

    /**
     * Holds the player weakly so queued messages do not keep a released player alive.
     */
    public static class EventHandler extends Handler {
        public final WeakReference<YfNativePlayer> mWeakPlayer;

        public EventHandler(YfNativePlayer mp, Looper looper) {
            super(looper);
            mWeakPlayer = new WeakReference<YfNativePlayer>(mp);
        }

        @Override
        public void handleMessage(Message msg) {
            YfNativePlayer player = mWeakPlayer.get();
            // Messages for a collected player, or one whose native handle is 0, are logged and
            // dropped.
            if (player == null || player.mNativeMediaPlayer == 0) {
                Log.d(TAG, "YfMediaPlayer went away with unhandled events, msg: " + msg.what);
                return;
            }
            switch (msg.what) {
                case MEDIA_NOP:
                    return;

                case MEDIA_PREPARED:
                    // When adaptive delay is active, a fresh jitter recorder replaces any earlier
                    // one; its callback, mRecorderCallback, raises the dynamic minimum delay.
                    if (player.mMaxDelayTimeMs != -1 && !player.mEnableBufferState && player.mMaxDelayTimeMs != player.mDefaultDelayTimeMs) {
                        if (player.mNetworkRecorder != null) {
                            player.mNetworkRecorder.stopRecord();
                        }
                        player.mNetworkRecorder = new NetworkJitterRecorder();
                        player.mNetworkRecorder.setRecordArgs(120 * 1000, 400, player.mRecordNumber, player.mCallbackNumber, false, player.mRecorderCallback);
                        player.mNetworkRecorder.startRecord();
                    }

                    player.Log("handleMessage_MEDIA_PREPARED:" + msg.what + "_arg1:" + msg.arg1 + "_arg2:" + msg.arg2);

                    // Prepares started by prepareJustForBuffering stay silent until start clears
                    // disablePlayOnPrepared.
                    if(!player.disablePlayOnPrepared) {
                        player.notifyOnPrepared();
                    }else {
                        player.Log("disable notifyOnPrepared");
                    }
                    return;

                // The SAR update reuses the stored width and height, so listeners always get all
                // four values together.
                case MEDIA_SET_VIDEO_SAR:
                    player.mVideoSarNum = msg.arg1;
                    player.mVideoSarDen = msg.arg2;
                    player.notifyOnVideoSizeChanged(player.mVideoWidth, player.mVideoHeight, player.mVideoSarNum, player.mVideoSarDen);
                    return;

                case MEDIA_PLAYBACK_COMPLETE:
                    player.Log("handleMessage_MEDIA_PLAYBACK_COMPLETE:" + msg.what + "_arg1:" + msg.arg1 + "_arg2:" + msg.arg2);

                    // Completion is reported only for a positive duration; otherwise the error
                    // pair (-110, 0) is reported. A waiting next player then takes over the
                    // surface.
                    player.stayAwake(false);

                    if (player.getDuration() > 0) {
                        player.notifyOnCompletion();
                        if (player.nextPlayer != null) {
                            player.smoothPlayNextVideo();
                        }
                    } else {
                        player.notifyOnError(-110, 0);
                    }

                    return;

                case MEDIA_BUFFERING_UPDATE:
                    // The percentage is arg1 times 100 divided by the duration, in long
                    // arithmetic, clamped to 0 to 100. Example: arg1 45 000 with duration 90 000
                    // gives 50; a duration of 0 or less gives 0.
                    long bufferPosition = msg.arg1;
                    if (bufferPosition < 0) {
                        bufferPosition = 0;
                    }
                    long bufferPercentage = 0;
                    long duration = player.getDuration();
                    if (duration > 0) {
                        bufferPercentage = bufferPosition * 100 / duration;
                    }
                    player.notifyOnBufferingUpdate((int) (bufferPercentage < 100 ? bufferPercentage : 100));
                    return;

                case MEDIA_BUFFERING_TIME_UPDATE:
                    // handled in postInfoFromNative
                    return;

                case MEDIA_SEEK_COMPLETE:
                    player.Log("handleMessage_MEDIA_SEEK_COMPLETE:" + msg.what + "_arg1:" + msg.arg1 + "_arg2:" + msg.arg2);
                    player.notifyOnSeekComplete();
                    return;

                case MEDIA_SET_VIDEO_SIZE:
                    player.Log("handleMessage_MEDIA_SET_VIDEO_SIZE:" + msg.what + "_arg1:" + msg.arg1 + "_arg2:" + msg.arg2);
                    player.mVideoWidth = msg.arg1;
                    player.mVideoHeight = msg.arg2;
                    player.notifyOnVideoSizeChanged(player.mVideoWidth, player.mVideoHeight, player.mVideoSarNum, player.mVideoSarDen);
                    return;

                case MEDIA_ERROR:
                    // The failure is uploaded and the wake state dropped whether or not a listener
                    // handled the error.
                    Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");

                    DataUploader.uploadPlayFail("", player.mDataSource, msg.arg1, "", 4);
                    if (!player.notifyOnError(msg.arg1, msg.arg2)) {
                        Log.e(TAG, "has not handled error");
                    }
                    player.stayAwake(false);
                    return;

                case MEDIA_INFO:
                    player.Log("handleMessage_MEDIA_INFO" + msg.what + "_arg1:" + msg.arg1 + "_arg2:" + msg.arg2);
                    switch (msg.arg1) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                            player.bufferStartTime = SystemClock.elapsedRealtime();
                            player.bufferStartCount++;
                            // Reports the time between the last buffer end and this start minus
                            // total paused time, in whole seconds. Example: end at 10 000, start
                            // at 25 000, paused 3 000 gives 12.
                            DataUploader.uploadBufferStart(player.bufferStartCount, player.getCurrentPosition() / 1000, (player.bufferStartTime - player.bufferEndTime - player.pauseDuration) / 1000, player.mDataSource);
                            player.Log("onBeginBuffer");
                        }
                        break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                            player.bufferEndTime = SystemClock.elapsedRealtime();
                            player.bufferEndCount++;
                            // 1 when buffering began within 1 s of seekCompletedTime, otherwise 2;
                            // only the value 2 counts as a lag that can raise the delay.
                            int after_seek = player.bufferStartTime - player.seekCompletedTime < 1000 ? 1 : 2;
                            DataUploader.uploadBufferEnd(player.bufferEndCount, player.getCurrentPosition() / 1000, after_seek, (player.bufferEndTime - player.bufferStartTime) / 1000, player.mDataSource);
                            // when lags appear, increase delay time
                            if(after_seek != 1) {
                                // Each lag adds 250 ms, capped at the maximum. Example: 500 then
                                // 750 then 1000, after which it stays at 1000 with a maximum of
                                // 1000.
                                if (player.mDefaultDelayTimeMs != player.mMaxDelayTimeMs) {
                                    player.mCurrentDelayTimeMs = Math.min(player.mCurrentDelayTimeMs + 250, player.mMaxDelayTimeMs);
                                    player.adjustDelayTimeMs(player.mCurrentDelayTimeMs);
                                    player.Log("lag appears:" + player.mCurrentDelayTimeMs);
                                }
                            }
                            player.Log("onEndBuffer");
                        }
                        break;
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            // getSelectedTrack(2) reads the selected audio stream, and its index
                            // picks an entry from the media info's track array for the uploaded
                            // sample rate.
                            int selectedTrack = player.getSelectedTrack(2);
                            if (selectedTrack != -1) {
                                DataUploader.uploadPlayed(player.mDataSource, player.bufferEndTime - player.bufferStartTime, player.getMediaInfo().getMeta().mBitrate, player.getDuration() / 1000, player.getMediaInfo().getTrackInfo()[selectedTrack].getFormat().getString("Yf-sample-rate-ui"), 4);
                            }
                            Log.i(TAG, "Info: MEDIA_INFO_VIDEO_RENDERING_START\n");

                            break;
                        // Info code 10002 starts the buffer timer, but only when adaptive delay is
                        // active.
                        case 10002:
                            if (player.mMaxDelayTimeMs != -1 && !player.mEnableBufferState && player.mMaxDelayTimeMs != player.mDefaultDelayTimeMs) {
                                player.startTimer();
                            }
                            break;
                    }
                    // Every info message reaches listeners after the cases above, including codes
                    // with no case.
                    player.notifyOnInfo(msg.arg1, msg.arg2);
                    return;

                case MEDIA_TIMED_TEXT:
                    return;

                default:
                    Log.e(TAG, "Unknown message type " + msg.what);
            }
        }
    }

    /*
     * Called from native code when an interesting event happens. This method just uses the EventHandler system to post the event back to the main app
     * thread. We use a weak reference to the original player object so that the native code is safe from the object disappearing from underneath
     * it. (This is the cookie passed to native_setup().)
     */
    @CalledByNative
    public static void postEventFromNative(Object weakThiz, int what,
                                           int arg1, int arg2, Object obj) {
        if (weakThiz == null)
            return;

        @SuppressWarnings("unchecked")
        WeakReference<YfNativePlayer> weakPlayer = (WeakReference<YfNativePlayer>) weakThiz;
        YfNativePlayer player = weakPlayer.get();
        if (player == null) {
            return;
        }

        // STARTED_AS_NEXT starts playback right away on the calling thread, before the message is
        // queued for listeners.
        if (what == MEDIA_INFO && arg1 == MediaPlayer.MEDIA_INFO_STARTED_AS_NEXT) {
            player.start();
        }
        if (player.mEventHandler != null) {
            Message m = player.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            player.mEventHandler.sendMessage(m);
        }
    }

    /**
     * Runs synchronously on the native caller's thread, with no handler hop, and only acts on
     * MEDIA_BUFFERING_TIME_UPDATE. arg1 is compared with delay values, and arg2 is added as audio
     * time per event.
     */
    public static void postInfoFromNative(Object weakThiz, int what,
                                          int arg1, int arg2) {
        YfNativePlayer player = (YfNativePlayer) ((WeakReference) weakThiz).get();
        if (player == null) {
            return;
        }
        if (what == MEDIA_BUFFERING_TIME_UPDATE) {
            if (player.mNetworkRecorder != null) {
                player.mNetworkRecorder.onFrameAvailable();
            }
            if(player.mFrameCounter != null){
                player.mFrameCounter.onFrameAvailable((int)player.getDownloadSpeed());
            }
            // Adaptive delay applies only with a maximum set, buffer state disabled and maximum
            // unequal to the default; a dynamic minimum equal to the maximum leaves nothing to
            // adjust.
            if (player.mMaxDelayTimeMs != -1 && !player.mEnableBufferState && player.mMaxDelayTimeMs != player.mDefaultDelayTimeMs) {
                if (player.mMaxDelayTimeMs != player.mDynamicMinDelayTimeMs) {// increase delay buffer
                    // When arg1 plus arg2 exceeds the current delay, the delay grows by arg2 up to
                    // the maximum. Example: current 300, arg1 280, arg2 40 gives 340.
                    if (arg1 + arg2 > player.mCurrentDelayTimeMs && player.mCurrentDelayTimeMs != player.mMaxDelayTimeMs) {
                        player.setCurrentDelayTimeMs(Math.min(player.mCurrentDelayTimeMs + arg2, player.mMaxDelayTimeMs));
                        if (player.audioPacketCount != 0) {
                            player.audioPacketTime += arg2;
                        }
                    } else {
                        // Otherwise events are counted in windows; the first event only starts the
                        // clock, so it contributes no audio time.
                        boolean hasChange = false;
                        if (++player.audioPacketCount == 1) {
                            player.audioBeginTime = SystemClock.elapsedRealtime();
                            player.audioPacketTime = 0;
                        } else {
                            player.audioPacketTime += arg2;
                            // every 11 packets compare real elapsed time with played audio time
                            if (player.audioPacketCount % 11 == 0) {
                                long now = SystemClock.elapsedRealtime();
                                long passed = now - player.audioBeginTime;
                                // Drift between wall time and summed audio time carries across
                                // windows. Example: ten later events of arg2 40 sum to 400; 460 ms
                                // elapsed adds 60 to the carried drift.
                                player.restAudioPacketTime += passed - player.audioPacketTime;
                                // If the delay changed since the last window closed, the window
                                // compares against the earlier value and can restore it.
                                if (player.lastDelayTimeMs != -1 && player.mCurrentDelayTimeMs != player.lastDelayTimeMs) {
                                    hasChange = true;
                                }
                                int currentDelayTime = player.mCurrentDelayTimeMs;
                                if (hasChange) {
                                    currentDelayTime = player.lastDelayTimeMs;
                                }
                                if (passed > player.audioPacketTime) {
                                    // When audio arrived slower than real time, arg1 plus the
                                    // drift is the new candidate. Example: arg1 300 plus drift 60
                                    // gives 360, above a current 320, so 360 is set and the drift
                                    // cleared.
                                    long lastDelayTime = arg1 + player.restAudioPacketTime;
                                    if (lastDelayTime > currentDelayTime && currentDelayTime < player.mMaxDelayTimeMs) {
                                        player.setCurrentDelayTimeMs((int) Math.min(lastDelayTime, player.mMaxDelayTimeMs));
                                        player.restAudioPacketTime = 0;
                                    } else if (hasChange) {
                                        player.setCurrentDelayTimeMs(player.lastDelayTimeMs);
                                    }
                                } else if (player.audioPacketTime > passed) {
                                    if (arg1 > player.mDynamicMinDelayTimeMs) {
                                        if (hasChange) {
                                            player.setCurrentDelayTimeMs(Math.max(player.lastDelayTimeMs, player.mDynamicMinDelayTimeMs));
                                        } else {
                                            player.setCurrentDelayTimeMs(Math.max(currentDelayTime - 10, player.mDynamicMinDelayTimeMs));
                                        }
                                    }
                                }
                                // Closing the window restarts the count and records the delay it
                                // ended with, for the next window's change check.
                                player.audioPacketCount = 0;
                                player.lastDelayTimeMs = player.mCurrentDelayTimeMs;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Performs a deferred native release only when no PCM read is running and release was
     * requested, then clears the request.
     */
    private void releasePlayerWhileReadPcmEnd() {
        if (!mWaitForReadPcmEnd && mNeedReleasePlayer) {
            Log("release player while read pcm end");
            _release();
            isReleased = true;
            mNeedReleasePlayer = false;
        }
    }

    /**
     * Returns the shared direct buffer after a native read, or null when the read returns 0. Once
     * release is requested, it returns the cleared buffer without reading.
     */
    @Override
    public synchronized ByteBuffer getPcmData() {
        setPCMDataContainer();
        mWaitForReadPcmEnd = true;
        mPcmData.clear();
        if (mNeedReleasePlayer) {
            Log("get pcm data release");
            return mPcmData;
        }
        int ret = _getPcmData();
        mWaitForReadPcmEnd = false;

        if (ret == 0) {
            return null;
        } else {
            return mPcmData;
        }
    }

    /**
     * The 320-byte buffer is kept across resets; resetParams clears the flag, so the next read
     * registers the same buffer with native code again.
     */
    private synchronized void setPCMDataContainer() {
        if (!setPCMDataContainer) {
            setPCMDataContainer = true;
            if (mPcmData == null) {
                mPcmData = ByteBuffer.allocateDirect(320);
            }
            _initPcmByteBuffer(mPcmData);
        }

    }

    /**
     * Writes only the option; callers must keep mCurrentDelayTimeMs in step, as
     * setCurrentDelayTimeMs does.
     */
    private void adjustDelayTimeMs(int delayTimeMs) {
        setOption(OPT_CATEGORY_PLAYER, "force-audio-buffer-ms", delayTimeMs);
    }

    /**
     * Returns 0 when the cookie, player or listener is missing; otherwise the listener fills the
     * buffer registered by initMyAVIO and its return value goes back to native code.
     */
    public static int avio(Object weakThiz, int size) {
        int ret = 0;
        if (weakThiz != null && weakThiz instanceof WeakReference) {
            @SuppressWarnings("unchecked")
            WeakReference<YfNativePlayer> weakPlayer = (WeakReference<YfNativePlayer>) weakThiz;
            YfNativePlayer player = weakPlayer.get();
            if (player != null) {
                YfCloudPlayer.MyAVIOListener listener = player.mMyAVIOListener;
                if (listener != null) {
                    ret = listener.onVideoFrameWanted(player.mAvIOFeeder, size);
                }
            }
        }
        return ret;
    }

    /**
     * Native code is told and listeners get info 11000 only when the option actually changes;
     * getFrameRequestMode reports this field.
     */
    private void dropRtmpVideoFrame(int option, int speed) {
        if (dropOption != option) {
            Log.w(TAG, "change drop frame option:" + option + "," + speed);
            dropRtmpVideo(option);
            notifyOnInfo(11000, option);
        }
        dropOption = option;
    }

    private void enableUDPInternal(boolean enable) {
        setOption(OPT_CATEGORY_FORMAT, "rtmp_rdp", enable ? 1 : 0);
    }

    private void enableUDPLog(boolean enable) {
        setOption(OPT_CATEGORY_FORMAT, "kcp_log", enable ? 1 : 0);
    }

    /**
     * Decodes the bytes as GBK into a Java String and returns null if the charset is unsupported.
     */
    public static String gbk2utf8(byte[] bytes) {
        String result;
        try {
            result = new String(bytes, "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static String getColorFormatName(int mediaCodecColorFormat) {
        return _getColorFormatName(mediaCodecColorFormat);
    }

    private float getDownloadSpeed() {
        return _getPropertyFloat(FFP_PROP_FLOAT_DOWNLOAD_KBPS, 0.0f);
    }

    private Bundle getMediaMeta() {
        return _getMediaMeta();
    }

    /**
     * 1 selects the video stream and 2 the audio stream; other types, and properties native code
     * cannot supply, give -1.
     */
    private int getSelectedTrack(int trackType) {
        switch (trackType) {
            case 1:
                return (int) _getPropertyLong(FFP_PROP_INT64_SELECTED_VIDEO_STREAM, -1);
            case 2:
                return (int) _getPropertyLong(FFP_PROP_INT64_SELECTED_AUDIO_STREAM, -1);
            default:
                return -1;
        }
    }

    /**
     * Builds one track per stream in the parsed metadata, typed 1 for video and 2 for audio; other
     * stream types keep their default type. Missing metadata gives null.
     */
    private YfInternalTrackInfo[] getTrackInfo() {
        Bundle bundle = getMediaMeta();
        if (bundle == null) {
            return null;
        }
        YfMediaMeta mediaMeta = YfMediaMeta.parse(bundle);
        if (mediaMeta == null || mediaMeta.mStreams == null) {
            return null;
        }
        ArrayList<YfInternalTrackInfo> trackInfos = new ArrayList<YfInternalTrackInfo>();
        for (YfMediaMeta.YfStreamMeta streamMeta : mediaMeta.mStreams) {
            YfInternalTrackInfo trackInfo = new YfInternalTrackInfo(streamMeta);
            if (streamMeta.mType.equalsIgnoreCase("video")) {
                trackInfo.setTrackType(1);
            } else if (streamMeta.mType.equalsIgnoreCase("audio")) {
                trackInfo.setTrackType(2);
            }
            trackInfos.add(trackInfo);
        }
        return trackInfos.toArray(new YfInternalTrackInfo[trackInfos.size()]);
    }

    /**
     * Destroys any previous agent before creating a new one, so only one is alive; its info
     * callbacks are forwarded to mOnUdpInfoListener when both are non-null.
     */
    private String getUrlWithUDP(String path) {
        if (mK2Pagent != null) {
            mK2Pagent.destroy();
            mK2Pagent = null;
        }
        mK2Pagent = new K2Pagent(K2Pagent.USER_MODE_PULL, K2Pagent.NET_MODE_UDP, path, 30, new byte[]{12},
                new K2Pagent.K2PagentCallback() {
                    public void onPostInfo(String info) {
                        if (info != null && mOnUdpInfoListener != null) {
                            mOnUdpInfoListener.onUdpInfo(info);
                        }
                    }

                    public void onPostSpeed(double sendSpeed, double recvSpeed) {
                    }
                });
        Log.d(TAG, "get udp url before==== " + path + "," + mK2Pagent.getVersion());
        String url = mK2Pagent.getUrl();
        Log.d(TAG, "udp url ==== " + url);
        return url;
    }

    /**
     * Created once and reused; DNS errors and failures fall back to the original path, while
     * success uses the resolved URL. Every callback is ignored after release.
     */
    private void initYfDns() {
        if (mYfDns == null) {
            mYfDns = new YfDns(new YfDns.YfDnsCallback() {
                @Override
                public void onError(Exception e) {
                    Log.d(TAG, "get yfdns url error:" + e);
                    if (!isReleased) {
                        setDataSourceInternal(mDataSource);
                    }
                }

                @Override
                public void onFailed(int code) {
                    Log.d(TAG, "get yfdns url failed:" + code);
                    if (!isReleased) {
                        setDataSourceInternal(mDataSource);
                    }
                }

                @Override
                public void onSuccess(String url) {
                    Log.d(TAG, "get yfdns url success:" + url + "," + this);
                    if (!isReleased) {
                        setDataSourceInternal(url);
                    }
                }
            });
        }
    }

    /**
     * A state is applied only when requested again after more than keepTimeMs since it was first
     * requested. Example: with 2 s ticks and 4000 ms, requests at 0, 2, 4 and 6 s apply it at 6 s,
     * because 4000 is not greater than 4000.
     */
    private void mayChangeDropFrameState(int state, int keepTimeMs, int speed) {
        if (dropOption == state) {
            return;
        }
        Log.w(TAG, "current state:" + dropOption + ",may change drop state:" + state
                + ",checking state:" + dropFrameState + "," + SystemClock.elapsedRealtime() + ","
                + lastChangeBufferStateTime);
        // apply only when the same state has been requested for longer than keepTimeMs
        if (dropFrameState == state && SystemClock.elapsedRealtime() - lastChangeBufferStateTime > keepTimeMs) {
            dropRtmpVideoFrame(state, speed);
            lastChangeBufferStateTime = SystemClock.elapsedRealtime();
        } else if (dropFrameState != state) {
            lastChangeBufferStateTime = SystemClock.elapsedRealtime();
        }
        dropFrameState = state;
    }

    /**
     * The timestamp is refreshed on every call, so a state is reported only when two consecutive
     * identical calls are more than keepTimeMs apart.
     */
    private void mayNotifyNetworkState(YfNativePlayer player, int state, int keepTimeMs, int speed) {
        Log.w(TAG, "may change network state:" + state);
        if (networkState == state && SystemClock.elapsedRealtime() - lastChangeNetworkState > keepTimeMs) {
            player.notifyNetworkState(state == NETWORK_SMOOTH, speed);
        }
        networkState = state;
        lastChangeNetworkState = SystemClock.elapsedRealtime();
    }

    /**
     * Shared gate for prepareAsync and setDataSourceInternal, so whichever of the two finishes
     * last triggers the native prepare.
     */
    private void prepareInternal() throws IllegalStateException {
        if (callPrepare && setDataSource) {
            _prepareAsync();
        }
    }

    /**
     * Turns adaptive delay off by setting mEnableBufferState true, and leaves lastDelayTimeMs at
     * -1 because the current delay was just cleared; the next window therefore sees no earlier
     * change.
     */
    private void resetParams() {
        mMaxDelayTimeMs = -1;
        mDynamicMinDelayTimeMs = -1;
        mDefaultDelayTimeMs = -1;
        mCurrentDelayTimeMs = -1;
        mEnableHttpDns = false;
        mEnableUdp = false;
        mEnableBufferState = true;
        setPCMDataContainer = false;
        if (mK2Pagent != null) {
            mK2Pagent.destroy();
        }
        if (mYfDns != null) {
            mYfDns.release();
        }
        callPrepare = false;
        setDataSource = false;
        checking = false;
        dropFrameState = 0;
        lastIncreaseBufferTime = SystemClock.elapsedRealtime();
        lastDecreaseBufferTime = SystemClock.elapsedRealtime();
        lastChangeBufferStateTime = SystemClock.elapsedRealtime();
        lastChangeNetworkState = SystemClock.elapsedRealtime();
        lastDelayTimeMs = mCurrentDelayTimeMs;
        if (mNetworkRecorder != null) {
            mNetworkRecorder.stopRecord();
        }
        if (mNetworkShortRecorder != null) {
            mNetworkShortRecorder.stopRecord();
        }
        stopTimer();
    }

    private int setCurrentDelayTimeMs(int delayTimeMs) {
        return setCurrentDelayTimeMs(delayTimeMs, false);
    }

    /**
     * Writes the option only when the value changes, unless forced, and returns the resulting
     * current delay.
     */
    private int setCurrentDelayTimeMs(int delayTimeMs, boolean force) {
        if (force || mCurrentDelayTimeMs != delayTimeMs) {
            mCurrentDelayTimeMs = delayTimeMs;
            adjustDelayTimeMs(delayTimeMs);
        }
        return mCurrentDelayTimeMs;
    }

    /**
     * An IOException is only printed and leaves setDataSource false, so prepare is not triggered
     * for that source.
     */
    private void setDataSourceInternal(String path) {
        if (mEnableUdp && Util.getIps(path) != null) {
            enableUDPInternal(true);
        }
        try {
            _setDataSource(path, null, null);
            setDataSource = true;
            prepareInternal();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolution is asynchronous; the YfDns callbacks finish by calling setDataSourceInternal.
     */
    private void setDataSourceInternalWithHttpDns(String path) {
        initYfDns();
        mYfDns.getYfDnsUrl(path);
    }

    private void setOption(int category, String name, String value) {
        _setOption(category, name, value);
    }

    private void setOption(int category, String name, long value) {
        _setOption(category, name, value);
    }

    /**
     * Resets this player, keeping its surface holder because reset does not clear it, detaches the
     * view and starts the pre-buffered next player on that holder.
     */
    private void smoothPlayNextVideo() {
        reset();
        controller.dettachSurfaceForcedly();
        nextPlayer.setDisplay(mSurfaceHolder);
        nextPlayer.start();
    }

    /**
     * A new frame counter is created on every start; the first tick comes after 1 s and later
     * ticks every 2 s. Without a timer handler, only the counter is created.
     */
    private void startTimer() {
        Log.v(TAG, "start timer ");
        mFrameCounter = new FrameCounter();
        if (mBufferTimerHandler != null) {
            mRunningBufferTimer = true;
            mBufferTimerHandler.postDelayed(mBufferTimer, 1000L);
        }
    }

    /**
     * Records the awake flag even when no wake lock exists, because updateSurfaceScreenOn depends
     * on it.
     */
    @SuppressLint("Wakelock")
    private void stayAwake(boolean awake) {
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    /**
     * Clearing the flag before removing callbacks stops a tick already running from posting
     * another one.
     */
    private void stopTimer() {
        Log.v(TAG, "stop timer");
        if (mBufferTimerHandler != null) {
            mRunningBufferTimer = false;
            mBufferTimerHandler.removeCallbacks(mBufferTimer);
        }
    }

    /**
     * Keeps the screen on only while playing with screen-on requested; a Surface set without a
     * holder is unaffected.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    /**
     * Joins entries with "\r\n" and adds none at the end; a null value becomes "key:null".
     * Example: A=1 and B=2 give "A:1\r\nB:2".
     */
    @Override
    public void addHeader(HashMap<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            int index = 0;
            String headerString = "";
            for (String key : headers.keySet()) {
                headerString = headerString + (index == 0 ? "" : "\r\n") + key + ":" + headers.get(key);
                index++;
            }
            Log.d(TAG, "addHeaders\uff1a" + headerString);
            setOption(OPT_CATEGORY_FORMAT, "headers", headerString);
        }
    }

    @Override
    public void enableAudio(boolean enable) {
        Log("enableAudio:" + enable);
        // The native option is a disable flag, so enabling audio writes 0.
        setOption(OPT_CATEGORY_PLAYER, "disable-audioplay", enable ? 0 : 1);
    }

    /**
     * Passing false turns on the adaptive delay checks and sets "remove-buffering-start" to 1.
     */
    @Override
    public void enableBufferState(boolean enable) {
        Log("enableBufferState:" + enable);
        mEnableBufferState = enable;
        setOption(OPT_CATEGORY_PLAYER, "remove-buffering-start", enable ? 0 : 1);
    }

    /**
     * Takes effect at the next setDataSource, which reads the flag to choose the resolution path.
     */
    @Override
    public void enableHttpDNS(boolean enable) {
        mEnableHttpDns = enable;
    }

    @Override
    public void enableUDP(boolean enable) {
        mEnableUdp = enable;
    }

    @Override
    public long getAudioBufferSize() {
        return _getPropertyLong(FFP_PROP_INT64_AUDIOTRACK_MIN_BUFFER_SIZE, 0);
    }

    @Override
    public long getAudioCachedBytes() {
        return _getPropertyLong(FFP_PROP_INT64_AUDIO_CACHED_BYTES, 0);
    }

    @Override
    public long getAudioCachedDuration() {
        return _getPropertyLong(FFP_PROP_INT64_AUDIO_CACHED_DURATION, 0);
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    /**
     * Reflects only changes made through dropRtmpVideoFrame; setFrameRequestMode calls native code
     * without updating dropOption.
     */
    @Override
    public int getFrameRequestMode() {
        return dropOption;
    }

    /**
     * Codec info strings are split on commas into decoder and implementation; example: "a,b" gives
     * decoder a and implementation b, and a single part gives an empty implementation. Metadata
     * parse errors are only printed, and track info may be null.
     */
    @Override
    public MediaInfo getMediaInfo() {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setMediaPlayerName("yfplayer");

        String videoCodecInfo = _getVideoCodecInfo();
        if (!TextUtils.isEmpty(videoCodecInfo)) {
            String[] nodes = videoCodecInfo.split(",");
            if (nodes.length >= 2) {
                mediaInfo.setVideoDecoder(nodes[0]);
                mediaInfo.setVideoDecoderImpl(nodes[1]);
            } else if (nodes.length >= 1) {
                mediaInfo.setVideoDecoder(nodes[0]);
                mediaInfo.setVideoDecoderImpl("");
            }
        }

        String audioCodecInfo = _getAudioCodecInfo();
        if (!TextUtils.isEmpty(audioCodecInfo)) {
            String[] nodes = audioCodecInfo.split(",");
            if (nodes.length >= 2) {
                mediaInfo.setAudioDecoder(nodes[0]);
                mediaInfo.setAudioDecoderImpl(nodes[1]);
            } else if (nodes.length >= 1) {
                mediaInfo.setAudioDecoder(nodes[0]);
                mediaInfo.setAudioDecoderImpl("");
            }
        }

        try {
            mediaInfo.setMeta(YfMediaMeta.parse(_getMediaMeta()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mediaInfo.setTrackInfo(getTrackInfo());
        return mediaInfo;
    }

    /**
     * Outside decode mode 1 the callback is answered at once with null data and -1 sizes.
     */
    @Override
    public void getScreenshot(YfCloudPlayer.OnCurrentFrameDecodedCallback callback) {
        if (mDecodeMode == 1) {
            setOnCurrentFrameDecodedCallback(callback);
            _getScreenshot();
        } else if (callback != null) {
            callback.onCurrentFrameDecoded(this, null, -1, -1);
        }
    }

    @Override
    public long getVideoCachedBytes() {
        return _getPropertyLong(FFP_PROP_INT64_VIDEO_CACHED_BYTES, 0);
    }

    @Override
    public long getVideoCachedDuration() {
        return _getPropertyLong(FFP_PROP_INT64_VIDEO_CACHED_DURATION, 0);
    }

    @Override
    public void initMyAVIO(ByteBuffer avIOFeeder, YfCloudPlayer.MyAVIOListener listener) {
        Log.d(TAG, " init my avio:" + avIOFeeder.capacity() + ",listener==null?" + listener);
        mAvIOFeeder = avIOFeeder;
        mMyAVIOListener = listener;
        // The same buffer is stored for avio and registered with native code, so both sides use
        // one shared region.
        _initAVIO(avIOFeeder);
    }

    @Override
    public void resetVideoSpeed() {
        // NaN start and end with rate 1.0 are passed to the same native call that setVideoSpeed
        // uses.
        _setVideoSlow(Double.NaN, Double.NaN, 1.0);
    }

    @Override
    public void selectAudio(int index) {
        Log.d(TAG, "select audio :" + index);
        _selectAudio(index);
    }

    @Override
    public void setAudioGain(float gain) {
        // The gain goes into an audio filter string; example: 0.5 gives "volume=0.5".
        setOption(OPT_CATEGORY_PLAYER, "af", "volume=" + gain);
    }

    @Override
    public void setAudioTrackStreamType(int streamType) {
        setOption(OPT_CATEGORY_PLAYER, "audiotrack-streamtype", streamType);
    }

    @Override
    public void setBufferSize(int size) {
        setOption(OPT_CATEGORY_PLAYER, "max-buffer-size", size);
    }

    @Override
    public void setBufferSizeByMs(int ms) {
        setOption(OPT_CATEGORY_PLAYER, "max-buffer-ms", ms);
    }

    @Override
    public void setBuffingOnPrepared() {
        Log("setBuffingOnPrepared");
        setOption(OPT_CATEGORY_PLAYER, "buffering-on-prepared", 1);
    }

    @Override
    public void setFrameCallback() {
        _setFrameCallback();
    }

    @Override
    public void setFrameRequestMode(int mode) {
        dropRtmpVideo(mode);
    }

    @Override
    public void setHTTPTimeOutUs(int timeoutUs) {
        Log("setHTTPTimeOutUs:" + timeoutUs);
        setOption(OPT_CATEGORY_FORMAT, "timeout", timeoutUs);
    }

    @Override
    public void setHardwareDecoder(boolean enable) {
        Log("setHardwareDecoder:" + enable);
        setOption(OPT_CATEGORY_PLAYER, "mediacodec-all-videos", enable ? 1 : 0);
    }

    @Override
    public void setNextPlayer(YfCloudPlayer player, String path, YfCloudPlayer.SurfaceViewController surfaceViewController) {
        nextPlayer = player;
        controller = surfaceViewController;
        player.setDisplay(null);
        nextPlayer.setBuffingOnPrepared();
        try {
            nextPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        nextPlayer.prepareJustForBuffering();
    }

    @Override
    public void setOnUdpInfoListener(YfCloudPlayer.OnUdpInfoListener listener) {
        mOnUdpInfoListener = listener;
    }

    @Override
    public void setPCMCallback() {
        _setPcmCallback();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Only a change is applied; without a SurfaceHolder the flag is stored but has no effect
        // until one is set.
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) {
                Log.w(TAG, "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    @Override
    @TargetApi(23)
    public void setSpeed(float speed) {
        _setPropertyFloat(FFP_PROP_FLOAT_PLAYBACK_RATE, speed);
    }

    @Override
    public void setVideoRepeat(double startMs, double endMs, int count) {
        // Milliseconds are converted to seconds; example: 1500 becomes 1.5.
        _setVideoRepeat(startMs / 1000.0, endMs / 1000.0, count);
    }

    @Override
    public void setVideoSpeed(double startMs, double endMs, double speed) {
        // Native code takes the reciprocal of the speed; example: a speed of 2.0 is passed as 0.5,
        // and a speed of 0 becomes infinity.
        _setVideoSlow(startMs / 1000.0, endMs / 1000.0, 1.0 / speed);
    }

    @Override
    @Deprecated
    public void enableVideoSmoothing(boolean enable) {
    }

    @Override
    public boolean isPlayable() {
        // Always reports true, whatever the source or state.
        return true;
    }

    private native String _getAudioCodecInfo();

    public static native String _getColorFormatName(int mediaCodecColorFormat);

    private native int _getLoopCount();

    private native Bundle _getMediaMeta();

    private native int _getPcmData();

    /**
     * Every caller here supplies the value to use when the property cannot be read.
     */
    private native float _getPropertyFloat(int property, float defaultValue);

    private native long _getPropertyLong(int property, long defaultValue);

    private native void _getScreenshot();

    private native String _getVersion();

    private native String _getVideoCodecInfo();

    private native void _initAVIO(ByteBuffer buffer);

    private native void _initPcmByteBuffer(ByteBuffer buffer);

    private native void _pause() throws IllegalStateException;

    private native void _release();

    private native void _reset();

    private native void _seekTo(long msec) throws IllegalStateException;

    private native void _selectAudio(int index);

    private native void _setDataSource(IMediaDataSource mediaDataSource) throws IllegalArgumentException,
            SecurityException, IllegalStateException;

    private native void _setDataSource(String path, String[] keys, String[] values) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException;

    private native void _setDataSourceFd(int fd) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException;

    private native void _setFrameCallback();

    private native void _setLoopCount(int loopCount);

    private native void _setOption(int category, String name, long value);

    private native void _setOption(int category, String name, String value);

    private native void _setPcmCallback();

    private native void _setPropertyFloat(int property, float value);

    private native void _setPropertyLong(int property, long value);

    private native void _setStreamSelected(int stream, boolean select);

    private native void _setVideoRepeat(double start, double end, int count);

    private native void _setVideoSlow(double start, double end, double rate);

    private native void _setVideoSurface(Surface surface);

    private native void _start() throws IllegalStateException;

    private native void _stop() throws IllegalStateException;

    /**
     * Called by dropRtmpVideoFrame, which tracks the applied option, and by setFrameRequestMode,
     * which does not.
     */
    private native void dropRtmpVideo(int option);

    private native void native_finalize();

    public static native void native_init();

    private native void native_message_loop(Object weakThiz);

    public static native void native_profileBegin(String libName);

    public static native void native_profileEnd();

    public static native int native_setLogLevel(int level);

    /**
     * The weak reference given here is what native code passes back as weakThiz to every static
     * callback above.
     */
    private native void native_setup(Object weakThiz);

    /**
     * Called through prepareInternal once both preparation flags are set, or directly by
     * prepareJustForBuffering.
     */
    public native void _prepareAsync() throws IllegalStateException;

}
