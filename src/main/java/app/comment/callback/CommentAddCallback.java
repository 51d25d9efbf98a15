/*
 * Inserts a newly posted comment at the head of the comment dialog's shared list and refreshes its
 * adapter, or toasts the error message on failure.
 */
package app.comment.callback;

import android.view.View;
import android.widget.Toast;

import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.comment.CommentListDialogFragment;

import app.json.CallbackObserver;

public class CommentAddCallback extends CallbackObserver<CommentBean> {
    public final CommentListDialogFragment dialogFragment;

    public CommentAddCallback(CommentListDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onSuccess(CommentBean commentBean) {
        // Hides the status view, such as the no-comments state, once there is a comment to show.
        if (dialogFragment.statusLayout.getVisibility() == View.VISIBLE) {
            dialogFragment.statusLayout.setVisibility(View.GONE);
        }

        // Index 0 puts the new comment above older ones before the whole list is rebound.
        dialogFragment.commentList.add(0, commentBean);
        dialogFragment.adapter.setItems(dialogFragment.commentList);
        dialogFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        Toast.makeText(dialogFragment.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
