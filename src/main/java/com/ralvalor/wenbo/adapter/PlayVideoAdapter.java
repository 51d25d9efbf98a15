/*
 * Shows a list of videos, one NewsBean per item, filling each item with its first-frame cover,
 * title, uploader, like and comment counts and follow state, and prefetching the next item's first
 * frame. User actions leave through the public listener: the like button and the binding's click
 * handlers report like changes, and a single tap pauses playback in the fragment. A double tap
 * draws a short-lived, tilted icon animation at the touch point. The interactionDisabled and
 * followHidden flags are read at bind time, so changing them takes effect when each item is next
 * bound.
 */
package com.ralvalor.wenbo.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.imagepipeline.request.ImageRequest;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.ui.fragment.PlayVideoFragment;
import com.ralvalor.wenbo.ui.fragment.PlayVideoFragment.PlayVideoFragmentListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.core.ImagePipeline;
import app.recycler.LayoutBindingAdapter;
import app.recycler.LayoutViewHolder;
import app.core.main.adapter.ScaleEndListener;
import app.core.main.adapter.DoubleTapCleanupListener;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PlayVideoAdapter extends LayoutBindingAdapter<NewsBean> {

    /**
     * Set by the owner. This class and the view binding both cast it to PlayVideoFragmentListener,
     * so that is the type it must hold. Null turns every item action into a no-op.
     */
    public VideoActionListener listener;

    /**
     * When true, the next bind hides the follow icon and disables the like button.
     */
    public boolean interactionDisabled = false;

    public boolean followHidden = false;

    /**
     * A single drawable shared by every double-tap overlay; its intrinsic size sets the overlay's
     * size and position.
     */
    public Drawable doubleTapIcon;

    public interface VideoActionListener {
        void onLikeChanged(boolean isLike, int position);

        void onReport();

        void onDelete();
    }

    public PlayVideoAdapter(Context context) {
        super(context);
        doubleTapIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_double_click_like);
    }

    @Override
    public LayoutViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new VideoPlayViewHolder(inflate(R.layout.list_item_play_video, parent));
    }

    @Override
    public void onBindItem(LayoutViewHolder viewHolder, int position, NewsBean data) {
        VideoPlayViewHolder holder = (VideoPlayViewHolder) viewHolder;
        String likeCount;
        // Zero shows the like label, counts under 10000 show the plain number, and larger counts
        // show tens of thousands with a w suffix.
        if (data.getLikeCount() == 0) {
            likeCount = context.getString(R.string.like);
        } else {
            int intCount = data.getLikeCount();
            if (intCount < 10000) {
                likeCount = String.valueOf(intCount);
            } else {
                // Examples: 15000 gives 1.5 and then 1.5w; 20000 divides evenly and gives 2w;
                // 1234567 gives 123.4567, which is at least 100 and rounds to 123w.
                float count = (float) (intCount / 10000.0);
                if (count >= 100 || intCount % 10000 == 0) {
                    likeCount = Math.round(count) + "w";
                } else {
                    // Built from the float's string so that truncation works on the shown digits.
                    // ROUND_DOWN truncates, so 19990 gives 1.999 and then 1.9w, not 2.0w.
                    BigDecimal decimal = new BigDecimal(String.valueOf(count));
                    String result = "" + decimal.setScale(1, BigDecimal.ROUND_DOWN);
                    // Counts just above an even multiple produce a trailing .0, for example 10050
                    // gives 1.005 and then 1.0; this case is shown as 1w.
                    if (result.endsWith(".0")) {
                        likeCount = Math.round(count) + "w";
                    } else {
                        likeCount = result + "w";
                    }
                }
            }
        }
        holder.tvZan.setText(likeCount);
        holder.mcVideoCover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        holder.ivFollowStatus.setVisibility(followHidden ? View.GONE : View.VISIBLE);
        holder.mcVideoCover.setImageURI(data.getFirstFrameUrl());
        holder.tvVideoTitle.setText(data.getTitle());
        holder.tvUpName.setText(String.format(Locale.getDefault(), "@%s", data.getUserName()));
        holder.upAvatar.setImageURI(data.getUserAvatar());
        // The follow icon picks its drawable state from isFollow through the image level.
        holder.ivFollowStatus.setImageLevel(data.getIsFollow());
        // This runs after the followHidden line, so either flag hides the icon.
        holder.ivFollowStatus.setVisibility(interactionDisabled || followHidden ? View.GONE : View.VISIBLE);
        holder.lbLike.setIconSizePx(62);
        if (data.getIsLike() == 0) {
            holder.lbLike.setLiked(false);
        } else {
            holder.lbLike.setLiked(true);
        }
        // A count of zero or less shows the fixed label instead of a number.
        if (data.getCommentCount() > 0) {
            holder.tvComment.setText(String.valueOf(data.getCommentCount()));
        } else {
            holder.tvComment.setText("评论");
        }
        holder.lbLike.setEnabled(!interactionDisabled);
        // The like listener is replaced on every bind so it captures this holder, and it reads the
        // layout position when fired, so a moved item reports its current index.
        holder.lbLike.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (listener != null) {
                    int position = holder.getLayoutPosition();
                    ((PlayVideoFragmentListener) listener).onLikeChanged(true, position);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (listener != null) {
                    int position = holder.getLayoutPosition();
                    ((PlayVideoFragmentListener) listener).onLikeChanged(false, position);
                }
            }
        });
        holder.itemView.setTag(data);
        // Prefetch the next item's first frame into the bitmap cache
        if (dataList.size() > position + 1) {
            // Only reached when a next item exists, so the last item prefetches nothing.
            ImageRequest imageRequest = ImageRequest.fromUri(dataList.get(position + 1).getFirstFrameUrl());
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.prefetchToBitmapCache(imageRequest, context);
        }
    }

    @Override
    public void onBindViewHolder(LayoutViewHolder holder, int position, List<Object> payloads) {
        // A refresh payload re-runs the whole onBindItem, any other payload changes nothing, and
        // an empty list falls back to the full bind. Every payload must be a String, or the cast
        // in the loop fails.
        if (payloads.size() > 0) {
            for (String payload : (List<String>) (List) payloads) {
                switch (payload) {
                    case "refresh":
                        onBindItem(holder, position, getItem(position));
                        break;
                    default:
                        break;
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Inner rather than static, so it can reach the adapter's context, listener and icon, and so
     * the binding can get back to the adapter through getAdapter.
     */
    public class VideoPlayViewHolder extends LayoutViewHolder {
        @BindView(R.id.fl_video_layout)
        public FrameLayout flVideoLayout;
        @BindView(R.id.mc_video_cover)
        public CustomImageView mcVideoCover;
        @BindView(R.id.tv_zan)
        public TextView tvZan;
        @BindView(R.id.tv_comment)
        public TextView tvComment;
        @BindView(R.id.tv_video_title)
        public TextView tvVideoTitle;
        @BindView(R.id.lb_like)
        public LikeButton lbLike;
        @BindView(R.id.tv_up_name)
        public TextView tvUpName;
        @BindView(R.id.up_avatar)
        public CustomImageView upAvatar;
        @BindView(R.id.iv_follow_level)
        public ImageView ivFollowStatus;
        public GestureDetector gestureDetector;

        @SuppressLint("ClickableViewAccessibility")
        public VideoPlayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each holder has its own detector. Because single and double taps are told apart by
            // the detector, a single tap fires only after the double-tap timeout has passed.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return super.onDown(e);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // The overlay is 80 px larger than the icon in each direction. Its start edge
                    // sits half an icon width left of the touch and its top one icon height above
                    // it. Example: a 100 px icon tapped at (300, 500) gives a 180 by 180 box at
                    // start 250 and top 400.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(doubleTapIcon.getIntrinsicWidth() + 80, doubleTapIcon.getIntrinsicHeight() + 80);
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.setMarginStart((int) (e.getX() - doubleTapIcon.getIntrinsicWidth() / 2));
                    layoutParams.topMargin = (int) (e.getY() - doubleTapIcon.getIntrinsicHeight());
                    Matrix matrix = new Matrix();
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    // nextInt(20) yields 0 to 19, so the tilt runs from -10 to 9 degrees and is
                    // applied through the matrix scale type.
                    matrix.postRotate(new Random().nextInt(20) - 10);
                    imageView.setImageMatrix(matrix);
                    imageView.setImageDrawable(doubleTapIcon);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setPadding(80, 80, 80, 80);
                    ((ViewGroup) itemView).addView(imageView);
                    // First a 100 ms pop from 1 to 1.2 to 0.8, then a 1 second phase that fades
                    // out, grows to 1.8 and rises 100 px.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.2f, 0.8f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.2f, 0.8f);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(scaleX, scaleY);
                    set.setDuration(100);
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
                    ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.8f);
                    ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.8f);
                    ObjectAnimator translateY = ObjectAnimator.ofFloat(imageView, "translationY", 0, -100);
                    AnimatorSet set1 = new AnimatorSet();
                    set1.playTogether(alpha, scaleX1, scaleY1, translateY);
                    set1.setDuration(1000);
                    // The second phase is not started here; it is handed to ScaleEndListener along
                    // with the holder, and the overlay view goes to DoubleTapCleanupListener.
                    // Adding the listener after start still works because the animation ends on a
                    // later frame.
                    set.start();
                    set.addListener(new ScaleEndListener(VideoPlayViewHolder.this, set1));
                    set1.addListener(new DoubleTapCleanupListener(VideoPlayViewHolder.this, imageView));
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (listener != null) {
                        PlayVideoFragment.pause(((PlayVideoFragmentListener) listener).fragment);
                    }
                    return super.onSingleTapConfirmed(e);
                }
            });
            // Returning true consumes every event, which the detector needs in order to see the
            // whole gesture from its down event. It also means the item view's own click handling
            // never receives touches.
            itemView.setOnTouchListener((v, event) -> {
                gestureDetector.onTouchEvent(event);
                return true;
            });
        }

        final PlayVideoAdapter getAdapter() {
            return PlayVideoAdapter.this;
        }
    }
}
