// Stand-in for the ksyun streamer SDK (not served): the background-music source. Its player is not rebuilt: it keeps the path, range,
// volume and play state it is given and turns out no sound.
package com.ksyun.media.streamer.capture;

import android.content.Context;

import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.SrcPin;

/**
 * In this stub nothing is decoded, so mSrcPin never sends audio frames. Volume, mute, loop, fast
 * play and the end of the play range are only stored.
 */
public class AudioPlayerCapture {
    public static class PlayRanges {
        public long startTime;
        public long endTime;
    }

    public final SrcPin<AudioBufFrame> mSrcPin = new SrcPin<>();
    public final KSYMediaPlayer mediaPlayer = new KSYMediaPlayer();
    public PlayRanges playRanges;
    public String url;
    public boolean loop;
    public float volume = 1.0f;
    public boolean mute;
    public boolean fastPlay;

    public AudioPlayerCapture(Context context) {
    }

    public void start(String url, boolean loop) {
        this.url = url;
        this.loop = loop;
        mediaPlayer.seekTo(playRanges != null ? playRanges.startTime : 0);
        mediaPlayer.start();
    }

    public void stop() {
        mediaPlayer.pause();
        url = null;
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void resume() {
        if (url != null) {
            mediaPlayer.start();
        }
    }

    public void restart() {
        if (url != null) {
            start(url, loop);
        }
    }

    public void release() {
        stop();
    }

    public KSYMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** The length of the music is not read: 0. */
    public long getFileDuration() {
        return 0;
    }

    public PlayRanges getPlayableRanges() {
        return playRanges;
    }

    public void setPlayableRanges(long startTime, long endTime) {
        playRanges = new PlayRanges();
        playRanges.startTime = startTime;
        playRanges.endTime = endTime;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setEnableFastPlay(boolean enable) {
        fastPlay = enable;
    }
}
