/*
 * Covers the about screen's update check, the package download through UpdateVersionService and
 * the app share. In the first test the check finds a newer version and the dialog's download
 * button starts the service. The test then runs the service's work on its own thread and expects
 * an installer intent for the saved file. The second test starts the service directly with a path
 * the server lacks and checks that nothing is saved or offered. Both extend AccountTestSupport for
 * the server and the per-test clock.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.service.UpdateVersionService;
import com.ralvalor.wenbo.ui.dialog.UpdateVersionDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.zip.ZipFile;

import app.download.FileDownloader;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import links.WebLinks;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest extends AccountTestSupport {
    /** The check finds 2.5.0, the dialog's update button downloads the package into Download/ and asks to install it. */
    @Test
    public void checksForAnUpdateDownloadsThePackageAndSharesTheApp() throws Exception {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().visible().get();
        assertEquals("当前版本：2.4.0", activity.tvVersionCode.getText().toString());

        activity.ctlCheckUpdate.performClick();
        // The update dialog is the activity's only fragment once the check's reply lands.
        TestServer.await(() -> activity.getSupportFragmentManager().getFragments().size() == 1);
        UpdateVersionDialogFragment dialog = (UpdateVersionDialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("v2.5.0", dialog.tvVersion.getText().toString());
        dialog.tvDownload.performClick();
        // The download click's work is posted to the main looper, so the looper is run before the
        // service start is read.
        shadowOf(Looper.getMainLooper()).idle();

        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getStringExtra("download_url").endsWith("/static/apk/wenbo-2.5.0.apk"));
        // onHandleIntent is called directly, so the download runs on the test thread, not a
        // worker; the installer intent may still come later, hence the wait.
        Robolectric.buildService(UpdateVersionService.class, start).create().get().onHandleIntent(start);
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is offered through the app's FileProvider as a content URI, with the
        // package-archive type the installer reads.
        assertEquals("content://com.ralvalor.wenbo.fileProvider/download/wenbo.apk", install.getData().toString());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "wenbo.apk");
        // Opening the saved file as a zip and finding version.json shows a whole package was
        // written, not an error body.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("version.json") != null);
        }

        activity.findViewById(R.id.item_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        // The share dialog's WeChat button shares the download page under WebLinks.H5_BASE.
        assertEquals(WebLinks.H5_BASE + "/download.html", ShareSDK.getPlatform(Wechat.NAME).lastShare.url);
    }

    /** A package the server does not have (404) is not offered for install and no wenbo.apk is left in Download/. */
    @Test
    public void aMissingPackageDoesNotOpenTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, UpdateVersionService.class).putExtra("download_url", TestServer.get().baseUrl() + "static/apk/latest");
        Robolectric.buildService(UpdateVersionService.class, start).create().get().onHandleIntent(start);
        // Waiting until the downloader's client has no running call means the 404 reply has been
        // handled before the checks.
        TestServer.await(() -> FileDownloader.instance.client.dispatcher().runningCallsCount() == 0);

        assertFalse(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "wenbo.apk").exists());
        // getNextStartedActivity returns null when no activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
