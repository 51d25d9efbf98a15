// Stand-in for the ksyun streamer SDK (not served): MediaCodecAudioDecoder, a decoder (not rebuilt).
package com.ksyun.media.streamer.decoder;

public class MediaCodecAudioDecoder extends Decoder {
}
