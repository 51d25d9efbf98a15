// Stand-in for the ksyun streamer SDK (not served): AVCodecVideoDecoder, a decoder (not rebuilt).
package com.ksyun.media.streamer.decoder;

public class AVCodecVideoDecoder extends Decoder {
}
