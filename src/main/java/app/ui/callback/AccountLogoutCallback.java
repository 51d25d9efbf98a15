/*
 * Handles the result of a logout request for its activity. On success it clears the stored user
 * through UserManager, posts a UserInfoChangedEvent with true, opens MainActivity and shows a
 * toast confirming the logout. On failure it prints the stack trace and shows the error message as
 * a tip.
 */
package app.ui.callback;

import android.content.Intent;

import com.ralvalor.wenbo.event.UserInfoChangedEvent;
import com.ralvalor.wenbo.ui.activity.AccountLogoutActivity;
import com.ralvalor.wenbo.ui.activity.MainActivity;

import app.skin.UserManager;
import app.json.CallbackObserver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AccountLogoutCallback extends CallbackObserver<JSONObject> {

    private final AccountLogoutActivity activity;

    public AccountLogoutCallback(AccountLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        UserManager.getInstance().clear();
        EventBus.getDefault().post(new UserInfoChangedEvent(true));
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        AccountLogoutActivity.showToast(activity, "注销成功");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        AccountLogoutActivity.showTip(activity, e.getMessage());
    }

}
