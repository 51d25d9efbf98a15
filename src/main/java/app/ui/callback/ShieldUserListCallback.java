/*
 * Reacts to a shield-list request. Success reloads the list through refreshList with true and
 * ignores the response body. Failure prints the stack trace and shows the message as an error
 * toast.
 */
package app.ui.callback;

import com.ralvalor.wenbo.ui.activity.ShieldUserListActivity;

import app.json.CallbackObserver;

import org.json.JSONObject;

/**
 * <p>功能描述：屏蔽的用户列表回调</p>
 */
public class ShieldUserListCallback extends CallbackObserver<JSONObject> {

    public final ShieldUserListActivity activity;

    public ShieldUserListCallback(ShieldUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        ShieldUserListActivity.refreshList(activity, true);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        ShieldUserListActivity.showErrorToast(activity, throwable.getMessage());
    }
}
