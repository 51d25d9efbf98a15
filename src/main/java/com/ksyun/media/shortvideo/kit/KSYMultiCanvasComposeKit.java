/*
 * Composes several video and still-picture sources into one output file. start copies the caller's
 * MediaInfo list and checks the multi-canvas feature authorization. initPipeline then opens the
 * output and wires each entry into mixer sink pins keyed by its z_order. Video decoders are
 * created without auto-start, and each SourceDecoderListener counts prepared sources and tracks
 * the longest one. Once every entry is ready, that longest source's z_order becomes the mixers'
 * main pin and all decoders start. Decoder and base-kit events are reposted through the handler to
 * the two public listeners.
 */
package com.ksyun.media.shortvideo.kit;

import android.content.Context;
import android.util.Log;

import com.ksyun.media.shortvideo.capture.AVDecoderCapture;
import com.ksyun.media.shortvideo.capture.PictureCapture;
import com.ksyun.media.shortvideo.utils.AuthInfoManager;
import com.ksyun.media.streamer.framework.ImgTexFrame;

import java.util.LinkedList;
import java.util.List;

/**
 * 多画布转码Kit实现类
 */
public class KSYMultiCanvasComposeKit extends BaseComposeKit {
    public static final String TAG2                  = "KSYMultiCanvasKit";
    public static final boolean DEBUG2               = false;
    public               String  outputPath2;

    /**
     * 媒体数据源类型：视频
     */
    public static final int MEDIA_TYPE_VIDEO         = 0;

    /**
     * 媒体数据源类型：静态图片
     */
    public static final int MEDIA_TYPE_BITMAP        = 1;


    /**
     * 媒体数据源相关信息
     */
    public static class MediaInfo {
        /**
         * Position and size fields are passed unchanged to imgTexMixer.setRenderRect, and the two
         * volumes to setAudioVolume, both keyed by z_order.
         */
        public String path;
        public float  leftVolume  = 1.0f;
        public float  rightVolume = 1.0f;
        public float  x           = 0.f;
        public float  y           = 0.f;
        public float  w           = 1.f;
        public float  h           = 1.f;
        public float  alpha       = 1.f;
        public int    z_order;
        public int    type        = MEDIA_TYPE_VIDEO;

        /**
         * When true, this video's frames pass through filterMgr before reaching the mixer.
         */
        public boolean isEdit     = false;

        public MediaInfo() {
        }

        /**
         * Copies every field, including isEdit, which the full-argument constructor leaves false.
         */
        public void copy(MediaInfo info) {
            x = info.x;
            y = info.y;
            w = info.w;
            h = info.h;
            alpha = info.alpha;
            z_order = info.z_order;
            path = info.path;
            type = info.type;
            leftVolume = info.leftVolume;
            rightVolume = info.rightVolume;
            isEdit = info.isEdit;
        }

        public MediaInfo(String path, float leftVolume, float rightVolume,
                         float x, float y, float w, float h, float alpha,
                         int z_order,int type) {
            this.path = path;
            this.leftVolume = leftVolume;
            this.rightVolume = rightVolume;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.alpha = alpha;
            this.z_order = z_order;
            this.type = type;
        }
    }

    /**
     * KSYMultiCanvasKit回调事件接口。KSYMultiCanvasKit在工作过程中遇到此处理的事件时将会触发抛出。
     */
    public interface OnInfoListener {
        /**
         * MultiCanvas在工作过程中遇到需要处理的事件时回调
         *
         * @param what  事件类型
         * @param msg   事件描述字符串
         */
        void onInfo(int what, String msg);
    }

    public interface OnErrorListener {
        /**
         * MultiCanvas在工作过程中遇到需要处理的Error时回调
         *
         * @param what      错误类型
         * @param msg1      错误码
         */
        void onError(int what, long msg1);
    }

    public OnInfoListener              infoListener2;
    public OnErrorListener             errorListener2;
    /**
     * Longest duration reported so far by a prepared video decoder; reset to 0 by initPipeline.
     */
    public long                        maxDuration  = 0;
    /**
     * Index into sources of the longest video; -1 until one is prepared, and getProgress reports 0
     * while it stays -1.
     */
    public int                         longestIndex = -1;
    public int                         mainZOrder   = -1;
    /**
     * Counts pictures as soon as they are added plus videos once their decoder reports info 100;
     * compared against mediaInfos.length.
     */
    public int readyCount;
    public MediaInfo[]                 mediaInfos;
    public List<PictureCapture> imageCaptures;

    /**
     * KSYMultiCanvasComposeKit 构造函数
     *
     * @param context activity/context 可调用的上下文
     */
    public KSYMultiCanvasComposeKit(Context context) {
        super(context);
        mComposeErrorListener = new ErrorListener() {
            @Override
            public void onError(int what, long msg1) {
                postError(what, msg1);
            }
        };
        // mComposeInfoListener is a field initializer, so it is already set when the constructor
        // body passes it to the base kit here.
        super.setOnBaseErrorListener(mComposeErrorListener);
        super.setOnBaseInfoListener(mComposeInfoListener);
        audioMixer.setBlockingMode(true);
    }



    /**
     * 设置multiCanvas回调事件接口
     *
     * @param listener 监听转码流程事件处理回调接口 {@link OnInfoListener}
     */
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener2 = listener;
    }

    public InfoListener                mComposeInfoListener = new InfoListener() {
        @Override
        public void onInfo(int what, String msg) {
            postInfo(what, msg);
        }
    };
    public ErrorListener mComposeErrorListener;

    /**
     * 设置multicanvas回调错误接口
     *
     * @param l listener {@link OnErrorListener}
     */
    public void setOnErrorListener(OnErrorListener l) {
        errorListener2 = l;
    }

    /**
     * 开启MultiCanvas转码流程
     *
     * @param mediaInfoList 媒体源列表多个media以list传入，其中包含 图像/视频 源信息
     * @param outputPath    转码输出文件路径
     */
    public void start(List<MediaInfo> mediaInfoList, String outputPath) {
        String feature = AuthInfoManager.FEA_MULTI_CANVAS ;
        if (AuthInfoManager.getInstance().checkAuthFeature(feature)) {
            // Entries are copied, so the caller can change its MediaInfo objects after start
            // without affecting this run.
            mediaInfos = new MediaInfo[mediaInfoList.size()];
            outputPath2 = outputPath;
            for (int i = 0; i < mediaInfoList.size(); i++) {
                MediaInfo info = mediaInfoList.get(i);
                MediaInfo mediaInfoTmp = new MediaInfo();
                mediaInfoTmp.copy(info);
                mediaInfos[i] = mediaInfoTmp;
            }
            initPipeline();

        } else {
            Log.e(TAG2, "auth failed");
            // The authorization failure is reported with error code -1 and no pipeline is built.
            postError(-1, 0);
        }
    }

    /**
     * 关闭MultiCanvas转码流程
     */
    public void stop() {
        stop2();
        if (imageCaptures != null) {
            for (PictureCapture pictureCapture : imageCaptures) {
                pictureCapture.clearFrame();
            }
        }
    }

    /**
     * 获取当前转码进度
     *
     * @return progress
     */
    public float getProgress() {
        int index = longestIndex;
        if (index < 0) {
            return 0.f;
        }
        // Progress follows only the longest source, because the shorter sources finish earlier. A
        // reported 120 is clamped to 100.
        float percents = sources.get(index).decoder.getProgress();
        return percents > 100.f?100.f:percents;
    }

    private void initPipeline() {
        Log.d(TAG2, "do Prepare");
        int l = mediaInfos.length;
        // Reusing the lists lets start be called again on the same kit; counters are reset so the
        // readiness count restarts from zero.
        if (sources == null) {
            sources = new LinkedList<PipelineSource>();
        } else {
            sources.clear();
            sourceCount = 0;
        }
        if(imageCaptures ==null){
            imageCaptures = new LinkedList<PictureCapture>();
        }else{
            imageCaptures.clear();
        }

        maxDuration = 0;
        longestIndex = -1;
        mainZOrder = -1;
        readyCount = 0;
        updateAudioFormat();
        // If the output cannot be opened, no sources are added.
        if(!startOutput(outputPath2,AuthInfoManager.FEA_MULTI_CANVAS)){
            return;
        }
        for (int i = 0; i < l; i++) {
            MediaInfo mediaInfo = mediaInfos[i];
            if(mediaInfo.type == MEDIA_TYPE_VIDEO){
                // The listener index is sourceCount - 1 and is later used with sources.get, so it
                // must match this source's position in sources.
                PipelineSource source = addSource(false);
                source.setSrcUrl(mediaInfo.path);
                if(!mediaInfo.isEdit) {
                    source.getAudioSrcPin().connect(audioMixer.getSinkPin(mediaInfo.z_order));
                    source.getVideoSrcPin().connect(imgTexMixer.getSinkPin(mediaInfo.z_order));
                }else{
                    source.getAudioSrcPin().connect(audioMixer.getSinkPin(mediaInfo.z_order));
                    // filterMgr's output is detached first so that it feeds only this entry's
                    // mixer slot.
                    filterMgr.getSrcPin().disconnect(false);
                    source.getVideoSrcPin().connect(filterMgr.getSinkPin());
                    filterMgr.getSrcPin().connect(imgTexMixer.getSinkPin(mediaInfo.z_order));
                }
                imgTexMixer.setRenderRect(mediaInfo.z_order, mediaInfo.x, mediaInfo.y, mediaInfo.w, mediaInfo.h, mediaInfo.alpha);
                setAudioVolume(mediaInfo.z_order, mediaInfo.leftVolume, mediaInfo.rightVolume);
                SourceDecoderListener decoderListener = new SourceDecoderListener(sourceCount - 1,mediaInfo.z_order);
                source.decoder.setAVDecoderListener(decoderListener);
                // Decoders stay idle after preparing; runStartDecoders starts them together once
                // every entry is ready.
                source.decoder.setAutoStart(false);
                source.decoder.setDataSource(mediaInfo.path);
            } else{
                // A picture needs no decoder preparation, so it counts as ready at once.
                readyCount++;
                PictureCapture pictureCapture = new PictureCapture(context,glRender,mediaInfo.path);
                imageCaptures.add(pictureCapture);
                pictureCapture.getSrcPin().connect(imgTexMixer.getSinkPin(mediaInfo.z_order));
            }
        }
    }

    @Override
    public void release() {
        if (imageCaptures != null) {
            for (PictureCapture pictureCapture : imageCaptures) {
                pictureCapture.release();
            }
        }
        super.release();
    }

    public class SourceDecoderListener implements AVDecoderCapture.AVDecoderListener {
        public int decoderIndex;
        public int zOrder;

        public SourceDecoderListener(int index,int zOrder) {
            decoderIndex = index;
            this.zOrder = zOrder;
        }

        @Override
        public void onError(int what, long msg1) {
            // A what of 0 is still reported as error -6 but does not abort the compose.
            if(what!=0){
                abort();
            }
            postError(-6, what);
        }

        @Override
        public void onInfo(int what, final long msg1) {
            switch (what) {
                case 100:
                    // Example: one picture and two videos of 5000 and 8000. readyCount is 1 after
                    // initPipeline. The first prepared video makes it 2 and longestIndex 0, and
                    // the second makes it 3, equal to the length. The 8000 source then becomes the
                    // main pin.
                    readyCount++;
                    long duration = sources.get(decoderIndex).decoder.getDuration();
                    if(maxDuration < duration){
                        maxDuration = duration;
                        longestIndex = decoderIndex;
                        mainZOrder = zOrder;
                    }
                    // all sources prepared, start all
                    if(readyCount == mediaInfos.length){
                        // Both mixers treat the longest source's z_order as main, so the output
                        // length follows it.
                        imgTexMixer.setMainSinkPinIndex(mainZOrder);
                        audioMixer.setMainSinkPinIndex(mainZOrder);
                        // The start sequence runs only while composing is false.
                        if (!composing) {
                            prepareSourceAt(sources.get(longestIndex),mainZOrder);
                            runStartDecoders();
                            // Pictures are reloaded after decoders start so that their frames
                            // enter the mixer with the running pipeline.
                            for (PictureCapture pictureCapture : imageCaptures){
                                pictureCapture.reloadPicture();
                            }
                        }
                    }
                    break;
                case 1005:
                    // The longest source is left connected because the main pin drives the output.
                    if (!isLongestSource()) {
                        // The last frame is built and delivered on the GL render thread, from the
                        // source's video format, -1, null and msg1.
                        glRender.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                ImgTexFrame frame = new ImgTexFrame(sources.get(decoderIndex).getVideoFormat(),
                                        -1, null, msg1);
                                sources.get(decoderIndex).getVideoSrcPin().onFrameAvailable(frame);
                            }
                        });
                        // Detaching afterwards stops this finished source from feeding its mixer
                        // slots while longer sources keep running.
                        sources.get(decoderIndex).getVideoSrcPin().disconnect(imgTexMixer.getSinkPin(zOrder), false);
                        sources.get(decoderIndex).getAudioSrcPin().disconnect(audioMixer.getSinkPin(zOrder), false);
                    }
                    break;
            }
        }

        private boolean isLongestSource(){
            return (decoderIndex==longestIndex);
        }
    }

    private void runStartDecoders() {
        for(PipelineSource source : sources){
            // Auto-start is enabled here because initPipeline turned it off for every decoder.
            source.decoder.setAutoStart(true);
            source.decoder.start();
        }
    }

    private void postInfo(final int what, final String msg) {
        // Posting requires a handler; without one, the event is dropped.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the runnable runs, so the listener set at that
                    // time receives the event.
                    if (infoListener2 != null) {
                        infoListener2.onInfo(what, msg);
                    }
                }
            });
        }
    }

    private void postError(final int what, final long msg) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener2 != null) {
                        errorListener2.onError(what, msg);
                    }
                }
            });
        }
    }

}
