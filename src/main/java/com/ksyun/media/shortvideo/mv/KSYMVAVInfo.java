package com.ksyun.media.shortvideo.mv;

/**mv中的视频和音频信息
 */
public class KSYMVAVInfo {
    public String path;
    public boolean loop;
    /**
     * Neither duration nor startTime is set here, so both stay 0 until a caller assigns them.
     */
    public long duration;
    public long startTime;

    /**创建mv中的视频和音频信息
     * @param path  音视频的完整路径
     * @param loop  是否循环
     */
    public KSYMVAVInfo(String path, boolean loop) {
        this.path = path;
        this.loop = loop;
    }
}
