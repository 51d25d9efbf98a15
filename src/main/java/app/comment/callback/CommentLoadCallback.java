/*
 * Appends one page of comments from a load request to the dialog's shared list, advances the
 * dialog's page counter and ends the load-more state of the refresh layout. Afterwards it either
 * shows an empty-state image and text in the status view or hides the view, depending on whether
 * the accumulated list is empty.
 */
package app.comment.callback;

import android.view.View;
import android.widget.Toast;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.comment.CommentListDialogFragment;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.json.CallbackObserver;

import java.util.List;

public class CommentLoadCallback extends CallbackObserver<List<CommentBean>> {
    public final CommentListDialogFragment dialogFragment;

    public CommentLoadCallback(CommentListDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onSuccess(List<CommentBean> comments) {

        // An empty page does not advance page, and ends load-more with no more data.
        if (comments.size() == 0) {
            dialogFragment.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // The counter advances only for a non-empty page, so the next load-more asks for the
            // following page. For example, a page of 20 items with page at 1 leaves page at 2 and
            // the list 20 longer.
            dialogFragment.page++;
            dialogFragment.commentList.addAll(comments);
            dialogFragment.adapter.setItems(dialogFragment.commentList);
            dialogFragment.adapter.notifyDataSetChanged();
            dialogFragment.refreshLayout.finishLoadMore();
        }

        // Checks the accumulated list rather than this page, so an empty later page keeps earlier
        // comments visible.
        if (dialogFragment.commentList.size() == 0) {
            // Show the "no comments" state
            StatusView statusLayout = dialogFragment.statusLayout;
            statusLayout.setVisibility(View.VISIBLE);
            statusLayout.ivStatus.setVisibility(View.VISIBLE);
            statusLayout.tvError.setVisibility(View.VISIBLE);
            statusLayout.hideLoading();
            statusLayout.ivStatus.setImageResource(R.drawable.ic_no_comment);
            statusLayout.tvError.setText("暂无评论");
        } else {
            dialogFragment.statusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        // Ends the spinner without marking no more data, so loading more can be tried again.
        dialogFragment.refreshLayout.finishLoadMore();
        Toast.makeText(dialogFragment.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
