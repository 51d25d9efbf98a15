/*
 * Joins a list of media files into one output by alternating two decoder sources and applying a
 * transition filter around each clip boundary. start checks the transition feature, opens the
 * output, builds the pipeline and feeds the first path; from then on decoder callbacks drive
 * everything. The prepared event configures filter times, the video PTS listener adds the filter
 * once start_filter_time is reached (starting the second decoder into it for overlapping
 * transitions) and removes it after stop_filter_time, and the completion event hands over to the
 * next clip. Shared state is currentIndex into transitionInfos, currentDecoderIndex (0 or 1) and
 * the volatile PTS fields written by different decoder callbacks. transitionInfos is read in those
 * callbacks, so setTransitionInfo has to run before decoding starts.
 */
package com.ksyun.media.shortvideo.kit;

import android.content.Context;
import android.os.ConditionVariable;
import android.os.Handler;
import android.util.Log;

import com.ksyun.media.shortvideo.capture.AVDecoderCapture;
import com.ksyun.media.shortvideo.transition.TransitionInfoControl;
import com.ksyun.media.shortvideo.utils.AuthInfoManager;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 多段视频的转场拼接
 *     判断 PTS 来决定转场切换
 *
 */

public class TransitionKit extends MultiStreamComposer  {

    public static final String TAG = "KSYTransitionKit";
    /**
     * Only gates the error log written when the feature check in start fails.
     */
    public static final boolean ENABLE_DEBUG = true;

    /**
     * Info code that decoderListener treats as the decoder being prepared.
     */
    public static final int INFO_PREPARED = 100;
    /**
     * Posted with a detail of 0 when the feature check in start fails.
     */
    public static final int ERROR_GENERAL = -1;

    /**
     * The two sources alternate roles, and every "other decoder" index is computed as 1 -
     * currentDecoderIndex, which relies on this being 2.
     */
    public static final int PLAYER_COUNT = 2;

    /**
     * Decoder errors reach this listener as what = -6, with the decoder's own error code as the
     * long detail.
     */
    public interface ErrorListener {
        void onError(int what, long msg1);
    }

    public interface InfoListener {
        void onInfo(int what, String msg);
    }

    /**
     * Set by setOnInfoListener and read on the handler thread when postInfo's runnable runs, so a
     * listener swapped in later still receives already-posted events.
     */
    public TransitionKit.InfoListener infoListener4;
    public TransitionKit.ErrorListener errorListener4;

    //保存每个待拼接的音视频路径
    public List<String> sourcePaths;
    //转场信息
    public Map<Integer,TransitionInfoControl> transitionInfos;

    //当前转场的索引
    public int currentIndex;

    /**
     * Used only as a monitor by the synchronized blocks in the two video PTS listeners, so
     * throttling decisions for both decoders are made one at a time.
     */
    public final ConditionVariable syncLock = new ConditionVariable();

    /**
     * Index (0 or 1) of the source currently feeding the main output; the other index is the idle
     * or overlapping decoder.
     */
    public int currentDecoderIndex;
    public String destPath;

    /**
     * Routes the base composer's info and error events through postInfo and postError to this
     * kit's own listeners.
     */
    public TransitionKit(Context context) {
        super(context);
        super.setOnBaseErrorListener(mComposeErrorListener);
        super.setOnBaseInfoListener(mComposeInfoListener);
    }

    public MultiStreamComposer.InfoListener mComposeInfoListener = new MultiStreamComposer.InfoListener() {
        @Override
        public void onInfo(int what, String msg) {
            postInfo(what, msg);
        }
    };

    public MultiStreamComposer.ErrorListener mComposeErrorListener = new MultiStreamComposer.ErrorListener() {
        @Override
        public void onError(int what, long msg1) {
            postError(what, msg1);
        }
    };

    /**
     * On the first call it creates both sources, with addSource(true) only for the current index;
     * later calls reuse the existing sources. Either way, listeners and pin connections are
     * attached only to the current decoder, and the idle one is wired when it is promoted.
     */
    private void initPipeline() {
        if (sources == null) {
            sources = new LinkedList<>();
            for (int i = 0; i < PLAYER_COUNT; ++i) {
                if (i == currentDecoderIndex) {
                    addSource(true);
                } else {
                    addSource(false);
                }
                // EOS is turned off so that the end of an intermediate clip does not end the
                // output; it is switched back on only for the source playing the last entry.
                sources.get(i).decoder.setNeedSendEos(false);
            }
        } else {
            for (int i = 0; i < PLAYER_COUNT; ++i) {
                sources.get(i).decoder.setNeedSendEos(false);
                sources.get(currentDecoderIndex).decoder.setVideoDecodeMethod(videoDecodeMethod);
                sources.get(currentDecoderIndex).decoder.setAudioDecodeMethod(audioDecodeMethod);
            }
        }
        sources.get(currentDecoderIndex).decoder.setAVDecoderListener(decoderListener);
        sources.get(currentDecoderIndex).decoder.setOnVideoPtsChangedListener(videoPtsListener);
        sources.get(currentDecoderIndex).decoder.setOnAudioPtsChangedListener(audioPtsListener);

        // Overlap throttling can leave a demuxer paused, so it is resumed before the source is
        // reused.
        if (sources.get(currentDecoderIndex).decoder.getAVDemuxerCapture().isPause()) {
            sources.get(currentDecoderIndex).decoder.getAVDemuxerCapture().resume();
        }
        // The current source's video goes into the filter manager and its audio into mixer input
        // 0, the input that applyGradientVolume mostly drives.
        sources.get(currentDecoderIndex).getVideoSrcPin().connect(filterMgr.getSinkPin());
        sources.get(currentDecoderIndex).getAudioSrcPin().connect(audioMixer.getSinkPin(0));
    }

    /**
     * Returns false when stopped or when every index has been consumed; otherwise it retires the
     * current decoder, promotes the other one and opens paths[1] of the current entry. It does not
     * advance currentIndex, which callers do when needed.
     */
    private boolean startNextVideo() {
        if (idle) {
            return false;
        }
        if (currentIndex == sourcePaths.size()) {
            return false;
        }

        Log.d(TAG, "startNextVideo");

        // Listeners are detached before the flip so the retired decoder can no longer touch the
        // shared PTS fields.
        resetCurrentDecoder();

        currentDecoderIndex = 1 - currentDecoderIndex;
        String path = transitionInfos.get(currentIndex).paths[1];
        sources.get(currentDecoderIndex).getVideoSrcPin().connect(filterMgr.getSinkPin());
        sources.get(currentDecoderIndex).getAudioSrcPin().connect(audioMixer.getSinkPin(0));
        sources.get(currentDecoderIndex).decoder.setAVDecoderListener(decoderListener);
        sources.get(currentDecoderIndex).decoder.setOnVideoPtsChangedListener(videoPtsListener);
        sources.get(currentDecoderIndex).decoder.setOnAudioPtsChangedListener(audioPtsListener);

        if (sources.get(currentDecoderIndex).decoder.getAVDemuxerCapture().isPause()) {
            sources.get(currentDecoderIndex).decoder.getAVDemuxerCapture().resume();
        }

        // The new clip's timestamps restart near zero, so the offset grows by the previous media's
        // duration. For example, an offset of 0 and a first_media_duration of 5000 give 5000.
        // Audio receives the same offset so the two tracks stay aligned.
        long ptsOffset = videoPtsFilter.getPtsOffset()
                + transitionInfos.get(currentIndex).first_media_duration;
        videoPtsFilter.setPtsOffSet(ptsOffset);
        audioPtsFilter.setPtsOffSet(ptsOffset);
        // The last entry (currentIndex >= size - 1) re-enables EOS so that the output finishes
        // when this clip ends.
        if (currentIndex >= sourcePaths.size() - 1) {
            sources.get(currentDecoderIndex).decoder.setNeedSendEos(true);
        } // end of if
        sources.get(currentDecoderIndex).decoder.setDataSource(path);
        return true;
    }

    private void moveToNextIndex() {
        currentIndex++;
        Log.d(TAG, "change current index to" + currentIndex);
    }

    /**
     * Listeners are cleared before reset, so callbacks fired by the reset or arriving late do not
     * reach doComplete or overwrite PTS state that the newly promoted decoder owns.
     */
    private void resetCurrentDecoder() {
        sources.get(currentDecoderIndex).decoder.setAVDecoderListener(null);
        sources.get(currentDecoderIndex).decoder.getAVDemuxerCapture().setOnVideoPtsChangedListener(null);
        sources.get(currentDecoderIndex).decoder.getAVDemuxerCapture().setOnAudioPtsChangedListener(null);

        sources.get(currentDecoderIndex).decoder.reset();
    }

    /**
     * The first clip comes from sourcePaths; each later clip comes from paths[1] of the transition
     * entry at currentIndex.
     */
    public void start(List<String> paths, String destPath) {
        this.sourcePaths  = paths;
        this.destPath = destPath;

        if (AuthInfoManager.getInstance().checkAuthFeature(AuthInfoManager.FEA_TRANSITION)) {
            Log.d(TAG, "auth success start compose to des:" + this.destPath);
            currentIndex = 0;
            currentDecoderIndex = 0;

            // The output is started before the pipeline is built, and the first data source is set
            // last, so no decoder events arrive before the sources are connected.
            startOutput(this.destPath, AuthInfoManager.FEA_TRANSITION);
            initPipeline();

            sources.get(currentDecoderIndex).decoder.setDataSource(sourcePaths.get(currentIndex));
        } else {
            //鉴权失败
            if (ENABLE_DEBUG) Log.e(TAG, "auth failed");
            postError(ERROR_GENERAL, 0);
        }
    }

    /**
     * Delegates entirely to the base composer's stop2.
     */
    public void stop() {
        stop2();
    }

    public void setOnErrorListener(ErrorListener onErrorListener) {
        errorListener4 = onErrorListener;
    }

    public void setOnInfoListener(InfoListener onInfoListener) {
        infoListener4 = onInfoListener;
    }

    /**
     * 设置转场文件信息
     * @param info Map<Integer,TransitionInfoControl> 转场文件的信息
     */
    public void setTransitionInfo(Map<Integer,TransitionInfoControl> info) {
        // The caller's map is copied, not kept, so later edits to it have no effect.
        loadTransitionInfos(info);
    }

    /**
     * Runs when the current decoder reports completion and picks one of three paths. Without a
     * transition it starts the next clip and advances. For a non-overlap transition it starts the
     * next clip with the filter window placed at its beginning, leaving currentIndex for
     * finishTransition. For an overlap transition it either starts the next clip or promotes the
     * decoder already running inside the filter.
     */
    private void doComplete() {
        Log.d("KSYTransitionKit", "doComplete");
        TransitionInfoControl curInfo = transitionInfos.get(currentIndex);

        if (curInfo.isTransferEnable()) {
            if (!curInfo.isOverlap()) {
                // currentIndex is not advanced here, so the next clip's PTS listener reads this
                // same entry. For example, a time of 1000 makes the filter active for that clip's
                // PTS 0 to 500.
                curInfo.start_filter_time = 0;
                curInfo.stop_filter_time = curInfo.time / 2;
                startNextVideo();
                resetPtsState();
            } else if (curInfo.isOverlap()) {
                // 等待第一个视频播放完检查第二个视频是否已启动
                // 已启动则切换至第二个视频，未启动则启动下一个视频
                int nextDecoderIndex = 1 - currentDecoderIndex;
                // If the second decoder never started, the overlap never began (for example, the
                // clip ended before start_filter_time), so the code falls back to a plain switch
                // and advance.
                if (!sources.get(nextDecoderIndex).decoder.isStarted()) {
                    if (startNextVideo()) {
                        moveToNextIndex();
                        resetPtsState();
                    }
                } else {
                    // The running second decoder is paused and stripped of its temporary
                    // throttling listeners before the roles are swapped.
                    sources.get(nextDecoderIndex).decoder.getAVDemuxerCapture().pause();
                    sources.get(nextDecoderIndex).decoder.setOnVideoPtsChangedListener(null);
                    sources.get(nextDecoderIndex).decoder.setOnAudioPtsChangedListener(null);
                    sources.get(nextDecoderIndex).decoder.setAVDecoderListener(null);

                    resetCurrentDecoder();
                    // Its video is unhooked from the transition filter input so it can be
                    // reconnected directly to the filter manager below.
                    sources.get(nextDecoderIndex).getVideoSrcPin().disconnect(false);
                    currentDecoderIndex = 1 - currentDecoderIndex;

                    Log.d(TAG, "video pts offset" + videoPts + "-" + secondVideoPts);
                    Log.d(TAG, "audio pts offset" + audioPts + "-" + switchAudioPts);
                    // This maps the second clip's current PTS onto where the first one stopped.
                    // For example, if the first ended at 6000 and the second is at 1000, the
                    // offset grows by 5000. Audio was already re-offset when the second decoder's
                    // audio became ready.
                    videoPtsFilter.setPtsOffSet(videoPtsFilter.getPtsOffset()
                            + videoPts - secondVideoPts);

                    resetPtsState();

                    sources.get(currentDecoderIndex).getVideoSrcPin().connect(filterMgr.getSinkPin());
                    // Undoes the fade applied to mixer input 0 during the transition.
                    audioMixer.setInputVolume(0, 1.0f);
                    sources.get(currentDecoderIndex).decoder.setAVDecoderListener(decoderListener);
                    sources.get(currentDecoderIndex).decoder.setOnVideoPtsChangedListener(videoPtsListener);
                    sources.get(currentDecoderIndex).decoder.setOnAudioPtsChangedListener(audioPtsListener);
                    // Removes the filter and advances currentIndex while the promoted demuxer is
                    // still paused; it is resumed only afterwards.
                    finishTransition(curInfo);
                    sources.get(currentDecoderIndex).decoder.getAVDemuxerCapture().resume();
                }
            }
        } else {
            if (startNextVideo()) {
                moveToNextIndex();
                resetPtsState();
            }
        }
    }

    /**
     * The check that the filter is present makes repeated calls harmless. The PTS listener fires
     * on every frame past stop_filter_time, but currentIndex advances only once.
     */
    private void finishTransition(TransitionInfoControl curInfo) {
        if (!filterMgr.getFilter().contains(curInfo.filter)) {
            return;
        }
        filterMgr.replaceFilter(curInfo.filter, null, false);
        curInfo.is_trans_switching = false;
        moveToNextIndex();
        // Reads the current decoder's URL and duration for the entry that was just advanced to.
        configureFilterTime();
    }

    /**
     * A value of 0 in overlapStartPts marks "overlap not yet started" for the throttling logic, so
     * every clip switch must call this method.
     */
    private void resetPtsState() {
        firstVideoPts = 0;
        overlapStartPts = 0;
        secondVideoPts = 0;
        switchAudioPts = 0;
        audioPts = 0;
        videoPts = 0;
    }

    public AVDecoderCapture.AVDecoderListener decoderListener = new AVDecoderCapture.AVDecoderListener(){
        @Override
        public void onInfo(int what, long msg2) {
            Log.d(TAG, "av decoder info:" + what);
            switch (what) {
                case INFO_PREPARED:
                    // prepareSource runs only before composing has begun, which means for the
                    // first prepared source.
                    if (!composing) {
                        prepareSource(sources.get(currentDecoderIndex));
                    }
                    TransitionInfoControl curInfo = transitionInfos.get(currentIndex);
                    // When the first entry has no transition, currentIndex moves past it before
                    // its filter times are configured.
                    if (!curInfo.isTransferEnable()
                            && currentIndex == 0) {
                        moveToNextIndex();
                    }
                    // Needs a prepared decoder, because it reads the media duration.
                    configureFilterTime();
                    break;
                case 1005:
                    // 播放完成
                    doComplete();
                    break;
            }
        }

        @Override
        public void onError(int what, long msg2) {
            Log.e(TAG, "av decoder error:" + what);
            // Any nonzero code aborts the compose; an error event with code 0 is still forwarded
            // to the listener.
            if (what != 0) {
                abort();
            }
            postError(-6, what);
        }
    };

    /**
     * Keeps the current decoder's latest audio PTS; the audio switch in startSecondVideo adds it
     * to the audio offset.
     */
    public AVDecoderCapture.OnAudioPtsChangedListener audioPtsListener =
            new AVDecoderCapture.OnAudioPtsChangedListener() {
                @Override
                public void onAudioPtsChanged(long pts) {
                    audioPts = pts;
                }
            };

    /**
     * Written from decoder callbacks and read from other decoders' callbacks, hence volatile.
     */
    public volatile long audioPts;
    /**
     * Audio PTS of the second decoder during an overlap.
     */
    public volatile long switchAudioPts;
    /**
     * First-decoder PTS at which the overlap window was entered.
     */
    public volatile long overlapStartPts;
    /**
     * Raw PTS of the second decoder, which starts near zero and so is comparable with
     * firstVideoPts.
     */
    public volatile long secondVideoPts;
    /**
     * Progress of the first decoder since overlapStartPts.
     */
    public volatile long firstVideoPts;
    public volatile long videoPts;

    /**
     * Drives the transition for the current decoder: it enters the filter window, throttles the
     * two decoders during an overlap, fades the audio and leaves the window.
     */
    public AVDecoderCapture.OnVideoPtsChangedListener videoPtsListener =
            new AVDecoderCapture.OnVideoPtsChangedListener() {
                @Override
                public void onVideoPtsChanged(long pts) {
                    videoPts = pts;
                    TransitionInfoControl curInfo = transitionInfos.get(currentIndex);

                    if (curInfo.isTransferEnable()) {
                        if (pts >= curInfo.start_filter_time) {
                            // Called on every frame past the start; beginTransition returns early
                            // once the filter is installed.
                            beginTransition(curInfo);
                        }

                        if (pts >= curInfo.start_filter_time && pts < curInfo.stop_filter_time) {
                            if (curInfo.isOverlap()) {
                                //importment 1 避免两个video消耗的时间差距过大
                                synchronized (syncLock) {
                                    //video0 比 video1 提前消耗时锁住 video0
                                    //video1 比 video0 提前消耗时会锁住 video1
                                    if (overlapStartPts == 0) {
                                        overlapStartPts = pts;
                                    } else {
                                        // This records relative progress, so the first frame
                                        // inside the window leaves firstVideoPts at 0.
                                        firstVideoPts = pts - overlapStartPts;
                                    }

                                    if (firstVideoPts > 0) {
                                        // For example, with the first decoder 400 ahead of the
                                        // window start and the second at 250, the difference is
                                        // 150, which is over 100, so the first decoder is paused
                                        // until the second listener resumes it.
                                        long offset = firstVideoPts - secondVideoPts;
                                        if (offset > 100) {
                                            Log.d(TAG, "first video consumes too fast, wait for second, diff="
                                                    + offset
                                            );
                                            sources.get(currentDecoderIndex).decoder
                                                    .getAVDemuxerCapture().pause();
                                        }
                                    }

                                    // Once the first decoder is level with or ahead of the second,
                                    // a paused second decoder is let go again.
                                    if (secondVideoPts - firstVideoPts <= 0) {
                                        int nextDecoderIndex = 1 - currentDecoderIndex;
                                        if (sources.get(nextDecoderIndex).decoder.getAVDemuxerCapture()
                                                .isPause()) {
                                            sources.get(nextDecoderIndex).decoder.getAVDemuxerCapture()
                                                    .resume();
                                            Log.d(TAG, "second video unlocked, diff="
                                                    + (firstVideoPts-secondVideoPts)
                                            );
                                        }
                                    }
                                } // end of synchronized
                            }

                            //importment 2 混合音频时，统一调用渐变
                            applyGradientVolume(curInfo, pts);

                        } // end of if

                        // Only transitions with no overlap end here; overlapping ones end in
                        // doComplete when the first clip completes.
                        if (pts >= curInfo.stop_filter_time && curInfo.time_overlap == 0) {
                            Log.d(TAG, "stop ========= pts:" + pts + "~" + curInfo.stop_filter_time);
                            finishTransition(curInfo);
                        }
                    }
                } /* end of onVideoPtsChanged */
            }; /* end of new OnVideoPtsChangedListener */

    /**
     * 启动第二个视频，并在其音频启动时切换音频
     *     先把第一个视频暂停后（看是否需要暂停）解除连接第一个音频，连接第二个音频
     *
     */
    private int startSecondVideo() {
        // Returns -1 when stopped, otherwise the index of the decoder it started; beginTransition
        // ignores the result. It opens paths[1] on the idle decoder, routes its video into the
        // transition filter and installs temporary listeners that doComplete later removes.
        Log.d(TAG, "start second video");
        if (idle) {
            Log.d(TAG, "have been stopped");
            return -1;
        }
        TransitionInfoControl curInfo = transitionInfos.get(currentIndex);
        String path = curInfo.paths[1];

        int nextDecoderIndex = 1 - currentDecoderIndex;
        // Same rule as in startNextVideo: the decoder that plays the last entry must send EOS.
        if (currentIndex >= sourcePaths.size() - 1) {
            sources.get(nextDecoderIndex).decoder.setNeedSendEos(true);
        }
        if (sources.get(nextDecoderIndex).decoder.getAVDemuxerCapture().isPause()) {
            sources.get(nextDecoderIndex).decoder.getAVDemuxerCapture().resume();
        }
        // Any earlier connection is dropped first so the second video feeds only the filter's
        // extra video input, not the filter manager.
        sources.get(nextDecoderIndex).getVideoSrcPin().disconnect(false);
        sources.get(nextDecoderIndex).getVideoSrcPin().connect(curInfo.filter.getVSinkPin(0));
        sources.get(nextDecoderIndex).decoder.setOnAudioPtsChangedListener(
                new AVDecoderCapture.OnAudioPtsChangedListener() {
                    @Override
                    public void onAudioPtsChanged(long pts) {
                        switchAudioPts = pts;
                    }
                });

        //video1 比 video0 提前消耗时锁住 video1
        //video0 比 video1 提前消耗时会锁住 video0
        sources.get(nextDecoderIndex).decoder.setOnVideoPtsChangedListener(
                new AVDecoderCapture.OnVideoPtsChangedListener() {
                    @Override
                    public void onVideoPtsChanged(long pts) {
                        // Updated before locking, so the first decoder's listener may read a newer
                        // value than this block compares.
                        secondVideoPts = pts;

                        synchronized (syncLock) {
                            if (secondVideoPts > 0) {
                                // For example, a second decoder at 350 against first-decoder
                                // progress of 200 gives 150, which is over 100, so the second
                                // decoder pauses.
                                long offset =  secondVideoPts - firstVideoPts;
                                if (offset > 100) {
                                    Log.d(TAG, "second video consumes too fast, wait for first video, diff="
                                            + offset
                                    );
                                    // Computed at callback time, so it follows any role swap made
                                    // since startSecondVideo ran.
                                    int nextDecoderIndex = 1 - currentDecoderIndex;
                                    sources.get(nextDecoderIndex).decoder.getAVDemuxerCapture().pause();
                                }
                            }
                            if (firstVideoPts - secondVideoPts <= 0) {
                                // 目前处于 second video 比 first video 早播放
                                // 解除对 first video 播放的等待
                                if (sources.get(currentDecoderIndex).decoder.
                                        getAVDemuxerCapture().isPause()) {
                                    sources.get(currentDecoderIndex).decoder
                                            .getAVDemuxerCapture().resume();
                                    Log.d(TAG, "first unlocked, diff=" + (secondVideoPts - firstVideoPts));
                                }
                            }
                        }

                    }
                });

        sources.get(nextDecoderIndex).decoder.setAVDecoderListener(
                new AVDecoderCapture.AVDecoderListener(){
                    @Override
                    public void onInfo(int what, long msg2) {
                        switch (what) {
                            case 1001:
                                // 第二个视频音频准备好了
                                int pauseFirst = 0;
                                // The first demuxer is paused during the pin swap only if it was
                                // running, and pauseFirst records this so that a pause made by
                                // throttling is not undone here.
                                if (!sources.get(currentDecoderIndex).decoder.getAVDemuxerCapture()
                                        .isPause()) {
                                    pauseFirst = 1;
                                    Log.d(TAG, "pause first for switch audio");
                                    sources.get(currentDecoderIndex).decoder.getAVDemuxerCapture().pause();
                                }
                                //移除 first 的音频源切换至 second
                                int nextDecoderIndex = 1 - currentDecoderIndex;
                                // Mixer input 0 moves from the first source's audio to the
                                // second's, so from here on the output audio comes from the second
                                // clip.
                                sources.get(currentDecoderIndex).getAudioSrcPin()
                                        .disconnect(audioMixer.getSinkPin(0), false);
                                sources.get(nextDecoderIndex).getAudioSrcPin().disconnect(false);
                                sources.get(nextDecoderIndex).getAudioSrcPin().connect(audioMixer.getSinkPin(0));

                                Log.d(TAG, "audio decoder started, switch audio:" + audioPts);
                                // The second clip's audio starts near zero, so the offset grows by
                                // the first clip's last audio PTS. For example, an offset of 5000
                                // and audioPts of 3000 give 8000.
                                audioPtsFilter.setPtsOffSet(
                                        audioPtsFilter.getPtsOffset()
                                                + audioPts);
                                if (pauseFirst == 1) {
                                    Log.d(TAG, "resume first for switch audio");
                                    sources.get(currentDecoderIndex).decoder
                                            .getAVDemuxerCapture().resume();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(int what, long msg2) {
                        Log.e(TAG, "second av decoder error:" + what);
                        // Handled the same way as errors from the main decoder listener.
                        if (what != 0) {
                            abort();
                        }
                        postError(-6, what);
                    }
                });
        sources.get(nextDecoderIndex).decoder.setDataSource(path);
        return nextDecoderIndex;
    }

    /**
     * Turns the entry's gradient value for this PTS into mixer input volumes, and the branch
     * depends on the filter's gradient factor type. For example, in type 1 with overlap, a
     * gradient of 0.25 puts input 1 at 0.5 and input 0 at 0.5, and a gradient of 0.6 gives 0 and
     * 1.
     */
    private void applyGradientVolume(TransitionInfoControl curInfo, long curPts) {
        float gradientIndex = curInfo.updateFilterGradientValue(curPts);

        // Written as a negated comparison so that a NaN gradient is also skipped.
        if (!(gradientIndex >= 0)) {
            return;
        }
        float volume = 0;
        if (curInfo.filter.getGradientFactorType() == 3) {
            // The two branches compute the same 1 - gradient; the nonzero-start branch floors it
            // at 0 and the zero-start branch caps it at 1.
            if (curInfo.start_filter_time != 0) {
                volume = 1.0f - gradientIndex;
                if (volume < 0)
                    volume = 0;
                Log.d(TAG, "up ========= first volume:" + volume);
                audioMixer.setInputVolume(0, volume);
            } else {
                volume = 1.0f - gradientIndex;
                if (volume > 1)
                    volume = 1;
                Log.d(TAG, "up ========= first volume:" + volume);
                audioMixer.setInputVolume(0, volume);
            }
        } else if (curInfo.filter.getGradientFactorType() == 1) {
            if (curInfo.isOverlap()/*overlap*/) {
                float value = gradientIndex * 2;
                volume = 1.0f - value;
                if (volume < 0)
                    volume = 0;
                Log.d(TAG, "up ========= first volume:" + volume);
                audioMixer.setInputVolume(1, volume);
                volume = value;
                if (volume > 1)
                    volume = 1;
                Log.d(TAG, "up ========= second volume:" + volume);
                audioMixer.setInputVolume(0, volume);
            } else /*no overlap*/{
                // Only input 0 is faded here, reaching silence at a gradient of 0.5.
                float value = gradientIndex * 2;
                volume = 1.0f - value;
                if (volume < 0)
                    volume = 0;
                Log.d(TAG, "up ========= first volume:" + volume);
                audioMixer.setInputVolume(0, volume);

            }

        } else if (curInfo.filter.getGradientFactorType() == 2) {
            // A full overlap (time equals time_overlap) raises input 0 and lowers input 1 at the
            // same doubled rate.
            if (curInfo.time == curInfo.time_overlap /*full overlap*/) {
                float value = gradientIndex * 2;
                volume = value;
                if (volume > 1)
                    volume = 1;
                Log.d(TAG, "up ========= first volume:" + volume);
                audioMixer.setInputVolume(0, volume);
                volume = 1.0f - value;
                if (volume < 0)
                    volume = 0;
                Log.d(TAG, "up ========= second volume:" + volume);
                audioMixer.setInputVolume(1, volume);
            } else {
                // A partial overlap only raises input 0, capped at 1.
                float value = gradientIndex * 2;
                volume = value;
                if (volume > 1)
                    volume = 1;
                Log.d(TAG, "up ========= first volume:" + volume);
                audioMixer.setInputVolume(0, volume);
            }
        }
    }

    private void configureFilterTime() {
        // Gives the current entry the URL and duration of whichever decoder currently plays, and
        // the entry derives its filter window from them.
        TransitionInfoControl curInfo = transitionInfos.get(currentIndex);
        curInfo.configFilterTime(
                sources.get(currentDecoderIndex).decoder.getDecoderUrl(),
                sources.get(currentDecoderIndex).decoder.getMediaInfo().duration);
    }

    /**
     * The presence of the filter in the chain marks a transition as already begun, so the second
     * decoder is started at most once per entry.
     */
    private void beginTransition(TransitionInfoControl curInfo) {
        if (filterMgr.getFilter().contains(curInfo.filter)) {
            return;
        }
        filterMgr.addFilter(curInfo.filter);
        curInfo.is_trans_switching = true;
        if (curInfo.isOverlap()) {
            startSecondVideo();
        }
    }

    public float getProgress() {
        // This is the current decoder's own progress, not progress across the whole list.
        float prog = 0.0f;
        if (sources.get(currentDecoderIndex) != null)
            prog = sources.get(currentDecoderIndex).decoder.getProgress();
        return prog;
    }

    public int getCurrentTransFileId() {
        // Both branches return currentIndex, which equals the list size once every entry has been
        // consumed.
        if (currentIndex == sourcePaths.size()) {
            return currentIndex;
        }
        return currentIndex;
    }

    public String getCurrentTransFilePath() {
        // Gives the first path of the current entry, or null when currentIndex has no entry.
        TransitionInfoControl info = transitionInfos.get(currentIndex);
        if (info != null) {
            return info.paths[0];
        }
        return null;
    }

    @Override
    public void release() {
        super.release();
    }

    private void loadTransitionInfos(Map<Integer,TransitionInfoControl> transitionInfos) {
        // Keys are read as 0 to size - 1, so the caller's map is expected to use contiguous
        // integer keys from 0; the LinkedHashMap keeps that order.
        this.transitionInfos = new LinkedHashMap<>();
        for (int i = 0; i < transitionInfos.size(); ++i) {
            TransitionInfoControl info = new TransitionInfoControl();
            info.copy(transitionInfos.get(i));
            // Each copy's filter is set up against this composer's glRender, so the copies are
            // usable only with this kit.
            info.configFilter(glRender);
            this.transitionInfos.put(i, info);
        }
    }

    private void postInfo(final int what, final String msg2) {
        // The field is read once into a local so the null check and the post use the same handler;
        // if there is no handler, the event is dropped.
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (infoListener4 != null)
                        infoListener4.onInfo(what, msg2);
                }
            });
        }
    }

    private void postError(final int what, final long msg2) {
        // Same posting rule as postInfo: dropped without a handler, and the listener is looked up
        // when the runnable runs.
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener4 != null)
                        errorListener4.onError(what, msg2);
                }
            });
        }
    }
}
