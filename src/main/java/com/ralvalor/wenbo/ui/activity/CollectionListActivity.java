/*
 * Shows a paged two-column grid of items for one collection id, with area and dynasty filters.
 * onCreate checks the id, connects pull-to-refresh and load-more to loadCollections, and
 * autoRefresh requests the first page. loadCollections moves the page counter, asks for 10 items
 * using the current filter name arrays, and on the main thread either replaces or extends the
 * shared list that backs the adapter. The filter callbacks rebuild their arrays from the dialog's
 * selection, reload from page 1, and recolour the header labels.
 */
package com.ralvalor.wenbo.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.CollectionChannelViewBinder;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.museum.bean.CollectionBean;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.decoration.GridSpacingDecoration;
import app.api.service.ApiClient;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CollectionListActivity extends BaseTopBarActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;
    @BindView(R.id.tv_area)
    public TextView tvArea;
    @BindView(R.id.iv_area_arrow)
    public ImageView ivAreaStatus;
    @BindView(R.id.tv_filter)
    public TextView tvFilter;
    @BindView(R.id.iv_filter_arrow)
    public ImageView ivFilterArrow;

    public MultiTypeAdapter adapter;
    /**
     * -1 means no id was passed in, which closes the screen in onCreate.
     */
    public int collectionId;

    /**
     * Backs the adapter directly through setItems, so changing this list and then notifying the
     * adapter updates the grid.
     */
    public List<CollectionBean> collections = new ArrayList<>();

    /**
     * Number of the page most recently requested; a failed load-more rolls it back.
     */
    public int page = 1;

    /**
     * Names and ids are parallel arrays filled in the same order; the names go to the server and
     * the ids go back to the filter dialog. Empty arrays mean no filter.
     */
    public String[] areaNames = new String[0];
    public int[] areaIds = new int[0];

    public String[] dynastyNames = new String[0];
    public int[] dynastyIds = new int[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_list);
        ButterKnife.bind(this);

        collectionId = getIntent().getIntExtra("id", -1);
        if (collectionId == -1) {
            finish();
            return;
        }

        // 标题
        if (titleView != null) {
            titleView.setText("全部藏品");
        }

        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadCollections(false));
        refreshLayout.setOnRefreshListener(refreshLayout -> loadCollections(true));
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItems(collections);
        adapter.register(CollectionBean.class, new CollectionChannelViewBinder());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 19, 2));
        // autoRefresh triggers the refresh listener, which calls loadCollections(true) to fetch
        // page 1.
        refreshLayout.autoRefresh();
    }

    public final void loadCollections(boolean isFresh) {
        // Example: a refresh resets the page to 1, and the next load-more moves it to 2.
        if (isFresh) {
            page = 1;
        } else {
            page++;
        }
        ApiClient.getCommonService().fetchCollectionList(page, 10, collectionId, areaNames, dynastyNames)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(JSONObject response) {
                        List<CollectionBean> list = GsonHelper.fromJsonArray(response.optJSONArray("list"), CollectionBean.class);
                        statusView.setVisibility(View.GONE);
                        if (isFresh) {
                            collections.clear();
                        }
                        // The size is read before addAll so notifyItemRangeInserted gets the first
                        // new position; with 10 existing and 10 new items it reports 10 inserts
                        // starting at position 10.
                        int size = collections.size();
                        collections.addAll(list);
                        if (isFresh) {
                            // An empty first page shows the empty-state message.
                            if (list.size() == 0) {
                                statusView.showDataError("更多内容敬请期待");
                            }
                            refreshLayout.finishRefresh();
                        } else if (list.size() == 0) {
                            // An empty load-more page tells the layout there is nothing more,
                            // which stops further load-more calls.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (isFresh) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeInserted(size, list.size());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        showToast(t.getMessage());
                        if (isFresh) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            // Undoing the increment makes the next load-more ask for the same page
                            // again.
                            page--;
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Arrays are sized to the selection before filling, so an empty selection clears the filter;
     * the label turns the accent colour while any dynasty is selected.
     */
    public void onDynastyFilterChanged(HashMap<Integer, String> selectedHashMap, int id) {
        dynastyNames = new String[selectedHashMap.size()];
        dynastyIds = new int[selectedHashMap.size()];
        fillFilterArrays(selectedHashMap, dynastyNames, dynastyIds);
        loadCollections(true);
        if (dynastyNames.length > 0) {
            tvFilter.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            ivFilterArrow.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        } else {
            tvFilter.setTextColor(ContextCompat.getColor(this, R.color.title_text_color));
            ivFilterArrow.setColorFilter(ContextCompat.getColor(this, R.color.title_text_color));
        }
    }

    /**
     * Same flow as the dynasty filter, for the area arrays and labels.
     */
    public void onAreaFilterChanged(HashMap<Integer, String> selectedHashMap, int id) {
        areaNames = new String[selectedHashMap.size()];
        areaIds = new int[selectedHashMap.size()];
        fillFilterArrays(selectedHashMap, areaNames, areaIds);
        loadCollections(true);
        if (areaNames.length > 0) {
            tvArea.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            ivAreaStatus.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        } else {
            tvArea.setTextColor(ContextCompat.getColor(this, R.color.title_text_color));
            ivAreaStatus.setColorFilter(ContextCompat.getColor(this, R.color.title_text_color));
        }
    }

    /**
     * Copies each map entry into the two arrays at the same index, so every name stays paired with
     * its id; the order follows HashMap iteration. The arrays must be at least as long as the map,
     * and an empty map leaves them untouched.
     */
    public void fillFilterArrays(HashMap<Integer, String> selectedHashMap, String[] values, int[] ids) {
        if (selectedHashMap.size() > 0) {
            int index = 0;
            Iterator<Map.Entry<Integer, String>> iterator = selectedHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                values[index] = entry.getValue();
                ids[index] = entry.getKey();
                index++;
            }
        }
    }
}
