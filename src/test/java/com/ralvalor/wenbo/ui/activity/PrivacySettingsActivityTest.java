/*
 * Walks the privacy settings screen with Robolectric. The recommend switch starts on, and toggling
 * it writes false to the config preferences. A rule row starts WebViewActivity on a URL built from
 * the wenbo.h5.base system property. The system permission row leads to
 * SystemPermissionSettingsActivity, whose rows show granted permissions after a resume and send
 * the user to the app's details page in system settings.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.ralvalor.wenbo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsActivityTest extends AccountTestSupport {
    /** The recommend switch is kept in the preferences; the rule rows open their H5 page; permissions show their state. */
    @Test
    public void recommendSwitchPagesAndSystemPermissions() {
        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        assertTrue(privacy.btRecommend.isChecked());
        privacy.btRecommend.toggle();
        // Idling the main looper runs whatever the toggle posted before the preference is read.
        // Because the getBoolean default is true, the assertion passes only if false was actually
        // stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppGlobals.getConfigPrefs().preferences.getBoolean("recommend", true));

        privacy.findViewById(R.id.cil_xinxi_List).performClick();
        Intent page = shadowOf(privacy).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is the H5 base from the system property, followed by a fixed path and a
        // name query.
        assertEquals(System.getProperty("wenbo.h5.base") + "/privacy/temple?name=xinxilist", page.getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();

        privacy.findViewById(R.id.cil_system_permission).performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        // The intent that the row started is fed to a new controller, so the permission screen is
        // built exactly as the row asked for it.
        ActivityController<SystemPermissionSettingsActivity> controller =
                Robolectric.buildActivity(SystemPermissionSettingsActivity.class, next).setup();
        SystemPermissionSettingsActivity permissions = controller.get();
        assertEquals("去设置", permissions.cilCamera.tvContent.getText().toString());
        // The application shadow now reports CAMERA as granted. The test expects the screen to
        // pick this up only after pause and resume, so only the camera row flips and storage still
        // asks to be set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertEquals("已开启", permissions.cilCamera.tvContent.getText().toString());
        assertEquals("去设置", permissions.cilStorage.tvContent.getText().toString());
        permissions.cilCamera.performClick();
        Intent settings = shadowOf(permissions).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" plus the app's package name, which is the form the
        // application details settings action takes.
        assertEquals("package:com.ralvalor.wenbo", settings.getData().toString());
    }
}
