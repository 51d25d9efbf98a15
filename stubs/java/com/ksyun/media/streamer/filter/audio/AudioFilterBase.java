// Stand-in for the ksyun streamer SDK (not served): the base of audio filters (not rebuilt).
package com.ksyun.media.streamer.filter.audio;

public class AudioFilterBase {
}
