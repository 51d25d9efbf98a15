/*
 * Shows a grid of local videos, each as a square cell one third of the screen wide with a
 * thumbnail and a minutes:seconds duration. Items come from the loader's video list; thumbnails
 * load from an existing file path, or else a gray placeholder is shown while a task on the
 * thumbnail cache's executor loads one, reported back through a ThumbnailLoadCallback registered
 * under a packed key. Cell taps reach the optional item click listener through the view tag.
 */
package app.shortvideo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

import app.text.HtmlBuilder;

import media.thumbs.ThumbnailCache;
import media.thumbs.VideoItem;
import media.thumbs.VideoLoader;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public OnItemClickListener itemClickListener;
    /**
     * Holds the layout params of the most recently created cell.
     */
    public ViewGroup.LayoutParams itemLayoutParams;

    /**
     * Refers to the loader's own videos list, not a copy, so changes there show up here after a
     * notify call.
     */
    public List<VideoItem> items;
    public VideoLoader mediaList;
    public ThumbnailCache thumbnailLoader;

    public interface OnItemClickListener {
        void onItemClick(VideoItem item);
    }

    public MediaAdapter(VideoLoader mediaList, ThumbnailCache thumbnailCache) {
        this.mediaList = mediaList;
        this.thumbnailLoader = thumbnailCache;
        this.items = mediaList.videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_item_layout, parent, false);

        // Square cells a third of the display width, e.g. 360x360 on a 1080-pixel-wide screen.
        int itemViewSize = parent.getContext().getResources().getDisplayMetrics().widthPixels / 3;
        itemLayoutParams = itemView.getLayoutParams();
        itemLayoutParams.width = itemViewSize;
        itemLayoutParams.height = itemViewSize;

        itemView.setLayoutParams(itemLayoutParams);
        // One adapter instance handles every cell's click; onClick finds the holder through the
        // tag that MediaViewHolder sets on its view.
        itemView.setOnClickListener(this);
        return new MediaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        final MediaViewHolder holder = (MediaViewHolder) holder_;
        final VideoItem mediaItem = items.get(position);
        if (mediaItem != null) {
            String thumbFile = mediaItem.thumbnailPath;
            if (thumbFile != null && HtmlBuilder.fileExists(thumbFile)) {
                String thumbUrl = HtmlBuilder.newBuilder("file://").append(mediaItem.thumbnailPath).toString();
                holder.thumbnailView.setImageURI(thumbUrl);
            } else {
                // 异步读取视频缩略图，并刷新 CustomImageView。
                holder.thumbnailView.setImageDrawable(new ColorDrawable(Color.GRAY));
                ThumbnailLoadCallback callback = new ThumbnailLoadCallback(this, mediaItem, holder);
                ThumbnailCache.ThumbnailTask task = thumbnailLoader.new ThumbnailTask(mediaItem.mediaType, mediaItem.id, 0);
                // Registers the callback under the key mediaType << 16 | id before submitting the
                // task; ThumbnailLoadCallback checks this same key, e.g. type 1, id 5 gives 65541.
                thumbnailLoader.cache.put(mediaItem.mediaType << 16 | mediaItem.id, callback);
                thumbnailLoader.executor.execute(task);
            }

            int duration = mediaItem.duration;
            if (duration > 0) {
                // Duration is in milliseconds and rounded to whole seconds, so 125400 gives 125
                // and then the text 2:05; a duration of zero or less leaves the text as it was.
                int seconds = Math.round((float) duration / 1000);
                int minute = seconds / 60;
                seconds = seconds % 60;
                String desc = String.format("%d:%02d", minute, seconds);
                holder.durationView.setText(String.format(desc));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        MediaViewHolder holder = (MediaViewHolder) v.getTag();
        // The position is read at click time, so it follows later inserts or removals in the
        // adapter.
        int position = holder.getAdapterPosition();
        // 指定回调参数
        if (itemClickListener != null) {
            itemClickListener.onItemClick(items.get(position));
        }
    }

    // 持有缩略图与时长视图
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public CustomImageView thumbnailView;
        public TextView durationView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.gallery_item_view);
            durationView = itemView.findViewById(R.id.gallery_item_duration);
            itemView.setTag(this);
        }
    }
}
