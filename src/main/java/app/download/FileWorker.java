/*
 * Runnable that passes its stored file to the owner's onFileReady when run, letting the delivery
 * be queued for later.
 */
package app.download;

import java.io.File;

public final class FileWorker implements Runnable {
    public final ImageFileCallback owner;
    public final File file;

    public FileWorker(ImageFileCallback callback, File file) {
        this.owner = callback;
        this.file = file;
    }

    @Override
    public void run() {
        owner.onFileReady(file);
    }
}
