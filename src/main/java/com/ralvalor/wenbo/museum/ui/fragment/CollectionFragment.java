/*
 * Lists a museum's collections page by page, filtered by category, dynasty and a 3D-only switch.
 * The museum id comes from the fragment arguments. initView wires the list, the load-more callback
 * and the 3D checkbox. lazyLoad fetches the category types through CollectionLoader and then the
 * first page. Every collection-list request goes through loadCollections: a refresh resets paging
 * and clears the list, while load-more advances the page. Dynasty changes arrive through
 * onDynastySelected from the filter dialog wired in the view binding.
 */
package com.ralvalor.wenbo.museum.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.CollectionViewBinder;
import com.ralvalor.wenbo.bean.DynastyBean;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.museum.bean.CollectionType;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.app.framework.base.BaseFragment2;
import app.decoration.LinearSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;
import app.collection.tabs.CollectionLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class CollectionFragment extends BaseFragment2 {
  @BindView(R.id.tl_category)
  public VerticalTabLayout tlCategory;
  @BindView(R.id.tv_filter)
  public TextView tvDynasty;
  @BindView(R.id.recycler_view)
  public RecyclerView recyclerView;
  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.status_view)
  public StatusView statusView;
  @BindView(R.id.cb_see_3d)
  public CheckBox cbSee3d;
  public MultiTypeAdapter adapter;
  /**
   * Becomes -1 when the arguments carry no id, and stays 0 when there are no arguments at all.
   */
  public int museumId;
  public List<CollectionBean> collections = new ArrayList<>();
  public List<CollectionType> types = new ArrayList<>();
  /**
   * 0 is the starting value for both filters and is sent to the server like any other id.
   */
  public int categoryId = 0;
  public int dynastyId = 0;
  public boolean see3d = false;
  /**
   * Holds the 1-based number of the last page requested; each request asks for a fixed page size
   * of 10.
   */
  public int page = 1;

  @Override public int getLayoutId() {
    return R.layout.fragment_museum_collection_layout;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      museumId = getArguments().getInt("id", -1);
    }
    // Seeds types with an entry of id 0, the value categoryId starts with. Clearing first keeps
    // exactly one seed entry if onCreate runs again on this instance.
    CollectionType type = new CollectionType();
    type.setId(0);
    types.clear();
    type.setName("全部");
    types.add(type);
  }

  @Override public void initView(View rootView) {
    ButterKnife.bind(this, rootView);

    // Pull-to-refresh is off, so only load-more at the bottom triggers loadCollections(false).
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnLoadMoreListener(layout -> loadCollections(false));
    adapter = new MultiTypeAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setItems(collections);
    adapter.register(CollectionBean.class, new CollectionViewBinder());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Spacing is added only when none exists, so running initView again on the same RecyclerView
    // does not stack the gaps.
    if (recyclerView.getItemDecorationCount() == 0) {
      recyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(), 19, 0, false));
    }
    adapter.notifyDataSetChanged();
    cbSee3d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling the switch restarts from page 1 with the new filter.
        see3d = isChecked;
        loadCollections(true);
      }
    });
  }

  @Override public void lazyLoad() {
    ApiClient.getCommonService().fetchCollectionTypeInMuseum(museumId)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new CollectionLoader(this));

    loadCollections(true);
  }

  /**
   * With refresh true, page resets to 1, the list empties and load-more is re-enabled; with false,
   * the next page is requested. For example, after pages 1 and 2, a load-more asks for page 3; if
   * that fails, page drops back to 2, so the next attempt asks for 3 again.
   */
  public final void loadCollections(final boolean refresh) {
    if (refresh) {
      page = 1;
      collections.clear();
      adapter.notifyDataSetChanged();
      // Undoes an earlier finishLoadMoreWithNoMoreData, so paging can resume under the new filter.
      refreshLayout.setNoMoreData(false);
    } else {
      page += 1;
    }
    ApiClient.getCommonService().fetchCollectionList(museumId, dynastyId, categoryId, see3d, page, 10)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe(new CallbackObserver<JSONObject>() {
          @Override public void onSuccess(JSONObject jsonObject) {
            List<CollectionBean> list = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), CollectionBean.class);
            // The status view is hidden on every success; a refresh that returns nothing shows it
            // again with a message.
            statusView.setVisibility(View.GONE);
            if (refresh) {
              if (list.size() == 0) {
                statusView.showDataError("更多内容敬请期待");
              }
            } else {
              // An empty page ends paging. A non-empty page only finishes the spinner, even if it
              // holds fewer than 10 items.
              if (list.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
              } else {
                refreshLayout.finishLoadMore();
              }
            }
            // Results are appended in both cases; on a refresh the list was already cleared before
            // the request.
            collections.addAll(list);
            adapter.setItems(collections);
            adapter.notifyDataSetChanged();
          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
            showToast(e.getMessage());
            // Only load-more failures roll the page back and stop the spinner in a failed state. A
            // failed refresh leaves the cleared list as it is.
            if (!refresh) {
              page -= 1;
              refreshLayout.finishLoadMore(false);
            }
          }
        });
  }

  public void onDynastySelected(DynastyBean bean) {
    // Picking the dynasty that is already active returns early, so the list is not reloaded.
    if (dynastyId == bean.getId()) {
      return;
    }
    dynastyId = bean.getId();
    tvDynasty.setText(bean.getName());
    loadCollections(true);
  }
}
