/*
 * Adds nothing of its own to SimpleDraweeView: its three constructors pass straight through, so
 * styling and image loading are all Fresco's.
 */
package com.ralvalor.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片控件：Fresco 的 SimpleDraweeView，setImageURI、getHierarchy、setController、setAspectRatio 都继承自它。
 */
public class CustomImageView extends SimpleDraweeView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
