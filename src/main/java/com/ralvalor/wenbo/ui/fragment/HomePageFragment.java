/*
 * Builds the home feed as one mixed list shown in a two-column grid. A MultiTypeAdapter maps each
 * item class to its view binder, and the shared items list feeds both the adapter and the span
 * lookup. lazyLoad zips the banner and pavilion category requests and replaces items with the
 * result. It then requests the pavilion list for the first category and zips topic exhibitions
 * with news into extra modules that go to a callback. A separate request loads floating ads.
 * Collection rows are appended page by page through loadDailyMuseum, which the load-more listener
 * drives, while pull-to-refresh is switched off here.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.HomePageNewsModuleViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.BannerViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.CollectionChannelViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.HPTopicExhibitionModuleViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.HomePagePavilionCategoryViewBinder;
import com.ralvalor.wenbo.apiservice.CommonService;
import com.ralvalor.wenbo.bean.BannerInfo;
import com.ralvalor.wenbo.bean.FunModule;
import com.ralvalor.wenbo.bean.HPTopicExhibitionModuleBean;
import com.ralvalor.wenbo.bean.HomePageBannerBean;
import com.ralvalor.wenbo.bean.HomePageModuleTitleBean;
import com.ralvalor.wenbo.bean.HomePagePavilionCategoryBean;
import com.ralvalor.wenbo.bean.HomepageColumnModule;
import com.ralvalor.wenbo.bean.PavilionCategoryBean;
import com.ralvalor.wenbo.bean.TopicExhibitionBean;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.event.ShowSecondFloor;
import com.ralvalor.wenbo.museum.bean.CollectionBean;

import com.app.framework.base.BaseFragment2;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.adapter.CollectionTitleAdapter;
import ui.adapter.home.DigitalExhibitionDelegate;
import app.api.service.ApiClient;
import ui.decoration.GridSpacingItemDecoration;
import app.fragment.callback.HomePageBannerCallback;
import app.fragment.callback.HomePageMoreCallback;
import app.fragment.callback.HomePagePavilionCallback;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomePageFragment extends BaseFragment2 {

  @BindView(R.id.civ_ad)
  public CustomImageView civAd;
  @BindView(R.id.recycler_view)
  public RecyclerView mRecyclerView;
  @BindView(R.id.status_view)
  public StatusView statusView;
  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout refreshLayout;

  /**
   * Category module built in lazyLoad. Its list supplies the default selection and is checked for
   * emptiness before the pavilion list is requested.
   */
  public HomePagePavilionCategoryBean pavilionCategory;
  public MultiTypeAdapter adapter;
  /**
   * Backing list shared by the adapter and the span lookup, so an index here is an adapter
   * position. Code that appends to it must notify the adapter with a matching range.
   */
  public List<Object> items = new ArrayList<>();
  private List<NewsBean> newslist = new ArrayList<>();
  /**
   * Current page of daily museum collections. loadDailyMuseum moves it before each request.
   */
  public int page = 1;
  /**
   * Current page of the pavilion list. loadPavilionList resets it to 1 on refresh and increments
   * it otherwise.
   */
  public int pavilionPage = 1;
  /**
   * Set to 1 in lazyLoad when the banner response holds at least one entry.
   */
  public int hasBanner;
  /**
   * Category whose pavilions loadPavilionList requests. It must be non-null before that call.
   */
  public PavilionCategoryBean selectedPavilionCategory;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSecondFloorGuide(ShowSecondFloor o) {
  }

  @SuppressLint("CheckResult")
  @Override
  public void lazyLoad() {
    // The loading state covers the list until the first zip succeeds, at which point the status
    // view is hidden.
    statusView.showLoading();
    refreshLayout.setEnableRefresh(false);
    CommonService service = ApiClient.getCommonService();
    final Observable<JSONObject> bannerRequest = service.fetchBannerList();
    // The category request asks for page 1 with up to 100 categories in one response.
    HashMap map = new HashMap<>();
    map.put("page", 1);
    map.put("page_size", 100);
    final Observable<JSONObject> categoryRequest = service.fetchPavilionCategory(map);

    // Combines the banner and pavilion category responses into one item list
    bannerRequest.zipWith(categoryRequest,
        (bannerJson, categoryJson) -> {
          // The banner module goes first and is added only when non-empty, while the category
          // module is always added, so data holds one or two items. Example: 3 banners and 5
          // categories give [banner bean, category bean]; 0 banners gives [category bean].
          List<Object> data = new ArrayList<>();
          List<BannerInfo> bannerInfoList = GsonHelper
              .fromJsonArray(bannerJson.optJSONArray("list"),
                  BannerInfo.class);
          if (bannerInfoList.size() > 0) {
            HomePageBannerBean bannerBean = new HomePageBannerBean();
            bannerBean.setList(bannerInfoList);
            data.add(bannerBean);
            hasBanner = 1;
          }

          // Stored in the field so that onSuccess and loadPavilionList can read the parsed
          // categories.
          pavilionCategory = new HomePagePavilionCategoryBean();
          List<PavilionCategoryBean> list = GsonHelper
              .fromJsonArray(categoryJson.optJSONArray("list"),
                  PavilionCategoryBean.class);
          pavilionCategory.setList(list);
          data.add(pavilionCategory);
          return data;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new CallbackObserver<List<Object>>() {
          @SuppressLint("NotifyDataSetChanged")
          @Override
          public void onSuccess(List<Object> data) {
            // Clearing first means a repeated lazyLoad replaces the top modules instead of
            // stacking them. Any collection rows appended earlier are dropped as well.
            items.clear();
            items.addAll(data);

            statusView.setVisibility(View.GONE);
            // With at least one pavilion category, the first one becomes the selection that
            // loadPavilionList reads, so it must be set before that call.
            if (!pavilionCategory.getList().isEmpty()) {
              selectedPavilionCategory = pavilionCategory.getList().get(0);
              selectedPavilionCategory.setSelected(true);
            }
            // The whole data set is notified because the item count and item types change all at
            // once.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // With no categories there is no selection, and loadPavilionList would read a null
            // selectedPavilionCategory, so the call is skipped.
            if (!pavilionCategory.getList().isEmpty()) {
              loadPavilionList(HomePageFragment.this, true);
            }

            // Second round, started only after the first succeeds. Topic exhibitions and
            // recommended news are zipped into extra modules and passed, with this fragment, to
            // HomePageMoreCallback.
            ApiClient.getCommonService()
                .fetchTopicExhibitionRecommend()
                .zipWith(ApiClient.getCommonService().fetchRecommendNews(1, 1), (top, news) -> {
                  // Modules come in a fixed order: news, then topic exhibitions, then FunModule.
                  // The first two are added only when their lists are non-empty, and FunModule
                  // always is, so the result holds one to three entries.
                  List<Object> modules = new ArrayList<>();
                  List<NewsBean> newsBeans = GsonHelper
                      .fromJsonArray(news.optJSONArray("list"), NewsBean.class);
                  if (newsBeans.size() > 0) {
                    HomepageColumnModule newsModule = new HomepageColumnModule();
                    newsModule.setList(newsBeans);
                    modules.add(newsModule);
                  }

                  List<TopicExhibitionBean> list = GsonHelper
                      .fromJsonArray(top.optJSONArray("list"), TopicExhibitionBean.class);
                  if (list.size() > 0) {
                    HPTopicExhibitionModuleBean topicExhibitionModuleBean = new HPTopicExhibitionModuleBean();
                    topicExhibitionModuleBean.setList(list);
                    modules.add(topicExhibitionModuleBean);
                  }

                  FunModule funModule = new FunModule();
                  modules.add(funModule);

                  return modules;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new HomePageMoreCallback(HomePageFragment.this));
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            // A network failure switches the status view to its net-error state. Any other error
            // only shows its message as a toast.
            if (ApiException.isNetworkError(e)) {
              statusView.showNetError();
            } else {
              showToast(e.getMessage());
            }
          }
        });

    // The floating ad list loads independently of the zipped requests. Its response goes to
    // HomePageBannerCallback together with this fragment.
    ApiClient.getCommonService()
        .fetchFloatAdList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new HomePageBannerCallback(this));
  }


  @Override
  public int getLayoutId() {
    return R.layout.fragment_new_home_page_layout;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void initView(View rootView) {
    // Views must be bound before any field below is used. The load-more listener set here is where
    // this class triggers loadDailyMuseum(false).
    ButterKnife.bind(this, rootView);
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnLoadMoreListener(rl -> {
      loadDailyMuseum(false);
    });

    // Every class that can appear in items needs a binder registered here, or the adapter fails
    // when it reaches an item of that class.
    adapter = new MultiTypeAdapter();
    adapter.register(HomePageBannerBean.class, new BannerViewBinder());
    adapter.register(HomePagePavilionCategoryBean.class,
        new HomePagePavilionCategoryViewBinder(
            new HomePageFragmentClickListener(this) {
            }));
    adapter.register(FunModule.class,
        new DigitalExhibitionDelegate()
    );
    adapter.register(HomepageColumnModule.class, new HomePageNewsModuleViewBinder());
    adapter.register(HPTopicExhibitionModuleBean.class,
        new HPTopicExhibitionModuleViewBinder());
    adapter.register(HomePageModuleTitleBean.class, new CollectionTitleAdapter());
    // A click on a collection cell records the museum_collection_click analytics event.
    adapter.register(CollectionBean.class,
        new CollectionChannelViewBinder(false, item -> {
          MobclickAgent.onEvent(this.getContext(), "museum_collection_click");
        }));
    adapter.setItems(items);
    mRecyclerView.setAdapter(adapter);
    // In the two-column grid, collection items take one column each so they sit in pairs, and
    // every other module spans both columns. Example: a title bean at position 5 spans 2, and
    // collections at 6 and 7 share one row.
    GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        if (items.get(position) instanceof CollectionBean) {
          return 1;
        }
        return 2;
      }
    });
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.addItemDecoration(
        new GridSpacingItemDecoration(getContext(), 14, 22, 2));
  }

  /**
   * Static entry point that lets code holding a fragment reference start a collection load.
   */
  public static void loadDailyMuseumFor(HomePageFragment fragment, boolean isRefresh) {
    fragment.loadDailyMuseum(isRefresh);
  }

  @SuppressLint("CheckResult")
  public final void loadDailyMuseum(final boolean isRefresh) {
    // The page number changes before the request, and a failed load-more steps it back. For
    // example, after one refresh and two load-mores, page is 3.
    if (isRefresh) {
      page = 1;
    } else {
      page += 1;
    }

    ApiClient.getCommonService()
        .fetchDailyMuseum(page, 10, 1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new CallbackObserver<JSONObject>() {
          @SuppressLint("NotifyDataSetChanged")
          @Override
          public void onSuccess(JSONObject s) {
            JSONObject jsonObject = s;
            // insertBegain records where the new entries start, before the optional title is
            // appended, so the notified range covers both the title and the rows.
            int insertBegain = items.size();
            List<CollectionBean> rows = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), CollectionBean.class);

            // On a refresh that returns rows, a title bean goes in front of them. Example: items
            // has 4 entries and 10 rows arrive, so the title lands at 4, the rows at 5 to 14, and
            // the call is notifyItemRangeInserted(4, 11).
            if (isRefresh && rows.size() > 0) {
              items.add(new HomePageModuleTitleBean());
            }

            if (isRefresh) {
              refreshLayout.finishRefresh();
            } else {
              // A load-more that returns an empty page puts the refresh layout into its
              // no-more-data state.
              if (rows.size() > 0) {
                refreshLayout.finishLoadMore();
              } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
              }
            }

            items.addAll(rows);

            if (isRefresh && rows.size() > 0) {
              adapter.notifyItemRangeInserted(insertBegain, rows.size() + 1);
            } else {
              adapter.notifyItemRangeInserted(insertBegain, rows.size());
            }
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            showToast(e.getMessage());

            if (!isRefresh) {
              page -= 1;
            }

            // Both finish calls run because the failed request may have been either a refresh or a
            // load-more.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
          }
        });
  }

  /**
   * Requests two pavilions per page for the selected category. A category with isSpecial equal to
   * 1 sends is_special; any other sends museum_type with the category id. selectedPavilionCategory
   * must be set first. The response goes to HomePagePavilionCallback with the fragment.
   */
  @SuppressLint("CheckResult")
  public static void loadPavilionList(HomePageFragment fragment, final boolean isRefresh) {
    if (isRefresh) {
      fragment.pavilionPage = 1;
    } else {
      fragment.pavilionPage += 1;
    }

    HashMap<String, Object> params = new HashMap<>();
    params.put("page", fragment.pavilionPage);
    params.put("page_size", 2);
    params.put("is_xunhuan", 1);
    params.put("min_items", 1);
    if (fragment.selectedPavilionCategory.getIsSpecial() == 1) {
      params.put("is_special", 1);
    } else {
      params.put("museum_type", fragment.selectedPavilionCategory.getId());
    }
    ApiClient.getCommonService()
        .fetchPavilionList(
            params
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(fragment.bindToLifecycle())
        .subscribe(new HomePagePavilionCallback(fragment));
  }

}
