/*
 * Handles the server's reply to a one-click login. It parses the user info, stores it through the
 * user manager, posts a logged-in change event and closes the login page. An error toasts its
 * message and still closes the page.
 */
package app.login.token;

import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.event.UserInfoChangedEvent;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.skin.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoCallback extends CallbackObserver<JSONObject> {
    public final BaseWenBoActivity activity;

    public UserInfoCallback(BaseWenBoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        UserInfo userInfo = GsonHelper.fromJson(jsonObject, UserInfo.class);
        // A null parse result posts no event and leaves the login page open.
        if (userInfo != null) {
            UserManager.getInstance().saveUser(userInfo);
            EventBus.getDefault().post(new UserInfoChangedEvent(true));
            activity.closeLoginPage();
        }
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        activity.showToast(t.getMessage());
        activity.closeLoginPage();
    }
}
