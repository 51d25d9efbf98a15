/*
 * Builds the museum tab: a collapsing app bar whose toolbar background fades in as it collapses, a
 * banner pager, a pavilion-category list, a two-column grid of popular pavilions, an exhibition
 * pager, and a daily child fragment. `initView` sizes the toolbar and starts all loads. The
 * popular-pavilion and exhibition requests send `currentCity`'s id, and `onActivityResult` reloads
 * both when a different city comes back. Each adapter is created on its first successful response
 * and reused after that. The banner and category responses are handled by callback objects that
 * are given this fragment.
 */
package com.ralvalor.wenbo.ui.fragment;

import androidx.fragment.app.FragmentTransaction;
import app.util.AppGlobals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralvalor.framework.widgets.LoopViewPager.LoopViewPager;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.HotPavilionViewBinder;
import com.ralvalor.wenbo.bean.BannerInfo;
import com.ralvalor.wenbo.bean.CityBean;
import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.bean.PavilionCategoryBean;

import com.app.framework.base.BaseFragment2;
import app.decoration.GridSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.web.pager.PageOffset;
import app.adapter.BannerPagerAdapter;
import app.adapter.ExhibitionPagerAdapter;
import app.api.service.ApiClient;
import app.fragment.callback.ExhibitionPageListener;
import app.fragment.callback.MuseumBannerCallback;
import app.fragment.callback.MuseumPavilionCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MuseumFragment extends BaseFragment2 {

    @BindView(R.id.ctl_tool_bar)
    public ConstraintLayout ctlToolBar;
    @BindView(R.id.tool_bar_background)
    public View toolBarBackground;
    @BindView(R.id.lvp_banner)
    public LoopViewPager lvpBanner;
    @BindView(R.id.lvp_exhibition)
    public LoopViewPager lvpExhibition;
    @BindView(R.id.tv_exhibition_subject)
    public TextView tvExhibitionSubject;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbarLayout;
    @BindView(R.id.ctl_layout)
    public CollapsingToolbarLayout ctlLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView rcvHotPavilion;
    @BindView(R.id.pointer)
    public View pointer;
    @BindView(R.id.rcv_pavilion)
    public RecyclerView rcvPavilion;

    /**
     * This stays null until the first popular-pavilion response arrives, which is why
     * `loadPopularPavilions` checks it before notifying.
     */
    public MultiTypeAdapter pavilionAdapter;
    public ExhibitionPagerAdapter exhibitionAdapter;
    public BannerPagerAdapter bannerAdapter;

    public List<BannerInfo> banners = new ArrayList<>();
    public List<ExhibitionBean> exhibitions = new ArrayList<>();
    public List<PavilionBean> popularPavilions = new ArrayList<>();
    public ArrayList<PavilionCategoryBean> pavilionCategories;

    /**
     * The first pavilion and exhibition requests send the id of this fresh `CityBean`, until a
     * city is picked.
     */
    public CityBean currentCity = new CityBean();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_museum;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);

        // Let H be the app bar height and T be 50 dp plus the status bar height. The alpha works
        // out to |i| / (H - T). For example, with H = 800, T = 200 and i = -300, alpha = 1 - (800
        // - 300 - 200) / 600 = 0.5, and it reaches 1 at full collapse.
        appbarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            // toolBar的透明比例
            float toolBarAlpha = 1.0f - ((float) (appBarLayout.getHeight() - Math.abs(i) - AppGlobals.dp2px(50) - AppGlobals.getStatusBarHeight()) /
                    (appBarLayout.getHeight() - AppGlobals.dp2px(50) - AppGlobals.getStatusBarHeight()));
            toolBarBackground.setAlpha(toolBarAlpha);
        });
        // The toolbar and the collapsing layout's minimum height are both set to T. The bar
        // therefore stops collapsing at exactly the toolbar height, which is where the alpha
        // formula above reaches 1.
        FrameLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) ctlToolBar.getLayoutParams();
        lp.height = AppGlobals.dp2px(50) + AppGlobals.getStatusBarHeight();
        ctlToolBar.setLayoutParams(lp);
        ctlLayout.setMinimumHeight(AppGlobals.dp2px(50) + AppGlobals.getStatusBarHeight());
        //轮播图的数据
        ApiClient.getCommonService().fetchBannerList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new MuseumBannerCallback(this));

        //博物馆列表数据
        ApiClient.getCommonService().fetchPavilionCategoryList(1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MuseumPavilionCallback(this));

        //名馆兵简
        loadPopularPavilions();

        // 最新展览
        loadRecentExhibitions();

        // The child fragment is added only when the container holds none yet. Otherwise the
        // existing daily section is kept.
        if (getChildFragmentManager().findFragmentById(R.id.fl_daily_fragment) == null) {
            // `commit` is asynchronous, so the daily fragment is attached after `initView`
            // returns.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fl_daily_fragment, new DailyMuseumFragment());
            transaction.commit();
        }
    }

    /**
     * Fetches the exhibitions for `currentCity`. On success it swaps the list into the pager
     * adapter and hides or shows the subject and time labels. Errors are printed and shown as a
     * toast.
     */
    public final void loadRecentExhibitions() {
        ApiClient.getCommonService().fetchRecentlyExhibition(currentCity.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new CallbackObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                exhibitions.clear();
                exhibitions = GsonHelper.fromJsonArray(data.optJSONArray("list"), ExhibitionBean.class);
                // The pager is configured only on the first response: no auto scroll, three
                // offscreen pages, a start at item 2, the offset transformer, and a page listener
                // built around an `ExhibitionPagerListener` for this fragment.
                if (exhibitionAdapter == null) {
                    exhibitionAdapter = new ExhibitionPagerAdapter();
                    lvpExhibition.setAutoScroll(false);
                    lvpExhibition.setOffscreenPageLimit(3);
                    lvpExhibition.setCurrentItem(2);
                    lvpExhibition.setPageTransformer(true, new PageOffset(1f, 0.9f));
                    lvpExhibition.setOnPageChangeListener(new ExhibitionPageListener(new ExhibitionPagerListener(MuseumFragment.this)));
                }
                // The adapter is given the newly parsed list and is set on the pager again on
                // every response, including reloads after a city change.
                exhibitionAdapter.exhibitions = exhibitions;
                exhibitionAdapter.notifyDataSetChanged();
                lvpExhibition.setAdapter(exhibitionAdapter);
                //当没有最新展览的时候,隐藏展览标题和时间
                if (exhibitions.size() == 0) {
                    // `INVISIBLE` keeps the labels' space in the layout, so the content below does
                    // not move when the list is empty.
                    tvExhibitionSubject.setVisibility(View.INVISIBLE);
                    tvTime.setVisibility(View.INVISIBLE);
                } else {
                    tvExhibitionSubject.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                showToast(t.getMessage());
            }
        });
    }

    /**
     * The list is emptied and the grid notified before the request starts, so pavilions from the
     * previous city are not shown while the new ones load.
     */
    public final void loadPopularPavilions() {
        popularPavilions.clear();
        if (pavilionAdapter != null) {
            pavilionAdapter.notifyDataSetChanged();
        }
        ApiClient.getCommonService().fetchPopularList(currentCity.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new CallbackObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                popularPavilions = GsonHelper.fromJsonArray(data.optJSONArray("list"), PavilionBean.class);
                //只显示四个名馆兵简
                if (popularPavilions.size() > 4) {
                    popularPavilions = popularPavilions.subList(0, 4);
                }
                // The layout manager, the 12-unit spacing decoration and the adapter are set up
                // only once. Each `addItemDecoration` call would add another decoration, and so
                // another layer of spacing.
                if (pavilionAdapter == null) {
                    pavilionAdapter = new MultiTypeAdapter();
                    pavilionAdapter.register(PavilionBean.class, new HotPavilionViewBinder());
                    pavilionAdapter.setItems(popularPavilions);
                    rcvHotPavilion.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    rcvHotPavilion.addItemDecoration(new GridSpacingDecoration(getContext(), 12, 2));
                    rcvHotPavilion.setAdapter(pavilionAdapter);
                }
                // `popularPavilions` points to a new list after every response, so the adapter
                // must be given it again before being notified.
                pavilionAdapter.setItems(popularPavilions);
                pavilionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                showToast(t.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1000 that carries an intent is handled; that intent
        // is read for its `city` extra. When the same city id comes back, the label and both lists
        // are left unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                if (data != null) {
                    CityBean city = data.getParcelableExtra("city");
                    if (currentCity.getId() != city.getId()) {
                        tvLocation.setText(city.getName());
                        currentCity = city;
                        loadPopularPavilions();
                        loadRecentExhibitions();
                    }
                }
            }
        }
    }

    /** Holds the museum tab for the exhibition pager's page listener. */
    public static class ExhibitionPagerListener {
        public final MuseumFragment fragment;

        public ExhibitionPagerListener(MuseumFragment fragment) {
            this.fragment = fragment;
        }
    }
}
