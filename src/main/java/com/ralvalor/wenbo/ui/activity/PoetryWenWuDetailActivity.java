/*
 * Shows one cultural-relic detail page in a WebView. onCreate takes the "id" extra and closes if
 * it is missing. It then sets up the web view through InfoWebHelper and requests the detail, with
 * PoetryWenWuCallback handling the response. The status view shows its loading state until the
 * helper reports that the page has loaded.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.api.service.ApiClient;
import app.ui.callback.PoetryWenWuCallback;
import app.webview.InfoWebHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能：文物详情页
 */
public class PoetryWenWuDetailActivity extends BaseTopBarActivity {
    public int poetryId;
    public InfoWebHelper webHelper;

    @BindView(R.id.wv_content)
    public WebView wv_content;

    @BindView(R.id.status_view)
    public StatusView statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poetryId = getIntent().getIntExtra("id", -1);
        if (poetryId == -1) {
            finish();
            return;
        }
        setContentView(R.layout.activity_poetry_wen_wu_detail);
        ButterKnife.bind(this);
        webHelper = new InfoWebHelper(wv_content, this);
        webHelper.setupWebView();
        // The listener below is assigned after this call and is still in time, because results are
        // delivered on the main thread, which is busy running onCreate until it returns.
        loadData(poetryId);
        // Hide the loading state once the page has loaded
        webHelper.loadListener = () -> {
            statusView.hideLoading();
            statusView.setVisibility(View.GONE);
        };
    }



    private void loadData(int id) {
        // Loading is shown before the request starts; the load listener set in onCreate hides it.
        statusView.showLoading();
        ApiClient.getCommonService().fetchPoetryWenWuDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new PoetryWenWuCallback(this));
    }
}
