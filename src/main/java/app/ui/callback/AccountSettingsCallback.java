/*
 * Handles the result of a request made from the account settings screen. On success it clears the
 * stored user, posts UserInfoChangedEvent with false and closes the activity. On failure it prints
 * the trace and shows the message in a toast.
 */
package app.ui.callback;

import com.ralvalor.wenbo.event.UserInfoChangedEvent;
import com.ralvalor.wenbo.ui.activity.AccountSettingsActivity;

import app.skin.UserManager;
import app.json.CallbackObserver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AccountSettingsCallback extends CallbackObserver<JSONObject> {

    private final AccountSettingsActivity activity;

    public AccountSettingsCallback(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        UserManager.getInstance().clear();
        // Unlike the logout callback, this posts false and finishes the activity instead of
        // opening MainActivity.
        EventBus.getDefault().post(new UserInfoChangedEvent(false));
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        AccountSettingsActivity.showToast(activity, e.getMessage());
    }

}
