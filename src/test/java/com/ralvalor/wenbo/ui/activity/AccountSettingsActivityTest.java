/*
 * Logs a user in, opens AccountSettingsActivity, taps log-out and waits for it to finish. It then
 * checks that the session is gone both in UserManager and at the server.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralvalor.framework.network.ApiException;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.service.ApiClient;
import app.skin.UserManager;
import stubserver.TestServer;

/** Logging out ends the session at the server and clears the user that UserManager holds (in memory here). */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsActivityTest extends AccountTestSupport {
    @Test
    public void logOutEndsTheSessionAndClearsTheUser() throws Exception {
        UserInfo user = login("13800000501");

        AccountSettingsActivity activity = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // The bound status shows the masked mobile from getProguardMobile.
        assertEquals(user.getProguardMobile(), activity.tvBoundStatus.getText().toString());
        activity.findViewById(R.id.bt_loginOut).performClick();
        TestServer.await(activity::isFinishing);

        assertFalse(UserManager.getInstance().hasToken());
        try {
            // On failure blockingFirst throws a RuntimeException whose cause is the ApiException
            // with the server's 406; the AssertionError is not a RuntimeException, so it escapes
            // the catch if the call succeeds.
            ApiClient.getCommonService().fetchUserInfo().blockingFirst();
            throw new AssertionError("the old token still works");
        } catch (RuntimeException e) {
            assertEquals(406, ((ApiException) e.getCause()).code);
        }
    }
}
