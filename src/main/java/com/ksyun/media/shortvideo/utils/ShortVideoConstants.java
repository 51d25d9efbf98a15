/*
 * Collects the integer codes used for edit-preview events, compose progress events and errors,
 * plus a version string. Every constant named as an error is negative, and every other code is
 * positive.
 */
package com.ksyun.media.shortvideo.utils;

public class ShortVideoConstants {
    public static final int SHORTVIDEO_EDIT_PREPARED = 1;
    public static final int SHORTVIDEO_EDIT_PREVIEW_PLAYER_ERROR = -4;
    public static final int SHORTVIDEO_EDIT_PREVIEW_PLAYER_INFO = 6;
    public static final int SHORTVIDEO_EDIT_PREVIEW_ONE_LOOP_END = 9;
    /**
     * The positive event codes are not declared in numeric order, and 5 is not assigned to any of
     * them.
     */
    public static final int SHORTVIDEO_COMPOSE_START = 2;
    public static final int SHORTVIDEO_COMPOSE_FINISHED = 3;
    public static final int SHORTVIDEO_COMPOSE_ABORTED = 4;
    public static final int SHORTVIDEO_COMPOSE_TITLE_STARTED = 7;
    public static final int SHORTVIDEO_COMPOSE_TAIL_STARTED = 8;
    public static final int SHORTVIDEO_ERROR_SDK_AUTHFAILED = -1;
    public static final int SHORTVIDEO_ERROR_PUBLISHER_FAILED = -5;
    public static final int SHORTVIDEO_ERROR_DECODER_ERROR = -6;
    /**
     * The compose and edit error codes form one block from -4000 to -4006. -4000 is the general
     * failure, and the others name specific file, title/tail and feature failures.
     */
    public static final int SHORTVIDEO_ERROR_COMPOSE_FILE_OPEN_FAILED = -4001;
    public static final int SHORTVIDEO_ERROR_COMPOSE_FAILED_UNKNOWN = -4000;
    public static final int SHORTVIDEO_ERROR_COMPOSE_FILE_WRITE_FAILED = -4002;
    public static final int SHORTVIDEO_ERROR_COMPOSE_FILE_CLOSE_FAILED = -4003;
    public static final int SHORTVIDEO_ERROR_COMPOSE_FILE_FORMAT_NOT_SUPPORTED = -4004;
    public static final int SHORTVIDEO_ERROR_COMPOSE_FILE_TITLE_OR_TAIL_FAILED = -4005;
    public static final int SHORTVIDEO_ERROR_EDIT_FEATURE_NOT_SUPPORTED = -4006;

    public static final String SHORTVIDEO_VERSION = "2.2.4.1";
}
