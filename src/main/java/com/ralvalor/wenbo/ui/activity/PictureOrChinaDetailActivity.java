/*
 * Shows one collection item fetched by the "id" extra. The page has a title line built from name,
 * dynasty and category, an optional cover sized to the image's aspect ratio, a flow of tag chips,
 * and an HTML summary rendered in a WebView. The WebView helper is set up before the request, so
 * setContent can fill it when the response arrives. The parsed item is kept for the share button,
 * which does nothing until the item has loaded. A failed request closes the page.
 */
package com.ralvalor.wenbo.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.flowlayout.FlowLayoutManager;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.TagAdapter;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;
import app.ui.callback.ImageClickListener;
import app.webview.InfoWebHelper;

import module.flowlayout.decoration.FlowSpacingDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PictureOrChinaDetailActivity extends BaseWenBoActivity {

    @BindView(R.id.tv_collection_name)
    public TextView tvCollectionName;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.civ_cover)
    public CustomImageView civCover;
    @BindView(R.id.iv_check)
    public ImageView ivCheck;

    /**
     * Null until the detail request succeeds; onShareClick checks it.
     */
    public CollectionBean collection;
    /**
     * Set up in onCreate before the request, so it is ready when the success callback calls
     * setContent.
     */
    public InfoWebHelper summaryRenderer;

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_or_china_detail);

        ButterKnife.bind(this);
        // -1 marks a missing id, which closes the page before any request is made.
        int id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            finish();
            return;
        }

        summaryRenderer = new InfoWebHelper(mWebView, this);
        summaryRenderer.setupWebView();

        ApiClient.getCommonService()
                .fetchCollectionDetailById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        collection = GsonHelper.fromJson(jsonObject, CollectionBean.class);

                        // The title takes one of four formats depending on which of dynasty and
                        // category are non-empty. Example: name A with dynasty B and no category
                        // gives "A | B " with a trailing space, category C alone gives "A | C",
                        // and neither gives just the name.
                        if (!TextUtils.isEmpty(collection.getDynastyName()) && !TextUtils.isEmpty(collection.getCategory())) {
                            tvCollectionName.setText(String.format(Locale.getDefault(), "%s | %s | %s", collection.getName(), collection.getDynastyName(), collection.getCategory()));
                        } else if (!TextUtils.isEmpty(collection.getDynastyName()) && TextUtils.isEmpty(collection.getCategory())) {
                            tvCollectionName.setText(String.format(Locale.getDefault(), "%s | %s ", collection.getName(), collection.getDynastyName()));
                        } else if (TextUtils.isEmpty(collection.getDynastyName()) && !TextUtils.isEmpty(collection.getCategory())) {
                            tvCollectionName.setText(String.format(Locale.getDefault(), "%s | %s", collection.getName(), collection.getCategory()));
                        } else {
                            tvCollectionName.setText(collection.getName());
                        }

                        // 添加封面
                        if (collection.getImages() != null && collection.getImages().size() > 0) {
                            civCover.setVisibility(View.VISIBLE);
                            // Only the first image is used as the cover.
                            String url = collection.getImages().get(0);
                            Uri uri = Uri.parse(url);
                            // The cover ratio comes from the image URL's width and height query
                            // parameters: a URL ending in ?width=800&height=600 lays the cover out
                            // at 800:600.
                            String width = uri.getQueryParameter("width");
                            String height = uri.getQueryParameter("height");

                            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) civCover.getLayoutParams();
                            // If either parameter is missing or empty, the else branch applies.
                            if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                                lp.dimensionRatio = String.format(Locale.getDefault(), "%s:%s", width, height);
                            } else {
                                // 默认为1:1
                                lp.dimensionRatio = "1:1";
                            }
                            // The params are set back so the new ratio takes effect for the image
                            // that follows.
                            civCover.setLayoutParams(lp);
                            civCover.setImageURI(url);

                            // The check icon appears only alongside a cover, and its click is
                            // handled by an ImageClickListener bound to this page.
                            ivCheck.setVisibility(View.VISIBLE);
                            ivCheck.setOnClickListener(new ImageClickListener(PictureOrChinaDetailActivity.this));
                        } else {
                            civCover.setVisibility(View.GONE);
                            ivCheck.setVisibility(View.GONE);
                        }

                        // 添加标签
                        List<String> tags = collection.getTags();
                        // With no tags the list is hidden; otherwise it gets a flow layout with
                        // spacing 10 and the tag strings.
                        if (tags != null && tags.size() > 0) {
                            TagAdapter adapter = new TagAdapter(PictureOrChinaDetailActivity.this);
                            mRecyclerView.setLayoutManager(new FlowLayoutManager());
                            mRecyclerView.addItemDecoration(new FlowSpacingDecoration(10));
                            mRecyclerView.setAdapter(adapter);
                            // The adapter reads dataList directly, so assigning it needs the
                            // notifyDataSetChanged call that follows.
                            adapter.dataList = tags;
                            adapter.notifyDataSetChanged();
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }

                        // 作品纪实
                        summaryRenderer.setContent(collection.getSummaryHtml(), collection.getSummaryImages(), "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows the message and closes the page, because nothing can
                        // be shown without the detail.
                        e.printStackTrace();
                        showToast(e.getMessage());
                        finish();
                    }
                });
    }

    @OnClick(R.id.iv_page_share)
    public void onShareClick(View view) {
        // Taps made before the detail loads are ignored.
        if (collection == null) return;
        ShareDialog shareDialog = new ShareDialog(this);
        // The dialog gets a fixed share type of 4 plus the item's id, cover URL and name.
        shareDialog.shareType = 4;
        shareDialog.contentId = collection.getId();
        shareDialog.imageUrl = collection.getCover();
        shareDialog.title = collection.getName();
        shareDialog.show();
    }

}
