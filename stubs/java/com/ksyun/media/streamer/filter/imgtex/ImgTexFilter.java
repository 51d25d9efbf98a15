// Stand-in for the ksyun streamer SDK (not served): a shader video filter (not rebuilt).
package com.ksyun.media.streamer.filter.imgtex;

public class ImgTexFilter extends ImgTexFilterBase {
}
