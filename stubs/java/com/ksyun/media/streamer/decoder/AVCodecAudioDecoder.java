// Stand-in for the ksyun streamer SDK (not served): AVCodecAudioDecoder, a decoder (not rebuilt).
package com.ksyun.media.streamer.decoder;

public class AVCodecAudioDecoder extends Decoder {
}
