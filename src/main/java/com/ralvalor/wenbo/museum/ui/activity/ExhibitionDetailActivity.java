/*
 * Shows one exhibition's detail screen for the id passed in the launching intent, and closes at
 * once when that extra is absent. onCreate pads the collapsing toolbar for the status bar and
 * swaps the toolbar's colours and icons as the app bar collapses or expands. It then prepares an
 * InfoWebHelper on the web view, fetches the exhibition on an IO thread and fills the views on the
 * main thread. The fetched ExhibitionBean is kept in exhibition, which the share button needs, so
 * a share click does nothing until the fetch succeeds. A failed fetch shows the error and closes
 * the screen.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.TextLinearLayout;
import com.ralvalor.wenbo.ui.activity.WebViewActivity;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;
import app.webview.InfoWebHelper;
import app.util.AppGlobals;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;

import org.json.JSONObject;

public class ExhibitionDetailActivity extends BaseWenBoActivity {
    @BindView(R.id.collapsing_tool_bar)
    public CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.appbar_layout)
    public AppBarLayout mAppbarLayout;
    @BindView(R.id.ctl_tool_bar)
    public ConstraintLayout ctlToolBar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.civ_cover)
    public CustomImageView civCover;
    @BindView(R.id.tv_exhibition_name)
    public TextView tvExhibitionName;
    @BindView(R.id.iv_page_share)
    public ImageView ivShare;
    @BindView(R.id.civ_exhibition_cover)
    public CustomImageView civExhibitionView;
    @BindView(R.id.tv_free)
    public TextView tvFree;
    @BindView(R.id.tll_museum_location)
    public TextLinearLayout tllLocation;
    @BindView(R.id.tll_museum_open_time)
    public TextLinearLayout tllOpenTime;
    @BindView(R.id.ctl_digital_panoramic)
    public ConstraintLayout ctlDigital;

    /**
     * Defaults to 2 and picks the share type in onShareClick: 2 gives 6, and anything else gives
     * 5. The back-button binding also reads it to choose which analytics event to log.
     */
    public int displayType = 2;
    /**
     * Null until the detail request succeeds; onShareClick checks for null before using it.
     */
    public ExhibitionBean exhibition;
    /**
     * Created in onCreate after the views are bound, and given the summary HTML once the detail
     * arrives.
     */
    public InfoWebHelper richTextRenderer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition_detail);
        ButterKnife.bind(this);

        // -1 marks a missing id extra; the screen finishes and returns before any view setup or
        // network request.
        int id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            finish();
            return;
        }
        // Adds the status bar height to the minimum height so the collapsed bar still fits the
        // toolbar, which the next line pushes down by the same amount. This runs once per
        // onCreate, and each call adds the height again.
        collapsingToolBar.setMinimumHeight(collapsingToolBar.getMinimumHeight() + AppGlobals.getStatusBarHeight());
        ctlToolBar.setPadding(0, AppGlobals.getStatusBarHeight(), 0, 0);

        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Remembers which toolbar state was last applied, so the view updates run only on a
            // change and not on every scroll callback. It starts at 0, which matches neither
            // colour resource id, so the first callback always applies one state.
            public int currentBarColor;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as fully collapsed when its visible height equals the minimum
                // height. For example, a 600px bar with a 200px minimum is collapsed at offset
                // -400, and any smaller offset keeps the transparent state.
                if (appBarLayout.getHeight() - Math.abs(verticalOffset)
                        == Math.abs(collapsingToolBar.getMinimumHeight())) {
                    if (currentBarColor != R.color.white) {
                        ctlToolBar.setBackgroundResource(R.color.white);
                        ivBack.setImageResource(R.drawable.ic_back);
                        currentBarColor = R.color.white;
                        // The title mirrors the exhibition name only in the collapsed state and is
                        // cleared again on expanding.
                        tvTitle.setText(tvExhibitionName.getText());
                        ivShare.setImageResource(R.drawable.ic_page_share);
                    }
                } else {
                    if (currentBarColor != R.color.transparent) {
                        ctlToolBar.setBackgroundResource(R.color.transparent);
                        ivBack.setImageResource(R.drawable.ic_museum_back);
                        currentBarColor = R.color.transparent;
                        tvTitle.setText("");
                        ivShare.setImageResource(R.drawable.ic_page_share_white);
                    }
                }
            }
        });

        richTextRenderer = new InfoWebHelper(mWebView, this);
        richTextRenderer.setupWebView();

        // The request runs on an IO thread and its callbacks run on the main thread, so onSuccess
        // and onError can touch widgets directly.
        ApiClient.getCommonService().fetchExhibitionInfo(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Stored before any view work, so the share button can use it even if a
                        // later step fails.
                        exhibition = GsonHelper.fromJson(jsonObject, ExhibitionBean.class);
                        // Header image: the cover loaded through a post-processed request
                        DraweeView coverView = civCover;
                        String cover = exhibition.getCover();
                        // Builds a Fresco request that blurs the cover with 6 box-blur iterations
                        // at radius 5 and reuses the view's current controller. Any exception
                        // while building it is printed, and the rest of the screen is still
                        // filled.
                        try {
                            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(cover));
                            builder.setPostprocessor(new IterativeBoxBlurPostProcessor(6, 5));
                            ImageRequest request = builder.build();
                            AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                            controllerBuilder.setOldController(coverView.getController());
                            controllerBuilder.setImageRequest(request);
                            coverView.setController(controllerBuilder.build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The second cover view gets the same URL without the blur post-processor.
                        civExhibitionView.setImageURI(exhibition.getCover());
                        // Type 2 hides the price tag, location and opening time and may show the
                        // digital entry. Any other type shows the location, maybe the opening
                        // time, and always hides the digital entry.
                        if (exhibition.getExhibitionType() == 2) {
                            tvFree.setVisibility(View.INVISIBLE);
                            tllLocation.setVisibility(View.GONE);
                            tllOpenTime.setVisibility(View.GONE);
                            // The digital entry appears only when an overview URL is present; a
                            // click opens WebViewActivity with that URL in the url extra.
                            if (!TextUtils.isEmpty(exhibition.getOverviewUrl())) {
                                ctlDigital.setVisibility(View.VISIBLE);
                                ctlDigital.setOnClickListener(v -> {
                                    Intent intent = new Intent();
                                    intent.setClass(ExhibitionDetailActivity.this, WebViewActivity.class);
                                    intent.putExtra("url", exhibition.getOverviewUrl());
                                    startActivity(intent);
                                });
                            } else {
                                ctlDigital.setVisibility(View.GONE);
                            }
                        } else {
                            // The free tag shows only when no price is given. INVISIBLE rather
                            // than GONE keeps its space in the layout.
                            if (TextUtils.isEmpty(exhibition.getPrice())) {
                                tvFree.setVisibility(View.VISIBLE);
                            } else {
                                tvFree.setVisibility(View.INVISIBLE);
                            }
                            tllLocation.setVisibility(View.VISIBLE);
                            tllLocation.setContent(R.drawable.ic_museum_location, exhibition.getLocation());
                            // Opening time is shown only for the LINZHAN offline type, with the
                            // start and end times joined by the format string; other types hide
                            // the row.
                            if ("LINZHAN".equals(exhibition.getOfflineType())) {
                              tllOpenTime.setContent(R.drawable.ic_museum_open_time, String.format(Locale.getDefault(), "%s至%s", exhibition.getStartTime(), exhibition.getEndTime()));
                              tllOpenTime.setVisibility(View.VISIBLE);
                            } else {
                                tllOpenTime.setVisibility(View.GONE);
                            }
                            ctlDigital.setVisibility(View.GONE);
                        }
                        tvExhibitionName.setText(exhibition.getExhibitionName());

                        // Hands the summary HTML and its image list to the renderer along with the
                        // section label.
                        richTextRenderer.setContent(exhibition.getSummaryHtml(), exhibition.getSummaryImages(), "简介");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failed load shows the throwable's message and closes the screen rather
                        // than leaving empty views.
                        showErrorMessage(throwable.getMessage());
                        finish();
                    }
                });

    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    private void showErrorMessage(String message) {
        showToast(message);
    }

    @OnClick(R.id.iv_page_share)
    public void onShareClick(View view) {
        // Ignored until the detail request has succeeded.
        if (exhibition == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(this);
        // With the default displayType of 2, the dialog gets share type 6.
        shareDialog.shareType = displayType == 2 ? 6 : 5;
        shareDialog.contentId = exhibition.getId();
        shareDialog.imageUrl = exhibition.getCover();
        shareDialog.title = exhibition.getExhibitionName();
        shareDialog.show();
    }
}
