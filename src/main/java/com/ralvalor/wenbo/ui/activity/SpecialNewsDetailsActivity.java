/*
 * Shows one special news article in a WebView, identified by an id from the launching intent.
 * onCreate sets up the web helper, shows a loading state and requests the detail, whose result
 * goes to a callback object that receives this activity. When the helper signals that loading is
 * done, the listener hides the status view and fills in the title and publish time from newsBean,
 * so newsBean must be set by then. onDestroy tears the WebView down.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.api.service.ApiClient;
import app.ui.callback.SpecialNewsDetailsCallback;
import app.webview.InfoWebHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SpecialNewsDetailsActivity extends BaseWenBoActivity {

    @BindView(R.id.wv_content)
    public WebView wv_content;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.status_view)
    public StatusView statusView;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;

    @OnClick(R.id.iv_top_back)
    public void onBackClick(View view) {
        finish();
    }

    public InfoWebHelper contentHelper;
    public NewsBean newsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra("id", -1);
        // Closes before the layout is even set when no id is passed.
        if (id == -1) {
            finish();
            return;
        }
        setContentView(R.layout.activity_special_news_details);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", -1);
        contentHelper = new InfoWebHelper(wv_content, this);
        contentHelper.setupWebView();
        statusView.showLoading();
        ApiClient.getCommonService().fetchSpecialNewsDetail(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new SpecialNewsDetailsCallback(this));
        contentHelper.loadListener = () -> {
            statusView.hideLoading();
            statusView.setVisibility(View.GONE);
            tvTitle.setText(newsBean.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
            tvCreateTime.setVisibility(View.VISIBLE);
            tvCreateTime.setText(newsBean.getPublishTime());
        };
    }

    @Override
    public void onDestroy() {
        // Removes the WebView's children and destroys it before the parent teardown. The field is
        // nulled so the destroyed view cannot be reused afterwards.
        if (wv_content != null) {
            wv_content.removeAllViews();
            wv_content.destroy();
            wv_content = null;
        }
        super.onDestroy();
    }
}
