/*
 * Shows the detail screen for one pavilion, identified by the intent's "id" extra. onCreate wires
 * up four parts: the collapsing toolbar, which swaps between a transparent and a white style as
 * the app bar folds; a vertical exhibition list; and a two-column collection grid whose load-more
 * gesture pages through results. It then requests the pavilion info, and MuseumDetailLoader
 * handles the response. Collections load through loadCollections, which shares the page counter
 * and filter arrays with onFilterChanged. Both adapters display the activity's own lists, so the
 * code changes those lists in place and then notifies the adapter.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.CollectionChannelViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.msgnotice.MuseumExhibitionModuleViewBinder;
import com.ralvalor.wenbo.bean.MuseumExhibitionBean;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import app.api.service.ApiClient;
import app.decoration.GridSpacingDecoration;
import app.decoration.LinearSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.museum.loader.MuseumDetailLoader;
import app.util.AppGlobals;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MuseumDetailActivity extends BaseWenBoActivity {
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
  @BindView(R.id.iv_page_share)
  public ImageView ivShare;

  @BindView(R.id.rev_exhibition)
  public RecyclerView mRecyclerView;
  @BindView(R.id.tv_museum_name)
  public TextView tvMuseumName;

  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.rcv_collection)
  public RecyclerView mCollectionRecyclerView;
  @BindView(R.id.ctl_collection)
  public ConstraintLayout ctlCollection;

  public MultiTypeAdapter exhibitionAdapter;
  public MultiTypeAdapter collectionAdapter;

  public PavilionBean pavilionBean;

  /**
   * The exhibition adapter's backing list; adding to it shows nothing until the adapter is
   * notified.
   */
  public List<Object> exhibitionList = new ArrayList<>();
  /**
   * The collection grid's backing list; loadCollections appends pages to it or clears it on
   * refresh.
   */
  public List<CollectionBean> collectionList = new ArrayList<>();
  /**
   * One-based page of the collection list; loadCollections moves it before each request and steps
   * it back if a load-more fails.
   */
  public int page = 1;
  /**
   * Empty arrays mean no filter; onFilterChanged fills filterNames and filterIds in parallel, so
   * index i in one matches index i in the other.
   */
  public String[] filterNames = new String[0];
  public int[] filterIds = new int[0];
  public String[] filterKeys = new String[0];

  /**
   * Taken from the intent extra "id"; onCreate finishes the screen before this is set if the extra
   * is missing.
   */
  public int pavilionId;

  /**
   * Static so callers holding only the activity reference can post a toast on it.
   */
  public static void showMessage(MuseumDetailActivity activity, String message) {
    activity.showToast(message);
  }

  public static void showErrorMessage(MuseumDetailActivity activity, String message) {
    activity.showToast(message);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_museum_detail);
    ButterKnife.bind(this);

    // -1 is the default when the extra is absent; returning here skips all view setup and the
    // network request.
    if (getIntent().getIntExtra("id", -1) == -1) {
      finish();
      return;
    }
    pavilionId = getIntent().getIntExtra("id", -1);

    // Extends the collapsed height and pads the toolbar by the status-bar height, so the toolbar
    // content sits below the status bar on this immersive screen.
    collapsingToolBar.setMinimumHeight(collapsingToolBar.getMinimumHeight() + AppGlobals.getStatusBarHeight());
    ctlToolBar.setPadding(0, AppGlobals.getStatusBarHeight(), 0, 0);

    //appbar监听
    mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      // Remembers which style was last applied; it starts at 0, so the first offset callback
      // always applies one style.
      public int toolbarColorRes;

      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The bar counts as collapsed when its visible height equals the minimum height; e.g.
        // height 600, minimum 150 and offset -450 give 600 - 450 = 150, so collapsed.
        if ((appBarLayout.getHeight() - Math.abs(verticalOffset))
            == Math.abs(collapsingToolBar.getMinimumHeight())) {
          // Offset callbacks fire on every scroll step, so the views are restyled only when the
          // state actually flips.
          if (toolbarColorRes != R.color.white) {
            //当前状态是折叠起来的
            ctlToolBar.setBackgroundResource(R.color.white);
            ivBack.setImageResource(R.drawable.ic_back);
            toolbarColorRes = R.color.white;
            tvTitle.setTextColor(androidx.core.content.ContextCompat.getColor(MuseumDetailActivity.this,
                R.color.title_text_color));
            ivShare.setImageResource(R.drawable.ic_page_share);
          }
        } else {
          if (toolbarColorRes != R.color.transparent) {
            ctlToolBar.setBackgroundResource(R.color.transparent);
            ivBack.setImageResource(R.drawable.ic_museum_back);
            toolbarColorRes = R.color.transparent;
            tvTitle.setTextColor(androidx.core.content.ContextCompat.getColor(MuseumDetailActivity.this,
                R.color.white));
            ivShare.setImageResource(R.drawable.ic_page_share_white);
          }
        }
      }
    });

    //exhibit列表
    exhibitionAdapter = new MultiTypeAdapter();
    exhibitionAdapter.register(MuseumExhibitionBean.class, new MuseumExhibitionModuleViewBinder());
    exhibitionAdapter.setItems(exhibitionList);
    mRecyclerView.setAdapter(exhibitionAdapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    mRecyclerView.addItemDecoration(new LinearSpacingDecoration(this, 20, 0, false));
    // Turned off so the list scrolls as part of the enclosing layout rather than on its own.
    mRecyclerView.setNestedScrollingEnabled(false);

    // Pull-to-refresh is off; the layout is used only for load-more, which asks for the next page.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnLoadMoreListener(refreshLayout -> {
      loadCollections(false);
    });

    collectionAdapter = new MultiTypeAdapter();
    mCollectionRecyclerView.setAdapter(collectionAdapter);
    collectionAdapter.setItems(collectionList);
    collectionAdapter.register(CollectionBean.class, new CollectionChannelViewBinder(false, true));
    mCollectionRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    mCollectionRecyclerView.addItemDecoration(new GridSpacingDecoration(this, 19, 2));
    // Same as the exhibition list: the grid scrolls with its enclosing layout.
    mCollectionRecyclerView.setNestedScrollingEnabled(false);

    //请求数据
    ApiClient.getCommonService().fetchPavilionInfo(pavilionId)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new MuseumDetailLoader(this));
  }

  @Override
  public boolean isImmersiveEnabled() {
    return true;
  }

  @OnClick({R.id.iv_page_share})
  public void onShareClick(View view) {
    // Nothing can be shared until the pavilion has been loaded into pavilionBean, so an early tap
    // does nothing.
    if (pavilionBean == null) {
      return;
    }
    ShareDialog shareDialog = new ShareDialog(this);
    shareDialog.shareType = 7;
    shareDialog.contentId = pavilionBean.getId();
    shareDialog.imageUrl = pavilionBean.getCover();
    shareDialog.title = pavilionBean.getPavilionName();
    shareDialog.show();
  }

  /**
   * Asks for 10 items per page; e.g. with page 3, a load-more requests page 4 and a refresh
   * requests page 1.
   */
  public final void loadCollections(boolean isRefresh) {
    page = isRefresh ? 1 : page + 1;
    ApiClient.getCommonService().fetchCollectionList(page, 10,
        pavilionId, filterNames, filterKeys, 1)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new CallbackObserver<JSONObject>() {
          @SuppressLint("NotifyDataSetChanged")
          @Override
          public void onSuccess(JSONObject data) {
            // Parses the "list" array of the response into CollectionBean items.
            List list = GsonHelper.fromJsonArray(data.optJSONArray("list"),
                CollectionBean.class);
            // A refresh empties the list before the new items go in. When loading more, an empty
            // page is the only case that calls finishLoadMoreWithNoMoreData().
            if (isRefresh) {
              collectionList.clear();
              refreshLayout.finishRefresh();
            } else {
              if (list.size() > 0) {
                refreshLayout.finishLoadMore();
              } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
              }
            }
            // Records where the new items start before appending; e.g. 20 existing items plus 10
            // new gives notifyItemRangeInserted(20, 10).
            int start = collectionList.size();
            collectionList.addAll(list);
            // Shows the collection section after any successful response, even one that returned
            // no items.
            ctlCollection.setVisibility(View.VISIBLE);
            if (isRefresh) {
              // A refresh cleared the list, so the whole adapter is redrawn rather than just an
              // inserted range.
              collectionAdapter.notifyDataSetChanged();
            } else {
              collectionAdapter.notifyItemRangeInserted(start, list.size());
            }

          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            // A failed load-more steps the page back so the next attempt asks for the same page;
            // e.g. a failed page 4 leaves page at 3.
            if (!isRefresh) {
              page--;
              refreshLayout.finishLoadMore(false);
            }
            // Both refresh and load-more failures show the error text as a toast.
            showErrorMessage(MuseumDetailActivity.this, e.getMessage());
          }
        });
  }

  /**
   * Keys must be Integer ids and values String names, or the casts below throw. An empty map
   * yields zero-length arrays, which clears the filter. Entries come out in HashMap iteration
   * order; e.g. {3="a", 7="b"} could give names ["a","b"] and ids [3,7], with the pairs kept
   * aligned whatever the order.
   */
  public void onFilterChanged(HashMap selectedKeyValues, int selectedId) {
    filterNames = new String[selectedKeyValues.size()];
    filterIds = new int[selectedKeyValues.size()];
    if (selectedKeyValues.size() > 0) {
      Set<Map.Entry<Integer, String>> set = selectedKeyValues.entrySet();
      int index = 0;
      for (Map.Entry e : set) {
        filterNames[index] = (String) e.getValue();
        filterIds[index] = (Integer) e.getKey();
        index++;
      }
    }

    // Any filter change restarts the collection list from page 1.
    loadCollections(true);
  }

}
