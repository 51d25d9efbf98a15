/*
 * Holds one lazily created, process-wide session that maps the edit cover to a fixed JPEG file in
 * the cache folder; setCover writes that file and getCoverPath returns its path.
 */
package app.main.shortvideo.edit;

import android.graphics.Bitmap;

import app.util.AppGlobals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The short-video edit session: the one place the screens of one edit share. SelectCoverActivity
 * stores the chosen frame with setCover, PublishVideoActivity reads it back from getCoverPath to
 * upload it, and removes the session's temp file (the cover) when it closes.
 */
public class EditSessionManager {
    private static EditSessionManager instance;

    /** The cover file; the session's temp file, removed when publishing ends. */
    public String tempPath;

    public static synchronized EditSessionManager getInstance() {
        if (instance == null) {
            instance = new EditSessionManager();
        }
        return instance;
    }

    /** Points the session at its cover file in the app's cache folder. */
    public void load() {
        // Recomputed on every call, so setCover and getCoverPath work without a prior load and
        // always agree on the same file.
        tempPath = new File(AppGlobals.getAppContext().getCacheDir(), "edit_cover.jpg").getAbsolutePath();
    }

    /** Writes the frame as the cover JPEG; a null frame leaves the cover as it was. */
    public void setCover(Bitmap cover) {
        load();
        if (cover == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(tempPath)) {
            // Each call overwrites the previous cover at JPEG quality 90; a failed write is only
            // printed.
            cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getCoverPath() {
        load();
        // Returns the path even when no cover was ever written, so the file may not exist.
        return tempPath;
    }
}
