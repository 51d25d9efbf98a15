// Stand-in for the ksyun streamer SDK (not served): AVCodecVideoEncoder, an encoder (not rebuilt).
package com.ksyun.media.streamer.encoder;

public class AVCodecVideoEncoder extends Encoder {
}
