/*
 * Puts a loaded thumbnail into the MediaAdapter cell it was requested for, but only when the
 * result's key matches the item's packed type and id key.
 */
package app.shortvideo;

import android.graphics.Bitmap;

import media.thumbs.ThumbnailCache;
import media.thumbs.VideoItem;

public class ThumbnailLoadCallback implements ThumbnailCache.ThumbnailCallback {
    public final VideoItem holderItem;
    public final MediaAdapter.MediaViewHolder holderView;

    public ThumbnailLoadCallback(MediaAdapter adapter, VideoItem item, MediaAdapter.MediaViewHolder holder) {
        this.holderItem = item;
        this.holderView = holder;
    }

    @Override
    public void onThumbnailLoaded(int key, Bitmap bitmap) {
        // The key must equal the one MediaAdapter registered, mediaType << 16 | id, or the bitmap
        // is ignored.
        if (key == (holderItem.mediaType << 16 | holderItem.id)) {
            holderView.thumbnailView.setImageBitmap(bitmap);
        }
    }
}
