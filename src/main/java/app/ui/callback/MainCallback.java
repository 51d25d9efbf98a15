/*
 * Keeps the downloaded skin package in step with the server, using the response timestamp to
 * identify the current skin. An empty timestamp removes the saved skin key from the config prefs.
 * A timestamp equal to the saved one does nothing. Any other value deletes the existing wenbo.skin
 * under the app's external skin directory and downloads the given url there, handing the new
 * timestamp to SkinDownloadCallback.
 */
package app.ui.callback;

import android.text.TextUtils;

import com.ralvalor.wenbo.ui.activity.MainActivity;

import app.util.AppGlobals;
import app.download.FileDownloader;
import app.json.CallbackObserver;
import app.prefs.PrefsCleaner;
import app.skin.SkinContextHolder;
import app.skin.SkinDownloadCallback;

import java.io.File;

import org.json.JSONObject;

/**
 * <p>功能描述：主页面回调</p>
 */
public class MainCallback extends CallbackObserver<JSONObject> {

    public final MainActivity activity;

    public MainCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        String timeStamp = jsonObject.optString("timestamp");
        if (TextUtils.isEmpty(timeStamp)) {
            PrefsCleaner shared = AppGlobals.getConfigPrefs();
            shared.remove("skin");
            // Returning here skips the download entirely.
            return;
        }
        String local = AppGlobals.getConfigPrefs().preferences.getString("skin", null);
        // A null saved value never equals a non-empty timestamp, so the first run with a timestamp
        // always downloads.
        if (!timeStamp.equals(local)) {
            // 下载皮肤包
            String url = jsonObject.optString("url");
            SkinContextHolder holder = new SkinContextHolder(activity);
            // The old file is deleted before the download starts, so the new package is written to
            // the same path.
            if (new File(holder.context.getExternalFilesDir("skin") + File.separator + "wenbo.skin").exists()) {
                String filePath = holder.context.getExternalFilesDir("skin") + File.separator + "wenbo.skin";
                File skinFile = new File(filePath);
                skinFile.delete();
            }
            String savePath = holder.context.getExternalFilesDir("skin").getAbsolutePath();
            // The shared downloader is created on first use and reused after that.
            if (FileDownloader.instance == null) {
                FileDownloader.instance = new FileDownloader();
            }
            // The timestamp goes to the callback rather than being stored here; this class never
            // writes the skin key.
            FileDownloader.instance.download(url, savePath, "wenbo.skin", new SkinDownloadCallback(holder, timeStamp));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
