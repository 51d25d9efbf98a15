// Stand-in for the ksyun player SDK (not served): the player of the background music (a
// device player, not rebuilt); it keeps its play state and position.
package com.ksyun.media.player;

public class KSYMediaPlayer {
    public boolean playing;
    public long position;

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void seekTo(long position) {
        this.position = position;
    }
}
