// Stand-in for the ksyun streamer SDK (not served): MediaCodecAudioEncoder, an encoder (not rebuilt).
package com.ksyun.media.streamer.encoder;

public class MediaCodecAudioEncoder extends Encoder {
}
