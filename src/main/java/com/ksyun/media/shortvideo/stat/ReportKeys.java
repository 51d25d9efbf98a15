/*
 * Holds the string keys and fixed values that ReportBuilder writes into the header and report
 * bodies, and the names that StatLogReport's mapping methods return for codec, power mode and
 * scene numbers. Every member is a compile-time constant, so these strings are exactly the text
 * that appears in the reports.
 */
package com.ksyun.media.shortvideo.stat;

public class ReportKeys {

    //状态 成功/失败
    public static final String OK_STATE = "ok";
    /**
     * ok or fail is written under the record, part-record or compose state key; only the fail case
     * also adds fail_code.
     */
    public static final String FAIL_STATE = "fail";
    //录制正文信息
    public static final String BODY_RECORD = "record";
    public static final String KEY_RECORDING_LENGTH = "recording_len";
    public static final String KEY_RECORDING_STATE = "recording_state";
    public static final String KEY_AUDIO_ENCODE_TYPE = "audio_encode_type"; //硬编/软编 aac_he/aac_lc
    public static final String KEY_AUDIO_CHANNELS = "audio_channels";
    public static final String KEY_IS_LANDSCAPE = "is_landspace";
    public static final String KEY_USING_BGM_EFFECT = "using_bgm_effect";//添加的bgm混音
    public static final String KEY_IS_FRONT_MIRROR = "is_front_mirror";
    public static final String KEY_IFRAME_INTERVAL = "iframe_interval";
    public static final String KEY_SAMPLE_AUDIO_RATE = "sample_audio_rate";
    public static final String KEY_VIDEO_ENCODE_PERF = "video_encode_perf";
    public static final String KEY_LIVE_SCENE = "live_scene";

    //分段录制正文
    public static final String BODY_PART_RECORD = "partRecord";
    public static final String KEY_RECORD_FILE_COUNT = "record_file_count";
    public static final String KEY_PART_RECORD_STATE = "part_record_state";

    //合成正文信息
    public static final String BODY_COMPOSE="compose";
    public static final String KEY_COMPOSE_STATE="compose_state";
    public static final String KEY_COMPOSE_USING_TIME="compose_using_time";
    public static final String KEY_COMPOSE_FILE_LENGTH="compose_file_length";
    public static final String KEY_USING_BITMAP_STICKER = "using_bitmap_sticker";                 //添加的image sticker
    public static final String KEY_USING_VIDEO_RANGE = "using_video_range";
    public static final String KEY_USING_BGM_RANGE = "using_bgm_range";
    public static final String KEY_USING_TEXT_STICKER = "using_text_sticker"; //添加的text sticker
    /**
     * Written only when the client AK passed to buildComposeReport is non-empty.
     */
    public static final String KEY_CLIENT_AK = "client_ak";

    public static final String KEY_SDK_TYPE = "sdk_type";
    public static final String KEY_USING_SPEED = "using_speed";

    // 硬编/软编
    public static final String CODEC_SOFT_264 = "soft264";
    public static final String CODEC_SOFT_265 = "soft265";
    public static final String CODEC_HARD_264 = "hard264";
    public static final String CODEC_HARD_265 = "hard265";

    //AAC codec
    public static final String AAC_SOFT_HE = "soft_aac_he";
    public static final String AAC_AT_HE = "at_aac_he";
    public static final String AAC_SOFT_LC = "soft_aac_lc";
    public static final String AAC_AT_LC = "at_aac_lc";
    public static final String AAC_SOFT_HEV2 = "soft_aac_hev2";
    public static final String AAC_AT_HEV2 = "at_aac_hev2";

    /**
     * Names returned by getPowerModeName for power modes 3, 2, 1 and 0, in that order.
     */
    public static final String POWER_LOW = "LowPower";
    public static final String POWER_BALANCE = "Balance";
    public static final String POWER_HIGH_PERFORMANCE = "HighPerformance";
    public static final String POWER_DEFAULT = "Default";

    /**
     * Names returned by getSceneName for scenes 1, 2 and 0, in that order.
     */
    public static final String SCENE_SHOWSELF = "Showself";
    public static final String SCENE_GAME = "Game";
    public static final String SCENE_DEFAULT = "Default";
    public static final int VALUE_ONE = 1;
    public static final int VALUE_ZERO = 0;

    //公共信息
    public static final String SDK_NAME = "KSYMediaEditorKit";
    public static final String OS_NAME_ANDROID = "Android";

    public static final String KEY_SDK_VERSION = "sdk_ver";
    public static final String SDK_VERSION = "2.2.4.1";

    public static final String KEY_PLATFORM = "platform";
    public static final String PLATFORM_ANDROID = "android";

    public static final String KEY_OS_VERSION = "os_ver";
    public static final String KEY_PACKAGE = "pkg";
    public static final String KEY_DEVICE_MODEL = "dev_model";
    public static final String KEY_DEVICE_ID = "dev_id";
    /**
     * Passed as the app name both when the header is registered with LogClient and on every put,
     * so registration and reports use the same name.
     */
    public static final String LOG_APP_NAME = "KSYMediaEditor_Android";

    /**
     * Fallback for a missing package name or device id in the header, and for any number the
     * StatLogReport mappers do not recognize.
     */
    public static final String VALUE_UNKNOWN = "UNKNOWN";

    //头部各项
    public static final String KEY_TYPE = "type";      //统计类型，固定为100
    public static final int TYPE_REPORT = 100;
    public static final String KEY_BODY_TYPE = "body_type";     //代表了不同的正文类型，比如record，compose等
    /**
     * Holds the timestamp the builder receives; StatLogReport passes wall-clock milliseconds
     * corrected by TimeDeltaUtil.
     */
    public static final String KEY_DATE = "date";          //时间戳

    //公共正文信息
    public static final String KEY_FAIL_CODE = "fail_code"; //失败原因错误码

    public static final String KEY_USING_BEAUTY = "using_beauty";
    public static final String KEY_USING_REVERB = "using_reverb";
    public static final String KEY_USING_AUDIO_EFFECT = "using_audio_effect";

    //编码参数
    public static final String KEY_VIDEO_BITRATE = "video_bitrate";
    public static final String KEY_AUDIO_BITRATE = "audio_bitrate";
    public static final String KEY_RESOLUTION = "resolution";              //分辨率
    public static final String KEY_FRAMERATE = "framerate";
    public static final String KEY_VIDEO_ENCODE_TYPE = "video_encode_type"; //硬编/软编 264/265


}
