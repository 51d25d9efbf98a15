/*
 * Detail screen for one collection item, chosen by an int "id" intent extra. onCreate sets up the
 * rich-text WebView helper, then fetches the item's JSON on an IO thread, maps it to a
 * CollectionBean and, on the main thread, fills the title line, the image list, the tag list and
 * the summary HTML. collectionBean stays null until that fetch succeeds, so share taps do nothing
 * before then; a failed fetch shows the error and closes the screen. Tapping an image opens an
 * ImageViewerDialog that starts at that image.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.flowlayout.FlowLayoutManager;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.TagAdapter;
import com.ralvalor.wenbo.adapter.viewbinder.ImageViewBinder;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.news.information.Image;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.decoration.LinearSpacingDecoration;
import app.webview.InfoWebHelper;
import app.api.service.ApiClient;
import app.fragment.callback.ImageViewerDialog;
import module.flowlayout.decoration.FlowSpacingDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 藏品
 */
public class CollectionDetailActivity extends BaseWenBoActivity {

    @BindView(R.id.tv_collection_name)
    public TextView tvCollectionName;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.rcv_images)
    public RecyclerView rcvImages;

    /**
     * Created and configured in onCreate before the request starts, so it is ready when onSuccess
     * calls setContent.
     */
    public InfoWebHelper richTextHelper;
    /**
     * Null until the detail request succeeds; onShareClick relies on that to ignore early taps.
     */
    public CollectionBean collectionBean;

    public MultiTypeAdapter imageAdapter = null;
    /**
     * Backing list of the image adapter; setImageAdapter appends the item's image URLs to it.
     */
    public List<String> imageUrls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_collection_detail);
        ButterKnife.bind(this);

        // -1 stands for a missing extra, and without an id nothing can be loaded, so the screen
        // closes at once.
        int id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            finish();
            return;
        }

        richTextHelper = new InfoWebHelper(mWebView, this);
        richTextHelper.setupWebView();
        // bindToLifecycle ties the subscription to this activity's lifecycle, so results are tied
        // to the screen that asked for them.
        ApiClient.getCommonService()
                .fetchCollectionDetailById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows its message and closes the screen, so it never stays
                        // half-filled.
                        e.printStackTrace();
                        CollectionDetailActivity.this.showToast(e.getMessage());
                        finish();
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        // Every later step reads this field, so it is assigned before the views
                        // are filled.
                        collectionBean = GsonHelper.fromJson(object, CollectionBean.class);
                        // Joins name, dynasty and category with " | ", skipping empty parts:
                        // "Bowl", "Ming", "Porcelain" gives "Bowl | Ming | Porcelain"; dynasty
                        // alone gives "Bowl | Ming " with a trailing space; category alone gives
                        // "Bowl | Porcelain"; neither gives "Bowl".
                        if (!TextUtils.isEmpty(collectionBean.getDynastyName()) && !TextUtils.isEmpty(collectionBean.getCategory())) {
                            String description = String.format(Locale.getDefault(), "%s | %s | %s", collectionBean.getName(), collectionBean.getDynastyName(), collectionBean.getCategory());
                            tvCollectionName.setText(description);
                        } else if (!TextUtils.isEmpty(collectionBean.getDynastyName()) && TextUtils.isEmpty(collectionBean.getCategory())) {
                            String description = String.format(Locale.getDefault(), "%s | %s ", collectionBean.getName(), collectionBean.getDynastyName());
                            tvCollectionName.setText(description);
                        } else if (TextUtils.isEmpty(collectionBean.getDynastyName()) && !TextUtils.isEmpty(collectionBean.getCategory())) {
                            String description = String.format(Locale.getDefault(), "%s | %s", collectionBean.getName(), collectionBean.getCategory());
                            tvCollectionName.setText(description);
                        } else {
                            tvCollectionName.setText(collectionBean.getName());
                        }
                        // Runs after collectionBean is assigned because it reads the item's image
                        // list.
                        setImageAdapter();

                        //tags
                        List<String> tags = collectionBean.getTags();
                        // Null or empty tags hide the list entirely rather than leaving a blank
                        // area.
                        if (tags != null && tags.size() > 0) {
                            TagAdapter adapter = new TagAdapter(CollectionDetailActivity.this);
                            mRecyclerView.setLayoutManager(new FlowLayoutManager());
                            mRecyclerView.addItemDecoration(new FlowSpacingDecoration(10));
                            mRecyclerView.setAdapter(adapter);
                            // The tags are assigned after the adapter is attached, so
                            // notifyDataSetChanged is what makes them appear.
                            adapter.dataList = tags;
                            adapter.notifyDataSetChanged();
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // Receives the summary already cleared of empty paragraphs by
                        // getSummaryHtml, together with its images; the last argument is an empty
                        // string.
                        richTextHelper.setContent(collectionBean.getSummaryHtml(), collectionBean.getSummaryImages(),"");
                    }
                });

    }

    /**
     * Builds two lists from the same URLs in the same order: Image objects for the viewer and the
     * plain strings shown in the list. A tapped row's position therefore picks the same picture in
     * the viewer, e.g. the third row opens the viewer at index 2.
     */
    private void setImageAdapter() {
        ArrayList<Image> imageList = new ArrayList<>();
        for (String imageSrc : collectionBean.getImages()) {
            Image image = new Image();
            image.setSrc(imageSrc);
            imageList.add(image);
        }
        imageAdapter = new MultiTypeAdapter();
        imageUrls.addAll(collectionBean.getImages());
        imageAdapter.setItems(imageUrls);
        ImageViewBinder imageViewBinder = new ImageViewBinder(position -> showImageViewer(imageList, position));
        // Rows are String items, so the binder is registered for String.
        imageAdapter.register(String.class, imageViewBinder);
        // Vertical list with 10 units of spacing between images.
        rcvImages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcvImages.addItemDecoration(new LinearSpacingDecoration(this, 10, 0, false));
        rcvImages.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * The raw ArrayList parameter takes the Image list from setImageAdapter; index selects the
     * image shown first.
     */
    public void showImageViewer(ArrayList imageList, int index) {
        ImageViewerDialog dialog = ImageViewerDialog.newInstance(imageList, index);
        dialog.show(getSupportFragmentManager(), "ZQImageViewer");
    }

    @OnClick(R.id.iv_page_share)
    public void onShareClick(View view) {
        // Sharing needs the loaded item's id, cover and name, so taps before the fetch succeeds
        // are ignored.
        if (collectionBean == null) {
            return;
        }
        ShareDialog dialog = new ShareDialog(this);
        dialog.shareType = 4;
        dialog.contentId = collectionBean.getId();
        // getCover supplies the resized URL, or "" when the item has no cover.
        dialog.imageUrl = collectionBean.getCover();
        dialog.title = collectionBean.getName();
        dialog.show();
    }

    /**
     * White status bar on this screen.
     */
    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }
}
