/*
 * Reports the result of replying to a comment notice. Success shows a fixed confirmation and
 * ignores the returned CommentBean. Failure prints the stack trace and shows the error message
 * through showNotice.
 */
package app.ui.callback;

import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.ui.activity.MsgNoticeActivity;

import app.json.CallbackObserver;

/**
 * <p>功能描述：消息提醒页-评论消息回复回调</p>
 */
public class MsgNoticeCallback extends CallbackObserver<CommentBean> {

    public final MsgNoticeActivity activity;

    public MsgNoticeCallback(MsgNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommentBean t) {
        MsgNoticeActivity.showMessage(activity, "回复成功");
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        MsgNoticeActivity.showNotice(activity, throwable.getMessage());
    }
}
