/*
 * Holds audio back so it never runs SYNC_THRESHOLD_MS or more ahead of the latest video timestamp.
 * Unflagged video frames report their pts to a private handler thread and then pass on through the
 * GL thread. Audio frames are copied into pooled buffers and queued on that handler thread, which
 * emits each queued frame whose pts is below the last video pts plus the threshold. frameQueue and
 * syncPts are used only on the handler thread, while bufferCache is also polled on the audio
 * caller's thread. A flagged audio frame flushes the queue, and a recursive disconnect of either
 * sink pin posts a release that frees the queue and pool and ends the thread.
 */
package com.ksyun.media.shortvideo.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ksyun.media.streamer.framework.AVBufFrame;
import com.ksyun.media.streamer.framework.AVFrameBase;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.FrameBufferCache;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class AVSync {
    public static final String TAG = "AVSync";

    public static final int MSG_AUDIO_FRAME = 1;
    public static final int MSG_VIDEO_PTS = 2;
    public static final int MSG_RELEASE = 3;
    public static final int MSG_FLUSH = 4;

    /**
     * Passed to the FrameBufferCache; whenever poll yields no buffer, the audio pin drops that
     * frame.
     */
    public static final int CACHE_COUNT = 1000;
    public static final int CACHE_BUFFER_SIZE = 8192;

    /**
     * Audio may lead video only by less than this: with syncPts 2000, a frame at pts 2099 is
     * released and one at 2100 waits.
     */
    public static final long SYNC_THRESHOLD_MS = 100;

    public GLRender glRender;
    public SinkPin<ImgTexFrame> videoSinkPin = new VideoSinkPin();
    public SinkPin<AudioBufFrame> audioSinkPin = new AudioSinkPin();
    public SrcPin<ImgTexFrame> videoSrcPin = new SrcPin<>();
    public SrcPin<AudioBufFrame> audioSrcPin = new SrcPin<>();
    public HandlerThread syncThread;
    public Handler syncHandler;

    public FrameBufferCache bufferCache;
    /**
     * Audio frames waiting for video to catch up, oldest first.
     */
    public LinkedList<AVFrameBase> frameQueue;
    /**
     * Last video pts posted by VideoSinkPin; it starts at 0, so before any video arrives only
     * audio with pts below 100 is released.
     */
    public long syncPts;

    public AVSync(GLRender glRender){
        this.glRender = glRender;
        bufferCache = new FrameBufferCache(CACHE_COUNT, CACHE_BUFFER_SIZE);
        frameQueue = new LinkedList<>();
        initSyncThread();
    }

    public SinkPin<AudioBufFrame> getAudioSinkPin() {
        return audioSinkPin;
    }

    public SrcPin<AudioBufFrame> getAudioSrcPin() {
        return audioSrcPin;
    }

    public SinkPin<ImgTexFrame> getVideoSinkPin() {
        return videoSinkPin;
    }

    public SrcPin<ImgTexFrame> getVideoSrcPin() {
        return videoSrcPin;
    }

    private void initSyncThread() {
        syncThread = new HandlerThread("AVSyncThread");
        syncThread.start();
        syncHandler = new Handler(syncThread.getLooper()) {
            @Override

            public void handleMessage(Message msg) {
                // Every case runs on syncThread, in the order the messages were posted.
                switch (msg.what) {
                    case MSG_AUDIO_FRAME:
                        AVFrameBase audioBufFrame = (AVFrameBase)msg.obj;
                        // The frame is queued first and the queue is drained from the head, so
                        // output keeps arrival order even when the new frame is itself early
                        // enough.
                        addToQueue(audioBufFrame);
                        // 只输出时间戳未超前视频阈值的音频帧
                        while (frameQueue.size() > 0) {
                            AudioBufFrame audioFrame = (AudioBufFrame)frameQueue.getFirst();
                            // A head frame without data halts the drain, and it and everything
                            // behind it wait for a flush.
                            if(audioFrame.buf != null) {
                                if (audioFrame.pts < syncPts + SYNC_THRESHOLD_MS) {
                                    audioSrcPin.onFrameAvailable(audioFrame);
                                    // The pooled copy goes back to the cache as soon as the
                                    // downstream call returns.
                                    bufferCache.offer(audioFrame.buf);
                                    frameQueue.remove(audioFrame);
                                } else {
                                    break;
                                }
                            }else{
                                break;
                            }
                        }
                        break;
                    case MSG_VIDEO_PTS:
                        long videoPts =  (Long) msg.obj;
                        // A newer video pts may free frames queued earlier, so the same drain runs
                        // here.
                        syncPts = videoPts;
                        while(frameQueue.size() > 0){
                            AudioBufFrame audioFrame = (AudioBufFrame)frameQueue.getFirst();
                            if(audioFrame.buf != null) {
                                if (audioFrame.pts < syncPts + SYNC_THRESHOLD_MS) {
                                    audioSrcPin.onFrameAvailable(audioFrame);
                                    bufferCache.offer(audioFrame.buf);
                                    frameQueue.remove(audioFrame);
                                } else {
                                    break;
                                }
                            }else{
                                break;
                            }
                        }
                        break;
                    case MSG_RELEASE:
                        if(bufferCache!=null) {
                            bufferCache.clear();
                            bufferCache = null;
                        }
                        if(frameQueue!=null) {
                            frameQueue.clear();
                            frameQueue = null;
                        }
                        // The release message carries the thread, so the thread quits from its own
                        // handler only after the queue and pool are cleared.
                        HandlerThread quitThread = (HandlerThread)msg.obj;
                        quitThread.quit();
                        break;
                    case MSG_FLUSH:
                        // Emits every queued frame regardless of pts, ending with the flagged one;
                        // frames without data are passed on too, but have no pooled buffer to
                        // return.
                        AVFrameBase curFrame = (AVFrameBase)msg.obj;
                        addToQueue(curFrame);
                        while (frameQueue.size() > 0) {
                            AVBufFrame frame = (AudioBufFrame)frameQueue.getFirst();
                            if(frame.buf != null) {
                                audioSrcPin.onFrameAvailable(frame);
                                bufferCache.offer(frame.buf);
                            }else{
                                audioSrcPin.onFrameAvailable(frame);
                            }
                            frameQueue.remove(frame);
                        }
                        break;
                }
            }
        };
    }

    private void addToQueue(AVFrameBase frame){
        frameQueue.add(frame);
    }

    private void quitSyncThread() {
        if (syncThread != null) {
            // syncThread is nulled at once so both pins stop posting, while the release itself
            // runs after the messages already queued.
            Message msg = syncHandler.obtainMessage(MSG_RELEASE, syncThread);
            syncHandler.sendMessage(msg);
            syncThread = null;
        }
    }

    public class VideoSinkPin extends SinkPin<ImgTexFrame> {
        @Override
        public void onFormatChanged(Object format) {
            videoSrcPin.onFormatChanged(format);
        }

        @Override
        public void onFrameAvailable(final ImgTexFrame frame) {
            // Unflagged frames post their pts before being forwarded, so audio is measured against
            // the newest video time.
            if (syncThread != null && (frame.flags & 4) == 0) {
                Message msg = syncHandler.obtainMessage(MSG_VIDEO_PTS, frame.pts);
                syncHandler.sendMessage(msg);
            } else if ((frame.flags & 4) != 0) {
                videoSrcPin.onFrameAvailable(frame);
                return;
            }
            // Also reached after release, when syncThread is null, so video keeps flowing.
            glRender.queueEvent(new Runnable() {
                @Override
                public void run() {
                    videoSrcPin.onFrameAvailable(frame);
                }
            });
        }

        @Override
        public void onDisconnect(boolean recursive) {
            super.onDisconnect(recursive);
            if (recursive) {
                quitSyncThread();
            }
        }
    }

    public class AudioSinkPin extends SinkPin<AudioBufFrame> {
        @Override
        public void onFormatChanged(Object format) {
            audioSrcPin.onFormatChanged(format);
        }

        @Override
        public void onFrameAvailable(AudioBufFrame frame) {
            // A flagged frame is not copied and instead triggers a flush; it is dropped if the
            // thread is gone.
            if ((frame.flags & 4) != 0) {
                if (syncThread != null) {
                    Message msg = syncHandler.obtainMessage(MSG_FLUSH, frame);
                    syncHandler.sendMessage(msg);
                }
                return;
            }
            if (frame.buf != null) {
                // Read into a local because the sync thread can null bufferCache during release.
                FrameBufferCache cache = bufferCache;
                if (syncThread == null || cache == null) {
                    return;
                }
                // The input is copied into a pooled buffer, and the caller's buffer is then
                // rewound so its position is back at the start.
                ByteBuffer sampleBuffer = cache.poll(frame.buf.limit());
                if(sampleBuffer == null) {
                    return;
                }
                sampleBuffer.put(frame.buf);
                ((Buffer) sampleBuffer).flip();
                ((Buffer) frame.buf).rewind();
                // From here on the frame carries the pooled copy, which the sync thread returns to
                // the cache after output.
                frame.buf = sampleBuffer;
            }
            // Frames with a null buf skip the copy and are queued as they are.
            if (syncThread != null) {
                Message msg = syncHandler.obtainMessage(MSG_AUDIO_FRAME, frame);
                syncHandler.sendMessage(msg);
            }
        }

        @Override
        public void onDisconnect(boolean recursive) {
            super.onDisconnect(recursive);
            if (recursive) {
                quitSyncThread();
            }
        }
    }
}
