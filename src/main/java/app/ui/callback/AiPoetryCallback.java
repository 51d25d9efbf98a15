/*
 * On a successful poetry request it hides the loading view and opens AiPoetryResultActivity. It
 * passes the whole response as a JSON string under "data" and the activity's poetryType under
 * "type". On error it prints the trace, shows the message and hides the loading view.
 */
package app.ui.callback;

import android.content.Intent;

import com.ralvalor.wenbo.ui.activity.AiPoetryActivity;
import com.ralvalor.wenbo.ui.activity.AiPoetryResultActivity;

import app.json.CallbackObserver;

import org.json.JSONObject;

public class AiPoetryCallback extends CallbackObserver<JSONObject> {

    private final AiPoetryActivity activity;

    public AiPoetryCallback(AiPoetryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resultData) {
        activity.hideLoading();
        Intent intent = new Intent();
        intent.putExtra("data", resultData.toString());
        intent.setClass(activity, AiPoetryResultActivity.class);
        // poetryType is read when the result arrives, not when the request was sent, so a tab
        // change in between sends the newer value.
        intent.putExtra("type", activity.poetryType);
        activity.startActivity(intent);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showToast(e.getMessage());
        activity.hideLoading();
    }

}
