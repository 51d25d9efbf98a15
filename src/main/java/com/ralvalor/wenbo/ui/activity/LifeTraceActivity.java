/*
 * Shows a person's life timeline passed in by the caller. onCreate takes the LifeTraceBean list
 * from the "data" extra and closes at once when it is missing or empty. Otherwise it renders the
 * list through a MultiTypeAdapter in a vertical RecyclerView. Refresh and load-more get no-op
 * listeners and are then disabled, so the list never changes on screen.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.LifeTracePointViewBinder;
import com.ralvalor.wenbo.bean.LifeTraceBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;

import app.util.AppGlobals;



import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 人物生平Activity
 */
@SuppressWarnings("unchecked")
public class LifeTraceActivity extends BaseWenBoActivity {


    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;


    public List<LifeTraceBean> traceList = new ArrayList<>();
    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_trace);
        ButterKnife.bind(this);

        // Replaces the empty default list; getParcelableArrayListExtra returns null when the extra
        // is absent, which the check below treats like an empty list.
        traceList = getIntent().getParcelableArrayListExtra("data");
        if (traceList == null || traceList.size() == 0) {
            finish();
            return;
        }

        // tvTitle is inherited and not bound in this class, so it is null-checked before the title
        // is set.
        TextView title = this.tvTitle;
        if (title != null) title.setText("人物生平");

        adapter = new MultiTypeAdapter();
        adapter.register(LifeTraceBean.class, new LifeTracePointViewBinder());
        adapter.setItems(traceList);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Both listeners do nothing, and the setEnable calls at the end of onCreate switch off the
        // pull gestures.
        refreshLayout.setOnRefreshListener(layout -> {

        });

        refreshLayout.setOnLoadMoreListener(layout -> {

        });
        adapter.notifyDataSetChanged();
        // 35 dp of top padding with clipToPadding off starts the first item below the gap while
        // still letting rows scroll up through it.
        mRecyclerView.setPadding(0, AppGlobals.dp2px(35), 0, 0);
        mRecyclerView.setClipToPadding(false);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }
}
