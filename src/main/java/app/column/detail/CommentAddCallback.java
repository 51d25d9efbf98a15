/*
 * Handles the result of posting a comment on a news article. On success it hides the status view,
 * appends the comment to the activity's comment list and scrolls to the comments a moment later;
 * on failure it logs the error and shows a retry toast.
 */
package app.column.detail;

import android.view.View;

import app.json.CallbackObserver;

import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;

public class CommentAddCallback extends CallbackObserver<CommentBean> {
    public final ColumnNewsDetailActivity activity;

    public CommentAddCallback(ColumnNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(CommentBean commentBean) {
        if (activity.statusLayout.getVisibility() == View.VISIBLE)
            activity.statusLayout.setVisibility(View.GONE);
        // The size is read before the add, so it equals the new comment's index; with 3 comments
        // the new one goes to index 3, which is the slot passed to notifyItemInserted.
        int position = activity.comments.size();
        activity.comments.add(commentBean);
        activity.commentAdapter.notifyItemInserted(position);
        activity.scrollView.postDelayed(() -> activity.onCommentCountClick(null), 100);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ColumnNewsDetailActivity.showRetryToast(activity, e.getMessage());
    }
}
