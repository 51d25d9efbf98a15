/*
 * Describes one transition between clips and drives its filter over time. configFilter turns the
 * type code into an effect filter and decides whether the transition overlaps the clips.
 * configFilterTime then places the filter's start and stop times around the end of the first clip
 * once that clip's duration is known. updateFilterGradientValue is called per frame to push a
 * blend value into the filter. time must be set before configFilter, because overlapping types
 * copy it into time_overlap, and configFilter must run before configFilterTime, whose window
 * depends on isOverlap.
 */
package com.ksyun.media.shortvideo.transition;

import android.util.Log;

import com.ksyun.media.shortvideo.filter.ImgBgColorMixFilter;
import com.ksyun.media.shortvideo.filter.ImgEffectFilterBase;
import com.ksyun.media.shortvideo.filter.ImgFadeInOutFilter;
import com.ksyun.media.shortvideo.filter.ImgGaussianBlurFilter;
import com.ksyun.media.shortvideo.filter.ImgPushFilter;
import com.ksyun.media.streamer.util.gles.GLRender;

public class TransitionInfoControl {
    public static final String TAG = "TransitionInfoControl";
    public static final boolean VERBOSE = false;

    /**
     * Type codes read by configFilter; TRANSITION_TYPE_MAX_VALUE equals the highest code.
     */
    public static final int TRANSITION_TYPE_NONE = 0;
    public static final int TRANSITION_TYPE_BLUR = 1;
    public static final int TRANSITION_TYPE_FADESINOUT = 2;
    public static final int TRANSITION_TYPE_FLASH_WHITE = 3;
    public static final int TRANSITION_TYPE_FLASH_BLACK = 4;
    public static final int TRANSITION_TYPE_PUSH_UP = 5;
    public static final int TRANSITION_TYPE_PUSH_DOWN = 6;
    public static final int TRANSITION_TYPE_PUSH_LEFT = 7;
    public static final int TRANSITION_TYPE_PUSH_RIGHT = 8;
    public static final int TRANSITION_TYPE_MAX_VALUE = TRANSITION_TYPE_PUSH_RIGHT;

    public static final int DEFAULT_TRANSITION_DURATION = 1000;
    /**
     * Where the transition sits: at the start of the first clip, at its end, or between two clips;
     * configFilterTime picks its window from this value.
     */
    public static final int POS_TYPE_TITLE = 0;
    public static final int POS_TYPE_TAIL = 1;
    public static final int  POS_TYPE_TRANSITION = 2;

    public int type = TRANSITION_TYPE_NONE;
    /**
     * Transition length; zero or less disables the transition through isTransferEnable.
     */
    public long time = 0;
    /**
     * Equals time for the push and fade-in-out types and 0 for the others; any positive value
     * makes isOverlap true.
     */
    public long time_overlap = 0;//叠加时的转场时间
    /**
     * paths[0] must be non-null before configFilterTime, which compares against it.
     */
    public String[] paths = new String[2];    //分别记录得到前后视频
    public long first_media_duration;   //用于转场特效延迟设置记录前一个视频的播放时长

    /**
     * Set only by configFilterTime and left at 0 until a duration arrives;
     * updateFilterGradientValue treats a start of 0 as the title case.
     */
    public long start_filter_time = 0;  //转场特效渐变开始时间
    public long stop_filter_time = 0;   //转场特效渐变结束时间

    public int pos_type = POS_TYPE_TRANSITION;

    public ImgEffectFilterBase filter;  //设置对应的转场特效类
    /**
     * While this is true, configFilterTime ignores new durations, so a window already in use is
     * not moved.
     */
    public boolean is_trans_switching; //转场特效是否正在进行中
    /**
     * Builds a new filter on each call, replacing the old one, and sets the overlap length; a type
     * with no case leaves filter and time_overlap unchanged.
     */
    public void configFilter(GLRender glRender){
        switch (type) {
            case TRANSITION_TYPE_NONE:
                filter = null;
                time_overlap = 0;
                // Clearing time as well makes isTransferEnable false for a transition of type
                // none.
                time = 0;
                break;
            case TRANSITION_TYPE_PUSH_UP:
                // Each push type gives the same filter its own direction value, from 0 to 3.
                filter = new ImgPushFilter(glRender);
                ((ImgPushFilter) filter).setDirection(0);
                time_overlap = time;
                break;
            case TRANSITION_TYPE_PUSH_DOWN:
                filter = new ImgPushFilter(glRender);
                ((ImgPushFilter) filter).setDirection(1);
                time_overlap = time;
                break;
            case TRANSITION_TYPE_PUSH_LEFT:
                filter = new ImgPushFilter(glRender);
                ((ImgPushFilter) filter).setDirection(2);
                time_overlap = time;
                break;
            case TRANSITION_TYPE_PUSH_RIGHT:
                filter = new ImgPushFilter(glRender);
                ((ImgPushFilter) filter).setDirection(3);
                time_overlap = time;
                break;
            case TRANSITION_TYPE_BLUR:
                filter = new ImgGaussianBlurFilter(glRender);
                // Blur and both flash types use gradient type 3, which updateFilterGradientValue
                // ramps over half of time, and they do not overlap the clips.
                filter.setGradientFactorType(3);
                time_overlap = 0;
                break;
            case TRANSITION_TYPE_FLASH_WHITE:
                filter = new ImgBgColorMixFilter(glRender);
                filter.setGradientFactorType(3);
                time_overlap = 0;
                break;
            case TRANSITION_TYPE_FADESINOUT:
                filter = new ImgFadeInOutFilter(glRender);
                time_overlap = time;
                break;
            case TRANSITION_TYPE_FLASH_BLACK:
                // Same mixing filter as the white flash, but with an opaque black background
                // colour.
                filter = new ImgBgColorMixFilter(glRender);
                filter.setGradientFactorType(3);
                ((ImgBgColorMixFilter) filter).setBgColor(new float[]{0.0f, 0.0f, 0.0f, 1.0f});
                time_overlap = 0;
                break;

        }
    }

    /**
     * Sets start_filter_time and stop_filter_time from the first clip's duration. Example with
     * time 1000 and duration 5000: title gives 0..1000, tail gives 4000..5000, a non-overlapping
     * transition gives 4500..5500 centred on the cut, and an overlapping one gives 4000..5000,
     * ending at the cut.
     */
    public void configFilterTime(String path,long duration){
        if(is_trans_switching){
            Log.d(TAG,"is transitioning do not need config");
            return;
        }
        //只按前一个视频的时长配置
        if(!(paths[0].equals(path))){
            Log.d(TAG,"the wrong playUrl for config"+path+"-"+paths[0]);
            return;
        }
        first_media_duration = duration;
        Log.d(TAG,"duration:"+duration);
        // A zero duration keeps the earlier window, although first_media_duration now records 0.
        if(first_media_duration == 0){
            Log.d(TAG,"duration is 0 can not config filter time");
            return;
        }
        // A disabled transition keeps whatever window it had before.
        if (isTransferEnable()) {
            if(pos_type == POS_TYPE_TITLE){
                start_filter_time = 0;
                stop_filter_time = time;
            }
            else if(pos_type == POS_TYPE_TAIL){
                start_filter_time = first_media_duration - time;
                stop_filter_time = first_media_duration;
            }
            else {
                if (!isOverlap()) {
                    // time / 2 is integer division, so an odd time such as 1001 still gives a
                    // window 1000 wide.
                    start_filter_time = first_media_duration - time / 2;
                    stop_filter_time = first_media_duration + time / 2;
                } else {
                    start_filter_time = first_media_duration - time;
                    stop_filter_time = first_media_duration ;
                }
            }
        }
    }

    /**
     * True only when configFilter has produced a filter and time is positive.
     */
    public boolean isTransferEnable() {
        if(filter!=null)
        return filter != null && type > -1 && time > 0;
        else
        return false;
    }

    /**
     * Computes the blend value for cur_time, hands it to the filter and returns it. It expects
     * filter to be non-null. For a gradient type other than 1, 2 or 3 it returns -1 without
     * touching the filter.
     */
    public float  updateFilterGradientValue(long cur_time) {
        ImgEffectFilterBase cur_filter = filter ;
        float gradient_value = -1;
        if (cur_filter.getGradientFactorType() == 3) {
            // A non-zero start means the window follows the cut: the value rises from 0 at start
            // to 1 at start plus time/2, then stays clamped at 1. With time 1000 and start 4500,
            // cur 4750 gives 0.5 and cur 5200 gives 1.
            if (start_filter_time != 0){
                gradient_value = (float) ((float) ((double) cur_time - start_filter_time) / (double) (time / 2)); //转换后的图片显示时长，由0上升到1
                if(gradient_value >1) gradient_value =1;
                cur_filter.setGradientFactorValue((float) gradient_value);
            } else {
                // In the title case, with start 0, the value falls from 1 at time 0 to 0 at
                // time/2. For example, time 1000 and cur 250 give 0.5, and the value is clamped at
                // 0 afterwards.
                gradient_value = (float) (1 - (double) cur_time / (time / 2));  // 转换前的图片显示时长，由1下降到0
                if(gradient_value <=0) gradient_value = 0;
                cur_filter.setGradientFactorValue((float) gradient_value);
            }
        } else if (cur_filter.getGradientFactorType() == 1) {
            // Rises linearly across the whole of time and is clamped only above, so a cur_time
            // before start yields a negative value.
            gradient_value = (float) ((float) ((double) cur_time - start_filter_time) / (double) time);
            if(gradient_value >1) gradient_value =1;
            cur_filter.setGradientFactorValue(gradient_value);
        }else if (cur_filter.getGradientFactorType() == 2) {
            // Mirror of the type 1 ramp: it falls from 1 to 0 and is clamped only below.
            gradient_value = 1 - (float) ((float) ((double) cur_time - start_filter_time) / (double) time);
            if(gradient_value < 0) gradient_value = 0;
            cur_filter.setGradientFactorValue(gradient_value);
        }
        return gradient_value;
    }

    public boolean isOverlap(){
        if(time_overlap>0){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Copies the type and timing settings but not filter or is_trans_switching, so the target
     * keeps its own filter until configFilter runs on it.
     */
    public void copy(TransitionInfoControl srcInfo){
        this.type = srcInfo.type;
        this.time = srcInfo.time;
        this.time_overlap = srcInfo.time_overlap;
        this.paths[0] = srcInfo.paths[0];
        this.paths[1] = srcInfo.paths[1];
        this.first_media_duration = srcInfo.first_media_duration;
        this.start_filter_time = srcInfo.start_filter_time;
        this.stop_filter_time = srcInfo.stop_filter_time;
        this.pos_type = srcInfo.pos_type;
    }
}
