/*
 * Loads an MV package's settings from the config.json file inside the package directory into
 * public fields. The path constructor calls configMVFrom, which reads the file through
 * getMVConfigString and parses it as JSON. It then fills, in order, the version, loop flag,
 * platform, optional duration, movie and music file paths, the filter list and the animation frame
 * list. Parsing stops at the first missing required key, so fields filled before it keep their
 * values and later ones stay as they were. The other constructors skip file reading and take
 * already-built parts directly.
 */
package com.ksyun.media.shortvideo.mv;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**主要用来配置mv文件中的配置信息
 * 读取mv包中config.json文件的各个字段
 */
public class KSYMVInfo {
    public static String CONFIG_FILE_NAME = "config.json";
    public static  String VER_KEY = "ver";
    public static  String LOOP_KEY = "loop";
    public static  String PLAT_KEY = "plat";
    public static String MOVIE_KEY = "movie";
    public static  String DURATION_KEY = "duration";
    public static  String MUSIC_KEY = "music";
    public static  String FILTERS_KEY = "filters";
    public static  String FILTER_FID_KEY = "fid";
    public static  String FILTER_NAME_KEY = "name";
    public static  String FILTER_FRAGMENT_KEY = "fragment";
    public static  String FILTER_PARAMS_KEY = "params";
    public static  String FILTER_VERTEX_KEY = "vertex";
    public static String ANIMATION_KEY = "animations";
    public static String FRAMES_KEY = "frames";
    public static String FRAMES_T_KEY = "t";
    public static  String FRAMES_FID_KEY = "fid";
    public static  String FRAMES_EID_KEY = "eid";
    public static  String FRAMES_VTRACK_KEY = "vtrack";
    public static  String FRAMES_FS_KEY = "fs";
    public static  String FRAMES_FDUR_KEY = "fdur";

    /**
     * 原始音视频标识
     */
    public static  String FILTER_VTRACK_VALUE_ORIGIN = "a";
    /**
     * 新的音视频标示
     */
    public static  String FILTER_VTRACK_VALUE_MOVIE = "b";
    public String ver;
    /**
     * 是否循环的标识
     */
    public boolean loop;
    /**
     * 当前标识的平台
     */
    public String plat;
    /**
     * mv包中的视频信息
     */
    public KSYMVAVInfo movieInfo;
    /**
     * mv包中的音频信息
     */
    public KSYMVAVInfo musicInfo;
    /**
     * mv效果  时长
     */
    public long duration;
    /**
     * mv 滤镜的集合
     */
    public ArrayList<KSYMVFilterInfo> filters;
    /**
     * mv 帧信息的集合
     */
    public ArrayList<KSYMVFrameInfo> frames;
    /**
     * mv包路径
     */
    public String path;

    /**配置MV
     * @param path  mv包路径
     */
    public KSYMVInfo(String path) {
        // The path is stored only here; configMVFrom itself never updates this field.
        this.path = path;
        configMVFrom(path);
    }

    /**mv点配置信息
     * @param ver 版本号
     * @param loop  是否循环的标识
     * @param plat  当前标识的平台
     * @param duration mv效果时长
     * @param movie  mv包中的视频信息
     * @param music  mv包中的音频信息
     * @param filters  mv 滤镜的集合
     * @param frames   mv 帧信息的集合
     */
    public KSYMVInfo(String ver, boolean loop, String plat, long duration, KSYMVAVInfo movie, KSYMVAVInfo music, ArrayList<KSYMVFilterInfo> filters, ArrayList<KSYMVFrameInfo> frames) {
        this.ver = ver;
        this.loop = loop;
        this.plat = plat;
        this.movieInfo = movie;
        this.musicInfo = music;
        this.filters = filters;
        this.frames = frames;
        this.duration = duration;
    }

    /**
     * Unlike the other full constructor, this one takes no duration, so duration stays 0.
     */
    public KSYMVInfo(String ver, boolean loop, String plat, KSYMVAVInfo movie, KSYMVAVInfo music, ArrayList<KSYMVFilterInfo> filters, ArrayList<KSYMVFrameInfo> frames) {
        this.ver = ver;
        this.loop = loop;
        this.plat = plat;
        this.movieInfo = movie;
        this.musicInfo = music;
        this.filters = filters;
        this.frames = frames;

    }

    /**
     * Leaves every field at its default; configMVFrom can be called afterwards to fill them.
     */
    public KSYMVInfo() {

    }

    /**配置MV路径
     * @param mvPath 路径信息
     */
    public void configMVFrom(String mvPath) {
        // A null or empty directory leaves the object untouched.
        if(!TextUtils.isEmpty(mvPath)) {
            String path = mvPath + File.separator + CONFIG_FILE_NAME;
            String config = getMVConfigString(path);
            // getMVConfigString returns null only when the file cannot be opened, and the object
            // is then left as it was.
            if (config == null) {
                return;
            }

            try {
                JSONObject obj = new JSONObject(config);
                // ver, loop and plat are required. All three are read before any is assigned, so
                // if one is missing the outer catch ends parsing with none of them set.
                String ver=obj.getString(VER_KEY);
                boolean loop=obj.getBoolean(LOOP_KEY);
                String plat=obj.getString(PLAT_KEY);
                this.ver = ver;
                this.loop = loop;
                this.plat = plat;

                try {
                    // duration is optional; without it the field keeps its current value, which is
                    // 0 for a fresh object.
                    long du=obj.getLong(DURATION_KEY);
                    this.duration = du;
                }catch (JSONException e) {

                }

                try {
                    String movie=obj.getString(MOVIE_KEY);
                    if(!TextUtils.isEmpty(movie)) {
                        // Media names are relative to the package: directory dir and movie
                        // clip.mp4 give dir/clip.mp4. The movie and music entries both inherit the
                        // package loop flag.
                        String moviePath = mvPath+File.separator + movie;
                        KSYMVAVInfo movieInfo = new KSYMVAVInfo(moviePath, loop);
                        this.movieInfo = movieInfo;
                    }

                }catch (JSONException e) {

                }

                try {
                    String music=obj.getString(MUSIC_KEY);
                    if(!TextUtils.isEmpty(music)) {
                        String musicPath = mvPath+File.separator + music;
                        KSYMVAVInfo musicInfo = new KSYMVAVInfo(musicPath, loop);
                        this.musicInfo = musicInfo;
                    }
                }catch (JSONException e) {

                }

                // filters is required, and a missing key aborts the rest, including frames. The
                // list is created only for a non-empty array, so an empty array leaves filters
                // unchanged.
                JSONArray filterArray = obj.getJSONArray(FILTERS_KEY);
                if(filterArray != null && filterArray.length() > 0) {
                    filters = new ArrayList<>();
                    for(int i = 0; i < filterArray.length(); ++i) {
                        JSONObject filterObj = filterArray.getJSONObject(i);

                        if(filterObj != null) {
                            // vertex, fragment, name and fid must all be present in every entry.
                            // One incomplete entry stops parsing, and the entries before it stay
                            // in the list.
                            String vertex = filterObj.getString(FILTER_VERTEX_KEY);
                            String fragment = filterObj.getString(FILTER_FRAGMENT_KEY);
                            String name = filterObj.getString(FILTER_NAME_KEY);
                            int fid = filterObj.getInt(FILTER_FID_KEY);
                            KSYMVFilterInfo info = new KSYMVFilterInfo(vertex, fragment, name, fid);

                            try {
                                // params is optional; without it the entry keeps an empty params
                                // map.
                                JSONObject parmas = filterObj.getJSONObject(FILTER_PARAMS_KEY);
                                info.configParams(parmas);
                            }catch (JSONException e) {

                            }

                            filters.add(info);
                        }
                    }

                }

                // animations and its frames array are required; if either is missing, the outer
                // catch logs it and frames stays unset.
                JSONObject aniObj = obj.getJSONObject(ANIMATION_KEY);
                JSONArray frameArray = aniObj.getJSONArray(FRAMES_KEY);
                if(frameArray != null && frameArray.length() > 0) {
                    frames = new ArrayList<>();
                    for(int i = 0; i < frameArray.length(); ++i) {
                        JSONObject frameObj = frameArray.getJSONObject(i);
                        // fdur is optional per frame and defaults to 1000.
                        long frameDuration = 1000;
                        try {
                            frameDuration = frameObj.getLong(FRAMES_FDUR_KEY);
                        }catch (JSONException e) {
                            frameDuration = 1000;
                        }
                        if(frameObj != null) {
                            // eid, fid, t, vtrack and fs are required for each frame.
                            int eid = frameObj.getInt(FRAMES_EID_KEY);
                            int fid = frameObj.getInt(FRAMES_FID_KEY);
                            long t = frameObj.getLong(FRAMES_T_KEY);
                            String vtrack = frameObj.getString(FRAMES_VTRACK_KEY);
                            boolean fs = frameObj.getBoolean(FRAMES_FS_KEY);
                            KSYMVFrameInfo info = new KSYMVFrameInfo(eid, fid, t, vtrack, fs, frameDuration);
                            frames.add(info);
                        }

                    }

                }

            } catch (JSONException e) {
                // Every required-key failure lands here. The exception is printed and not
                // rethrown, so callers must check which fields were filled.
                e.printStackTrace();
            }

        }
    }

    /**获取MV配置信息
     * @param path  配置文件路径
     * @return 配置文件信息string
     */
    public String getMVConfigString(String path) {
        // Text is decoded as UTF-8 and each line is appended with a newline. Lines a and b come
        // back as a, newline, b, newline, whatever line endings the file used.
        StringBuilder result = new StringBuilder("");

        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            InputStreamReader inputStreamReader = null;
            try {
                inputStreamReader = new InputStreamReader(fileInputStream, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String tempString = null;

            try {
                while ((tempString = reader.readLine()) != null) {
                    result.append(tempString).append("\n");
                }
            } catch (IOException e) {
                // A read error partway through is printed, and the text read so far is returned.
                e.printStackTrace();
            }

            return result.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // null here tells configMVFrom the file could not be opened.
            return null;
        }
    }
}
