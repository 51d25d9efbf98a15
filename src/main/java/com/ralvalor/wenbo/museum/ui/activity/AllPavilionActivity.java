/*
 * Screen that presents pavilion categories as tabs over a pager. onCreate inflates the layout,
 * binds views, sets the title, then requests the category list on an IO thread and delivers the
 * result on the main thread to a CategoryLoader that receives this activity. Nothing in this class
 * fills categoryTitles, fragments or pavilionCategories; they are public and reachable through the
 * activity reference the loader holds.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PavilionCategoryBean;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.museum.loader.CategoryLoader;
import app.api.service.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class AllPavilionActivity extends BaseTopBarActivity {

    @BindView(R.id.tl_category)
    public TabLayout tlCategory;

    @BindView(R.id.vp_container)
    public ViewPager vpContainer;

    public List<String> categoryTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    public ArrayList<PavilionCategoryBean> pavilionCategories;

    /**
     * Static entry point that lets code holding only an activity reference show a toast through
     * it.
     */
    public static void showMessage(AllPavilionActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pavilion);
        ButterKnife.bind(this);

        // The title is set only when the inherited titleView exists.
        if (titleView != null) {
            titleView.setText("展馆分类");
        }

        // subscribeOn keeps the network call off the main thread, and observeOn returns the result
        // there so the loader may touch views.
        ApiClient.getCommonService()
                .fetchPavilionV2CategoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CategoryLoader(this));
    }

    /**
     * Top bar and status bar read the same color resource, so they appear as one band.
     */
    @Override
    public int getTopBarColor() {
        return ContextCompat.getColor(this, R.color.status_bar_color);
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.status_bar_color);
    }
}
