/*
 * Toggles the like flag on the reply screen's comment once the server confirms a like request, and
 * toasts the error message on failure.
 */
package app.comment.callback;

import com.ralvalor.wenbo.comment.ReplyDetailsFragment;

import app.json.CallbackObserver;

import org.json.JSONObject;

public class ReplyLikeCallback extends CallbackObserver<JSONObject> {
    public final ReplyDetailsFragment replyFragment;

    public ReplyLikeCallback(ReplyDetailsFragment replyFragment) {
        this.replyFragment = replyFragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // 0 becomes 1 and any other value becomes 0. The like count view is then selected only
        // when the new flag is 1.
        replyFragment.comment.setIsLiked(replyFragment.comment.getIsLiked() == 0 ? 1 : 0);
        replyFragment.tvLikeCount.setSelected(replyFragment.comment.getIsLiked() == 1);
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        replyFragment.showToast(t.getMessage());
    }
}
