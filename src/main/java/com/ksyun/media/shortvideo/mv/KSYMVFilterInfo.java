/*
 * Holds one filter entry from an MV config and turns it into a renderable filter. KSYMVInfo builds
 * each entry with the vertex/fragment constructor, then passes the entry's params object to
 * configParams, which copies the recognized beauty values into the params map. configFilter later
 * reads that map. An fid of 100 or more selects one of the built-in beauty filters, and any
 * smaller fid builds an MVImgTexFilterBase from the entry's own shader sources. The map is the
 * only state the two calls share, so configParams must run before configFilter for the values to
 * take effect.
 */
package com.ksyun.media.shortvideo.mv;

import android.content.Context;
import android.text.TextUtils;

import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautySoftFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautySpecialEffectsFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyStylizeFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MV配置文件存在的滤镜
 */
public class KSYMVFilterInfo {

    /**
     * 柔肤美颜滤镜
     */
    public static final int BEAUTY_SOFT_FILTER = 100;
    /**
     * 专业美颜滤镜
     */
    public static final int BEAUTY_PRO_FILTER = 101;
    /**
     * 美颜特效
     */
    public static final int BEAUTY_SPECIAL_EFFECT_FILTER = 200;
    /**
     * 风格化美颜
     */
    public static final int BEAUTY_STYLIZE_FILTER = 201;

    /**
     * 美颜参数：参数idx,对应特效滤镜，风格滤镜
     */
    public static final String BEAUTY_PARAM_IDX = "idx";

    /**
     * 美颜参数：美白
     */
    public static final String BEAUTY_PARAM_WHITE = "white";

    /**
     * 美颜参数：磨皮
     */
    public static final String BEAUTY_PARAM_GRIND = "grind";

    /**
     * 美颜参数：红润
     */
    public static final String BEAUTY_PARAM_RUDDY = "ruddy";

    public String name;
    /**
     * Filter id. isInternalFilter treats values of 100 and up as built-in beauty filters, and
     * configFilter handles only the four constants above among them.
     */
    public int fid;
    public String vertex;
    public String fragment;
    /**
     * Keyed by the BEAUTY_PARAM_* names. configFilter casts the ratio keys to float and idx to
     * int, which matches the Float and Integer values configParams stores. The map starts empty,
     * so an entry without params gets filter defaults.
     */
    public Map<String,Object> params = new LinkedHashMap<String, Object>();

    /**MV配置文件存在的滤镜
     * @param name 滤镜名称
     * @param fid 滤镜id
     * @param mFilter 滤镜对象
     */
    public KSYMVFilterInfo(String name, int fid, ImgFilterBase mFilter) {
        // This form keeps a ready-made filter in mFilter and leaves vertex and fragment null;
        // configFilter does not consult mFilter.
        this.name = name;
        this.fid = fid;
        this.mFilter = mFilter;
    }

    /**配置滤镜
     * @param vertex 滤镜顶点
     * @param fragment 滤镜片段
     * @param name 滤镜名称
     * @param fid 滤镜id
     */
    public KSYMVFilterInfo(String vertex, String fragment, String name, int fid) {
        this.vertex = vertex;
        this.fragment = fragment;
        this.name = name;
        this.fid = fid;
    }


    /**
     * Set only by the three-argument constructor; nothing in this class reads it.
     */
    public ImgFilterBase mFilter;

    /**配置滤镜参数
     * @param json 参数json
     */
    public void configParams(JSONObject json) {
        // Replacing the map means a second call drops values from the first. Each key below is
        // read on its own, so a missing or non-numeric value skips only that key.
        params = new LinkedHashMap<String, Object>();
        try {
            float grindRatio = (float)json.getDouble(BEAUTY_PARAM_GRIND);
            params.put(BEAUTY_PARAM_GRIND, grindRatio);
        }catch (JSONException e) {
        }

        try {
            float grindRatio = (float)json.getDouble(BEAUTY_PARAM_WHITE);
            params.put(BEAUTY_PARAM_WHITE, grindRatio);
        }catch (JSONException e) {
        }

        try {
            float grindRatio = (float)json.getDouble(BEAUTY_PARAM_RUDDY);
            params.put(BEAUTY_PARAM_RUDDY, grindRatio);
        }catch (JSONException e) {
        }

        try {
            // idx is read as a double and truncated, so 2.9 in the JSON becomes 2.
            int idx = (int)json.getDouble(BEAUTY_PARAM_IDX);
            params.put(BEAUTY_PARAM_IDX, idx);
        }catch (JSONException e) {
        }

    }


    /**
     * Builds a new filter on every call. For fid 100 or above, params holds what configParams read,
     * or nothing when the entry had no params. Returns null for an fid of 100 or more with no
     * matching branch, or when an effect or stylize filter has no idx.
     */
    public ImgFilterBase configFilter(GLRender glRender, Context context) {
        if(isInternalFilter(fid)) {
            if (fid == BEAUTY_SOFT_FILTER) {
                ImgBeautySoftFilter beautySoftFilter = new ImgBeautySoftFilter(glRender);
                if(params.containsKey(BEAUTY_PARAM_GRIND)) {
                    beautySoftFilter.setGrindRatio((float) params.get(BEAUTY_PARAM_GRIND));
                }

                if(params.containsKey(BEAUTY_PARAM_WHITE)) {
                    beautySoftFilter.setWhitenRatio((float) params.get(BEAUTY_PARAM_WHITE));
                }

                if(params.containsKey(BEAUTY_PARAM_RUDDY)) {
                    beautySoftFilter.setRuddyRatio((float) params.get(BEAUTY_PARAM_RUDDY));
                }

                return beautySoftFilter;

            } else if (fid == BEAUTY_PRO_FILTER) {
                // Without idx the pro filter is created with type 1.
                int t = 1;
                if(params.containsKey(BEAUTY_PARAM_IDX)) {
                    int idx = (int)params.get(BEAUTY_PARAM_IDX);
                    t = idx;
                }
                ImgBeautyProFilter beautyProFilter = new ImgBeautyProFilter(glRender, context.getApplicationContext(),t);
                if(params.containsKey(BEAUTY_PARAM_GRIND)) {
                    beautyProFilter.setGrindRatio((float) params.get(BEAUTY_PARAM_GRIND));
                }

                if(params.containsKey(BEAUTY_PARAM_WHITE)) {
                    beautyProFilter.setWhitenRatio((float) params.get(BEAUTY_PARAM_WHITE));
                }

                if(params.containsKey(BEAUTY_PARAM_RUDDY)) {
                    beautyProFilter.setRuddyRatio((float) params.get(BEAUTY_PARAM_RUDDY));
                }

                return beautyProFilter;

            } else if (fid == BEAUTY_SPECIAL_EFFECT_FILTER) {
                ImgBeautySpecialEffectsFilter demo = null;
                // Without idx no effect filter is made and null is returned, and the stylize
                // branch below does the same, so callers must handle null.
                if(params.containsKey(BEAUTY_PARAM_IDX)) {
                    int idx = (int) params.get(BEAUTY_PARAM_IDX);
                    demo = new ImgBeautySpecialEffectsFilter(glRender, context.getApplicationContext(), idx);
                }

                return demo;

            } else if (fid == BEAUTY_STYLIZE_FILTER) {
                ImgBeautyStylizeFilter demo = null;
                if(params.containsKey(BEAUTY_PARAM_IDX)) {
                    int idx = (int) params.get(BEAUTY_PARAM_IDX);
                    demo = new ImgBeautyStylizeFilter(glRender, context.getApplicationContext(), idx);
                }

                return demo;
            }

            // Reached for an fid of 100 or more that matches none of the four constants.
            return null;

        }else {
            MVImgTexFilterBase baseFilter = new MVImgTexFilterBase(glRender);
            // The vertex is set before the fragment so that the init done by setFragment compiles
            // the pair with the custom vertex. An empty vertex keeps the default shader.
            if(!TextUtils.isEmpty(vertex)) {
                baseFilter.setVertex(vertex);
            }
            baseFilter.setFragment(fragment);
            return baseFilter;
        }

    }

    // fid不小于100的为内置美颜滤镜
    private boolean  isInternalFilter(int fid) {
        // Example: fid 100 or 201 counts as internal, while fid 3 builds a shader filter.
        if(fid >= BEAUTY_SOFT_FILTER) {
            return true;
        }

        return false;
    }


}
