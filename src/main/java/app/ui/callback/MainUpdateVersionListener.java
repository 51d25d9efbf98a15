/*
 * Responds to the two choices of the version-update dialog. onDownload warns when notifications
 * are off, starts UpdateVersionService with the url in the download_url extra, then runs the
 * sign-in task check and closes the dialog. onDismiss closes the dialog first and then runs the
 * same check. Either choice ends with the dialog dismissed and showSignInTaskIfNeeded called.
 */
package app.ui.callback;

import androidx.core.app.NotificationManagerCompat;

import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.wenbo.common.service.UpdateVersionService;
import com.ralvalor.wenbo.ui.activity.MainActivity;
import com.ralvalor.wenbo.ui.dialog.UpdateVersionDialogFragment;

/**
 * <p>功能描述：主页面-版本更新回调</p>
 */
public class MainUpdateVersionListener implements UpdateVersionDialogFragment.UpdateVersionListener {

    public final MainActivity activity;
    public final UpdateVersionDialogFragment fragment;
    public final String downloadUrl;

    public MainUpdateVersionListener(MainActivity activity, UpdateVersionDialogFragment fragment, String downloadUrl) {
        this.activity = activity;
        this.fragment = fragment;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onDownload() {
        NotificationManagerCompat notificationChecker = NotificationManagerCompat.from(activity);
        boolean isOpened = notificationChecker.areNotificationsEnabled();
        // The background-download notice shows only when areNotificationsEnabled() returns false.
        if (!isOpened) {
            MainActivity.showMainMessage(activity,"后台下载中，请勿关闭应用。打开通知权限查看下载进度～");
        }
        // An explicit intent targets UpdateVersionService directly, carrying downloadUrl under the
        // download_url key.
        Intent intent = new Intent(activity, UpdateVersionService.class);
        intent.putExtra("download_url", downloadUrl);
        Bundle bundle = new Bundle();
        bundle.putString("download_url", downloadUrl);
        activity.startService(intent);
        MainActivity.showSignInTaskIfNeeded(activity);
        fragment.dismiss();
    }

    @Override
    public void onDismiss() {
        fragment.dismiss();
        MainActivity.showSignInTaskIfNeeded(activity);
    }
}
