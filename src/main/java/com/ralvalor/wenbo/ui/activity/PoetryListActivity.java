/*
 * Lists the poems of one sub-tag, passed as the data extra, ten per page with a clock-in progress
 * line, and opens PoetryDetailActivity for a tapped poem. Pull-to-refresh is turned off: the list
 * reloads from page 1 in every onResume, and further pages come from the load-more gesture.
 * loadPoetryList and the item click share the page counter and poetryList, and the click passes
 * both on to the detail screen.
 */
package com.ralvalor.wenbo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.PoetryViewBinder;
import com.ralvalor.wenbo.bean.PoetryInfoBean;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.json.GsonHelper;
import app.json.CallbackObserver;
import app.api.service.ApiClient;
import androidx.core.content.ContextCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PoetryListActivity extends BaseActivity {

    @BindView(R.id.tv_poetry_subtag)
    public TextView tvPoetrySubtag;

    @BindView(R.id.tv_clockIn_count)
    public TextView tvClockInCount;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.status_view)
    public StatusView statusView;

    /**
     * The same list object is given to the adapter and packed into the detail intent, so it is
     * cleared and refilled in place.
     */
    public ArrayList<PoetryInfoBean> poetryList = new ArrayList<>();

    public MultiTypeAdapter adapter;

    public PoetrySubtag subtag;

    public int page = 1;

    public int visitCount;
    public int visitTotal;

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry_list);
        ButterKnife.bind(this);
        subtag = getIntent().getParcelableExtra("data");
        // Without a sub-tag there is nothing to request, so the activity closes.
        if (subtag == null) {
            finish();
            return;
        }
        tvPoetrySubtag.setText(subtag.getTag());

        refreshLayout.setEnableRefresh(false);
        adapter = new MultiTypeAdapter();
        adapter.register(PoetryInfoBean.class, new PoetryViewBinder(position -> {
            // The detail screen receives the tapped position, the loaded list, the current page
            // and the sub-tag id, which matches the extras it reads.
            Intent intent = new Intent();
            intent.putExtra("position",position);
            intent.putParcelableArrayListExtra("list",poetryList);
            intent.putExtra("page",page);
            intent.putExtra("id",subtag.getId());
            intent.setClass(PoetryListActivity.this,PoetryDetailActivity.class);
            startActivity(intent);
        }));
        adapter.setItems(poetryList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        refreshLayout.setOnLoadMoreListener(refresh -> loadPoetryList(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs when the screen first appears and again each time the user returns to it, and
        // it always restarts at page 1.
        loadPoetryList(true);
    }

    public final void loadPoetryList(boolean reset) {
        // A reset restarts at page 1; otherwise the counter moves ahead before the request, so
        // after two pages the value 2 becomes 3.
        if (reset) {
            page = 1;
        } else {
            page++;
        }

        ApiClient.getCommonService()
            .fetchPoetryListBySubTag(subtag.getId(), page, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new CallbackObserver<JSONObject>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onSuccess(JSONObject response) {
                    // This local list shadows the field and holds only the page just fetched, so
                    // the field is written as PoetryListActivity.this.poetryList below.
                    List<PoetryInfoBean> poetryList = GsonHelper.fromJsonArray(response.optJSONArray("list"), PoetryInfoBean.class);
                    statusView.setVisibility(View.GONE);

                    String tagTitle = response.optString("tag2_title");
                    tvPoetrySubtag.setText(tagTitle);

                    // A reset clears what was shown, allows load-more again, and shows the empty
                    // status when the first page has no items.
                    if (reset) {
                        PoetryListActivity.this.poetryList.clear();
                        refreshLayout.setNoMoreData(false);
                        if (poetryList.size() == 0) {
                            statusView.showDataError("暂无数据");
                        }
                    }
                    PoetryListActivity.this.poetryList.addAll(poetryList);
                    adapter.setItems(PoetryListActivity.this.poetryList);
                    adapter.notifyDataSetChanged();

                    // An empty page ends paging: the footer switches to no more data until the
                    // next reset.
                    if (poetryList.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    visitCount = response.optInt("visit_count");
                    visitTotal = response.optInt("visit_total");

                    // Example: 3 of 10 visited gives 打卡进度（3/10）; the span starts at index 4, right
                    // after the four-character label, so only the bracketed count takes the accent
                    // color.
                    String progressText = String.format(Locale.getDefault(), "打卡进度（%d/%d）", visitCount, visitTotal);
                    SpannableStringBuilder style = new SpannableStringBuilder(progressText);
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PoetryListActivity.this, R.color.colorAccent)), 4, progressText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvClockInCount.setText(style);
                }

                @Override
                public void onError(Throwable t) {
                    t.printStackTrace();
                    showToast(t.getMessage());
                    // A failed load-more moves the counter back: if page 3 fails, page becomes 2
                    // again and the next attempt asks for 3 again. A failed reset leaves page at
                    // 1.
                    if (!reset) {
                        page--;
                    }
                    refreshLayout.finishLoadMore();
                }
            });
    }
}
