/*
 * A horizontal row with a leading icon and text. initView inflates text_linear_layout and keeps
 * references to the two views. setContent sets both, then shifts the icon down so its center lines
 * up with the middle of the first text line.
 */
package com.ralvalor.wenbo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvalor.wenbo.R;

/**
 * 左侧图标加文本的横向布局
 */
public class TextLinearLayout extends LinearLayout {

    //内容
    public TextView contentView;
    // 起始控件
    public ImageView startIconView;

    public TextLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public TextLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TextLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.text_linear_layout, this, true);
        contentView = findViewById(R.id.tv_content);
        startIconView = findViewById(R.id.iv_start);
    }

    // 设置文本内容
    public void setContent(int iconId, String content) {
        startIconView.setImageResource(iconId);
        contentView.setText(content);

        // 让图标与第一行文字垂直居中对齐
        LayoutParams layoutParams = (LayoutParams) startIconView.getLayoutParams();
        int lineHeight = contentView.getLineHeight();
        int iconHeight = startIconView.getHeight();
        // For example, a 40 px line height and a 24 px icon give 20 - 12 = 8 px of top margin. The
        // icon must already be laid out, because getHeight() is 0 before layout, which would make
        // the margin half the line height. Integer division rounds an odd icon height down.
        int topMargin = (int) (lineHeight * 0.5 - iconHeight / 2);
        layoutParams.setMargins(0, topMargin, 0, 0);
        startIconView.setLayoutParams(layoutParams);
    }
}
