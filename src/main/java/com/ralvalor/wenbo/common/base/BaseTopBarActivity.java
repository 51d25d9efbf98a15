/*
 * Extends the app's base activity with a shared top bar. After the layout is set, it looks up the
 * bar's views and wires the back, right-text and share clicks to hooks that do nothing by default.
 * Subclasses must call setContentView before the title setters, because the title view is only
 * found there.
 */
package com.ralvalor.wenbo.common.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvalor.wenbo.R;

/**
 * Description: 包含顶部导航栏的基类
 */
@SuppressLint("Registered")
public class BaseTopBarActivity extends BaseWenBoActivity {

    /** 标题栏控件 */
    public ConstraintLayout topBarLayout;
    /** 页面标题 */
    public TextView titleView;
    /** 最右侧文字 */
    public TextView rightTextView;
    /** 最右侧分享图标 */
    public ImageView shareImageView;

    /**
     * Layouts without top_bar_layout skip every lookup and leave the bar fields null. Inside the
     * bar, iv_back and tv_right must exist, while iv_share_right is optional.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        topBarLayout = findViewById(R.id.top_bar_layout);
        if (topBarLayout != null) {
            // 点击返回按钮
            findViewById(R.id.iv_back).setOnClickListener(v -> finish());
            // 标题
            titleView = findViewById(R.id.tv_page_title);
            rightTextView = findViewById(R.id.tv_right);
            rightTextView.setOnClickListener(v -> onRightClick(rightTextView));
            // 标题右侧的分享按钮
            shareImageView = findViewById(R.id.iv_share_right);
            if (shareImageView != null) {
                shareImageView.setOnClickListener(v -> onShareClick());
            }
        }
    }

    /**
     * Does nothing when the layout has no top bar or when setContentView has not run yet.
     */
    public void setTopBarTitle(int titleResId) {
        if (titleView != null) {
            titleView.setText(titleResId);
        }
    }

    /**
     * Sets the bar's title text, not the window title, and is silently ignored when there is no
     * bar.
     */
    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void onRightClick(View view) {
    }

    /**
     * 当点击右上角的分享按钮
     */
    @Override
    public void onShareClick() {
    }

    @Override
    public void onBackClick2() {

    }
}
