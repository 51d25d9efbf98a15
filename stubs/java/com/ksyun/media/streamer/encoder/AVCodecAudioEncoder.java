// Stand-in for the ksyun streamer SDK (not served): AVCodecAudioEncoder, an encoder (not rebuilt).
package com.ksyun.media.streamer.encoder;

public class AVCodecAudioEncoder extends Encoder {
}
