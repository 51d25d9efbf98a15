/*
 * Fills a personal homepage from the profile response, then starts loading its videos. optString
 * and optInt fall back to an empty string and 0, so missing keys give blank text and zero counts
 * rather than an exception.
 */
package app.ui.callback;

import android.view.View;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.PersonalHomepageActivity;

import app.json.CallbackObserver;

import java.util.Locale;

import org.json.JSONObject;

public class PersonalHomepageCallback extends CallbackObserver<JSONObject> {

    private final PersonalHomepageActivity activity;

    public PersonalHomepageCallback(PersonalHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        activity.tvNickname.setText(result.optString("nickname"));
        // The count is formatted with the default locale; for example, fans_num 12 shows "粉丝 12".
        activity.tvFansCount.setText(String.format(Locale.getDefault(), "粉丝 %d", result.optInt("fans_num")));
        activity.tvFollowCount.setText(String.format(Locale.getDefault(), "关注 %d", result.optInt("follow_num")));
        activity.civAvatar.setImageURI(result.optString("cover"));
        // Only a follow_state of exactly 1 counts as followed; 0, 2 or a missing key all show the
        // follow prompt with the view selected.
        activity.followStatus = result.optInt("follow_state");
        if (activity.followStatus == 1) {
            //自己已经关注
            activity.tvFollowStatus.setText(R.string.followed);
            activity.tvFollowStatus.setSelected(false);
        } else {
            activity.tvFollowStatus.setSelected(true);
            activity.tvFollowStatus.setText(R.string.follow);
        }
        // The follow button is styled even on the user's own page and then hidden, so isSelf must
        // already be set on the activity before this callback runs.
        if (activity.isSelf) {
            //自己
            activity.tvFollowStatus.setVisibility(View.GONE);
        } else {
            activity.tvFollowStatus.setVisibility(View.VISIBLE);
        }
        // Videos are loaded only after the profile succeeds; the error path loads nothing.
        activity.loadVideos(true);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        PersonalHomepageActivity.showProfileError(activity, e.getMessage());
    }

}
