/*
 * Applies the server's reply to a like or unlike request for one video item. On success the bean
 * takes the requested like state and the server's count. On either outcome the adapter item at the
 * given position is redrawn with the "refresh" payload.
 */
package com.ralvalor.wenbo.ui.fragment;

import app.json.CallbackObserver;
import com.ralvalor.wenbo.column.bean.NewsBean;

import org.json.JSONObject;

public class LikeResultCallback extends CallbackObserver<JSONObject> {
    public final PlayVideoFragment.PlayVideoFragmentListener listener;
    public final NewsBean bean;
    public final boolean isLike;
    public final int position;

    public LikeResultCallback(PlayVideoFragment.PlayVideoFragmentListener listener, NewsBean bean, boolean isLike, int position) {
        this.listener = listener;
        this.bean = bean;
        this.isLike = isLike;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject response) {
        bean.setIsLike(isLike ? 1 : 0);
        // optInt yields 0 when like_cnt is absent, so a reply without it shows zero likes.
        bean.setLikeCount(response.optInt("like_cnt"));
        listener.owner.adapter.updateItem(position, "refresh");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        listener.owner.showToast(e.getMessage());
        // 点赞数退回原来
        listener.owner.adapter.updateItem(position, "refresh");
    }
}
