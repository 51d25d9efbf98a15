/*
 * Bridges Fresco's data-source callbacks to a file: AppGlobals.loadImage sets url and onMainThread
 * and then subscribes; the finished result is copied into cache/images, after which a FileTask is
 * posted to the main looper or a FileWorker runs inline.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Receives an image that Fresco fetched (AppGlobals.loadImage), writes its encoded bytes to a file
 * in the cache and hands the file to onFileReady, on the main thread or on the fetching thread.
 */
public abstract class ImageFileCallback extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
    public final Context context;
    public String url;
    public boolean onMainThread = true;

    public ImageFileCallback(Context context) {
        // Keeps only the application context, so a pending fetch holds no activity.
        this.context = context.getApplicationContext();
    }

    public abstract void onFileReady(File file);

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        // Intermediate results are skipped; only the finished one is written.
        if (!dataSource.isFinished()) return;
        CloseableReference<PooledByteBuffer> reference = dataSource.getResult();
        if (reference == null) return;
        File dir = new File(context.getCacheDir(), "images");
        // The file name is the hex of the url's hash, so the same url always maps to the same file
        // and overwrites it; a null url hashes as "null".
        File file = new File(dir, Integer.toHexString(String.valueOf(url).hashCode()));
        dir.mkdirs();
        try (InputStream in = new PooledByteBufferInputStream(reference.get()); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure nothing further is handed on; the finally block still closes the
            // reference and releases the pooled buffer.
            return;
        } finally {
            CloseableReference.closeSafely(reference);
        }
        if (onMainThread) {
            new Handler(Looper.getMainLooper()).post(new FileTask(this, file));
        } else {
            new FileWorker(this, file).run();
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
    }
}
