/*
 * Plays an MV effect made of an optional movie, an optional music track and a timeline of filter
 * on/off events. The movie is decoded by mvCapture, scaled, and fed into movieFilterMgt, whose
 * output is exposed by getMovieSrcPin; the music is played by audioCapture and exposed by
 * getAudioSrcPin. play() groups the events by time offset into a sorted map, and a 30 ms timer
 * compares each next offset with the wall-clock milliseconds since start, adding or removing that
 * event's filter on the origin or movie filter manager. When the movie or music completes, or when
 * the duration timer fires and neither is set, the code either rewinds the timeline by resetting
 * startTime and currentKey or calls stop().
 */
package com.ksyun.media.shortvideo.mv;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.shortvideo.capture.MediaPlayerCapture;
import com.ksyun.media.streamer.capture.AudioPlayerCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.filter.imgtex.ImgTexScaleFilter;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class MVManager {
    public static final String TAG = "KSYMVMgt";

    /**
     * Sentinel for startTime and currentKey: when both hold it, the next frame tick restarts the
     * timeline from the first key.
     */
    public static final long NO_TIME = -1;

    /**
     * Bits OR-ed into playFlags, so a run with both a movie and music has playFlags equal to 3.
     */
    public static final int FLAG_MOVIE = 1;
    public static final int FLAG_MUSIC = 1 << 1;

    public Context context;
    public GLRender glRender;

    public KSYMVInfo info;
    public Timer frameTimer;
    public TimerTask frameTask;
    /**
     * Time key of the last event group that was applied; the frame task moves on to the next
     * higher key in frameMap.
     */
    public AtomicLong currentKey = new AtomicLong(NO_TIME);
    /**
     * Wall-clock milliseconds at which the current timeline pass began, set by the first frame
     * tick after a reset.
     */
    public AtomicLong startTime = new AtomicLong(NO_TIME);
    public long elapsedTime = 0;
    public int playFlags = 0;
    public Timer durationTimer;
    public TimerTask durationTask;
    /**
     * Maps each event time offset in milliseconds to every frame at that offset, kept in
     * info.frames order; the TreeMap ordering lets firstKey and higherKey step through the
     * timeline.
     */
    public TreeMap<Long, List<KSYMVFrameInfo>> frameMap;
    /**
     * Volatile because it is read by the timer threads and written by play and stop.
     */
    public volatile boolean playing;

    public MediaPlayerCapture mvCapture;
    public AudioPlayerCapture audioCapture;

    public ImgTexScaleFilter scaleFilter;
    public ImgTexFilterMgt originFilterMgt;
    public ImgTexFilterMgt movieFilterMgt;

    public MVManager(Context context, GLRender glRender) {
        this.context = context;
        this.glRender = glRender;

        mvCapture = new MediaPlayerCapture(this.context, this.glRender);
        mvCapture.setPtsSyncPaused(true);
        mvCapture.setLooping(true);

        scaleFilter = new ImgTexScaleFilter(this.glRender);
        movieFilterMgt = new ImgTexFilterMgt(this.context);

        audioCapture = new AudioPlayerCapture(this.context);

        // Builds the movie video chain: decoded frames go through the scale filter, then into
        // movieFilterMgt.
        mvCapture.srcPin.connect(scaleFilter.getSinkPin());
        scaleFilter.getSrcPin().connect(movieFilterMgt.getSinkPin());

        audioCapture = new AudioPlayerCapture(this.context);

        // movie player listener
        mvCapture.setInfoListener(infoListener);
        mvCapture.setPreparedListener(preparedListener);
        mvCapture.setErrorListener(errorListener);
        mvCapture.setCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // For a looping MV, clearing both values makes the next frame tick replay the
                // events from the start, and the music is restarted only if it is currently
                // playing, so it lines up with the new movie pass.
                if (info.loop) {
                    startTime.set(NO_TIME);
                    currentKey.set(NO_TIME);
                    if (audioCapture.getMediaPlayer().isPlaying()) {
                        audioCapture.restart();
                    }
                } else {
                    stop();
                }
            }
        });
        // music player listener
        audioCapture.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // With a movie present, the music was started with its own looping and the movie's
                // completion drives the timeline; without a movie, the end of the music rewinds
                // the timeline and replays the track.
                if (info.loop) {
                    if ((playFlags & FLAG_MOVIE) == FLAG_MOVIE) {
                        // if defined movie, music will repeat with mv
                    } else {
                        startTime.set(NO_TIME);
                        currentKey.set(NO_TIME);
                        audioCapture.restart();
                    }
                } else {
                    stop();
                }
            }
        });
    }

    /**
     * The info and error listeners only log the two codes and return false.
     */
    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            Log.d(TAG, "Movie Player info:" + i + "_" + i1);
            return false;
        }
    };

    public IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            Log.d(TAG, "Movie Player error:" + i + "_" + i1);
            return false;
        }
    };

    public IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
        }
    };

    /**
     * Reuses the existing map if there is one. For example, frames a and b at t=0 and c at t=500
     * give {0:[a,b], 500:[c]}. info must be set before this is called.
     */
    public void rebuildFrameMap() {
        if (frameMap == null) {
            frameMap = new TreeMap<>();
        } else {
            frameMap.clear();
        }
        for (KSYMVFrameInfo frameInfo : info.frames) {
            if (!frameMap.containsKey(frameInfo.t)) {
                List<KSYMVFrameInfo> frameInfos = new LinkedList<>();
                frameInfos.add(frameInfo);
                frameMap.put(frameInfo.t, frameInfos);
            } else {
                frameMap.get(frameInfo.t).add(frameInfo);
            }
        }
    }

    /**
     * Removes the filter only from the manager that matches the frame's vtrack, and only if it is
     * attached there. The frame keeps its filter reference, so a later apply reuses the same
     * instance.
     */
    private void releaseFrame(KSYMVFrameInfo frameInfo) {
        if (frameInfo.filter != null) {
            if (frameInfo.vtrack.equals(KSYMVInfo.FILTER_VTRACK_VALUE_ORIGIN)) {
                if (originFilterMgt.getFilter().contains(frameInfo.filter)) {
                    originFilterMgt.replaceFilter(frameInfo.filter, null, false);
                }
            } else if (frameInfo.vtrack.equals(KSYMVInfo.FILTER_VTRACK_VALUE_MOVIE)) {
                if (movieFilterMgt.getFilter().contains(frameInfo.filter)) {
                    movieFilterMgt.replaceFilter(frameInfo.filter, null, false);
                }
            }
            if (frameInfo.filter instanceof MVImgTexFilterBase) {
                MVImgTexFilterBase mvFilter = (MVImgTexFilterBase) frameInfo.filter;
                if (mvFilter != null) {
                    mvFilter.stopFilterTime();
                }
            }
        }
    }

    /**
     * The filter is created the first time it is needed, from the fid lookup. An fdur of 0 leaves
     * the effect duration unset, and an unknown fid leaves the filter null.
     */
    private void applyFrame(KSYMVFrameInfo frameInfo) {
        if (frameInfo.filter == null) {
            ImgFilterBase imgFilterBase = findFilter(frameInfo.fid);
            if (frameInfo.fdur != 0 && imgFilterBase instanceof MVImgTexFilterBase) {
                MVImgTexFilterBase mvFilter = (MVImgTexFilterBase) imgFilterBase;
                mvFilter.setTimeInfoEffectDuration(frameInfo.fdur);
            }
            frameInfo.filter = imgFilterBase;

            // share the filter with the first other frame of the same effect
            for (KSYMVFrameInfo frame : info.frames) {
                if (frame != frameInfo && frame.eid == frameInfo.eid) {
                    frame.filter = imgFilterBase;
                    break;
                }
            }
        }

        // The contains check stops a filter that is shared by an effect's start and end frames
        // from being added twice. The origin track calls originFilterMgt, which is set only
        // through setOriginFilterMgt.
        if (frameInfo.vtrack.equals(KSYMVInfo.FILTER_VTRACK_VALUE_ORIGIN)) {
            if (!originFilterMgt.getFilter().contains(frameInfo.filter)) {
                originFilterMgt.addFilter(frameInfo.filter);
            }
        } else if (frameInfo.vtrack.equals(KSYMVInfo.FILTER_VTRACK_VALUE_MOVIE)) {
            if (!movieFilterMgt.getFilter().contains(frameInfo.filter)) {
                movieFilterMgt.addFilter(frameInfo.filter);
            }
        }

        if (frameInfo.filter instanceof MVImgTexFilterBase) {
            MVImgTexFilterBase mvFilter = (MVImgTexFilterBase) frameInfo.filter;
            if (mvFilter != null) {
                mvFilter.startFilterTime();
            }
        }
    }

    /**
     * A linear scan of info.filters. configFilter runs on every match, so each call builds a newly
     * configured filter; it returns null when no filter has this fid.
     */
    private ImgFilterBase findFilter(int fid) {
        for (int i = 0; i < info.filters.size(); ++i) {
            if (fid == info.filters.get(i).fid) {
                return info.filters.get(i).configFilter(glRender, context);
            }
        }
        return null;
    }

    public void setOriginFilterMgt(ImgTexFilterMgt mgt) {
        originFilterMgt = mgt;
    }

    public void setTargetSize(int width, int height) {
        scaleFilter.setTargetSize(width, height);
    }

    public SrcPin<ImgTexFrame> getMovieSrcPin() {
        return movieFilterMgt.getSrcPin();
    }

    public SrcPin<AudioBufFrame> getAudioSrcPin() {
        return audioCapture.mSrcPin;
    }

    public void play(KSYMVInfo mvInfo) {
        // clear previous play
        if (playing) {
            if (frameTimer != null) {
                frameTimer.cancel();
                frameTimer = null;
            }
            if (info != null) {
                for (KSYMVFrameInfo frameInfo : info.frames) {
                    releaseFrame(frameInfo);
                }
            }
            if (durationTimer != null) {
                durationTimer.cancel();
                durationTimer = null;
            }
            audioCapture.stop();
            mvCapture.stop();
            playFlags = 0;
            startTime.set(NO_TIME);
            currentKey.set(NO_TIME);
        }
        // setup current mv info
        info = mvInfo;
        rebuildFrameMap();
        if (frameMap == null) {
            return;
        }
        playing = true;

        // start movie player
        if (info.movieInfo != null && !TextUtils.isEmpty(info.movieInfo.path)) {
            mvCapture.start(info.movieInfo.path);
            mvCapture.setLooping(info.loop);
            playFlags |= FLAG_MOVIE;
        }
        // start music player
        if (info.musicInfo != null && !TextUtils.isEmpty(info.musicInfo.path)) {
            playFlags |= FLAG_MUSIC;
            if (info.loop) {
                if ((playFlags & FLAG_MOVIE) == FLAG_MOVIE) {
                    // if defined movie, music will repeat with mv
                    audioCapture.start(info.musicInfo.path, true);
                } else {
                    // if not define movie, current player loop once
                    // and we'll loop all movice.
                    audioCapture.start(info.musicInfo.path, false);
                }
            } else {
                // if not loop, current player loop once, and stop all when player complete
                audioCapture.start(info.musicInfo.path, false);
            }
        }

        // start frame process
        frameTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks that are already queued after stop() exit here.
                if (!playing) {
                    return;
                }
                // The first tick after a reset sets the timeline start to the current time in
                // milliseconds.
                if (startTime.get() == NO_TIME) {
                    elapsedTime = System.nanoTime() / 1000 / 1000;
                    startTime.set(elapsedTime);
                } else {
                    elapsedTime = System.nanoTime() / 1000 / 1000;
                }
                if (frameMap.size() > 0) {
                    Long k;
                    if (currentKey.get() == NO_TIME) {
                        k = frameMap.firstKey();
                    } else {
                        // After the last key there is nothing more to apply; the ticks return
                        // until a loop reset sets currentKey back to NO_TIME.
                        k = frameMap.higherKey(currentKey.get());
                        if (k == null) {
                            return;
                        }
                    }
                    // An event is due once its offset has passed. For example, with startTime=1000
                    // and currentKey=500, the next key 1200 is due only when elapsedTime reaches
                    // 2200.
                    if (startTime.get() + k <= elapsedTime) {
                        List<KSYMVFrameInfo> frameList = frameMap.get(k);
                        if (frameList != null) {
                            for (int i = 0; i < frameList.size(); ++i) {
                                KSYMVFrameInfo frameInfo = frameList.get(i);
                                // fs true means the frame attaches its filter, and false means it
                                // detaches it.
                                if (frameInfo.fs) {
                                    applyFrame(frameInfo);
                                } else {
                                    releaseFrame(frameInfo);
                                }
                            }
                        }
                        // Only one key group moves forward per tick, so groups less than 30 ms
                        // apart are spread over several ticks.
                        currentKey.set(k);
                    }
                }
            }
        };
        frameTimer = new Timer();
        // The first run has no delay, and then the task repeats every 30 ms on the timer's own
        // thread.
        frameTimer.schedule(frameTask, 0, 30);

        // stop at duration if not player
        if (playFlags == 0 && info.duration > 0) {
            durationTask = new TimerTask() {
                @Override
                public void run() {
                    if (!info.loop) {
                        durationTimer.cancel();
                        durationTimer = null;
                        stop();
                    } else {
                        startTime.set(NO_TIME);
                        currentKey.set(NO_TIME);
                    }
                }
            };
            durationTimer = new Timer();
            // Fires first after info.duration milliseconds and then every info.duration
            // milliseconds; on each looping pass it only rewinds the timeline.
            durationTimer.schedule(durationTask, info.duration, info.duration);
        }
    }

    public void stop() {
        // Repeated calls do nothing, so the completion listeners, the duration task and release()
        // can all call stop().
        if (!playing) {
            return;
        }
        playing = false;
        playFlags = 0;
        if (frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }
        if (info != null) {
            for (KSYMVFrameInfo frameInfo : info.frames) {
                releaseFrame(frameInfo);
            }
        }
        if (frameMap != null) {
            frameMap.clear();
        }
        audioCapture.stop();
        mvCapture.stop();
        startTime.set(NO_TIME);
        currentKey.set(NO_TIME);
    }

    /**
     * Stops playback if needed, then releases both players; the manager is not meant to be played
     * again after this.
     */
    public void release() {
        if (playing) {
            stop();
        }
        audioCapture.release();
        mvCapture.release2();
    }
}
