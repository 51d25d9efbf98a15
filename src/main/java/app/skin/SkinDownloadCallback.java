/*
 * Listens to a skin download. Progress and failure are only logged, while success records skinName
 * under the "skin" preference, so a failed download leaves the previously stored skin in place.
 */
package app.skin;

import android.content.SharedPreferences;
import android.util.Log;

import app.util.AppGlobals;

import app.download.FileDownloader;
import app.prefs.PrefsCleaner;

import app.text.HtmlBuilder;

public class SkinDownloadCallback implements FileDownloader.DownloadListener {

    public final String skinName;

    public SkinDownloadCallback(SkinContextHolder skinContextHolder, String skinName) {
        this.skinName = skinName;
    }

    @Override
    public void onProgress(int progress) {
        HtmlBuilder.logValue("onDownloading :", progress, "SkinManager");
    }

    @Override
    public void onSuccess() {
        Log.d("SkinManager", "onDownloadSuccess");
        PrefsCleaner prefs = AppGlobals.getConfigPrefs();
        SharedPreferences.Editor editor = prefs.preferences.edit();
        editor.putString("skin", skinName);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    @Override
    public void onError() {
        Log.d("SkinManager", "onDownloadFailed :");
    }
}
