/*
 * Applies one page of party history items to the fragment's list, for either a pull-to-refresh or
 * a load-more. A refresh replaces the items and shows an empty state when nothing came back. A
 * load-more appends, and an empty page tells the refresh layout there is no more data. The
 * matching refresh or load-more animation is ended in every case, errors included.
 */
package app.fragment.callback;

import android.annotation.SuppressLint;
import android.view.View;

import com.ralvalor.wenbo.ui.fragment.PartyHistoryFragment;

import app.json.CallbackObserver;

import java.util.List;

public class PartyHistoryCallback extends CallbackObserver<List<Object>> {

    public final boolean refresh;
    public final PartyHistoryFragment fragment;

    public PartyHistoryCallback(PartyHistoryFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSuccess(List<Object> objects) {

        // The status view is hidden first and shown again through showEmpty only for an empty
        // refresh.
        fragment.statusView.setVisibility(View.GONE);
        if (refresh) {
            fragment.items.clear();
            fragment.items.addAll(objects);
            if (objects.size() == 0) {
                fragment.statusView.showEmpty("暂无数据");
            }
        } else {
            fragment.items.addAll(objects);
        }

        fragment.adapter.setItems(fragment.items);
        fragment.adapter.notifyDataSetChanged();

        if (refresh) {
            fragment.refreshLayout.finishRefresh();
        } else {
            if (objects.size() != 0) {
                fragment.refreshLayout.finishLoadMore();
            } else {
                // An empty load-more page is treated as the end of the data, which stops further
                // load-more triggers.
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        // Ending the same state that was started keeps the layout from staying in its loading
        // animation after a failure.
        if (refresh) {
            fragment.refreshLayout.finishRefresh();
        } else {
            fragment.refreshLayout.finishLoadMore();
        }
        fragment.showToast(e.getMessage());
    }
}
