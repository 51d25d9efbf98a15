/*
 * Turns a list of video files into one merged video, optionally transcoding each input first.
 * start clears the collected list and calls transcodeFrom at position 0. transcodeFrom either adds
 * a file as it is, skips an unsupported one, or starts a KSYTranscodeKit whose completion or error
 * callback calls transcodeFrom for the next position, so inputs are handled one at a time. When
 * the position passes the end, the collected paths go to KSYEasyMergeKit. The state field gates
 * most setters and stop, and all app callbacks are posted to the main looper through postInfo and
 * postError.
 */
package com.ksyun.media.shortvideo.kit;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ksyun.media.shortvideo.utils.FileUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * KSYMergeKit 支持多段视频合并。
 * 开始一次合并任务前需要使用 setOnInfoListener 和 setOnErrorListener 设置回调。
 * 可以使用 setXxx 方法调整合并码率，分辨率等属性，默认分辨率480x480，码率600kbps，帧率15fps，音频采样率44.1kHz，码率48kbps。
 * KSYMergeKit 合并过程中不支持设置部分参数，转码产生的中间文件默认存放在ksy_sv_transcode_test文件夹。
 */
public class KSYMergeKit {
    private static final String TAG = "KSYMergeKit";

    /***
     * 合并成功
     */
    public static final int INFO_MERGE_FINISH =100;

    /***
     * 该类型视频不支持
     */
    public static final int INFO_TRANSCODE_UNSUPPORT = 1;


    /***
     * 停止转码
     */
    public static final int INFO_TRANSCODE_STOPBYUSERS = 2;

    /***
     * 转码开始
     */
    public static final int INFO_TRANSCODE_STARTED = 3;

    /**
     * Created only when merging begins; stop stops, releases and clears it.
     */
    private KSYEasyMergeKit easyMergeKit;
    private KSYTranscodeKit transcodeKit;
    /**
     * Paths handed to the merger, in input order: untranscoded originals plus the temporary
     * outputs of transcoded files; the same list object is read by the transcoder and merger
     * callbacks.
     */
    private List<String> mergedFiles;
    /**
     * When non-null, every path passed to start must be a key here, because transcodeFrom unboxes
     * the lookup result directly; when null, every supported file is transcoded.
     */
    private Map<String,Boolean> toTranscodeFiles;  //文件是否需要转码
    /**
     * Appended straight after the output directory, so position 2 gives "<dir>/newTranscode2.mp4";
     * runs that share a directory reuse these names.
     */
    private static final String TRANSCODE_DIR_SUFFIX = "/newTranscode";
    /**
     * Zero-based position of the file being transcoded, set only when a transcoder is started.
     */
    private int currentFileIndex;
    private String outputDir;
    private String outputFile;
    /**
     * Keeps the last progress read so the getter still returns a value after transcodeKit is
     * cleared.
     */
    private float transcodeProgress;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private Context context;
    private Handler mainHandler;
    /**
     * Defaults from here to audioEncodeProfile are copied into each new KSYTranscodeKit by
     * transcodeFrom; they have no effect on the merge step itself.
     */
    private int encodeMethod = 3;
    private int videoBitrate = 600*1000;
    private int audioBitrate = 48*1000;
    private int audioChannels = 1;
    private int audioSampleRate = 44100;
    private int audioCodecId = 1;
    private int videoCodecId = 1;
    private int videoProfile = 2;
    private float iFrameInterval = 3;
    private int scaleMode;
    private int videoDecodeMethod = 2;
    private int targetWidth = 480;
    private int targetHeight = 480;
    private int videoCrf = 24; //H264编码的crf值
    private float videoFps = 15.0f;
    private int audioEncodeProfile = 1;
    private static final int STATE_STOPPED = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_TRANSCODING = 2;
    private static final int STATE_MERGING = 3;
    /**
     * STATE_STOPPED holds only until the constructor switches to STATE_IDLE; guarded setters and
     * stop act on TRANSCODING and MERGING.
     */
    private int state = STATE_STOPPED;
    /**
     * Taken from start; when true, deleteSourceFiles removes every path in mergedFiles after a
     * finished merge or a user abort.
     */
    private boolean shouldDeleteSource = false;


    /***
     * 转码出错
     */
    public static final int ERROR_TRANSCODE_FAILED = -1;


    /**
     * Posted when the end of the list is reached with nothing collected, for example when every
     * input was unsupported or failed to transcode.
     */
    public static final int ERROR_MERGE_EMPTY = 101;

    public static final int ERROR_MERGE_FAILED = -100;

    /**
     * 资源文件合并的接口
     */
    public interface OnInfoListener {
        /**
         * 资源文件合并过程中的信息回调
         * @param type         回调类型
         *          type值说明：
         *             1             文件格式不支持，info为提示信息
         *             2             用户停止转码
         *             3             开始转码
         *             100           其中Info为合并后输出文件全路径
         * @param info         详细信息
         */
        void onInfo(int type, String info);
    }

    public interface OnErrorListener {
        /**
         * 合并资源文件过程发生错误的回调
         * @param type         错误类型
         * type值说明：
         *   -1         转码失败
         *   -100       合并失败
         *   101        合并的文件列表是空的，可能是资源文件都没转码成功
         *
         * @param index         转码或合并模块返回的错误码
         * @param info          详细信息
         */
        void onError(int type, int index, long info);
    }

    /**
     * 返回当前正在转码的文件序号（从1开始）
     */
    public int getCurrentTransFileId() {
        // Converts the zero-based index to the one-based number shown to users, so the first file
        // reports 1.
        return currentFileIndex + 1;
    }

    /**
     * 返回当前文件的转码进度
     */
    public float getTranscodeProgress() {
        // While a transcoder exists its live progress is read and cached; otherwise the last
        // cached value is returned.
        if (transcodeKit != null) {
            transcodeProgress = transcodeKit.getProgress();
        }
        return transcodeProgress;
    }

    public KSYMergeKit(Context context) {
        this.context = context;
        mergedFiles = new LinkedList<>();
        // Callbacks from the transcode and merge kits are re-posted through this handler so the
        // app's listeners run on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        state = STATE_IDLE;
    }

    /**
     * 在所有的merge过程结束后，需要调用本接口进行释放
     */
    public void release() {
        if (mainHandler != null) {
            // Drops queued notifications; because mainHandler becomes null, later postInfo and
            // postError calls are discarded, but running kits are not stopped here.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

    }

    /**
     * 设置 merge 的音频期望码率
     *
     * @param bitrate 调用者需保证输入的参数为正整数
     */
    public void setAudioBitrate(int bitrate) {
        // Like the other guarded setters, a call during transcoding or merging is ignored rather
        // than queued.
        if (state == STATE_TRANSCODING || state == STATE_MERGING) {
            Log.d(TAG, " do not support set bitrate during merging");
            return;
        }
        audioBitrate = bitrate;
    }

    /***
     * 设置音频声道数
     * @param channels 声道数
     */
    public void setAudioChannels(int channels) {
        if (state == STATE_TRANSCODING || state == STATE_MERGING) {
            return;
        }
        this.audioChannels = channels;
    }

    /***
     * 设置音频的编码profile
     * @param profile 音频编码profile
     */
    public void setAudioEncodeProfile(int profile) {
        // Not guarded by state, so a change during a run applies from the next transcoder created.
        this.audioEncodeProfile = profile;
    }

    /***
     * 设置音频码率
     * @param kbps 码率，单位kbps
     */
    public void setAudioKBitrate(int kbps) {
        // Multiplies by 1000, so 48 becomes 48000 bits per second.
        setAudioBitrate(kbps * 1000);
    }

    /***
     * 设置音频采样率
     * @param sampleRate 采样率
     */
    public void setAudioSampleRate(int sampleRate) {
        if (state == STATE_TRANSCODING || state == STATE_MERGING) {
            return;
        }
        this.audioSampleRate = sampleRate;
    }

    /***
     * 选择编码器
     * @param method 编码方式
     */
    public void setEncodeMethod(int method) {
        if (state == STATE_TRANSCODING || state == STATE_MERGING) {
            return;
        }
        this.encodeMethod = method;
    }

    /***
     * 几秒插入一个I帧
     * @param interval
     */
    public void setIFrameInterval(float interval) {
        this.iFrameInterval = interval;
    }

    /**
     * 设置 merge 出错的回调
     *
     * @param listener merge出错的回调
     */
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * 设置 merge 过程中信息的回调
     *
     * @param listener merge过程中信息的回调
     */
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /***
     * 设置缩放模式
     * @param mode 缩放模式
     */
    public void setScaleMode(int mode) {
        this.scaleMode = mode;
    }

    /**
     * 设置 merge 的期望分辨率
     *
     * @param width  调用者需保证输入的参数为4的倍数
     * @param height 调用者需保证输入的参数为4的倍数
     */
    public void setTargetResolution(int width, int height) {
        if (state == STATE_TRANSCODING || state == STATE_MERGING) {
            return;
        }
        targetWidth = width;
        targetHeight = height;
    }

    /**
     *
     * 设置各文件是否需要转码
     * Boolean值 true-需要转码，false-不转码直接参与合并
     * @param files
     */
    public void setToTranscodeFiles(Map<String,Boolean> files){
        toTranscodeFiles=files;
    }


    /**
     * 设置 merge 的期望码率
     *
     * @param bitrate 调用者需保证输入的参数为正整数
     */
    public void setVideoBitrate(int bitrate) {
        if (state == STATE_TRANSCODING || state == STATE_MERGING) {
            Log.d(TAG, " do not support set bitrate during merging");
            return;
        }
        videoBitrate = bitrate;
    }

    /***
     * 设置视频编码格式
     * @param codecId  只接受1、2、3
     */
    public void setVideoCodecId(int codecId) {
        // Validation runs before the state check, so an out-of-range id throws even while a run is
        // in progress.
        if (codecId != 1 && codecId != 2 && codecId != 3) {
            throw new IllegalArgumentException("input video codecid error");
        }
        if (state == STATE_TRANSCODING || state == STATE_MERGING) {
            return;
        }
        this.videoCodecId = codecId;
    }

    /***
     * 设置x264编码器的crf值
     * @param crf 取值0-51，取值越大，画质越差，生成文件的尺寸越小
     */
    public void setVideoCrf(int crf) {
        this.videoCrf = crf;
    }

    /***
     * 选择解码器
     * @param method 解码方式
     */
    public void setVideoDecodeMethod(int method) {
        if (state == STATE_TRANSCODING || state == STATE_MERGING) {
            return;
        }
        this.videoDecodeMethod = method;
    }

    /**
     * 设置 merge 的期望帧率
     *
     * @param fps 调用者需保证输入的参数为正整数
     */
    public void setVideoFps(float fps) {
        if (state == STATE_TRANSCODING || state == STATE_MERGING) {
            return;
        }
        this.videoFps = fps;
    }

    /**
     * 设置 merge 的期望码率
     *
     * @param kbps 调用者需保证输入的参数为正整数
     */
    public void setVideoKBitrate(int kbps) {
        // Multiplies by 1024, so 600 becomes 614400, not 600000.
        setVideoBitrate(kbps * 1024);
    }

    /***
     * 设置视频编码profile
     * @param profile 视频编码profile
     */
    public void setVideoProfile(int profile) {
        this.videoProfile = profile;
    }


    /**
     * 启动视频文件合并
     *
     * @param files               文件名列表
     * @param outputFile          合成文件名完整路径
     * @param outputDir           配置文输出件目录(存放转码过程中间文件)
     * @param deleteSourceFiles   合并结束后删除参与合并的文件
     */
    public void start(List<String> files, String outputFile, String outputDir, boolean deleteSourceFiles) {

        // Only the output file is required; a null outputDir falls back to the default folder in
        // getOutputDir.
        if (outputFile == null) {
            throw new IllegalArgumentException("Must set ouputfile");
        }

        this.shouldDeleteSource = deleteSourceFiles;
        this.outputDir = outputDir;
        this.outputFile = outputFile;

        // Entries from any previous run are removed before the first position is processed.
        mergedFiles.clear();
        //开始转码
        transcodeFrom(files, 0);

    }

    /***
     * 停止视频文件合并
     */
    public void stop() {

        // The transcoder keeps its listener, so an aborted report from it takes the abort branch
        // in transcodeFrom, which clears the collected list.
        if (state == STATE_TRANSCODING && transcodeKit != null) {
            transcodeKit.stop();
            transcodeKit = null;
            state = STATE_IDLE;
        }

        // After the first block the state is already idle, so at most one of these two blocks runs
        // in a call.
        if (state == STATE_MERGING && easyMergeKit != null) {
            easyMergeKit.stop();
            easyMergeKit.release();
            easyMergeKit = null;
            state = STATE_IDLE;
        }

    }

    private String getOutputDir() {
        String path = outputDir;
        // A null directory resolves to ksy_sv_transcode_test under external storage; mkdir creates
        // only the last path element and its result is not checked.
        if (path == null) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ksy_sv_transcode_test";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path;
    }

    /**
     * 转码已选择的media list
     *
     * @param mediaList 待转码的列表
     * @param pos       选择列表里的第pos个文件
     */
    private void transcodeFrom(final List<String> mediaList, final int pos) {
        // Reached after the last input has been added, skipped or failed, since each step calls
        // this method with pos + 1.
        if (pos >= mediaList.size()) {     //mediaList是否已遍历完
            if (mergedFiles != null && mergedFiles.size() > 0) {
                easyMergeKit = new KSYEasyMergeKit();
                easyMergeKit.setOnInfoListener(new KSYEasyMergeKit.OnInfoListener() {
                    @Override
                    public void onInfo(KSYEasyMergeKit mediaMerge, int what, String msg) {
                        // Only the stopped report counts as success; deleteSourceFiles then resets
                        // the state to idle and, if requested, deletes the merged inputs, though
                        // not the output file.
                        if (what == KSYEasyMergeKit.INFO_PUBLISHER_STOPPED) {
                            //回调给应用merge成功，并按需删除参与合并的文件
                            mediaMerge.release();
                            Log.d(TAG, "onInfo: type:" + INFO_MERGE_FINISH +" file:"+outputFile);
                            postInfo(INFO_MERGE_FINISH, outputFile);
                            deleteSourceFiles(mergedFiles);
                        }
                    }
                });
                easyMergeKit.setOnErrorListener(new KSYEasyMergeKit.OnErrorListener() {
                    @Override
                    public void onError(KSYEasyMergeKit mediaMerge, int what, long msg) {
                        //合并文件失败，释放资源并通知应用
                        mediaMerge.release();
                        // The merge inputs are left on disk, and the merger's own code and value
                        // are passed through as idx and info.
                        postError(ERROR_MERGE_FAILED, what, msg);

                        // On merge failure the state is reset to idle and the inputs are kept.
                        state = STATE_IDLE;
                    }
                });
                easyMergeKit.start(mergedFiles, outputFile);
                // Set after start returns, so setters stay blocked until a finish or error
                // callback returns the state to idle.
                state = STATE_MERGING;
            } else {
                postError(ERROR_MERGE_EMPTY, 0, 0);
                state = STATE_IDLE;
            }
        } else {
            // A false map value means the original path joins the merge list directly and the next
            // position follows at once, with no MIME check.
            if(toTranscodeFiles!=null && !toTranscodeFiles.get(mediaList.get(pos))){      //如果该文件不需要转码
                mergedFiles.add(mediaList.get(pos));
                transcodeFrom(mediaList,pos+1);
            }else{
                /**
                 * 需转码时，转码后存放的路径为：getOutputDir()+"/newTranscode"+pos+".mp4"
                 * 顺序合并转码后的文件列表是由 mergedFiles逐步添加得到的。
                 */
                String file = mediaList.get(pos);
                // Unsupported files are reported and skipped without being added, so they are
                // absent from the merged output.
                String mime = FileUtils.getMimeType(new File(file));
                if (!FileUtils.isSupportedMimeType(mime)) {
                    String msg = "Transcode: this file do not support(" + file + ")";
                    postInfo(INFO_TRANSCODE_UNSUPPORT, msg);
                    transcodeFrom(mediaList, pos + 1);
                } else {
                    // A fresh transcoder per file; guarded settings cannot change mid-run, while
                    // unguarded ones such as crf, scale mode, profiles and I-frame interval take
                    // effect from the next file.
                    transcodeKit = new KSYTranscodeKit();
                    transcodeKit.setEncodeMethod(encodeMethod);
                    transcodeKit.setTargetResolution(targetWidth, targetHeight);
                    transcodeKit.setAudioSampleRate(audioSampleRate);
                    transcodeKit.setAudioChannels(audioChannels);
                    transcodeKit.setVideoFps(videoFps);
                    transcodeKit.setVideoBitrate(videoBitrate);
                    transcodeKit.setAudioBitrate(audioBitrate);
                    transcodeKit.setScaleMode(scaleMode);
                    transcodeKit.setVideoCodecId(videoCodecId);
                    transcodeKit.setVideoEncodeProfile(videoProfile);
                    transcodeKit.setIFrameInterval(iFrameInterval);
                    transcodeKit.setVideoCrf(videoCrf);
                    transcodeKit.setVideoDecodeMethod(videoDecodeMethod);
                    transcodeKit.setAudioEncodeProfile(audioEncodeProfile);

                    transcodeKit.setOnInfoListener(new KSYTranscodeKit.OnInfoListener() {
                        @Override
                        public void onInfo(KSYTranscodeKit mediaTranscode, int what, String msg) {
                            //打印转码信息
                            Log.d(TAG, "transcode kit info:" + what);
                            // On completion msg carries the transcoded path, which is appended
                            // before the next position is processed; exceptions from that next
                            // step are logged here rather than reported to the app.
                            if (what == KSYTranscodeKit.INFO_PUBLISHER_COMPLETED) {
                                mediaTranscode.release();
                                //没有转码错误，把转码后的文件加入到list中，处理下一个文件
                                mergedFiles.add(msg);    //msg是转码后的文件名
                                transcodeKit = null;
                                try {
                                    /**
                                     * 继续处理待合并列表中的下一个文件
                                     */
                                    transcodeFrom(mediaList, pos + 1);
                                } catch (Exception e) {
                                    Log.e(TAG, "File select error:" + e.getMessage());
                                }
                            } else if (what == KSYTranscodeKit.INFO_PUBLISHER_ABORTED) {
                                deleteSourceFiles(mergedFiles);
                                mergedFiles.clear();
                                transcodeKit = null;
                                postInfo(INFO_TRANSCODE_STOPBYUSERS, null);
                            } else if (what == KSYTranscodeKit.INFO_DEMUXER_STARTED) {
                                // The msg from the transcoder is forwarded to the app unchanged.
                                postInfo(INFO_TRANSCODE_STARTED, msg);
                            }
                        }
                    });
                    transcodeKit.setOnErrorListener(new KSYTranscodeKit.OnErrorListener() {
                        @Override
                        public void onError(KSYTranscodeKit mediaTranscode, int what, long msg) {
                            // A failed file is reported, then skipped, and the run continues, so
                            // the merge can still proceed with the remaining files.
                            postError(ERROR_TRANSCODE_FAILED, what, msg);
                            mediaTranscode.release();
                            transcodeKit = null;
                            transcodeFrom(mediaList, pos + 1);
                        }
                    });
                    // For pos 0 with the default directory this yields
                    // ".../ksy_sv_transcode_test/newTranscode0.mp4".
                    String tempOutputFile = new StringBuilder(getOutputDir())
                            .append(TRANSCODE_DIR_SUFFIX)
                            .append(String.valueOf(pos))
                            .append(".mp4")
                            .toString();
                    transcodeKit.start(mediaList.get(pos), tempOutputFile);

                    // Recorded after start so getCurrentTransFileId reports this file while it
                    // transcodes.
                    currentFileIndex = pos;
                    state = STATE_TRANSCODING;
                }
            }

        }
    }

    /**
     * 重置状态，并在需要时删除列表中的文件。
     *
     * @param mediaFiles 参与合并的文件列表
     */
    private void deleteSourceFiles(List<String> mediaFiles) {
        // The state is reset even when deletion is off, which is why the finish and abort paths
        // call this method.
        state = STATE_IDLE;
        if (shouldDeleteSource) {
            for (int i = 0; i < mediaFiles.size(); i++) {
                File delFile = new File(mediaFiles.get(i));
                // Only existing regular files are deleted; missing paths and directories are
                // skipped, and delete results are ignored.
                if (delFile.exists() && delFile.isFile()) {
                    delFile.delete();
                }
            }
        }

    }

    /**
     * 发送合并过程中的信息通知
     *
     * @param what 信息类型
     * @param msg  附带信息
     */
    private void postInfo(final int what, final String msg) {
        // Once released, notifications are dropped; the listener is read when the runnable runs,
        // so one set after posting still receives it.
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(what, msg);
                    }
                }
            });
        }
    }

    /**
     * 发送合并过程中的错误通知
     *
     * @param what 错误类型
     * @param idx  转码或合并模块返回的错误码
     * @param msg  附带信息
     */
    private void postError(final int what, final int idx, final long msg) {
        // idx carries the sub-kit's error code, or 0 for the empty-merge case.
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(what, idx, msg);
                    }
                }
            });
        }
    }

}
