/*
 * Produces silent audio frames on its own HandlerThread, giving a pipeline an audio track of
 * zeros. Callers post requests as messages: start2 publishes the format, fillFramesUntil emits
 * zeroed 20 ms frames up to a timestamp and blocks until they are sent, and stop sends an
 * end-of-stream frame and ends the thread. The lock and done flag hand completion back from the
 * handler thread to the waiting caller.
 */
package com.ksyun.media.shortvideo.capture;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ksyun.media.streamer.framework.AVFrameBase;
import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.SrcPin;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioDummyCapture {

    public static final String                     TAG                      = "AudioDummyCapture";

    public static final int                        FRAME_DURATION_MS        = 20;
    public static final int                        DEFAULT_SAMPLE_RATE      = 44100;
    public static final int                        MONO_CHANNELS            = 1;
    public static final int                        MSG_FORMAT               = 1;
    public static final int                        MSG_FILL                 = 2;
    public static final int                        MSG_EOS                  = 3;

    public SrcPin<AudioBufFrame>                   srcPin;

    public int                                     sampleRate;
    /**
     * Holds twice the channel count given to the constructor; initBuffers uses it as the byte
     * multiplier per sample, and the format gets it halved back.
     */
    public int                                     channels;

    public AudioBufFormat                          format;
    public long                                    timestamp;
    public int                                     frameBufferSize;           //in bytes
    public ByteBuffer                              buffer;

    public HandlerThread                           thread;
    public Handler                                 handler;
    public final Object                            lock                     = new Object();
    public boolean                                 done;

    public AudioDummyCapture() {
        sampleRate = DEFAULT_SAMPLE_RATE;
        channels = MONO_CHANNELS * 2;
        initBuffers();
    }

    public AudioDummyCapture(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels * 2;
        initBuffers();
    }

    private void initBuffers() {
        // Integer math runs left to right: at 44100 Hz with the default mono setting, 44100 * 20 /
        // 1000 = 882 samples, times 2 gives 1764 bytes per frame.
        frameBufferSize = sampleRate * FRAME_DURATION_MS / 1000 * channels;
        buffer = ByteBuffer.allocateDirect(frameBufferSize);
        buffer.order(ByteOrder.nativeOrder());
        // -1 marks that no fill has run yet, so the first fill only sets the start time.
        timestamp = -1;
        done = false;
        srcPin = new SrcPin<>();
        startThread();
    }

    private void startThread() {
        thread = new HandlerThread("AudioDummyCaptureThread");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_FORMAT:
                        // Passes channels halved, undoing the doubling done in the constructor.
                        format = new AudioBufFormat(
                                1,
                                sampleRate,
                                channels / 2);
                        srcPin.onFormatChanged(format);
                        break;
                    case MSG_EOS:
                        AVFrameBase frame = new AudioBufFrame(format, null, 0);
                        // 4: end-of-stream flag
                        frame.flags |= 4;
                        srcPin.onFrameAvailable(frame);
                        thread.quit();
                        // quit() drops fills queued behind EOS; release their callers.
                        synchronized (lock) {
                            done = true;
                            lock.notifyAll();
                        }
                        break;
                    case MSG_FILL:
                        AVFrameBase audioFrame;
                        long untilTimestamp = (long) msg.obj;
                        // On the first fill the clock starts at the requested time, so that call
                        // emits no frames: with untilTimestamp 1000 the loop below runs zero
                        // times.
                        if (timestamp == -1) {
                            timestamp = untilTimestamp;
                        }
                        // Emits whole 20 ms frames while at least one fits: from timestamp 1000, a
                        // request until 1050 sends frames at 1000 and 1020 and leaves timestamp at
                        // 1040, so the remaining 10 carries over to the next fill.
                        while (untilTimestamp - timestamp >= FRAME_DURATION_MS) {
                            // The one shared buffer is zeroed and its limit and position reset
                            // before each frame is sent.
                            for (int i = 0; i < frameBufferSize; ++i) {
                                buffer.put(i, (byte) 0);
                            }
                            buffer.limit(frameBufferSize);
                            buffer.rewind();
                            audioFrame = new AudioBufFrame(format, buffer, timestamp);
                            srcPin.onFrameAvailable(audioFrame);
                            timestamp += FRAME_DURATION_MS;
                        }
                        // Wakes fillFramesUntil even when no frame was sent.
                        synchronized (lock) {
                            done = true;
                            lock.notifyAll();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Must not be called on the handler thread itself: it waits for the handler to process the
     * fill it just posted, which that thread could then never reach.
     */
    public void fillFramesUntil(long untilTimestamp) {
        if (thread != null) {
            Message msg = handler.obtainMessage(MSG_FILL, untilTimestamp);
            if (!handler.sendMessage(msg)) {
                // The handler thread has quit, so nothing will release the wait below.
                return;
            }
        }
        synchronized (lock) {
            while (!done) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Reset under the lock so the next call waits for its own fill rather than returning
            // on this call's signal.
            done = false;
        }
    }

    /**
     * Sets the format on the handler thread; since messages run in order, fills posted after this
     * carry the format, while fills posted earlier would carry a null format.
     */
    public int start2() {
        if (thread != null) {
            Message msg = handler.obtainMessage(MSG_FORMAT);
            handler.sendMessage(msg);
        }
        return 0;
    }

    /**
     * Does not wait: the end-of-stream frame and the thread quit happen later on the handler
     * thread.
     */
    public int stop() {
        if (thread != null) {
            Message msg = handler.obtainMessage(MSG_EOS);
            handler.sendMessage(msg);
        }
        return 0;
    }
}
