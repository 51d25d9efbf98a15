/*
 * Shows a horizontal strip of bitmap thumbnails sized from the screen width and highlights the
 * selected one. The constructor also sizes the given preview image the same way and hides it. The
 * bitmaps list is set from outside; until then the count is zero. A ThumbnailClickListener on each
 * item changes selectedIndex, refreshes the rows and notifies the optional selection listener.
 */
package app.shortvideo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter {
    public int selectedIndex = 0;                              // 当前选中项，默认第一个
    public List<Bitmap> bitmaps;                               // 缩略图序列
    public Context context;
    public int thumbnailSize;                                  // 屏幕宽度，用于换算缩略图尺寸
    public OnThumbnailSelectedListener selectionListener;      // 选中侦听器

    public ThumbnailAdapter(Context context, ImageView previewImage, RecyclerView thumbnailListView) {
        this.context = context;

        // 换算缩略图尺寸，按屏幕宽度的七分之一
        Resources resources = context.getResources();
        thumbnailSize = resources.getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams pvParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        // Each thumbnail is a seventh of the screen wide and four thirds as tall, in integer
        // steps: 1080 gives 154 wide and 154 / 3 * 4 = 204 high.
        pvParams.width = thumbnailSize / 7;
        pvParams.height = thumbnailSize / 7 / 3 * 4;
        previewImage.setLayoutParams(pvParams);

        // 隐藏视频封面
        previewImage.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.thumbnail_item, parent, false);
        ThumbnailViewHolder holder = new ThumbnailViewHolder(view);

        holder.thumbnailView = view.findViewById(R.id.iv_thumbnail);
        ViewGroup.LayoutParams params = holder.thumbnailView.getLayoutParams();
        // Uses the same size as the preview image so the strip and the preview match.
        params.width = thumbnailSize / 7;
        params.height = thumbnailSize / 7 / 3 * 4;
        holder.thumbnailView.setLayoutParams(params);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        ThumbnailViewHolder holder = (ThumbnailViewHolder) holder_;
        holder.thumbnailView.setImageBitmap(bitmaps.get(position));

        // The background is set or cleared on every bind because recycled views would otherwise
        // keep a stale highlight.
        if (selectedIndex == position) {
            holder.thumbnailView.setBackgroundResource(R.drawable.item_selected_background);
        } else {
            holder.thumbnailView.setBackgroundDrawable(null);
        }

        // A fresh listener per bind captures the position this view now shows.
        holder.thumbnailView.setOnClickListener(new ThumbnailClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return bitmaps == null ? 0 : bitmaps.size();
    }

    /**
     * Receives the index of a newly selected thumbnail; it is not called when the same one is
     * tapped again.
     */
    public interface OnThumbnailSelectedListener {
        void onSelected(int index);
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
