/*
 * Lists pavilions, collections or exhibitions, chosen by the "category" argument, and narrows the
 * list by area and filter choices. onCreate reads the category, and initView registers the
 * matching binder and layout manager, then auto-refreshes. loadPage picks the endpoint for the
 * category, fetches 10 items per page, replaces or appends the items and notifies the adapter. The
 * area and filter dialogs report back through onAreaResult, onFilterResult and
 * onExhibitionFilterResult. Those methods rebuild parallel name/id arrays; most then reload from
 * page 1 and recolor the header controls.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.CollectionChannelViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.NewExhibitionViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.PavilionViewBinder;
import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.museum.bean.CollectionBean;

import com.app.framework.base.BaseFragment2;
import app.decoration.GridSpacingDecoration;
import app.decoration.LinearSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PavilionCategoryFragment extends BaseFragment2 {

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
    public List<Object> items = new ArrayList<>();
    /**
     * 1 means pavilions and 2 means collections; any other value means exhibitions. Among those, 4
     * requests exhibition type 2 and every other value requests type 1. onCreate must set this
     * before initView, which reads it to pick the binder and layout.
     */
    public int category = 1;

    /**
     * 页码
     */
    public int page = 1;

    /**
     * Each name array and id array are filled in parallel: index i of both comes from the same map
     * entry. Requests send only the names; the ids are handed back to the dialogs as
     * preselections. Empty arrays mean no filter.
     */
    public String[] areaNames = new String[0];
    public int[] areaIds = new int[0];

    public String[] categoryNames = new String[0];
    public int[] categoryIds = new int[0];
    public String[] typeNames = new String[0];
    public int[] typeIds = new int[0];
    /**
     * Written both by the collection filter (type 5) and by the exhibition filter's pavilion map,
     * so whichever ran last wins.
     */
    public String[] styleNames = new String[0];
    public int[] styleIds = new int[0];

    /**
     * Used only for exhibition requests and the exhibition filter dialog.
     */
    public String[] themeNames = new String[0];
    public int[] themeIds = new int[0];
    public String[] eraNames = new String[0];
    public int[] eraIds = new int[0];

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pavilion_category_layout;
    }

    @Override
    public void initView(View parent) {
        ButterKnife.bind(this, parent);

        // Load-more moves to the next page, and refresh resets to page 1.
        refreshLayout.setOnLoadMoreListener(layout -> loadPage(false));
        refreshLayout.setOnRefreshListener(layout -> loadPage(true));

        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);

        // The binder registered here must match the bean class that onSuccess parses for the same
        // category; otherwise parsed items would have no binder.
        switch (category) {
            case 1:
                adapter.register(PavilionBean.class, new PavilionViewBinder());
                break;
            case 2:
                adapter.register(CollectionBean.class, new CollectionChannelViewBinder(false));
                break;
            default:
                adapter.register(ExhibitionBean.class, new NewExhibitionViewBinder());
                break;
        }

        recyclerView.setHasFixedSize(true);
        // Pavilions get a single-column list; collections and exhibitions get a two-column grid.
        if (category == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(), 10, 0, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), 15, 2));
        }
        // autoRefresh triggers the refresh listener above, which runs loadPage(true). This is the
        // only initial load, because lazyLoad is empty.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, category stays 1. With arguments that lack the "category" key, getInt
        // returns 0, which falls into the exhibition branches and requests type 1.
        if (getArguments() != null) {
            category = getArguments().getInt("category");
        }
    }

    /**
     * areaType is ignored here. Any non-empty area choice turns the area label and arrow the
     * accent color, and the list then reloads from page 1.
     */
    public void onAreaResult(HashMap<Integer, String> choiceAreas, int areaType) {
        areaNames = new String[choiceAreas.size()];
        areaIds = new int[choiceAreas.size()];
        fillArrays(choiceAreas, areaNames, areaIds);

        if (areaNames.length > 0) {
            tvArea.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            ivAreaStatus.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        } else {
            tvArea.setTextColor(ContextCompat.getColor(getContext(), R.color.title_text_color));
            ivAreaStatus.setColorFilter(ContextCompat.getColor(getContext(), R.color.title_text_color));
        }

        loadPage(true);
    }

    /**
     * The caller must size both arrays to choiceAreas.size(). Order follows the HashMap's
     * iteration, but each name and its id always share an index. For example, {5:"A", 9:"B"} gives
     * names and ids paired at 0 and 1 in one iteration order. An empty map leaves the zero-length
     * arrays as they are.
     */
    public void fillArrays(HashMap<Integer, String> choiceAreas, String[] areaNames, int[] areaIds) {
        if (choiceAreas.size() > 0) {
            int index = 0;
            for (Map.Entry<Integer, String> entry : choiceAreas.entrySet()) {
                areaNames[index] = entry.getValue();
                areaIds[index] = entry.getKey();
                index++;
            }
        }
    }

    /**
     * Types 2 and 5 store the choice, reload from page 1 and recolor the filter label. Types 3 and
     * 4 only store it, and the new values are sent with the next loadPage call. Types 2 and 3 both
     * write the category arrays.
     */
    public void onFilterResult(HashMap<Integer, String> choiceAreas, int areaType) {
        if (areaType == 2) {
            categoryNames = new String[choiceAreas.size()];
            categoryIds = new int[choiceAreas.size()];
            fillArrays(choiceAreas, categoryNames, categoryIds);

            loadPage(true);
            updateFilterColor();
        } else if (areaType == 3) {
            categoryNames = new String[choiceAreas.size()];
            categoryIds = new int[choiceAreas.size()];
            fillArrays(choiceAreas, categoryNames, categoryIds);

        } else if (areaType == 4) {
            typeNames = new String[choiceAreas.size()];
            typeIds = new int[choiceAreas.size()];
            fillArrays(choiceAreas, typeNames, typeIds);

        } else if (areaType == 5) {
            styleNames = new String[choiceAreas.size()];
            styleIds = new int[choiceAreas.size()];
            fillArrays(choiceAreas, styleNames, styleIds);

            loadPage(true);
            updateFilterColor();
        }
    }

    /**
     * The theme map fills the theme arrays, the other map fills the era arrays, and the pavilion
     * map fills the style arrays. All three are replaced on every call, even when a map is empty.
     */
    public void onExhibitionFilterResult(HashMap<Integer, String> theme, HashMap<Integer, String> other, HashMap<Integer, String> pavilion) {
        themeNames = new String[theme.size()];
        themeIds = new int[theme.size()];
        fillArrays(theme, themeNames, themeIds);

        eraNames = new String[other.size()];
        eraIds = new int[other.size()];
        fillArrays(other, eraNames, eraIds);

        styleNames = new String[pavilion.size()];
        styleIds = new int[pavilion.size()];
        fillArrays(pavilion, styleNames, styleIds);

        loadPage(true);
        updateFilterColor();
    }

    /**
     * Only category, type and style choices count. Theme and era choices alone leave the label in
     * the normal title color.
     */
    public final void updateFilterColor() {
        if (categoryNames.length > 0 || typeNames.length > 0 || styleNames.length > 0) {
            tvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            ivFilterArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
        } else {
            tvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.title_text_color));
            ivFilterArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.title_text_color));
        }
    }

    /**
     * page tracks the last page requested. For example, a refresh gives 1 and two load-mores give
     * 3; a failed load-more steps it back in onError so a retry asks for the same page.
     */
    public final void loadPage(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        io.reactivex.Observable<JSONObject> fetchList;
        // Pavilions send only area and category names, and collections add type and style names.
        // Exhibitions send area, theme, era and style names, with 2 for category 4 and 1
        // otherwise.
        switch (category) {
            case 1:
                fetchList = ApiClient.getCommonService().fetchPavilionList(page, 10, areaNames, categoryNames);
                break;
            case 2:
                fetchList = ApiClient.getCommonService().fetchCollectionList(1, page, 10, areaNames, categoryNames, typeNames, styleNames);
                break;
            case 4:
                fetchList = ApiClient.getCommonService().fetchPavilionExhibitionList(2, page, 10, areaNames, themeNames, eraNames, styleNames);
                break;
            default:
                fetchList = ApiClient.getCommonService().fetchPavilionExhibitionList(1, page, 10, areaNames, themeNames, eraNames, styleNames);
                break;
        }

        fetchList
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Clearing before originSize is read makes originSize 0 on a refresh.
                        if (isRefresh) {
                            items.clear();
                        }

                        statusView.setVisibility(View.GONE);
                        // originSize is the insertion start for load-more. For example, 20
                        // existing items plus 10 new ones gives notifyItemRangeInserted(20, 10).
                        int originSize = items.size();
                        int currentCount = 0;
                        List<? extends Object> nextPageData;
                        switch (category) {
                            case 1:
                                nextPageData = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), PavilionBean.class);
                                currentCount = nextPageData.size();
                                items.addAll(nextPageData);
                                break;
                            case 2:
                                nextPageData = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), CollectionBean.class);
                                currentCount = nextPageData.size();
                                items.addAll(nextPageData);
                                break;
                            default:
                                nextPageData = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), ExhibitionBean.class);
                                currentCount = nextPageData.size();
                                items.addAll(nextPageData);
                                break;
                        }

                        // The status view was hidden above, so an empty refresh shows the empty
                        // state only when nothing came back. An empty load-more instead marks the
                        // list as having no more data.
                        if (isRefresh) {
                            if (currentCount == 0) {
                                statusView.showEmpty("搜索无结果");
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            if (currentCount == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        // A refresh replaced the whole list, so the adapter is fully reset. A
                        // load-more only appended, so just the new range is announced.
                        if (isRefresh) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeInserted(originSize, currentCount);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                        // The network-error view appears only when isRecoverable accepts the
                        // error; the toast is shown either way.
                        if (isRecoverable(e)) {
                            statusView.showNetError();
                        }
                        showToast(e.getMessage());

                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // Undoes the increment from loadPage so the next load-more requests
                            // the same page again.
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void lazyLoad() {

    }

}
