/*
 * Downloads an update APK in the background and then opens it for installation. onHandleIntent
 * takes the URL from the "download_url" extra, deletes any earlier wenbo.apk in the app's external
 * Downloads folder, posts a progress notification and hands the transfer to the shared
 * FileDownloader. The callbacks update that same notification, id 1001, as progress arrives. On
 * success they remove it and open the package installer on the downloaded file; on error they only
 * remove it and log. The builder, manager and notification fields are shared between
 * onHandleIntent and these callbacks.
 */
package com.ralvalor.wenbo.common.service;

import androidx.core.app.NotificationCompat;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ralvalor.wenbo.R;

import app.download.FileDownloader;

import java.io.File;

public class UpdateVersionService extends IntentService {

    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public Notification notification;

    public UpdateVersionService() {
        super("InitializeService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Without an intent there is no URL, so nothing is downloaded.
        if (intent == null) return;

        String downloadUrl = intent.getStringExtra("download_url");

        // This path must match the directory and file name passed to download() below, because
        // onSuccess installs from this File object.
        final File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "wenbo.apk");
        // An earlier file with the same name is removed before the new download starts.
        if (apkFile.exists()) {
            apkFile.delete();
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later need a channel before posting. Creating the "default" channel on
        // every run leaves an existing channel's settings unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "default";
            String CHANNEL_ONE_NAME = "Primary Channel";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.GREEN);
            // 设置锁屏上面是否显示，Notification.VISIBILITY_SECRET表示不显示
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);
        } else {
            // Channels don't exist below Android 8.0, so no channel id is given.
            notificationBuilder = new NotificationCompat.Builder(this, null);
        }
        // 文字最长保留 5120 个字符
        CharSequence contentText = "新版本正在下载中，请勿关闭应用";
        notificationBuilder.setContentText(contentText);
        CharSequence tickerText = "正在下载";
        notificationBuilder.setTicker(tickerText);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // 振动提醒，且只提醒一次
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // 进度：最大值 100，当前 0
        notificationBuilder.setProgress(100, 0, false);
        // The notification is posted, updated and cancelled under the same id 1001. Changing the
        // id in one place only would leave a notification that is never removed.
        notification = notificationBuilder.build();
        //发出状态栏通知
        notificationManager.notify(1001, notification);


        String absolutePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // The shared downloader is created on first use and reused by later runs.
        if (FileDownloader.instance == null) {
            FileDownloader.instance = new FileDownloader();
        }
        FileDownloader.instance.download(downloadUrl, absolutePath, "wenbo.apk", new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                // Rebuilding and reposting under id 1001 updates the existing notification in
                // place. setOnlyAlertOnce limits the vibration to the first post.
                notificationBuilder.setProgress(100, progress, false);
                notification = notificationBuilder.build();
                notificationManager.notify(1001, notification);
                Log.d("VersionManager", "onDownloading :" + progress);
            }

            @Override
            public void onSuccess() {
                notificationManager.cancel(1001);
                // 安装APK
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // This flag is needed because the installer is started from a service context,
                // which has no task of its own.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                    // The authority, package name plus ".fileProvider", must match a FileProvider
                    // declared for the app whose paths cover the external Downloads folder;
                    // otherwise getUriForFile throws.
                    Uri apkUri = FileProvider.getUriForFile(UpdateVersionService.this, getPackageName() + ".fileProvider", apkFile);//通过FileProvider创建一个content类型的Uri
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    // Versions before 7.0 accept a plain file Uri.
                    installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                startActivity(installIntent);
            }

            @Override
            public void onError() {
                // On failure, only the progress notification is removed; nothing else is shown to
                // the user.
                notificationManager.cancel(1001);
                Log.d("VersionManager", "onDownloadFailed :");
            }
        });
    }
}
