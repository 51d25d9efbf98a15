/*
 * Inserts a newly posted comment into the video screen's mixed item list, hides the empty-state
 * view and scrolls to the comments shortly after. Errors show a toast.
 */
package app.column.detail;

import android.view.View;

import app.json.CallbackObserver;

import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;

public class VideoCommentAddCallback extends CallbackObserver<CommentBean> {
    public final ColumnVideoDetailActivity activity;

    public VideoCommentAddCallback(ColumnVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(CommentBean commentBean) {
        if (activity.statusLayout.getVisibility() == View.VISIBLE)
            activity.statusLayout.setVisibility(View.GONE);
        // Index relatedNews.size() puts the comment right after the related-news rows at the head
        // of items, so it becomes the first comment; with 2 related rows it lands at index 2.
        activity.items.add(activity.relatedNews.size(), commentBean);
        activity.adapter.notifyDataSetChanged();
        activity.scrollView.postDelayed(() -> activity.onCommentCountClick(null), 100);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showToast(e.getMessage());
    }
}
