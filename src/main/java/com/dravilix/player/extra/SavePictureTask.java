/*
 * Saves one Bitmap as a JPEG off the main thread through AsyncTask, then reports the absolute file
 * path, or null on failure, to the player's capture listener on the main thread.
 */
package com.dravilix.player.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dravilix.player.widget.YfCloudPlayer;

import java.io.File;
import java.io.FileOutputStream;

public class SavePictureTask extends AsyncTask<Bitmap, Integer, String> {


    public interface OnPictureSaveListener {
        void onSaved(String uri);
    }

    public final String mSaveName;
    public File dir;
    public Context mContext;
    public YfCloudPlayer.OnCaptureResultListener onPictureSaveListener;

    public SavePictureTask(File dir, String name, YfCloudPlayer.OnCaptureResultListener saveListener, Context context) {
        this.onPictureSaveListener = saveListener;
        this.dir = dir;
        mSaveName = name;
        mContext = context;
    }

    private String saveBitmap(Bitmap meta) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Images go into a "jpg" subfolder of dir, created together with dir if absent.
        File path = new File(dir.getAbsolutePath()+"/" + "jpg");
        if (!path.exists()) {
            path.mkdirs();
        }
        // An existing file with the same name is overwritten, since FileOutputStream truncates it.
        File file = new File(path, mSaveName + ".jpg");
        try {
            FileOutputStream fo = new FileOutputStream(file);
            meta.compress(Bitmap.CompressFormat.JPEG, 90, fo);
            fo.flush();
            fo.close();
            // The bitmap is recycled only after a successful write, so callers must not draw it
            // again; an exception skips the recycle and the method returns null.
            meta.recycle();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(Bitmap... bitmaps) {
        // A null directory yields a null path; only the first bitmap passed to execute is saved.
        if (dir == null) {
            return null;
        }
        return saveBitmap(bitmaps[0]);
    }

    @Override
    public void onPostExecute(String path) {
        // Without a listener the result is dropped; otherwise the listener receives the path or
        // null.
        if (onPictureSaveListener != null) {
            if (path != null)
                onPictureSaveListener.onCaptureResult(path);
            else
                onPictureSaveListener.onCaptureResult(null);
        }

    }
}
