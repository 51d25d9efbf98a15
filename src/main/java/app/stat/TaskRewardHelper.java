/*
 * Makes two server calls about user activity. completeTask reports a finished task for a logged-in
 * user and, when the reply marks the task finished, shows a custom toast with the awarded score.
 * reportEvent sends a named trace event tagged with the device's Android id.
 */
package app.stat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ApiClient;
import app.json.CallbackObserver;
import app.skin.UserManager;

import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.wenbo.R;

import java.util.HashMap;

import org.json.JSONObject;

public class TaskRewardHelper {

    public void completeTask(final BaseActivity activity, final String taskId, int deviceType) {
        // Guests have no token, so no request is made and no toast appears.
        if (!UserManager.getInstance().hasToken()) {
            return;
        }
        // The request runs on the io scheduler, its result arrives on the main thread, and it is
        // bound to the activity's lifecycle.
        ApiClient.getCommonService().finishTask(taskId, deviceType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Only finished == 1 shows the toast. A missing key reads as 0, so nothing
                        // is shown.
                        if (jsonObject.optInt("finished") == 1) {
                            int score = jsonObject.optInt("score");
                            showToast(activity, score);
                        }
                    }
                });
    }

    private void showToast(BaseActivity activity, int score) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.task_award_toast_layout, null);
        TextView tvScore = layout.findViewById(R.id.tv_score);
        tvScore.setText(String.valueOf(score));

        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public static void reportEvent(String eventName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app", "窗口");
        params.put("name", eventName);
        params.put("client_id", GlobalConfig.fetchAndroidId());
        // Nothing is observed on the main thread or bound to a lifecycle, because the result is
        // never shown.
        ApiClient.getCommonService().reportTraceEvent(params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new CallbackObserver<>());
    }
}
