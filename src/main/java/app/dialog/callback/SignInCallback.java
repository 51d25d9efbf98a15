/*
 * Fills the sign-in task dialog from the "sign_list" response and works out the streak shown in
 * its header. A non-empty list is appended, pushed to the adapter, then walked day by day against
 * today's midnight, with selectedIndex as the running streak and signInDays as the best one. An
 * empty list or a request error dismisses the dialog.
 */
package app.dialog.callback;

import android.annotation.SuppressLint;

import com.ralvalor.wenbo.bean.SignInBean;
import com.ralvalor.wenbo.ui.dialog.SignInTaskDialogFragment;

import app.util.DateUtils;
import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SignInCallback extends CallbackObserver<JSONObject> {

    public final SignInTaskDialogFragment dialogFragment;

    public SignInCallback(SignInTaskDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSuccess(JSONObject jsonObject) {
        List<SignInBean> beans = GsonHelper.fromJsonArray(jsonObject.optJSONArray("sign_list"), SignInBean.class);
        if (beans.size() != 0) {
            dialogFragment.signInList.addAll(beans);
            dialogFragment.adapter.setItems(dialogFragment.signInList);
            dialogFragment.adapter.notifyDataSetChanged();

            // Longest run of consecutive signed days up to today
            dialogFragment.signInDays = 1;
            // With hour, minute, second and millisecond cleared this is today at 00:00, so an
            // entry parsed as today equals it rather than coming after it, and still counts.
            Calendar todayZeroTime = Calendar.getInstance();
            todayZeroTime.set(Calendar.HOUR_OF_DAY, 0);
            todayZeroTime.set(Calendar.MINUTE, 0);
            todayZeroTime.set(Calendar.SECOND, 0);
            todayZeroTime.set(Calendar.MILLISECOND, 0);
            Calendar resultCal = Calendar.getInstance();
            // Walks the first seven entries in order. Example, starting from selectedIndex 0:
            // signed, signed, missed, signed, future gives selectedIndex 1, 2, 0, 1, stops at the
            // future day, and leaves signInDays at 2.
            for (int i = 0; i < 7; i++) {
                SignInBean bean = dialogFragment.signInList.get(i);
                try {
                    // A day that can't be parsed as yyyy-MM-dd jumps to the catch, leaving both
                    // counters unchanged for that entry.
                    resultCal.setTime(DateUtils.parse(bean.getDay(), "yyyy-MM-dd"));
                    if (resultCal.after(todayZeroTime)) {
                        // 未来的时间点
                        if (dialogFragment.signInDays < dialogFragment.selectedIndex) {
                            dialogFragment.signInDays = dialogFragment.selectedIndex;
                        }
                        break;
                    }
                    if (bean.getIsSigned() == 1) {
                        // 签到的日期
                        dialogFragment.selectedIndex++;
                    } else {
                        // 漏签了
                        dialogFragment.selectedIndex = 0;
                    }
                    if (dialogFragment.signInDays < dialogFragment.selectedIndex) {
                        dialogFragment.signInDays = dialogFragment.selectedIndex;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The text reads "signed in for N consecutive days".
            dialogFragment.tvContinuousSign.setText(String.format(
                    Locale.getDefault(), "已连续签到%d天", dialogFragment.signInDays
            ));
        } else {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        dialogFragment.dismiss();
    }
}
