/*
 * After comments load, decides whether the empty-state view shows and hands the shared items list
 * to the adapter. The delivered list is not used; only activity.items is read.
 */
package app.column.detail;

import android.view.View;

import app.json.CallbackObserver;

import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;

import java.util.List;

public class VideoCommentListCallback extends CallbackObserver<List<Object>> {
    public final ColumnVideoDetailActivity activity;

    public VideoCommentListCallback(ColumnVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<Object> objects) {
        // The empty case means no items at all or only related-news rows; with 2 related rows and
        // 2 items, the status layout shows unless the screen came from party history.
        if (activity.items.size() == 0
                || activity.items.size() == activity.relatedNews.size()) {
            if (!activity.fromPartyHistory) {
                activity.statusLayout.setVisibility(View.VISIBLE);
            }
        } else {
            activity.statusLayout.setVisibility(View.GONE);
        }
        activity.adapter.setItems(activity.items);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showToast(e.getMessage());
    }
}
