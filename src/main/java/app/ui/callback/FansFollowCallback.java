/*
 * Completes a follow or unfollow request for one list row. On success it flips the bean's followed
 * flag and refreshes that row; on failure it shows the error message.
 */
package app.ui.callback;

import com.ralvalor.wenbo.bean.FansFollowBean;
import com.ralvalor.wenbo.ui.activity.FansFollowActivity;

import app.json.CallbackObserver;

import org.json.JSONObject;

/**
 * <p>功能描述：用户关注回调</p>
 */
public class FansFollowCallback extends CallbackObserver<JSONObject> {

    public final FansFollowActivity activity;
    public final FansFollowBean bean;
    public final int position;

    public FansFollowCallback(FansFollowActivity activity, FansFollowBean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject t) {
        // Any value other than 1 becomes 1, so 0 becomes 1 and 1 becomes 0; the response body is
        // not read.
        bean.setFollowed(bean.getFollowed() == 1 ? 0 : 1);
        // Passes "refresh" as the change payload for the item at the position captured when the
        // request was made.
        activity.adapter.notifyItemChanged(position, "refresh");
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        FansFollowActivity.showMessage(activity, throwable.getMessage());
    }
}
