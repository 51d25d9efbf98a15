/*
 * Receives the result of a reply submission for a ReplyDetailsFragment. A returned CommentBean
 * goes to the head of the fragment's comment list and the list is redrawn; an error is printed and
 * shown as a toast.
 */
package com.ralvalor.wenbo.comment;

import com.ralvalor.wenbo.bean.CommentBean;

import app.json.CallbackObserver;

public class CommentSubmitCallback extends CallbackObserver<CommentBean> {
    public final ReplyDetailsFragment fragment;

    public CommentSubmitCallback(ReplyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(CommentBean data) {
        fragment.comments.add(0, data);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
    }
}
