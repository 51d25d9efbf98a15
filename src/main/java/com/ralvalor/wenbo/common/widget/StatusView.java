/*
 * A placeholder panel for network errors, data errors, empty results and loading. Each show method
 * makes the panel visible, picks an icon and message, and hides the spinner. showLoading does the
 * reverse and reports false to loadingListener. Retrying is started by the binding's icon tap,
 * which calls showLoading and then reports true. This lets the listener tell a user retry apart
 * from a direct loading call.
 */
package com.ralvalor.wenbo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;

/**
 * @Description: 网络异常或者是长时间没有数据
 */
public class StatusView extends ConstraintLayout {

    /**
     * Receives false when showLoading is called directly, and true when the user taps the error
     * icon to retry.
     */
    public interface OnLoadingListener {
        void onLoading(boolean canLoading);
    }

    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.progressBar)
    public ContentLoadingProgressBar progressBar;

    public StatusView(Context context) {
        super(context);
        initView(context);
    }

    public StatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // This inflate call has no attach flag, but the views are still attached because a root is
        // given.
        LayoutInflater.from(context).inflate(R.layout.status_layout, this);
        ButterKnife.bind(this, this);
    }

    /**
     * 显示网络异常状态
     */
    public void showNetError() {
        setVisibility(VISIBLE);
        ivStatus.setVisibility(VISIBLE);
        tvError.setVisibility(VISIBLE);
        hideLoading();
        ivStatus.setImageResource(R.drawable.ic_status_net_error);
        // The binding retries only when the message contains "重试", so this wording is what makes
        // the network-error icon tappable for retry.
        tvError.setText("网络出错请重试");
    }

    /**
     * 展示数据异常
     */
    public void showDataError(String error) {
        setVisibility(VISIBLE);
        ivStatus.setVisibility(VISIBLE);
        tvError.setVisibility(VISIBLE);
        hideLoading();
        ivStatus.setImageResource(R.drawable.ic_status_data_error);
        // A message passed here allows retry on an icon tap only if it contains "重试".
        tvError.setText(error);
    }

    /**
     * 展示空数据
     */
    public void showEmpty(String message) {
        setVisibility(VISIBLE);
        ivStatus.setVisibility(VISIBLE);
        tvError.setVisibility(VISIBLE);
        hideLoading();
        ivStatus.setImageResource(R.drawable.ic_status_empty);
        tvError.setText(message);
    }


    /**
     * Does not change the panel's own visibility, so the loading state appears only if the panel
     * is already visible. ivStatus becomes INVISIBLE rather than GONE, so it keeps its space in
     * the layout.
     */
    public void showLoading(){
        progressBar.setVisibility(VISIBLE);
        ivStatus.setVisibility(INVISIBLE);
        tvError.setText(R.string.loading);
        if (loadingListener != null){
            loadingListener.onLoading(false);
        }
        progressBar.setVisibility(View.VISIBLE);
        progressBar.show();
    }

    /**
     * isShown is false when the bar or any ancestor is hidden, and in that case hide() is skipped.
     */
    public void hideLoading() {
        if (progressBar.isShown()) {
            progressBar.hide();
        }
    }

    public OnLoadingListener loadingListener;

    public void setOnLoadingListener(OnLoadingListener mLoadingListener) {
        this.loadingListener = mLoadingListener;
    }

    public void setTextColor(int color){
        tvError.setTextColor(color);
    }

}
