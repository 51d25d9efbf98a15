/*
 * Stores one application Context that init must set before getAppContext, getConfigPrefs or
 * EditSessionManager are used. Around it sit stateless helpers: unit and screen metrics, relative
 * time text, bitmap files, event reporting through ApiClient, image fetching through Fresco into
 * an ImageFileCallback, a frame-animation loop run with FrameReadyTask and FrameDecodeTask, banner
 * routing by activity class name, and copying cookies into the WebView store.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.player.FrameData;
import app.player.FrameDecodeTask;
import app.player.FrameReadyTask;
import app.skin.BackgroundHandler;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import app.download.ImageFileCallback;

import app.prefs.PrefsCleaner;
import com.ralvalor.wenbo.bean.BannerInfo;
import cz.msebera.android.httpclient.cookie.Cookie;
import app.api.service.ApiClient;
import app.json.CallbackObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's globals: the application Context that WenBoApplication hands in, the preferences hub,
 * the API client's cookie jar, and the build's version and channel.
 */
public final class AppGlobals {
    public static ClearableCookieJar cookieJar;
    private static Context appContext;
    private static PrefsCleaner configPrefs;

    private AppGlobals() {}

    public static void init(Context context) {
        // Only the application context is kept, so holding it statically ties up no activity.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The one preferences store of the app. */
    public static synchronized PrefsCleaner getConfigPrefs() {
        // Created once, on first use; because the method is synchronized, two threads starting at
        // once still share a single store.
        if (configPrefs == null) {
            configPrefs = new PrefsCleaner(appContext.getSharedPreferences("wenbo_config", Context.MODE_PRIVATE));
        }
        return configPrefs;
    }

    /** A preferences store of its own name (e.g. the search history). */
    public static PrefsCleaner getConfigPrefs(String name) {
        // Each call wraps a new PrefsCleaner around the named file, with no caching.
        return new PrefsCleaner(appContext.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the package lookup fails.
            return "";
        }
    }

    /** The channel named by the manifest's UMENG_CHANNEL meta-data, else the given default. */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Meta-data is null when the manifest declares none; a missing or empty entry then
            // falls back to defaultChannel.
            String channel = metaData == null ? null : metaData.getString("UMENG_CHANNEL");
            return TextUtils.isEmpty(channel) ? defaultChannel : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultChannel;
        }
    }

    /** The view's drawing cache, or, when the view is too large for one, the view drawn into a new bitmap. */
    public static Bitmap drawingCacheOf(View v) {
        Bitmap cache = v.getDrawingCache();
        if (cache != null) {
            return cache;
        }
        // The fallback draws at the view's current width and height, so the view must already be
        // laid out; each call allocates a new bitmap.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; at density 2.75, 10 dp is 27.5 +
        // 0.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same rounding, but with the context's display metrics instead of Resources.getSystem().
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        // The inverse conversion, with the same rounding; at density 3, 100 px gives 33.3 + 0.5,
        // so 33 dp.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Counts a view of a content item (id, item: "1" video, "2" poem) at the server; the reply is dropped. */
    public static void report(Map<String, Object> params) {
        // Subscribed on the io scheduler, so the request never runs on the caller's thread.
        ApiClient.getCommonService().reportEvent(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new CallbackObserver<>());
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform defines no status_bar_height dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** How long ago a moment given in epoch seconds was, as the lists show it. */
    public static String formatTime(long seconds) {
        // ago is in seconds; for example, 150 gives 2 minutes, 7,200 gives 2 hours and 90,000
        // gives 1 day, and from 604,800 on the calendar date shows. A moment in the future gives a
        // negative ago, which takes the first label.
        long ago = System.currentTimeMillis() / 1000L - seconds;
        if (ago < 60) return "刚刚";
        if (ago < 3600) return ago / 60 + "分钟前";
        if (ago < 86400) return ago / 3600 + "小时前";
        if (ago < 86400 * 7) return ago / 86400 + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /** Writes the bitmap as a PNG into the cache folder and returns the file's path, or null. */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        // Prefers the external cache and uses the internal one when it is null; the millisecond
        // timestamp gives each save its own file.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; a failed write returns null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Fetches an image through Fresco and hands it to the callback as a file (see ImageFileCallback). */
    public static void loadImage(String url, boolean onMainThread, ImageFileCallback callback) {
        // Both fields are set before subscribing because the callback reads them when the result
        // arrives.
        callback.url = url;
        callback.onMainThread = onMainThread;
        Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(url), null)
                .subscribe(callback, CallerThreadExecutor.getInstance());
    }

    /**
     * Shows frame index of a frame animation on the view (its image, or its background) and goes on
     * to the next one: the next frame is decoded on the background handler while this one shows for
     * its duration, and whichever of the two finishes second moves on. After the last frame it
     * starts over while the view's R.id.frame_animation_repeat tag is true, else runs callback.
     */
    public static void playFrames(List frames, View view, Runnable callback, int index, Handler handler) {
        // frames is an untyped list whose items must be FrameData; index is the frame shown now.
        FrameData frame = (FrameData) frames.get(index);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(frame.drawable);
        } else {
            view.setBackground(frame.drawable);
        }
        int next = index + 1;
        if (next == frames.size()) {
            // A missing tag reads as false, so playback stops after the last frame and leaves that
            // frame on the view.
            if (!Boolean.TRUE.equals(view.getTag(com.ralvalor.wenbo.R.id.frame_animation_repeat))) {
                if (callback != null) callback.run();
                return;
            }
            // Wraps to the start; for example, with 3 frames and index 2, next becomes 0.
            next = 0;
        }
        FrameData nextFrame = (FrameData) frames.get(next);
        // Reset before both tasks are queued, so a loaded flag left from an earlier pass is not
        // taken as this pass's decode.
        nextFrame.loaded = false;
        handler.postDelayed(new FrameReadyTask(view, frame, nextFrame, frames, callback, next, handler), frame.duration);
        BackgroundHandler.getHandler().post(new FrameDecodeTask(nextFrame, view, handler, frames, callback, next));
    }

    /**
     * The banner router: opens the screen a banner points at, by its jump type (BannerInfo's TYPE_*):
     * 1 video, 3 article, 5 collection, 6 exhibition, 7 museum (with its cover) by the id in the jump
     * value, 8 the web page of the jump value. Other types, and an id that is no number, open nothing.
     */
    public static void openBanner(BannerInfo banner, Context context) {
        Intent intent = new Intent();
        String screen;
        try {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric type, and
            // the catch below turns that into a silent return.
            switch (Integer.parseInt(banner.getType())) {
                case BannerInfo.TYPE_VIDEO: screen = "com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity"; break;
                case BannerInfo.TYPE_NEWS: screen = "com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity"; break;
                case BannerInfo.TYPE_COLLECTION: screen = "com.ralvalor.wenbo.museum.ui.activity.NewCollectionDetailActivity"; break;
                case BannerInfo.TYPE_EXHIBITION: screen = "com.ralvalor.wenbo.museum.ui.activity.ExhibitionDetailActivity"; break;
                case BannerInfo.TYPE_PAVILION:
                    screen = "com.ralvalor.wenbo.museum.ui.activity.MuseumDetailActivity";
                    intent.putExtra("cover", banner.getBannerCoverUrl());
                    break;
                case BannerInfo.TYPE_WEB_LINK:
                    screen = "com.ralvalor.wenbo.ui.activity.WebViewActivity";
                    intent.putExtra("url", banner.getJumpValue());
                    intent.putExtra("showShare", true);
                    intent.putExtra("title", banner.getTitle());
                    intent.putExtra("showCover", banner.getBannerCoverUrl());
                    break;
                default: return;
            }
            // Only the web-link case sets url, so every other type also needs a numeric jump value
            // as its id; for example, jump value "12" gives id 12, while a null or non-numeric one
            // opens nothing.
            if (!intent.hasExtra("url")) intent.putExtra("id", Integer.parseInt(banner.getJumpValue()));
        } catch (NumberFormatException e) {
            return;
        }
        // The target is named by a class string in the context's package, so a renamed activity
        // fails only when it is started.
        intent.setClassName(context, screen);
        // Starting from a non-activity context, such as the application, needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Copies the API client's cookies into the WebView's store, so web pages share the session. */
    public static void syncCookies(List<Cookie> cookies) {
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : cookies) {
            // Each cookie is set as name=value under its domain; its other attributes are not
            // copied.
            cookieManager.setCookie(cookie.getDomain(), cookie.getName() + "=" + cookie.getValue());
        }
        // flush writes the store to disk now rather than waiting for the WebView to do it.
        cookieManager.flush();
    }
}
