// Stand-in for the ksyun streamer SDK (not served): an encoded audio packet.
package com.ksyun.media.streamer.framework;

public class AudioPacket extends AVBufFrame {
}
