/*
 * Handles the result of a block request from a personal homepage. On success it shows a success
 * message, opens MainActivity and posts a RefreshDiscovery event. On failure it prints the trace
 * and shows the error through PersonalHomepageActivity's static helper.
 */
package app.ui.callback;

import android.content.Intent;

import com.ralvalor.wenbo.event.RefreshDiscovery;
import com.ralvalor.wenbo.ui.activity.MainActivity;
import com.ralvalor.wenbo.ui.activity.PersonalHomepageActivity;

import app.json.CallbackObserver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BlockCallback extends CallbackObserver<JSONObject> {

    private final PersonalHomepageActivity activity;

    public BlockCallback(PersonalHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        PersonalHomepageActivity.showBlockSuccess(activity, "屏蔽成功");
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        EventBus.getDefault().post(new RefreshDiscovery());
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        PersonalHomepageActivity.showBlockError(activity, e.getMessage());
    }

}
