/*
 * Scans videos on external storage through MediaStore in a background task and delivers them in
 * small batches on the UI thread. LoadVideosTask, built in the constructor, reads each video row,
 * looks up its thumbnail path with a second query and publishes the items it keeps.
 * onProgressUpdate appends each batch to videos and passes it to listener. The caller must execute
 * loadTask with 100 as its first argument, because any other value loads nothing.
 */
package media.thumbs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class VideoLoader {
    public String[] thumbnailProjection = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
    public String[] videoProjection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.SIZE};

    public List<VideoItem> videos = new ArrayList<>();
    public LoadVideosTask loadTask;
    /**
     * Batches published before this is set only land in videos, so set it before executing the
     * task.
     */
    public OnVideosLoadedListener listener;

    public class LoadVideosTask extends AsyncTask<Integer, List<VideoItem>, Object> {
        public final ContentResolver resolver;

        public LoadVideosTask(Context context) {
            resolver = context.getContentResolver();
        }

        @Override
        public Object doInBackground(Integer... params) {
            // Only kind 100 is handled, and the null return carries no result.
            if (params[0] == 100) { //video
                Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoProjection, null, null, null);
                final int count = cursor.getCount();
                List<VideoItem> results = new ArrayList<>();
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                int mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
                int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);

                while (cursor.moveToNext()) {
                    VideoItem item = new VideoItem();
                    item.mediaType = 100;
                    item.size = cursor.getLong(sizeColumn);
                    item.path = cursor.getString(dataColumn);
                    item.duration = cursor.getInt(durationColumn);
                    item.id = cursor.getInt(idColumn);
                    final String title = cursor.getString(titleColumn);
                    final String mimeType = cursor.getString(mimeTypeColumn);

                    // There is one thumbnail query per video; a video without a generated
                    // thumbnail keeps a null thumbnailPath.
                    Cursor thumbCursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                            thumbnailProjection, "video_id=?", new String[]{String.valueOf(item.id)}, null);
                    if (thumbCursor.moveToFirst()) {
                        item.thumbnailPath = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                    }
                    thumbCursor.close();

                    // only videos under 300 MB, published in batches of 5
                    if (item.size < 1024 * 1024 * 300) {
                        results.add(item);
                        if (results.size() == 5) {
                            this.publishProgress(results);
                            // Starting a new list for each batch keeps the published list from
                            // changing while the UI thread reads it.
                            results = new ArrayList<>();
                        }
                    }
                }
                // The remainder is always published, even when it is empty. For example, 12 kept
                // videos give batches of 5, 5 and 2, while 10 give 5, 5 and an empty list that
                // still reaches the listener.
                this.publishProgress(results);
                cursor.close();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(List<VideoItem>[] values) {
            // Only the first array element is read, which matches the single list passed to each
            // publishProgress call.
            if (values[0] != null) {
                videos.addAll(values[0]);

                OnVideosLoadedListener listener = VideoLoader.this.listener;
                if (listener != null) {
                    listener.onVideosLoaded(values[0]);
                }
            }
            super.onProgressUpdate(values);
        }
    }

    public interface OnVideosLoadedListener {
        /**
         * Called when some media loaded
         *
         * @param videos loaded media files
         */
        void onVideosLoaded(List<VideoItem> videos);
    }


    public VideoLoader(Context context) {
        loadTask = new LoadVideosTask(context);
    }
}
