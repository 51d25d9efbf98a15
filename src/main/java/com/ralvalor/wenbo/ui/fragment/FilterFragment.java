/*
 * Shows filter options fetched from one endpoint chosen by filterType, as a vertical list for
 * types 1 and 5 and a two-column grid otherwise. filterType and typeId must be set before initView
 * and lazyLoad run, because initView picks the layout and loadFilterItems picks the request from
 * them. After loading, positions in selectedPositions are marked selected. User toggles from the
 * item binder are recorded in selectedIds, keyed by adapter position.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.FilterItemViewBinder;
import com.ralvalor.wenbo.bean.FilterItemBean;

import com.app.framework.base.BaseFragment2;
import app.decoration.GridSpacingDecoration;
import app.decoration.LinearSpacingDecoration;

import com.drakeet.multitype.MultiTypeAdapter;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FilterFragment extends BaseFragment2 {
    /**
     * Sent only by the type 3 and type 4 requests.
     */
    public int typeId;
    /**
     * Values 1 to 4 each pick a fixed endpoint; any other value, 5 included, falls to the pavilion
     * list request.
     */
    public int filterType = 1;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public MultiTypeAdapter adapter;

    public List<FilterItemBean> items = new ArrayList<>();
    /**
     * Maps adapter position to the id of the item at that position; created fresh on each
     * initView.
     */
    public HashMap<Integer, String> selectedIds;

    /**
     * Positions to mark selected after loading; the default empty array selects nothing.
     */
    public int[] selectedPositions = new int[0];

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_layout;
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        selectedIds = new HashMap<>();
        adapter = new MultiTypeAdapter();
        adapter.register(FilterItemBean.class, new FilterItemViewBinder((position, selected) -> {
            // Selecting stores the item's id under its position, and deselecting removes that key.
            // For example, selecting then deselecting position 2 leaves no entry for 2.
            if (selected) {
                selectedIds.put(position, items.get(position).getId());
            } else {
                selectedIds.remove(position);
            }
        }));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        if (filterType == 1 || filterType == 5) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(), 14, 0, false));
        } else {
            int spanCount = 2;
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            recyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), 14, spanCount));
        }
    }

    @Override
    public void lazyLoad() {
        // The options request starts here, after initView has registered the adapter.
        loadFilterItems();
    }

    public final void loadFilterItems() {
        io.reactivex.Observable<JSONObject> observable;
        switch (filterType) {
            case 1:
                observable = ApiClient.getCommonService().fetchCityList();
                break;
            case 2:
                observable = ApiClient.getCommonService().fetchPavilionCategoryList(2);
                break;
            case 3:
                observable = ApiClient.getCommonService().fetchCollectionTypeInMuseum(typeId);
                break;
            case 4:
                observable = ApiClient.getCommonService().fetchDynastyList(typeId);
                break;
            default:
                // The default case asks for page 1 with up to 200 pavilions in a single request.
                HashMap<String, Object> map = new HashMap<>();
                map.put("page", 1);
                map.put("page_size", 200);
                observable = ApiClient.getCommonService().fetchPavilionList(map);
                break;
        }
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        List<FilterItemBean> list = GsonHelper.fromJsonArray(object.optJSONArray("list"), FilterItemBean.class);
                        // Each call appends to items, so loading twice lists every option twice.
                        items.addAll(list);
                        // Every preselected position must be below items.size(), or get throws
                        // IndexOutOfBoundsException.
                        selectFilterItem(items);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list stays as it was and nothing is shown to the user.
                        e.printStackTrace();
                    }
                });
    }

    private List<FilterItemBean> selectFilterItem(List<FilterItemBean> itemBeans) {
        for (int i = 0; i < selectedPositions.length; i++) {
            // Only the item's selected flag is set; selectedIds is not updated for preselected
            // positions.
            itemBeans.get(selectedPositions[i]).setSelected(true);
        }
        return itemBeans;
    }

}
