// Stand-in for the ksyun streamer SDK (not served): a pitch filter (not rebuilt); keeps its type and level.
package com.ksyun.media.streamer.filter.audio;

public class KSYAudioEffectFilter extends AudioFilterBase {
    public static final int AUDIO_EFFECT_TYPE_PITCH = 0;
    public final int audioEffectType;
    public int pitchLevel;

    public KSYAudioEffectFilter(int type) {
        audioEffectType = type;
    }

    public int getAudioEffectType() {
        return audioEffectType;
    }

    public int getPitchLevel() {
        return pitchLevel;
    }

    public void setPitchLevel(int level) {
        pitchLevel = level;
    }
}
