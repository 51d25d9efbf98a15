/*
 * Handles the response to an avatar upload. The returned url becomes the activity's avatar path
 * and the shown image, and a UserInfoChangedEvent goes out on the default EventBus. The url is
 * then sent as the avatar parameter of updateProfile. On failure the error message is shown
 * through the activity.
 */
package app.ui.callback;

import com.ralvalor.wenbo.event.UserInfoChangedEvent;
import com.ralvalor.wenbo.ui.activity.EditProfileActivity;

import app.json.CallbackObserver;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * <p>功能描述：编辑资料页-头像上传回调</p>
 */
public class EditProfileCallback extends CallbackObserver<JSONObject> {

    public final EditProfileActivity activity;

    public EditProfileCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        String path = jsonObject.optString("url");
        activity.avatarPath = jsonObject.optString("url");
        activity.sdvUserAvatar.setImageURI(activity.avatarPath);
        // The event is posted before updateProfile runs, so subscribers learn of the new avatar
        // ahead of the profile update request.
        EventBus.getDefault().post(new UserInfoChangedEvent());
        HashMap<String, String> param = new HashMap<>();
        param.put("avatar", path);
        activity.updateProfile(param);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        EditProfileActivity.showError(activity, throwable.getMessage());
    }
}
