/*
 * Shows the second-level poetry tags under one tag as a four-column grid, loaded from the server
 * by pull-to-refresh. onCreate needs an "id" extra, and without it the activity closes at once. It
 * then wires a refresh listener that resets page to 1 and fetches up to 20 sub tags for that tag.
 * Next it registers a MultiType adapter over subTags and starts one refresh, so the first fetch
 * runs when the screen opens. Each response goes to PoetrySubTagCallback, which is given the
 * activity itself.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.PoetrySubTagViewBinder;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.decoration.GridSpacingDecoration;
import app.api.service.ApiClient;
import app.ui.callback.PoetrySubTagCallback;

import app.util.AppGlobals;

import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：古诗词二级分类页
 */
public class PoetrySubTagListActivity extends BaseTopBarActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;


    public MultiTypeAdapter adapter;
    public List<PoetrySubtag> subTags = new ArrayList<>();

    public int page = 1;

    public int tagId;
    public int drawableId = -1;


    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.poetry_theme_color);
    }

    @Override
    public int getTopBarColor() {
        return ContextCompat.getColor(this, R.color.poetry_theme_color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the default when the "id" extra is absent; finishing and returning before
        // setContentView means no layout is inflated and no views are bound.
        tagId = getIntent().getIntExtra("id", -1);
        if (tagId == -1) {
            finish();
            return;
        }
        setContentView(R.layout.activity_poetry_sub_tag_list);
        // Read before the adapter is built, because the item binder receives it; -1 when the extra
        // is absent.
        drawableId = getIntent().getIntExtra("topDrawableId", -1);
        ButterKnife.bind(this);
        setTitle(getIntent().getStringExtra("title"));

        // Refresh reloads the first page of sub tags for this tag
        refreshLayout.setOnRefreshListener(layout -> {
            // Each refresh starts over, so the request below sends page 1 with 20 items per page
            // and tag1_id set to this tag.
            page = 1;
            HashMap<String, Integer> params = new HashMap<>();
            params.put("page", page);
            params.put("page_size",20);
            params.put("tag1_id",tagId);
            ApiClient.getCommonService().fetchWenKuTag(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new PoetrySubTagCallback(this,true));
        });

        adapter = new MultiTypeAdapter();
        adapter.register(PoetrySubtag.class, new PoetrySubTagViewBinder(drawableId));
        adapter.setItems(subTags);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPadding(0, AppGlobals.dp2px(10.f),0,0);
        mRecyclerView.setClipToPadding(false);
        // The decoration's last argument, 4, matches the grid's span count of 4.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(this, 20,22, 4));
        // Called after the adapter and layout manager are set, so the list is ready before the
        // first fetch starts.
        refreshLayout.autoRefresh();
    }
}
