package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for LikeButton (com.like, not served): a heart that a tap toggles between liked and
 * not liked, telling its OnLikeListener; shown as a plain square, red when liked and grey when not.
 */
public class LikeButton extends ImageView {
    private boolean liked;
    private OnLikeListener listener;
    private int iconSize;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (!isEnabled()) return;
            setLiked(!liked);
            if (listener != null) {
                if (liked) listener.liked(this);
                else listener.unLiked(this);
            }
        });
        setLiked(false);
    }

    /**
     * The colour here changes at once, with no animation, unlike the LikeButton library, which
     * plays its burst animation when a tap likes.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
        setImageDrawable(new ColorDrawable(liked ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x9E, 0x9E, 0x9E)));
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    public void setIconSizePx(int size) {
        iconSize = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (iconSize > 0) {
            setMeasuredDimension(iconSize, iconSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
