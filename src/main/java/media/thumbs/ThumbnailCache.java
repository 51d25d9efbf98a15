/*
 * Loads MediaStore micro thumbnails for photos and videos and hands each bitmap to a waiting
 * callback. Callers register a ThumbnailCallback in cache under the key (kind << 16) | id and run
 * a ThumbnailTask off the main thread. The task fetches the bitmap and, if the callback is still
 * registered, removes it and calls it on the handler's thread. Removing an entry before the result
 * arrives cancels delivery.
 */
package media.thumbs;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThumbnailCache {
    public ContentResolver resolver;
    public Map<Integer, ThumbnailCallback> cache =
            Collections.synchronizedMap(new HashMap<Integer, ThumbnailCallback>());
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this cache, so
     * callbacks run on that thread, which must have a Looper.
     */
    public Handler handler = new Handler();
    public Executor executor = Executors.newFixedThreadPool(4);

    public interface ThumbnailCallback {
        /**
         * Called on the handler's thread when a thumbnail has been loaded
         *
         * @param id        cache key, (kind << 16) | id
         * @param thumbnail thumbnail Bitmap
         */
        void onThumbnailLoaded(int id, Bitmap thumbnail);
    }

    public ThumbnailCache(Context context) {
        resolver = context.getContentResolver();
    }

    public class ThumbnailTask implements Runnable {

        public int kind;
        public int id;
        public int fallbackId;

        public ThumbnailTask(int kind, int id, int fallbackId) {
            this.kind = kind;
            this.id = id;
            this.fallbackId = fallbackId;
        }

        @Override
        public void run() {
            Bitmap thumbnail;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;


            // Kind 100 selects the video thumbnail table, and every other kind is treated as an
            // image. An id of -1 makes the query use fallbackId instead.
            if (kind == 100) { //video
                thumbnail = MediaStore.Video.Thumbnails.getThumbnail(
                        resolver,
                        id == -1 ? fallbackId : id,
                        MediaStore.Video.Thumbnails.MICRO_KIND,
                        options);
            } else { //general photo
                thumbnail = MediaStore.Images.Thumbnails.getThumbnail(
                        resolver,
                        id == -1 ? fallbackId : id,
                        MediaStore.Images.Thumbnails.MICRO_KIND,
                        options);
            }
            // notify thumbnail loaded
            final int key = (this.kind << 16) | this.id;

            // A failed load drops the registration, so its callback is not called and the entry
            // does not linger in cache.
            if (thumbnail == null) {
                if (cache.containsKey(key)) {
                    cache.remove(key);
                }
                return;
            }

            final Bitmap bitmap = thumbnail;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checking again on the handler thread skips delivery when the entry was
                    // removed while the load was in flight.
                    if (cache.containsKey(key)) {
                        ThumbnailCallback ret = cache.remove(key);
                        if (ret != null) {
                            ret.onThumbnailLoaded(key, bitmap);
                        }
                    }
                }
            });

        }
    }

}
