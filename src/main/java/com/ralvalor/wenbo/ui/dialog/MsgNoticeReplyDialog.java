/*
 * Shows an action sheet for a message notice with reply, view-original, cancel and report rows.
 * listener is declared as the empty MsgNoticeReplyListener, but the actions cast it to
 * MsgNoticeActivityReplyListener to reach the notice and the hosting activity. Reply opens a
 * SendCommentDialogFragment, view-original opens a detail screen or first fetches data depending
 * on the notice's content type, and report shows a message. Every click then dismisses this
 * dialog.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.MsgNoticeBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;
import com.ralvalor.wenbo.ui.activity.MsgNoticeActivity;
import com.ralvalor.wenbo.ui.activity.MsgNoticeActivityReplyListener;

import app.api.service.ApiClient;
import app.ui.callback.MsgNoticePlayVideoCallback;
import app.util.AppGlobals;
import app.core.common.dialog.BaseDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MsgNoticeReplyDialog extends BaseDialog {

    public MsgNoticeReplyListener listener;

    /**
     * Declares no methods. onClick casts listener to MsgNoticeActivityReplyListener, so any other
     * implementation throws ClassCastException on the reply, view-original and report rows.
     */
    public interface MsgNoticeReplyListener {
    }

    /**
     * 是否隐藏回复该消息
     */
    public boolean hideReply;

    public MsgNoticeReplyDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background means only the layout's own shapes are drawn.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        setContentView(R.layout.dialog_reply_msg_notice);
        // hideReply is read here, so it must be set before the dialog is first shown. The height
        // is 194dp without the reply row and 258dp with it.
        dialogHeight = AppGlobals.dp2px(hideReply ? 194f : 258f);
        if (hideReply) {
            findViewById(R.id.tv_reply).setVisibility(View.GONE);
            findViewById(R.id.reply_line).setVisibility(View.GONE);
        }
        // Binding runs after setContentView because it looks up views in the dialog's content.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_reply, R.id.tv_view_original, R.id.tv_cancel, R.id.tv_report})
    public void onClick(View view) {
        if (listener != null) {
            if (view.getId() == R.id.tv_reply) {
                MsgNoticeActivityReplyListener replyListener = (MsgNoticeActivityReplyListener) listener;
                SendCommentDialogFragment fragment = new SendCommentDialogFragment();
                MsgNoticeBean bean = replyListener.msgNotice;
                // The bean is captured when reply is tapped, so the reply targets that notice even
                // if replyListener.msgNotice changes later. content and extra are passed through
                // unchanged.
                fragment.listener = (content, extra) -> replyListener.sendReply(bean, content, extra);
                // The fragment is shown on the activity's fragment manager, since this dialog
                // dismisses right after the click.
                fragment.show(replyListener.activity.getSupportFragmentManager(), "");
            } else if (view.getId() == R.id.tv_view_original) {
                MsgNoticeActivityReplyListener replyListener = (MsgNoticeActivityReplyListener) listener;
                Intent intent = new Intent();
                // Every target receives the content id as the "id" extra. Content types other than
                // 3, 1 and 4 open nothing.
                intent.putExtra("id", replyListener.msgNotice.getContentId());
                if (replyListener.msgNotice.getContentType() == 3) {
                    intent.setClass(replyListener.activity, ColumnNewsDetailActivity.class);
                    replyListener.activity.startActivity(intent);
                } else if (replyListener.msgNotice.getContentType() == 1) {
                    intent.setClass(replyListener.activity, ColumnVideoDetailActivity.class);
                    replyListener.activity.startActivity(intent);
                } else if (replyListener.msgNotice.getContentType() == 4) {
                    // Type 4 fetches details first. The request is tied to the activity's
                    // lifecycle, and the prepared intent goes to MsgNoticePlayVideoCallback
                    // together with replyListener.
                    ApiClient.getCommonService()
                            .fetchWenBoDetail(replyListener.msgNotice.getContentId())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(replyListener.activity.bindToLifecycle())
                            .subscribe(new MsgNoticePlayVideoCallback(replyListener, intent));
                }
            } else if (view.getId() == R.id.tv_cancel) {
                dismiss();
            } else {
                // Report only shows a fixed message through MsgNoticeActivity.showMessage; no
                // request is made here.
                MsgNoticeActivity.showMessage(((MsgNoticeActivityReplyListener) listener).activity, "举报成功");
            }
        }
        // Runs after every click, including when listener is null.
        dismiss();
    }

}
