/*
 * Shows collection categories as tabs over a ViewPager in one of two modes chosen by the
 * "isPicture" extra. The mode sets the page title, whether the top background shows and which
 * category endpoint loadCategories calls. A successful load builds one
 * PictureOrChinaChannelFragment per tab: a leading all-items tab with channel id 0, then one per
 * returned category. It then hands the fragments and titles to a pager adapter, links the
 * TabLayout to it and gives each tab a custom view. After a failure, the status view's retry calls
 * loadCategories again.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CollectionCategoryBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.fragment.PictureOrChinaChannelFragment;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.adapter.PagerFragmentAdapter;
import app.api.service.ApiClient;
import app.ui.callback.TabSelectListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PictureOrChinaListActivity extends BaseWenBoActivity {

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.vp_container)
    public ViewPager vpContainer;
    @BindView(R.id.status_view)
    public StatusView statusView;
    @BindView(R.id.iv_top_background)
    public ImageView ivTopBackground;

    /**
     * Read once in onCreate, and also passed to each fragment so the fragment loads the matching
     * content.
     */
    public boolean isPicture;
    /**
     * Kept in step with fragments: title i labels fragment i.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Null until the first successful load; the tabs are built only while it is still null.
     */
    public PagerFragmentAdapter pagerAdapter;

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.status_bar_color);
    }

    @Override
    public int getTopBarColor() {
        return ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_or_china_list);
        ButterKnife.bind(this);

        isPicture = getIntent().getBooleanExtra("isPicture", false);
        if (isPicture) {
            // The title is set only when the base class provides a title view.
            if (tvTitle != null) {
                tvTitle.setText("宋画品录");
            }
            ivTopBackground.setVisibility(View.GONE);
        } else {
            if (tvTitle != null) {
                tvTitle.setText("宋瓷鉴赏");
            }
            ivTopBackground.setVisibility(View.VISIBLE);
        }

        // The retry listener reloads only when the status view passes true.
        statusView.setOnLoadingListener(canLoading -> { if (canLoading) loadCategories(); });
        loadCategories();
    }

    public final void loadCategories() {

        Observable<JSONObject> observable;

        // The two modes differ only in the endpoint; the rest of the request is shared.
        if (isPicture) {
            observable = ApiClient.getCommonService().fetchSongPictureCategoryList();
        } else {
            observable = ApiClient.getCommonService().fetchSongChinaCategoryList();
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        tabTitles.clear();
                        fragments.clear();
                        statusView.setVisibility(View.GONE);
                        if (pagerAdapter == null) {
                            // Example: categories {id 5, name X} and {id 7, name Y} yield tabs 全部,
                            // X and Y with channelIds 0, 5 and 7.
                            List<CollectionCategoryBean> list = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), CollectionCategoryBean.class);
                            tabTitles = new ArrayList<>();
                            tabTitles.add("全部");
                            // 【全部】
                            Fragment fragment = new PictureOrChinaChannelFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("channelId", 0);
                            bundle.putBoolean("isPicture", isPicture);
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                            for (CollectionCategoryBean bean : list) {
                                fragment = new PictureOrChinaChannelFragment();
                                bundle = new Bundle();
                                bundle.putInt("channelId", bean.getId());
                                bundle.putBoolean("isPicture", isPicture);
                                tabTitles.add(bean.getName());
                                fragment.setArguments(bundle);
                                fragments.add(fragment);
                            }

                            // ViewPager
                            pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
                            pagerAdapter.refresh();

                            vpContainer.setAdapter(pagerAdapter);
                            // setupWithViewPager creates the tabs from the adapter's titles, so
                            // the custom views below have to be applied after it.
                            mTabLayout.setupWithViewPager(vpContainer);

                            // 重新设置Tab
                            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                                if (tab != null) {
                                    // Each tab's default label is replaced by the inflated item
                                    // layout showing the same text.
                                    tab.setCustomView(getTabCustomView(tab.getText()));
                                }
                            }
                            // 设置监听
                            TabSelectListener listener = new TabSelectListener(PictureOrChinaListActivity.this);
                            {
                                mTabLayout.addOnTabSelectedListener(listener);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A recoverable error shows the net-error view, whose retry reloads the
                        // categories; other errors get only a toast.
                        if (isRecoverable(e)) {
                            statusView.showNetError();
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     *  取得Tab的自定义view
     */
    private View getTabCustomView(CharSequence title) {
        // Inflated without a parent, so the layout's root layout params are not applied and the
        // tab sizes the view itself.
        View view = LayoutInflater.from(this).inflate(R.layout.picture_china_tab_layout_item, null);
        TextView textView = view.findViewById(R.id.tv_item);
        textView.setText(title);
        return view;
    }
}
