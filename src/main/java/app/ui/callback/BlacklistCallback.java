/*
 * Reports the result of a blacklist request through static helpers on PersonalHomepageActivity,
 * using the activity taken from the helper. It shows a success message on success, or prints the
 * trace and shows the exception's message on failure.
 */
package app.ui.callback;

import com.ralvalor.wenbo.ui.activity.PersonalHomepageActivity;

import app.json.CallbackObserver;

import org.json.JSONObject;

public class BlacklistCallback extends CallbackObserver<JSONObject> {

    /**
     * Holds the blacklist helper; the activity itself is fetched from it with getActivity() each
     * time a result arrives.
     */
    private final PersonalHomepageActivity.PersonalHomepageBlacklistHelper activity;

    public BlacklistCallback(PersonalHomepageActivity.PersonalHomepageBlacklistHelper activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        PersonalHomepageActivity.showBlacklistSuccess(activity.getActivity(), "拉黑成功");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        PersonalHomepageActivity.showBlacklistError(activity.getActivity(), e.getMessage());
    }

}
