/*
 * Replaces the reply screen's list with replies parsed from the response and refreshes the
 * adapter, or toasts the error message on failure.
 */
package app.comment.callback;

import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.comment.ReplyDetailsFragment;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import org.json.JSONObject;

public class ReplyListCallback extends CallbackObserver<JSONObject> {
    public final ReplyDetailsFragment replyFragment;

    public ReplyListCallback(ReplyDetailsFragment replyFragment) {
        this.replyFragment = replyFragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // optJSONArray gives null when "list" is absent or is not an array. The parsed result
        // replaces earlier replies instead of extending them.
        replyFragment.comments = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), CommentBean.class);
        replyFragment.adapter.setItems(replyFragment.comments);
        replyFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        replyFragment.showToast(t.getMessage());
    }
}
