/*
 * Shows poems from a passed list in a swipeable banner, opens at a given position, and requests
 * further pages of the same sub-tag as the user nears the end. The starting poem and each poem
 * selected later are reported through AppGlobals.report with their ids. Two buttons open an
 * annotation or translation dialog for the poem on screen, and the adapter's callback lets the
 * user clock in on a poem, guarded by login and an in-flight flag. The extras list, page, position
 * and id match the ones PoetryListActivity puts into its intent.
 */
package com.ralvalor.wenbo.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.PoetryBannerAdapter;
import com.ralvalor.wenbo.bean.PoetryInfoBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.ui.dialog.AnnotationTranslateDialogFragment;

import app.json.CallbackObserver;
import app.api.service.ApiClient;
import app.ui.callback.PoetryDetailCallback;
import app.stat.TaskRewardHelper;
import app.util.AppGlobals;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PoetryDetailActivity extends BaseWenBoActivity {

    @BindView(R.id.poetry_banner)
    public Banner poetryBanner;

    public boolean loading = false;

    public int totalCount = 0;

    public int currentPosition;

    public int subtagId;

    public int page;

    public List<PoetryInfoBean> poetryList;

    public PoetryBannerAdapter adapter;

    /**
     * Set while a clock-in request is pending, so taps on any poem are ignored until the request
     * succeeds or fails.
     */
    public boolean clockingIn;

    /**
     * While either loading or loadingMore is true, onPageSelected starts no new page request;
     * loadingMore is set here when a request starts.
     */
    public boolean loadingMore;

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry_detail);
        ButterKnife.bind(this);

        poetryList = getIntent().getParcelableArrayListExtra("list");

        // page is the last page the caller already loaded; the next request first increments it.
        page = getIntent().getIntExtra("page", 0);

        // With no list the screen stays empty: no adapter, no page listener and no report.
        if (poetryList == null || poetryList.size() == 0) {
            return;
        }
        totalCount = poetryList.size();
        currentPosition = getIntent().getIntExtra("position", 0);
        // id is the sub-tag that later page requests use.
        subtagId = getIntent().getIntExtra("id", 0);

        adapter = new PoetryBannerAdapter(poetryList, this::clockIn);
        poetryBanner.setAdapter(adapter, false);
        poetryBanner.offsetLeftAndRight(3);
        poetryBanner.isAutoLoop(false);
        poetryBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // 接近末尾时加载下一页
                if (totalCount - position < 5 && totalCount>=10
                        && !loading && !loadingMore) {
                    loadingMore = true;
                    page++;
                    ApiClient.getCommonService()
                            .fetchPoetryListBySubTag(subtagId, page, 10)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(new PoetryDetailCallback(PoetryDetailActivity.this));
                }
                HashMap<String, Object> castMap = new HashMap<>();
                castMap.put("id", poetryList.get(position).getId());
                castMap.put("item", "2");
                AppGlobals.report(castMap);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter.notifyDataSetChanged();
        poetryBanner.setCurrentItem(currentPosition, false);

        HashMap<String, Object> castMap = new HashMap<>();
        castMap.put("id", poetryList.get(currentPosition).getId());
        castMap.put("item", "2");
        AppGlobals.report(castMap);
    }

    @OnClick({R.id.tv_annotation, R.id.tv_translate})
    public void onAnnotationTranslateClick(View view) {
        if (poetryList == null || poetryList.isEmpty()) {
            return;
        }
        AnnotationTranslateDialogFragment fragment = new AnnotationTranslateDialogFragment();
        // The dialog reads the banner's current item rather than currentPosition; showAnnotation
        // is true only for the annotation button and selects which text the dialog opens on.
        int position = poetryBanner.getCurrentItem();
        fragment.annotationText = poetryList.get(position).getAnnotation();
        fragment.translateText = poetryList.get(position).getTranslate();
        fragment.showAnnotation = view.getId() == R.id.tv_annotation;
        fragment.show(getSupportFragmentManager(), "annotationTranslate");
    }

    public void clockIn(int position) {
        if (!checkLogin()) {
            return;
        }

        PoetryInfoBean bean = poetryList.get(position);
        // A poem already clocked in (flag 1), or any pending request, makes this call do nothing.
        if (clockingIn || bean.isClockIn() == 1) {
            return;
        }
        clockingIn = true;
        ApiClient.getCommonService()
                .clockInPoetry(bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // On success the bean is marked locally, only that banner item is redrawn,
                        // and the clock-in reward task is completed for this poem's id.
                        bean.setClockIn(1);
                        adapter.notifyItemChanged(position);
                        clockingIn = false;
                        new TaskRewardHelper().completeTask(PoetryDetailActivity.this, "SICIDAKA", bean.getId());
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        // Clearing the flag on error lets the user retry.
                        clockingIn = false;
                        showToast(t.getMessage());
                    }
                });
    }
}
