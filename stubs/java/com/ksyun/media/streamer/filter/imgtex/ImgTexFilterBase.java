// Stand-in for the ksyun streamer SDK (not served): a video filter on textures (not rebuilt).
package com.ksyun.media.streamer.filter.imgtex;

public class ImgTexFilterBase extends ImgFilterBase {
}
