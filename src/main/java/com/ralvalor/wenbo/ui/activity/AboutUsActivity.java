/*
 * Shows the app version and an update dot on the check-version row, based on the "new_version" and
 * "ignore_version" values in the config preferences. Tapping that row records the shown version as
 * ignored, hides the dot and asks the server for an update, which opens an update dialog or a
 * toast. The other rows open a share dialog or a web page for the user agreement or privacy
 * policy. The view fields are filled by ButterKnife.bind in onCreate, so they can be used only
 * after it runs.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.CustomItemLayout;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;
import com.ralvalor.wenbo.ui.dialog.UpdateVersionDialogFragment;

import app.prefs.PrefsCleaner;
import app.json.CallbackObserver;
import links.WebLinks;
import app.api.service.ApiClient;
import app.ui.callback.UpdateVersionCallback;
import app.util.AppGlobals;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.json.JSONObject;

public class AboutUsActivity extends BaseTopBarActivity {

    @BindView(R.id.tv_versionCode)
    public TextView tvVersionCode;

    /**
     * Set in onCreate only; a tap later reads it to decide whether the current latestVersion
     * should be stored as ignored.
     */
    public boolean hasNewVersion = false;
    public String latestVersion;

    @BindView(R.id.item_check_version)
    public CustomItemLayout ctlCheckUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTopBarTitle(R.string.about_us);

        ButterKnife.bind(this);
        // Fills the label with the version string, shown after the "current version" prefix.
        tvVersionCode.setText(String.format(Locale.getDefault(), "当前版本：%s", AppGlobals.getAppVersion(this)));
        // if ignore version equals new version, we will treat has no new version.
        String ignoreVersion = AppGlobals.getConfigPrefs().preferences.getString("ignore_version", null);
        // Read once in onCreate, so a value written later appears only when the screen is opened
        // again.
        latestVersion = AppGlobals.getConfigPrefs().preferences.getString("new_version", null);
        // Hidden first, so the dot shows only when the check below passes.
        ctlCheckUpdate.ivTip.setVisibility(View.GONE);
        // For example, new_version "2.1" with ignore_version "2.1" keeps the dot hidden, while
        // ignore_version null or "2.0" shows it, since equals(null) is false.
        if (!TextUtils.isEmpty(latestVersion) && !latestVersion.equals(ignoreVersion)) {
            hasNewVersion = true;
            ctlCheckUpdate.ivTip.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.item_check_version)
    public void onCheckVersion(View view) {
        // Storing the version here means the next onCreate sees ignore_version equal to
        // new_version and shows no dot. hasNewVersion is not reset, so later taps write the same
        // value again.
        if (hasNewVersion) {
            PrefsCleaner cleaner = AppGlobals.getConfigPrefs();
            SharedPreferences.Editor editor = cleaner.preferences.edit();
            editor.putString("ignore_version", latestVersion);
            editor.apply();
        }
        // Hidden on every tap, whether or not a new version was flagged.
        ctlCheckUpdate.ivTip.setVisibility(View.GONE);
        // The request runs on the io scheduler and the result is handled on the main thread.
        // bindToLifecycle disposes the subscription with the activity, so no dialog is shown after
        // it ends.
        ApiClient.getCommonService().checkVersionUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        JSONObject result = (JSONObject) object;
                        String newVersion = result.optString("new_version");
                        // optString gives "" for a missing key, so a reply without new_version
                        // counts as up to date and shows the "already latest" toast.
                        if (!TextUtils.isEmpty(newVersion)) {
                            String noticeMsg = result.optString("notice_msg");
                            String url = result.optString("url");
                            UpdateVersionDialogFragment fragment = new UpdateVersionDialogFragment();
                            fragment.versionName = newVersion;
                            fragment.updateContent = noticeMsg;
                            // Not cancelable, so back and outside touches cannot close it; closing
                            // is left to the UpdateVersionCallback listener, which gets the
                            // activity, the fragment and the download url.
                            fragment.setCancelable(false);
                            fragment.listener = new UpdateVersionCallback(AboutUsActivity.this, fragment, url);
                            fragment.show(getSupportFragmentManager(), "");
                        } else {
                            showToast("已经是最新版本");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the user gets no toast and the dot stays
                        // hidden.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public int getTopBarColor() {
        return ContextCompat.getColor(this, R.color.default_top_bar_background_color);
    }

    @OnClick(R.id.item_share)
    public void onShareToFriend(View view) {
        ShareDialog dialog = new ShareDialog(this);
        // The shared link is the download page under WebLinks.H5_BASE.
        dialog.shareUrl = WebLinks.H5_BASE + "/download.html";
        dialog.title = "打开窗口看文化";
        dialog.imageUrl = "https://preview.museum-app.example/online/image/2021022511/10000001/museum.png";
        dialog.show();
    }

    /**
     * Both rows share this handler; any id other than item_user_rule gets the privacy url and
     * title.
     */
    @OnClick({R.id.item_user_rule, R.id.item_privacy_rule})
    public void onViewClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        // showShare is always false for these pages.
        intent.putExtra("showShare", false);
        if (view.getId() == R.id.item_user_rule) {
            intent.putExtra("url", WebLinks.agreementUrl());
            intent.putExtra("title", getString(R.string.user_rule));
        } else {
            intent.putExtra("url", WebLinks.privacyUrl());
            intent.putExtra("title", getString(R.string.privacy_rule));
        }
        startActivity(intent);
    }

    /** Forward for UpdateVersionCallback. */
    public static void showTip(AboutUsActivity activity, String message) {
        activity.showToast(message);
    }
}
