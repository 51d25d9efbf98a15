/*
 * Adapts the notice sheet's reply callback to the static MsgNoticeActivity.sendReply, carrying the
 * screen the reply is sent from.
 */
package com.ralvalor.wenbo.ui.activity;

import com.ralvalor.wenbo.bean.MsgNoticeBean;
import com.ralvalor.wenbo.ui.dialog.MsgNoticeReplyDialog;

/**
 * What the notice sheet (MsgNoticeReplyDialog) acts on: the notices screen and the tapped notice.
 * A reply typed in the comment sheet goes to MsgNoticeActivity.sendReply.
 */
public class MsgNoticeActivityReplyListener implements MsgNoticeReplyDialog.MsgNoticeReplyListener {
    public final MsgNoticeActivity activity;
    public final MsgNoticeBean msgNotice;

    public MsgNoticeActivityReplyListener(MsgNoticeActivity activity, MsgNoticeBean msgNotice) {
        this.activity = activity;
        this.msgNotice = msgNotice;
    }

    public void sendReply(MsgNoticeBean notice, String content, int commentId) {
        // The notice argument, not the stored msgNotice, is passed on, and commentId is not
        // forwarded.
        MsgNoticeActivity.sendReply(activity, content, notice);
    }
}
