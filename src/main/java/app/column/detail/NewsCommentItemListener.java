/*
 * Handles taps on comment rows of a news article and reads each comment from the activity's list
 * by adapter position. A row tap opens a bottom sheet showing replies to that comment. A like tap
 * does nothing unless the user is logged in; otherwise it sends a like request off the main
 * thread. On success it flips the stored liked flag and redraws only that row.
 */
package app.column.detail;

import app.api.service.ApiClient;
import app.json.CallbackObserver;

import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;
import com.ralvalor.wenbo.comment.CommentListDialogFragment;
import com.ralvalor.wenbo.comment.CommentViewBinder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

public class NewsCommentItemListener implements CommentViewBinder.OnItemActionListener {
    public final ColumnNewsDetailActivity activity;

    public NewsCommentItemListener(ColumnNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        CommentBean comment = activity.comments.get(position);

        CommentListDialogFragment bottomSheet = new CommentListDialogFragment();
        bottomSheet.contentType = 3;
        bottomSheet.contentId = activity.news.getId();
        // The tapped comment becomes the sheet's parent comment, and contentType 3 and the article
        // id identify the content it belongs to.
        bottomSheet.parentComment = comment;
        bottomSheet.show(activity.getSupportFragmentManager(), "CommentListDialogFragment");

    }

    @Override
    public void onLikeClick(final int position, final int isLiked) {
        if (activity.checkLogin()) {
            // The action code is 1 when the comment is not yet liked (isLiked 0) and 2 otherwise,
            // so a tap toggles the like; bindToLifecycle ties the request to the activity's
            // lifecycle.
            ApiClient.getCommonService().commentLike(activity.comments.get(position).getId(),
                            isLiked == 0 ? 1 : 2, activity.news.getType())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe(new CallbackObserver<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // The new flag comes from the isLiked value captured at tap time, not
                            // from a fresh read: 0 becomes 1 and anything else becomes 0. Position
                            // is captured too, so the row at that index must still be the same
                            // comment when the reply arrives.
                            activity.comments.get(position).setIsLiked(isLiked == 0 ? 1 : 0);
                            activity.commentAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // On failure only a toast appears, and the liked flag and row stay
                            // unchanged.
                            ColumnNewsDetailActivity.showMessageToast(activity, e
                                    .getMessage());
                        }
                    });
        }
    }
}
