// Stand-in for the ksyun streamer SDK (not served): ImgBeautyProFilter, a beauty filter (not rebuilt).
package com.ksyun.media.streamer.filter.imgtex;

public class ImgBeautyProFilter extends ImgTexFilter {
}
