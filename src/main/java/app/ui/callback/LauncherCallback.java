/*
 * Parses the launcher's banner response into the activity. The whole object becomes bannerInfo,
 * and its day_info child becomes lunarCalendar. The share icon is shown only when the banner type
 * equals the holiday-share type. Errors are only printed.
 */
package app.ui.callback;

import android.view.View;

import com.ralvalor.wenbo.bean.BannerInfo;
import com.ralvalor.wenbo.bean.LunarCalendarBean;
import com.ralvalor.wenbo.ui.activity.LauncherActivity;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import org.json.JSONObject;

/**
 * <p>功能描述：启动页回调</p>
 */
public class LauncherCallback extends CallbackObserver<JSONObject> {

    public final LauncherActivity activity;

    public LauncherCallback(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        activity.bannerInfo = GsonHelper.fromJson(jsonObject, BannerInfo.class);
        activity.lunarCalendar = GsonHelper.fromJson(jsonObject.optJSONObject("day_info"), LunarCalendarBean.class);
        // The type is held as a string, so the constant is converted with String.valueOf before
        // equals; a null type leaves the icon hidden.
        if (String.valueOf(BannerInfo.TYPE_HOLIDAYS_SHARE).equals(activity.bannerInfo.getType())) {
            activity.ivShare.setVisibility(View.VISIBLE);
        } else {
            activity.ivShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
