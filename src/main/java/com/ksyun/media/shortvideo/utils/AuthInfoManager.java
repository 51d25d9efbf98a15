/*
 * Keeps a process-wide licence state and answers whether given feature bits are licensed.
 * getInstance lazily builds one instance whose AuthInfoParser is created from the application
 * context. setAuthInfo hands the parser the licence string, and checkAuth keeps asking the parser
 * until it reports AUTH_SUCCESS. checkAuthFeature runs that check if needed and then compares
 * feature masks.
 */
package com.ksyun.media.shortvideo.utils;

import android.content.Context;
import android.util.Log;

import com.ksy.statlibrary.util.ContextUtil;
import com.ksyun.media.streamer.util.AuthInfoParser;

public class AuthInfoManager {
    public static final String TAG = "AuthInfoManager";
    /**
     * Each feature is one bit: BGM 2, stickers 4, MV 8, transition 16, multi canvas 32, effect
     * filter 64, time effect 128.
     */
    public static int  FEA_BASE = 1;
    public static int FEA_EDIT_BGM = FEA_BASE<<1;
    public static int FEA_EDIT_TEXT_BITMAP_STICKER = FEA_BASE<<2;
    public static int FEA_RECORD_MV = FEA_BASE<<3;
    public static int FEA_TRANSITION = FEA_BASE<<4;
    public static int FEA_MULTI_CANVAS = FEA_BASE<<5;
    public static int FEA_EFFECT_FILTER = FEA_BASE<<6;
    public static int FEA_TIME_EFFECT = FEA_BASE<<7;

    public static String FEA_FAILED_LOG = " you don't have permission to use this function, please connect us";
    public static int AUTH_SUCCESS = 1;
    public static int AUTH_FAILED = -1;

    static public AuthInfoManager instance;
    static public int instanceCount = 0;
    public Context context;
    public AuthInfoParser authParser;
    public int authState = AUTH_FAILED;

    /**
     * Creates the instance on first use, checking again under the class lock before constructing
     * it.
     */
    static public AuthInfoManager getInstance() {
        if (instance == null) {
            synchronized (AuthInfoManager.class) {
                if (instance == null) {
                    instance = new AuthInfoManager();
                }
            }
        }
        return instance;
    }
    public AuthInfoManager(){
        context = ContextUtil.getContext();
        authParser = new AuthInfoParser(context);
    }

    public void setAuthInfo(String authInfo){
        authParser.setAuthInfo(authInfo);
    }
    /**
     * Once authState is AUTH_SUCCESS the parser is not asked again; a failed check is retried on
     * the next call.
     */
    public void checkAuth(){
        if(getAuthState()){
            Log.d(TAG,"auth success");
            return;
        }
        authState = authParser.checkAuth();
    }

    /**
     * Every requested bit must be granted: asking for BGM plus transition (18) against a granted
     * mask of 50 gives 18 & 50 = 18, true, while against 34 it gives 2, false. The mask is read
     * from the parser even when the check failed.
     */
    public boolean checkAuthFeature(int check_feature){
        if(!getAuthState()){
            checkAuth();
        }
        int feature = authParser.getAuthFeature();
        return  (check_feature & feature)==check_feature;
    }

    public boolean getAuthState(){
        return authState ==AUTH_SUCCESS;
    }

    public void release(){
        authParser.release();
    }

}
