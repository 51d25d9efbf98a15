/*
 * Shows one pavilion screen for the id extra, and closes at once when that extra is absent.
 * onCreate pads and recolours the collapsing toolbar as it collapses and hands the pavilion info
 * response to JingPinPavilionLoader. It also prepares a vertical list of recommended news and a
 * two-column grid of collections. Collections arrive one page at a time: load-more calls
 * loadCollections(false), while setCollectionFilters swaps the filter arrays and reloads from page
 * 1 with loadCollections(true). The share and exhibition buttons return early while pavilion is
 * null.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.CollectionChannelViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.SmallCoverViewBinder;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.ui.activity.ExhibitionListActivity;
import com.ralvalor.wenbo.ui.activity.JingPinRecommendNewsActivity;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.util.AppGlobals;
import app.decoration.GridSpacingDecoration;
import app.api.service.ApiClient;
import app.museum.loader.JingPinPavilionLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 精品展厅界面
 */
public class JingPinPavilionActivity extends BaseActivity {
    @BindView(R.id.collapsing_tool_bar)
    public CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.appbar_layout)
    public AppBarLayout mAppbarLayout;
    @BindView(R.id.ctl_tool_bar)
    public ConstraintLayout ctlToolBar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.civ_cover)
    public CustomImageView civCover;
    @BindView(R.id.tv_pavilion_name)
    public TextView tvMuseumName;
    @BindView(R.id.iv_page_share)
    public ImageView ivShare;
    @BindView(R.id.ctl_recommend)
    public ConstraintLayout ctlRecommend;
    @BindView(R.id.ctl_collection)
    public ConstraintLayout ctlCollection;
    @BindView(R.id.recycle_view)
    public RecyclerView mCollectionRecyclerView;
    @BindView(R.id.recycle_view_recommend)
    public RecyclerView mRecommendRecyclerView;
    @BindView(R.id.iv_digital_exhibition)
    public ImageView ivDigitalExhibition;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.smart_layout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Null until assigned; share and exhibition clicks return early while it is null.
     */
    public PavilionBean pavilion;
    public MultiTypeAdapter recommendAdapter;
    /**
     * Item list handed to the recommend adapter with setItems.
     */
    public List<NewsBean> recommendNews = new ArrayList<>();

    /**
     * Number of the last collection page requested, starting at 1. Load-more increments it before
     * the request, and a failed load-more decrements it again.
     */
    public int collectionPage = 1;
    /**
     * The values, ids and keys all start empty. setCollectionFilters replaces the values and ids,
     * and each collection request sends the values together with collectionFilterKeys.
     */
    public String[] collectionFilterValues = new String[0];
    public int[] collectionFilterIds = new int[0];
    public String[] collectionFilterKeys = new String[0];


    /**
     * Same value as the id extra; it is used for the pavilion request, the collection request and
     * the more-news screen.
     */
    public int museumId;
    public MultiTypeAdapter collectionAdapter;
    /**
     * Holds every loaded collection page in order. loadCollections clears it on refresh and
     * appends to it otherwise.
     */
    public List<CollectionBean> collections = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_pin_pavilion);
        ButterKnife.bind(this);

        int id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            finish();
            return;
        }
        museumId = getIntent().getIntExtra("id", -1);

        collapsingToolBar.setMinimumHeight(collapsingToolBar.getMinimumHeight() + AppGlobals.getStatusBarHeight());
        ctlToolBar.setPadding(0, AppGlobals.getStatusBarHeight(), 0, 0);

        // Unlike the exhibition screen, the title text itself is not changed. It is shown in the
        // title colour when collapsed, and hidden and reset to white when expanded.
        // currentBarColor again keeps repeat callbacks from redoing the work.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public int currentBarColor;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int height = appBarLayout.getHeight() - Math.abs(verticalOffset);
                // Collapsed exactly when the bar's visible height has shrunk to its minimum
                // height.
                if (height == Math.abs(collapsingToolBar.getMinimumHeight())) {
                    if (currentBarColor != R.color.white) {
                        ctlToolBar.setBackgroundResource(R.color.white);
                        ivBack.setImageResource(R.drawable.ic_back);
                        currentBarColor = R.color.white;
                        tvTitle.setTextColor(ContextCompat.getColor(JingPinPavilionActivity.this, R.color.title_text_color));
                        tvTitle.setVisibility(View.VISIBLE);
                        ivShare.setImageResource(R.drawable.ic_page_share);
                    }
                } else {
                    if (currentBarColor != R.color.transparent) {
                        ctlToolBar.setBackgroundResource(R.color.transparent);
                        ivBack.setImageResource(R.drawable.ic_museum_back);
                        currentBarColor = R.color.transparent;
                        tvTitle.setVisibility(View.GONE);
                        tvTitle.setTextColor(ContextCompat.getColor(JingPinPavilionActivity.this, R.color.white));
                        ivShare.setImageResource(R.drawable.ic_page_share_white);
                    }
                }
            }
        });

        //Load pavilion info
        ApiClient.getCommonService().fetchPavilionInfo(museumId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new JingPinPavilionLoader(JingPinPavilionActivity.this));

        // Recommend article
        recommendAdapter = new MultiTypeAdapter();
        // Recommended news items use the small-cover layout with the given accent colour.
        recommendAdapter.register(NewsBean.class, new SmallCoverViewBinder(false, Color.parseColor("#D9C3AC")));
        recommendAdapter.setItems(recommendNews);
        mRecommendRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecommendRecyclerView.setAdapter(recommendAdapter);

        // Pull-to-refresh is off, so the only paging gesture left is load-more, which fetches the
        // next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshlayout -> loadCollections(false));

        // Load collection
        collectionAdapter = new MultiTypeAdapter();
        mCollectionRecyclerView.setAdapter(collectionAdapter);
        collectionAdapter.setItems(collections);
        collectionAdapter.register(CollectionBean.class, new CollectionChannelViewBinder(true));
        mCollectionRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mCollectionRecyclerView.addItemDecoration(new GridSpacingDecoration(this, 19, 2));
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    private void showErrorMessage(String message) {
        showToast(message);
    }


    @OnClick(R.id.iv_page_share)
    public void onShareClick(View view) {
        if (pavilion == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.shareType = 7;
        shareDialog.contentId = pavilion.getId();
        shareDialog.imageUrl = pavilion.getCover();
        shareDialog.title = pavilion.getPavilionName();
        shareDialog.show();
    }

    /**
     * 加载藏品
     *
     * @param refresh 是否是刷新
     */
    public final void loadCollections(boolean refresh) {
        // A refresh resets to page 1 and clears Fresco's memory caches before loading. Load-more
        // moves to the next page and clears them only when the new page number is a multiple of 8,
        // such as pages 8, 16 and 24.
        if (refresh) {
            collectionPage = 1;
            Fresco.getImagePipeline().clearMemoryCaches();
        } else {
            collectionPage++;
            if (collectionPage % 8 == 0) {
                Log.d("test", "clearMemoryCaches");
                Fresco.getImagePipeline().clearMemoryCaches();
            }
        }
        // Requests the current page for this museum with the current filter values and keys.
        ApiClient.getCommonService().fetchCollectionList(collectionPage,
                10, museumId, collectionFilterValues, collectionFilterKeys, 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public void onSuccess(JSONObject data) {
                        // Items come from the response's list array.
                        List<CollectionBean> beans = GsonHelper.fromJsonArray(data.optJSONArray("list"), CollectionBean.class);
                        // A refresh empties the list first. On load-more, an empty page ends
                        // paging with no-more-data, and any other page just finishes the
                        // load-more.
                        if (refresh) {
                            collections.clear();
                            refreshLayout.finishRefresh();
                        } else if (beans.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // begin is the size before appending, so the new rows are reported as an
                        // inserted range. For example, 20 loaded plus 10 new inserts 10 items at
                        // 20, and an empty page inserts 0.
                        int begin = collections.size();
                        collections.addAll(beans);
                        // The collection section shows once any page request succeeds, even an
                        // empty one.
                        ctlCollection.setVisibility(View.VISIBLE);
                        // After a refresh the whole list has changed, so the adapter is fully
                        // redrawn.
                        if (refresh) {
                            collectionAdapter.notifyDataSetChanged();
                        } else {
                            collectionAdapter.notifyItemRangeInserted(begin, beans.size());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failed refresh keeps the current list. A failed load-more steps the
                        // page back so the next load-more asks for the same page again: page 3
                        // fails, the counter returns to 2, and the retry requests 3.
                        if (refresh) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            collectionPage--;
                            refreshLayout.finishLoadMore(false);
                        }
                        showLoadError(throwable.getMessage());
                    }
                });
    }

    /**
     * Rebuilds the filter arrays from the map and reloads from page 1. Values and ids share an
     * index and follow the map's iteration order, so {3: a, 7: b} may give values [a, b] with ids
     * [3, 7]. An empty map leaves both arrays empty.
     */
    public void setCollectionFilters(HashMap<Integer, String> map, int from) {
        collectionFilterValues = new String[map.size()];
        collectionFilterIds = new int[map.size()];

        if (map.size() > 0) {
            int index = 0;
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                collectionFilterValues[index] = entry.getValue();
                collectionFilterIds[index] = entry.getKey();
                index++;
            }
        }
        loadCollections(true);
    }

    /**
     * Opens the recommended news list for this museum, passing the id under the museumId extra.
     */
    @OnClick(R.id.iv_more)
    public void onMoreNews(View view) {
        Intent intent = new Intent();
        intent.setClass(this, JingPinRecommendNewsActivity.class);
        intent.putExtra("museumId",museumId);
        startActivity(intent);
    }

    /**
     * Both exhibition buttons open the same list for the pavilion id; isDigital is true only for
     * the digital button.
     */
    @OnClick(value = {R.id.iv_digital_exhibition, R.id.iv_online_exhibition})
    public void onExhibitionViewClick(View view) {
        if (pavilion == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(view.getContext(), ExhibitionListActivity.class);
        intent.putExtra("id", pavilion.getId());
        intent.putExtra("isDigital", view.getId() == R.id.iv_digital_exhibition);
        view.getContext().startActivity(intent);
    }

    private void showLoadError(String message) {
        showToast(message);
    }
}
