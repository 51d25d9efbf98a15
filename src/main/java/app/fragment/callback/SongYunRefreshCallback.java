/*
 * Receives the combined module list for the Song Yun page and swaps it into the fragment's items,
 * ending the pull-to-refresh and redrawing the whole list. On error it shows the message and ends
 * the refresh.
 */
package app.fragment.callback;

import com.ralvalor.wenbo.ui.fragment.SongYunFragment;

import app.json.CallbackObserver;

import java.util.List;

public class SongYunRefreshCallback extends CallbackObserver<List<Object>> {

    public final SongYunFragment fragment;

    public SongYunRefreshCallback(SongYunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Object> list) {

        SongYunFragment.refreshClockOf(fragment);

        // Clearing before adding replaces the previous modules instead of appending to them.
        fragment.items.clear();
        fragment.items.addAll(list);
        fragment.refreshLayout.finishRefresh();

        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
        fragment.refreshLayout.finishRefresh();
    }
}
