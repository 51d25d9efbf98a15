/*
 * Acts on the choice made in the update dialog. Download dismisses the dialog, shows a tip when
 * notifications are off, and starts UpdateVersionService with the download URL. Dismiss only
 * closes the dialog. The activity, dialog and URL are fixed when the callback is built.
 */
package app.ui.callback;

import androidx.core.app.NotificationManagerCompat;

import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.wenbo.common.service.UpdateVersionService;
import com.ralvalor.wenbo.ui.activity.AboutUsActivity;
import com.ralvalor.wenbo.ui.dialog.UpdateVersionDialogFragment;

public class UpdateVersionCallback implements UpdateVersionDialogFragment.UpdateVersionListener {

    private final AboutUsActivity activity;
    private final String downloadUrl;
    private final UpdateVersionDialogFragment fragment;

    public UpdateVersionCallback(AboutUsActivity activity, UpdateVersionDialogFragment fragment,
            String downloadUrl) {
        this.activity = activity;
        this.fragment = fragment;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onDownload() {
        fragment.dismiss();
        NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
        boolean enabled = manager.areNotificationsEnabled();
        // The download starts either way; the tip only tells the user to keep the app open and
        // enable notifications to see the progress.
        if (!enabled) {
            AboutUsActivity.showTip(activity, "后台下载中，请勿关闭应用。打开通知权限查看下载进度～");
        }
        Intent intent = new Intent(activity, UpdateVersionService.class);
        // The service receives the URL as the "download_url" intent extra.
        intent.putExtra("download_url", downloadUrl);
        Bundle bundle = new Bundle();
        bundle.putString("download_url", downloadUrl);
        activity.startService(intent);
    }

    @Override
    public void onDismiss() {
        fragment.dismiss();
    }

}
