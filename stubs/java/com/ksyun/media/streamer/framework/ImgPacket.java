// Stand-in for the ksyun streamer SDK (not served): an encoded video packet.
package com.ksyun.media.streamer.framework;

public class ImgPacket extends AVBufFrame {
}
