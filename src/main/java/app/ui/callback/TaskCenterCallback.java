/*
 * Fills the task center from the sign-in response: sign_list rows go to the sign-in adapter,
 * user_score to the score view, and score_extra to dayNumbers. It then walks the first seven days
 * up to today. Along the way it counts signed days, the current streak in pendingDays and the
 * longest streak in pendingPoints. From these it builds three streak-award entries and the streak
 * text.
 */
package app.ui.callback;

import android.annotation.SuppressLint;

import com.ralvalor.wenbo.bean.ContinuousSignAwardBean;
import com.ralvalor.wenbo.bean.SignInBean;
import com.ralvalor.wenbo.ui.activity.TaskCenterActivity;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.util.DateUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * <p>功能描述：任务中心连续签到回调</p>
 */
public class TaskCenterCallback extends CallbackObserver<JSONObject> {

    public final TaskCenterActivity activity;

    public TaskCenterCallback(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSuccess(JSONObject jsonObject) {
        List<SignInBean> signInBeans = GsonHelper.fromJsonArray(jsonObject.optJSONArray("sign_list"), SignInBean.class);
        // The loop below reads only indices 0 to 6, so the list must hold at least seven.
        activity.signInList.clear();
        activity.signInList.addAll(signInBeans);
        activity.signInAdapter.setItems(activity.signInList);
        activity.signInAdapter.notifyDataSetChanged();
        // pendingCount holds the user's score here; optInt gives 0 when user_score is missing.
        activity.pendingCount = jsonObject.optInt("user_score");
        activity.tvScore.setText(String.valueOf(activity.pendingCount));
        activity.dayNumbers = GsonHelper.fromJsonArray(jsonObject.optJSONArray("score_extra"), Integer.class);
        // pendingPoints starts at 1, so the longest streak it reports never drops below 1;
        // pendingDays is the run ending at the latest day walked.
        activity.pendingPoints = 1;
        activity.pendingDays = 0;
        Calendar todayZeroTime = Calendar.getInstance();
        todayZeroTime.set(Calendar.HOUR_OF_DAY, 0);
        todayZeroTime.set(Calendar.MINUTE, 0);
        todayZeroTime.set(Calendar.SECOND, 0);
        todayZeroTime.set(Calendar.MILLISECOND, 0);
        int signedNumber = 0;
        Calendar dayCalendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            SignInBean bean = activity.signInList.get(i);
            try {
                dayCalendar.setTime(DateUtils.parse(bean.getDay(), "yyyy-MM-dd"));
                // A date of today parses to exactly midnight, which is not after todayZeroTime.
                // Today is therefore counted, and the first later day ends the walk.
                if (dayCalendar.after(todayZeroTime)) {
                    if (activity.pendingPoints < activity.pendingDays) {
                        activity.pendingPoints = activity.pendingDays;
                    }
                    break;
                }
                // signedNumber counts every signed day regardless of gaps, while an unsigned day
                // resets the current run. Example: flags 1,1,0,1,1 give signedNumber 4,
                // pendingDays 2, pendingPoints 2.
                if (bean.getIsSigned() == 1) {
                    signedNumber = signedNumber + 1;
                    activity.pendingDays = activity.pendingDays + 1;
                } else {
                    activity.pendingDays = 0;
                }
                if (activity.pendingPoints < activity.pendingDays) {
                    activity.pendingPoints = activity.pendingDays;
                }
            } catch (ParseException e) {
                // A row whose date cannot be parsed is skipped without touching the counts.
                e.printStackTrace();
            }
        }
        // 判断是否已到领取第2次奖励
        if (signedNumber == 6 && activity.pendingDays == 3) {
            // 3天2次
            activity.awardList.clear();
            // Example: flags 1,1,1,0,1,1,1 give signedNumber 6 and a current run of 3, so the
            // 3-day award appears twice as reached and the 5-day one as not reached.
            activity.awardList.add(new ContinuousSignAwardBean(3, true, activity.dayNumbers.get(0)));
            activity.awardList.add(new ContinuousSignAwardBean(3, true, activity.dayNumbers.get(0)));
            activity.awardList.add(new ContinuousSignAwardBean(5, false, activity.dayNumbers.get(1)));
        } else {
            // 3天1次,5天2次,7天3次
            activity.awardList.clear();
            // An award counts as reached when the longest run meets its day count; a longest run
            // of 4 marks only the 3-day award. dayNumbers must hold at least three entries here.
            activity.awardList.add(new ContinuousSignAwardBean(3, activity.pendingPoints >= 3,
                    activity.dayNumbers.get(0)));
            activity.awardList.add(new ContinuousSignAwardBean(5, activity.pendingPoints >= 5,
                    activity.dayNumbers.get(1)));
            activity.awardList.add(new ContinuousSignAwardBean(7, activity.pendingPoints >= 7,
                    activity.dayNumbers.get(2)));
        }
        activity.awardAdapter.notifyDataSetChanged();
        // The text shows the current run, not the longest one.
        activity.tvSignDay.setText(String.format(Locale.getDefault(),
                "已连续签到%d天", activity.pendingDays));
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
