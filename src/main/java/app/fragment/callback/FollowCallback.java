/*
 * Handles a follow request's result from the video player fragment by flipping the news item's
 * follow flag and redrawing only that row.
 */
package app.fragment.callback;

import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.ui.fragment.PlayVideoFragment;

import app.json.CallbackObserver;

import org.json.JSONObject;

public class FollowCallback extends CallbackObserver<JSONObject> {

    public final PlayVideoFragment fragment;
    public final NewsBean news;
    public final int position;

    public FollowCallback(PlayVideoFragment fragment, NewsBean news, int position) {
        this.fragment = fragment;
        this.news = news;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject data) {

        // The flag is toggled locally, not read from the response: 1 becomes 0, and any other
        // value becomes 1.
        news.setIsFollow(news.getIsFollow() == 1 ? 0 : 1);
        // The "refresh" payload is passed on to the row's bind call, which allows a partial rebind
        // of that row instead of a full one.
        fragment.adapter.notifyItemChanged(position, "refresh");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
    }
}
