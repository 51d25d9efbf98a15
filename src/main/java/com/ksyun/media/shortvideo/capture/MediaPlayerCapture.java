/*
 * Plays a media source through KSYMediaPlayer and republishes what it decodes: PCM audio goes to
 * audioPin, and video goes either through a SurfaceTexture into an OES texture sent on texPin, or,
 * when surface texture mode is off, as raw frames uploaded through yuvTexPin. start configures the
 * player and calls prepareSource, and the prepared callback sizes the output formats and begins
 * playback. The audio and video callbacks share audioPts, videoPts and syncCondition, so a stream
 * that runs more than maxDiff ahead of the other waits. stop, or a non-looping completion, sets
 * stopped and pushes end-of-stream frames to every pin whose format is known. The GL texture and
 * Surface are created and freed through the GLRender listener on the GL thread.
 */
package com.ksyun.media.shortvideo.capture;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.ConditionVariable;
import android.util.Log;
import android.view.Surface;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaMeta;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.shortvideo.kit.PtsRange;
import com.ksyun.media.streamer.capture.ImgTexSrcPin;
import com.ksyun.media.streamer.framework.AVConst;
import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.ImgBufFormat;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.ksyun.media.streamer.util.gles.GlUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Plays a media source with KSYMediaPlayer and feeds its audio and video
 * frames to the audio, raw video, YUV texture and texture pins.
 */
public class MediaPlayerCapture implements SurfaceTexture.OnFrameAvailableListener {
    private static String TAG = "MediaPlayerCapture";
    private static final boolean DEBUG = false;
    /**
     * Sources that start with this prefix are opened from the app's assets through a file
     * descriptor, not passed to the player as a path.
     */
    private static final String ASSETS_PREFIX = "assets://";
    /**
     * Longest time a frame callback waits in the A/V sync gate; also the base value of maxDiff.
     */
    private static final int SYNC_TIMEOUT_MS = 500;
    private Context context;
    private KSYMediaPlayer mediaPlayer;
    private String dataSource;

    /**
     * Created on the first setPlayableRanges call, so getPlayableRanges returns null until then.
     */
    private PtsRange playableRanges;

    private Surface surface;
    private GLRender glRender;
    private SurfaceTexture surfaceTexture;
    public SrcPin<AudioBufFrame> audioPin;
    public SrcPin<ImgBufFrame> rawVideoPin;
    public ImgTexSrcPin yuvTexPin;
    public SrcPin<ImgTexFrame> texPin;
    /**
     * Degrees taken from info event 10001; start and setDataSource reset it to 0.
     */
    private int rotation;
    /**
     * Direct buffer reused for raw video frames and reallocated only when a frame is larger than
     * its capacity.
     */
    private ByteBuffer videoBuffer;
    /**
     * Built once per prepared source from the video size; setDataSource nulls it so the next
     * prepare rebuilds it. Its width and height are used for YUV uploads.
     */
    private ImgBufFormat videoBufFormat;
    private ByteBuffer audioBuffer;
    private AudioBufFormat audioFormat;
    private ImgTexFormat texFormat;
    private ImgBufFormat rawVideoFormat;
    /**
     * The frame redrawFrame sends again; after end of stream it holds the EOS frame.
     */
    private ImgTexFrame lastTexFrame;

    /**
     * Latest stream timestamps in milliseconds, written inside the syncCondition monitor; the gate
     * only compares them when both are above zero.
     */
    private long audioPts;
    private long videoPts;
    /**
     * How far in milliseconds one stream may lead the other. Each prepare recomputes it as 500
     * plus one frame time, e.g. 30 fps gives 500 + 33 = 533 after the long truncation.
     */
    private long maxDiff = 500;
    /**
     * When true, the callbacks neither record timestamps nor wait in the sync gate.
     */
    private boolean ptsSyncPaused = false;
    /**
     * Long.MIN_VALUE means unset; the first audio or video callback stores its timestamp here. The
     * surface path subtracts it from frame times, and the raw path adds it to compute playbackPts.
     */
    private long basePts = Long.MIN_VALUE;

    /**
     * The range is passed to the player only when rangeStart >= 0 and rangeEnd > rangeStart, so
     * these defaults mean no range.
     */
    private long rangeStart = Long.MIN_VALUE;
    private long rangeEnd = 0;
    private float speed = 1.0f;
    /**
     * Updated only on the raw video path.
     */
    private long playbackPts = 0;
    /**
     * When false, a non-looping completion neither sets stopped nor sends end-of-stream frames.
     */
    private boolean sendEndOfStream = true;
    private boolean useSurfaceTexture = true;
    /**
     * Serves both as the gate a leading stream waits on and as the monitor that guards the shared
     * timestamps.
     */
    private final ConditionVariable syncCondition = new ConditionVariable();
    private VideoPtsListener videoPtsListener;
    private int textureId;
    /**
     * Written on the GL thread and read from other threads, hence volatile.
     */
    private volatile boolean glReady = false;
    /**
     * Starts true, so callbacks drop frames until start clears it.
     */
    private volatile boolean stopped = true;
    private boolean fastPlayMode = false;
    private int playerMute = 0;
    private boolean looping = false;
    private boolean mute = false;
    /**
     * Consulted only when looping is set.
     */
    private boolean replayOnComplete = true;
    private float volume = 1.0f;

    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;

    /**
     * glRender may be null; the GL listener is then never registered, so no texture or Surface is
     * created.
     */
    public MediaPlayerCapture(Context context, GLRender glRender) {
        this.context = context;
        this.glRender = glRender;
        audioPin = new SrcPin<>();
        rawVideoPin = new SrcPin<>();
        yuvTexPin = new ImgTexSrcPin(glRender);
        yuvTexPin.setUseSyncMode(true);
        texPin = new SrcPin<>();
        textureId = -1;
        if (this.glRender != null) {
            this.glRender.addListener(glRenderListener);
        }
    }

    public void setUseSurfaceTexture(final boolean enable) {
        this.useSurfaceTexture = enable;
    }

    public void setLooping(boolean loop) {
        looping = loop;
    }

    /**
     * With no player yet, the value is only stored. start, restartPlayer and setDataSource call
     * this again after reset to re-apply it.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            if (mute) {
                mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * Does nothing, and does not even store the path, until start has created the player. It
     * resets the player and prepares the new source without changing stopped.
     */
    public void setDataSource(final String path) {
        if (mediaPlayer != null) {
            dataSource = path;
            mediaPlayer.stop();
            mediaPlayer.reset();
            if (videoBuffer != null) {
                videoBuffer.clear();
                videoBuffer = null;
            }
            // Nulled so the prepared callback builds it from the new source's size.
            videoBufFormat = null;
            yuvTexPin.reset();
            mediaPlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_SOFTWARE);
            setMute(mute);
            mediaPlayer.setSpeed(speed);
            mediaPlayer.shouldAutoPlay(false);
            mediaPlayer.setLooping(false);
            mediaPlayer.enableFastPlayMode(fastPlayMode);
            mediaPlayer.setPlayerMute(playerMute);
            mediaPlayer.setBufferTimeMax(1);
            if (rangeStart >= 0 && rangeEnd > rangeStart) {
                mediaPlayer.setPlayableRanges(rangeStart, rangeEnd);
            }

            mediaPlayer.setOnAudioPCMAvailableListener(audioPcmListener);
            // Raw frames are requested only in raw mode; otherwise video arrives through the
            // SurfaceTexture.
            if (!useSurfaceTexture) {
                mediaPlayer.setVideoRawDataListener(rawVideoListener);
            }
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            prepareSource(dataSource);
            // Cleared so the new source's first frame sets a fresh timestamp base.
            basePts = Long.MIN_VALUE;
            rotation = 0;
            audioFormat = null;
        }
    }

    private KSYMediaPlayer initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new KSYMediaPlayer.Builder(context).build();
        }
        return mediaPlayer;
    }

    /**
     * Opens the sync gate first so a callback waiting in it returns. Only pins whose format has
     * been set get an end-of-stream frame.
     */
    private void sendEndOfStream() {
        // unblock sync
        syncCondition.open();
        // send eos (flag 4)
        if (rawVideoFormat != null) {
            ImgBufFrame frame = new ImgBufFrame(rawVideoFormat,null,0);
            frame.flags |= 4;
            rawVideoPin.onFrameAvailable(frame);
        }
        if(texFormat != null) {
            ImgTexFrame frame = new ImgTexFrame(texFormat, -1, null, 0);
            frame.flags |= 4;
            texPin.onFrameAvailable(frame);
            // The same EOS texture frame, with texture id -1 and no matrix, goes to both texture
            // pins.
            yuvTexPin.onFrameAvailable(frame);
            // Stored so a later redrawFrame resends the end-of-stream frame and not a stale image.
            lastTexFrame = frame;
        }
        if(audioFormat != null) {
            AudioBufFrame frame = new AudioBufFrame(audioFormat, null, 0);
            frame.flags |= 4;
            audioPin.onFrameAvailable(frame);
        }
    }

    private IMediaPlayer.OnErrorListener internalErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            if (errorListener != null) {
                errorListener.onError(mp, what, extra);
            }
            // Returning false leaves error handling to the player; the user listener's result is
            // ignored.
            return false;
        }
    };
    private IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                // video rotation changed
                case 10001:
                    // Rotation is used when the prepared callback builds texFormat and when the
                    // first raw frame builds rawVideoFormat.
                    rotation = extra;
                    break;
            }
            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);
            }
            return false;
        }
    };
    /**
     * Runs once per prepare. It binds the surface, computes maxDiff, builds the output formats,
     * hands the player a raw frame buffer, notifies the user listener, and then starts playback,
     * since auto-play is turned off.
     */
    private IMediaPlayer.OnPreparedListener internalPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            // Reset on each prepare so the frame-time term is not added again for every new
            // source.
            maxDiff = SYNC_TIMEOUT_MS;
            KSYMediaMeta media_meta = mediaPlayer.getMediaInfo().mMeta;
            KSYMediaMeta.KSYStreamMeta videometa = media_meta.mVideoStream;
            if (videometa != null) {
                int fpsDen = videometa.getInt("fps_den", 0);
                int fpsNum = media_meta.mVideoStream.getInt("fps_num", 0);
                float fps = 0.0f;
                if (fpsDen != 0 && fpsNum != 0) {
                    fps = (float) fpsNum / fpsDen;
                }

                if (fps > 0) {
                    // Adds one frame interval, e.g. 25 fps gives 500 + 40 = 540 ms.
                    maxDiff += 1000 / fps;
                }
            }

            Log.d(TAG, "AVMaxDiff=" + maxDiff);

            final int width = mediaPlayer.getVideoWidth();
            final int height = mediaPlayer.getVideoHeight();
            Log.d(TAG, "video prepared, " + width + "x" + height + " rotation: " + rotation);
            // setup SurfaceTexture
            if (surfaceTexture != null && useSurfaceTexture) {
                surfaceTexture.setDefaultBufferSize(width, height);
                surfaceTexture.setOnFrameAvailableListener(MediaPlayerCapture.this);
            }
            if (videoBufFormat == null) {
                int[] strides = {width * 4};
                videoBufFormat = new ImgBufFormat(5, width, height, 0, strides);
            }
            // set up output format
            if (glRender != null) {
                int texWidth = width;
                int texHeight = height;
                // A 90 or 270 degree rotation swaps the texture size, e.g. 1280x720 becomes
                // 720x1280.
                if (rotation % 180 != 0) {
                    texWidth = height;
                    texHeight = width;
                }
                texFormat = new ImgTexFormat(3, texWidth, texHeight);
                texPin.onFormatChanged(texFormat);
            }
            // Zeroed so the sync gate stays inactive until both streams of the new source have
            // reported a positive timestamp.
            videoPts = 0;
            audioPts = 0;
            // Rebuilt from the first raw frame of the new source.
            rawVideoFormat = null;
            // pre-allocate video raw buffer: 16-aligned luma plane plus chroma planes
            int alignedWidth = (width + 15) / 16 * 16;
            // For 1280x720, alignedWidth is 1280, the chroma term is 640 * 720 = 460800 and the
            // luma term is 921600, giving 1382400 bytes.
            int buffSize = (alignedWidth / 2 + 15) / 16 * 16 * height + alignedWidth * height;
            byte[] array = new byte[buffSize];
            Log.d(TAG, "array size: " + buffSize);
            // The raw callback gives this array back with addVideoRawBuffer after each frame so
            // the player can refill it.
            mediaPlayer.addVideoRawBuffer(array);
            mediaPlayer.setSpeed(speed);
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
            // Auto-play was disabled during setup, so playback begins only here, after the user's
            // prepared listener has run.
            mediaPlayer.start();
        }
    };
    private KSYMediaPlayer.OnVideoRawDataListener rawVideoListener =
            new KSYMediaPlayer.OnVideoRawDataListener() {
                @Override
                public void onVideoRawDataAvailable(IMediaPlayer iMediaPlayer, byte[] bytes, int len, int width, int height, int bytes_per_line, long pts) {
                    if (bytes == null || bytes.length == 0 || stopped) {
                        return;
                    }
                    // The first video or audio callback fixes the base; later ones leave it alone.
                    if (basePts == Long.MIN_VALUE) {
                        basePts = pts;
                    }
                    if (rawVideoFormat == null) {
                        rawVideoFormat = new ImgBufFormat(5,
                                width,
                                height,
                                rotation);
                    }
                    synchronized (syncCondition) {
                        if(!ptsSyncPaused) {
                            videoPts = pts;
                            // Waits only when video leads audio by more than maxDiff, e.g. audio
                            // 1000 ms, video 1600 ms and maxDiff 533 make 600 > 533. The wait ends
                            // after SYNC_TIMEOUT_MS or when stop or end of stream opens the
                            // condition.
                            if (audioPts > 0 && pts > 0 && (pts - audioPts) > maxDiff) {
                                if (!stopped) {
                                    syncCondition.close();
                                    syncCondition.block(SYNC_TIMEOUT_MS);
                                }
                            }
                            // Opens the gate whenever video is not ahead of audio, releasing a
                            // waiting thread.
                            if (audioPts - videoPts <= 0) {
                                syncCondition.open();
                            }
                        }
                    }
                    // stopped may have been set during the wait; the array is still returned to
                    // the player before bailing out.
                    if (stopped) {
                        mediaPlayer.addVideoRawBuffer(bytes);
                        return;
                    }
                    // init or recreate video buffer
                    if (videoBuffer == null || videoBuffer.capacity() < len) {
                        videoBuffer = ByteBuffer.allocateDirect(len);
                        videoBuffer.order(ByteOrder.nativeOrder());
                    }
                    videoBuffer.clear();
                    videoBuffer.put(bytes, 0, len);
                    videoBuffer.flip();
                    // Absolute position: the first frame's timestamp plus this frame's pts.
                    playbackPts = basePts + pts;
                    yuvTexPin.updateYUVFrame(videoBuffer,
                            null,
                            videoBufFormat.width,
                            videoBufFormat.height,
                            (360 - rotation % 360),
                            pts);
                    mediaPlayer.addVideoRawBuffer(bytes);
                    if (videoPtsListener != null) {
                        videoPtsListener.onVideoPtsChanged(pts);
                    }
                }
            };
    private KSYMediaPlayer.OnAudioPCMListener audioPcmListener = new KSYMediaPlayer.OnAudioPCMListener() {
        @Override
        public void onAudioPCMAvailable(IMediaPlayer iMediaPlayer, ByteBuffer byteBuffer, long pts, int channels, int sampleRate, int format) {
            if (byteBuffer == null || stopped) {
                return;
            }
            // rangeStart defaults to Long.MIN_VALUE, which is also non-zero, so zero-pts audio is
            // dropped unless the range start was explicitly set to 0.
            if(rangeStart != 0 && pts == 0) {
                // skip zero-pts frames when a range start is set
                return;
            }
            if (basePts == Long.MIN_VALUE) {
                basePts = pts;
            }

            // init audio format
            if (audioFormat == null) {
                audioFormat = new AudioBufFormat(format, sampleRate, channels);
                audioPin.onFormatChanged(audioFormat);
            }
            // calculate this buffer's PTS
            pts -= byteBuffer.limit() / AVConst.getBytesPerSample(format) / channels * 1000L / sampleRate;
            if (pts < 0) {
                pts = 0;
            }
            synchronized (syncCondition) {
                if(!ptsSyncPaused) {
                    audioPts = pts;
                    // Mirror of the video gate: audio waits when it leads video by more than
                    // maxDiff.
                    if (videoPts > 0 && pts > 0 && (pts - videoPts) > maxDiff) {
                        if (!stopped) {
                            syncCondition.close();
                            syncCondition.block(SYNC_TIMEOUT_MS);
                        }
                    }
                    if (videoPts - audioPts <= 0) {
                        syncCondition.open();
                    }
                }
            }
            if (stopped) {
                return;
            }
            // Heap buffers are copied into a reused direct buffer, so the pins always receive
            // direct memory.
            if (!byteBuffer.isDirect()) {
                int size = byteBuffer.limit();
                if (audioBuffer == null || audioBuffer.capacity() < size) {
                    audioBuffer = ByteBuffer.allocateDirect(size);
                    audioBuffer.order(ByteOrder.nativeOrder());
                }
                audioBuffer.clear();
                audioBuffer.put(byteBuffer);
                audioBuffer.flip();
                byteBuffer = audioBuffer;
            }
            if (audioFormat != null) {
                AudioBufFrame outFrame = new AudioBufFrame(audioFormat, byteBuffer, pts);
                audioPin.onFrameAvailable(outFrame);
            }
        }
    };
    private IMediaPlayer.OnCompletionListener internalCompletionListener
            = new IMediaPlayer.OnCompletionListener() {

        // The user listener runs first. When looping, the player restarts only if replayOnComplete
        // is set, and otherwise nothing happens.
        @Override
        public void onCompletion(IMediaPlayer mp) {
            Log.d(TAG, "onCompletion");
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
            if(looping) {
                if (replayOnComplete) {
                    restartPlayer();
                }
            } else if (sendEndOfStream) {
                // stopped is set before the EOS frames go out so that late callbacks drop their
                // frames.
                stopped = true;
                sendEndOfStream();
            }
        }
    };
    private GLRender.GLRenderListener glRenderListener = new GLRender.GLRenderListener() {
        @Override
        public void onReady() {
            handleGlReady();
        }

        @Override
        public void onSizeChanged(int width, int height) {
        }

        // Backup path: if onReady was missed, the first draw sets up the texture and Surface.
        @Override
        public void onDrawFrame() {
            // set up the texture on first draw if it is not ready yet
            if(!glReady) {
                handleGlReady();
            }
        }

        // Detaches the Surface from the player before releasing it, then deletes the texture while
        // still on the GL thread.
        @Override
        public void onReleased() {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(null);
            }
            if(surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            if(surface != null) {
                surface.release();
                surface = null;
            }
            if (textureId != -1) {
                int[] textures = new int[1];
                textures[0] = textureId;
                GLES20.glDeleteTextures(1, textures, 0);
            }
            textureId = -1;
        }
    };

    /**
     * Runs on the GL thread. It creates an OES texture, replaces any earlier SurfaceTexture and
     * Surface, and in surface texture mode attaches the new Surface to the player.
     */
    private void handleGlReady() {
        glReady = true;
        textureId = GlUtil.createOESTextureObject();
        // init surface texture
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        if(surface != null) {
            surface.release();
        }
        if(useSurfaceTexture) {
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            surface = new Surface(surfaceTexture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
                // If the player is already playing, its prepared callback has already run, so the
                // buffer size must be set here.
                if (mediaPlayer.isPlaying()) {
                    int width = mediaPlayer.getVideoWidth();
                    int height = mediaPlayer.getVideoHeight();
                    Log.d(TAG, "onReady " + width + "x" + height);
                    surfaceTexture.setDefaultBufferSize(width, height);
                }
            }
        }
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Updated only by the raw video path, so it stays 0 in surface texture mode.
     */
    public long getPlaybackPts() {
        return playbackPts;
    }

    public void setSendEndOfStream(boolean sendEndOfStream) {
        this.sendEndOfStream = sendEndOfStream;
    }

    public boolean isReplayOnComplete() {
        return replayOnComplete;
    }

    public void setReplayOnComplete(boolean replayOnComplete) {
        this.replayOnComplete = replayOnComplete;
    }

    /**
     * Repeats start's player setup for the current source but keeps basePts, rotation, audioFormat
     * and stopped as they are; completion calls it to loop.
     */
    public void restartPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_SOFTWARE);
            setMute(mute);
            mediaPlayer.setSpeed(speed);
            mediaPlayer.shouldAutoPlay(false);
            mediaPlayer.setLooping(false);
            mediaPlayer.enableFastPlayMode(fastPlayMode);
            mediaPlayer.setPlayerMute(playerMute);
            mediaPlayer.setBufferTimeMax(1);
            if (rangeStart >= 0 && rangeEnd > rangeStart) {
                mediaPlayer.setPlayableRanges(rangeStart, rangeEnd);
            }

            mediaPlayer.setOnAudioPCMAvailableListener(audioPcmListener);
            if (!useSurfaceTexture) {
                mediaPlayer.setVideoRawDataListener(rawVideoListener);
            }
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);

            prepareSource(dataSource);
        }
    }

    /**
     * Disconnects all pins before releasing the player. The texture and Surface are freed in the
     * GL listener's onReleased, not here.
     */
    public void release() {
        audioPin.disconnect(true);
        texPin.disconnect(true);
        yuvTexPin.disconnect(true);
        rawVideoPin.disconnect(true);
        if (yuvTexPin != null) {
            yuvTexPin.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (glRender != null) {
            glRender.removeListener(glRenderListener);
        }
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Runs on the GL thread. It resends the last texture frame, or asks yuvTexPin to repeat its
     * frame when no texture frame exists.
     */
    public void redrawFrame() {
        glRender.queueEvent(new Runnable() {
            @Override
            public void run() {
                try {
                    if(lastTexFrame != null) {
                        texPin.onFrameAvailable(lastTexFrame);
                    } else {
                        yuvTexPin.repeatFrame();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Draw player frame failed, ignore");
                }
            }
        });
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        if (basePts == Long.MIN_VALUE) {
            basePts = texture.getTimestamp() / 1000 / 1000;
        }
        final long pts = texture.getTimestamp() / 1000 / 1000 - basePts;
        synchronized (syncCondition) {
            if(!ptsSyncPaused) {
                videoPts = pts;
                if (audioPts > 0 && pts > 0 && (pts - audioPts) > maxDiff) {
                    if (!stopped) {
                        syncCondition.close();
                        syncCondition.block(SYNC_TIMEOUT_MS);
                    }
                }
                if (audioPts - videoPts <= 0) {
                    syncCondition.open();
                }
            }
        }
        if (stopped) {
            return;
        }
        // updateTexImage needs the GL context that owns the texture, so the latch and the frame
        // send are queued onto the GL thread.
        glRender.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (glRender != null) {
                    glRender.requestRender();
                }
                try {
                    surfaceTexture.updateTexImage();
                } catch (Exception e) {
                    Log.e(TAG, "updateTexImage failed, ignore");
                    return;
                }
                float[] matrix = new float[16];
                surfaceTexture.getTransformMatrix(matrix);
                ImgTexFrame outFrame = new ImgTexFrame(texFormat,
                        textureId,
                        matrix, pts);
                try {
                    texPin.onFrameAvailable(outFrame);
                    // Remembered only after texPin accepts the frame, so a failed send is never
                    // redrawn.
                    lastTexFrame = outFrame;
                    if (videoPtsListener != null) {
                        videoPtsListener.onVideoPtsChanged(pts);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Draw player frame failed, ignore");
                }

            }
        });
    }

    /**
     * Only acts once a player exists. It opens the gate so blocked callbacks return, detaches the
     * Surface and frame listeners, stops the player and then sends end-of-stream frames.
     */
    public void stop() {
        if (mediaPlayer != null) {
            Log.d(TAG, "stop called");
            // unblock sync
            syncCondition.open();
            if (surface != null) {
                mediaPlayer.setSurface(null);
            }
            mediaPlayer.setVideoRawDataListener(null);
            mediaPlayer.setOnVideoTextureListener(null);
            mediaPlayer.setOnAudioPCMAvailableListener(null);
            mediaPlayer.stop();
            sendEndOfStream();
            stopped = true;
        }
    }

    /**
     * Creates the player on first use and clears per-source state before setting it up.
     */
    public void start(final String datasource) {
        Log.d(TAG, "start " + datasource);
        dataSource = datasource;
        audioFormat = null;
        basePts = Long.MIN_VALUE;
        KSYMediaPlayer player = initPlayer();
        player.reset();
        player.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_SOFTWARE);
        setMute(mute);
        player.setSpeed(speed);
        player.shouldAutoPlay(false);
        player.setLooping(false);
        player.enableFastPlayMode(fastPlayMode);
        player.setPlayerMute(playerMute);
        player.setBufferTimeMax(1);
        if (rangeStart >= 0 && rangeEnd > rangeStart) {
            player.setPlayableRanges(rangeStart, rangeEnd);
        }

        player.setOnAudioPCMAvailableListener(audioPcmListener);
        if (!useSurfaceTexture) {
            player.setVideoRawDataListener(rawVideoListener);
        }
        player.setOnPreparedListener(internalPreparedListener);
        player.setOnCompletionListener(internalCompletionListener);
        player.setOnInfoListener(internalInfoListener);
        player.setOnErrorListener(internalErrorListener);

        // Cleared before prepareSource, which sets it again if the source cannot be opened;
        // callbacks arriving while stopped is true are dropped.
        stopped = false;
        prepareSource(datasource);
        rotation = 0;
    }

    private void prepareSource(final String datasource) {
        try {
            if (datasource.startsWith(ASSETS_PREFIX) && context != null) {
                AssetFileDescriptor fd = context.getAssets().openFd(datasource.substring(ASSETS_PREFIX.length()));
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } else {
                mediaPlayer.setDataSource(datasource);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopped = true;
            internalErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN,
                    IMediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public KSYMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setVideoPtsListener(VideoPtsListener videoPtsListener) {
        this.videoPtsListener = videoPtsListener;
    }

    /**
     * Takes effect at the next callback; while paused, no stream waits in the gate.
     */
    public void setPtsSyncPaused(boolean pause) {
        this.ptsSyncPaused = pause;
    }

    public void setPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Only stored; it reaches the player at the next start, restart, setDataSource or prepare.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Applied at the next start, restart or setDataSource.
     */
    public void setPlayerMute(int playerMute) {
        this.playerMute = playerMute;
    }

    /**
     * Applied at the next start, restart or setDataSource.
     */
    public void setFastPlayMode(boolean fast) {
        this.fastPlayMode = fast;
    }

    /**
     * Sends the range to an existing player at once, without the start >= 0 and end > start check
     * used at setup; later setups re-apply it only when that check passes.
     */
    public void setPlayableRanges(long start, long end) {
        rangeStart = start;
        rangeEnd = end;
        if(playableRanges == null) {
            playableRanges = new PtsRange();
        }
        playableRanges.start = rangeStart;
        playableRanges.end = rangeEnd;
        if (mediaPlayer != null) {
            mediaPlayer.setPlayableRanges(playableRanges.start, playableRanges.end);
        }
    }

    public PtsRange getPlayableRanges() {
        return playableRanges;
    }

    /**
     * Receives each delivered video frame's pts in milliseconds, from the raw callback thread in
     * raw mode or from the GL thread in surface texture mode.
     */
    public interface VideoPtsListener {
        void onVideoPtsChanged(long pts);
    }
}
