// Stand-in for the ksyun streamer SDK (not served): ImgBeautySmoothFilter, a beauty filter (not rebuilt).
package com.ksyun.media.streamer.filter.imgtex;

public class ImgBeautySmoothFilter extends ImgTexFilter {
}
