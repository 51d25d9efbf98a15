/*
 * Follows the change-mobile flow. VerifyMobileActivity, started for a bound mobile, requests and
 * checks a code for the old number, then finishes and starts a second instance of itself. That
 * second instance binds a new number with its own code. At the end, both the local UserManager and
 * the server's user info must show the new number.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Objects;

import app.api.service.ApiClient;
import app.skin.UserManager;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class VerifyMobileActivityTest extends AccountTestSupport {
    /** Sends a code to the account's mobile and verifies it, then binds a new mobile with a second code. */
    @Test
    public void verifiesTheBoundMobileThenBindsANewOne() throws Exception {
        String oldMobile = "13800000101", newMobile = "13900000101";
        login(oldMobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyMobileActivity.class)
                .putExtra("isMobileBound", true).putExtra("mobileNum", "138****0101");
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, intent).setup().get();
        // Logging in already sent a code to this number, so that code is remembered and the wait
        // below ends only when a newer, different code arrives.
        String loginCode = server.lastSmsCode(oldMobile);
        verify.celVerificationCode.btVerificationCode.performClick();
        TestServer.await(() -> !Objects.equals(server.lastSmsCode(oldMobile), loginCode));
        verify.celVerificationCode.etContent.setText(server.lastSmsCode(oldMobile));
        verify.btNext.performClick();
        TestServer.await(verify::isFinishing);

        // The second screen is built from the intent the first one started, so it is the same
        // activity in its bind mode.
        Intent next = shadowOf(verify).getNextStartedActivity();
        VerifyMobileActivity bind = Robolectric.buildActivity(VerifyMobileActivity.class, next).setup().get();
        bind.celMobileNum.etContent.setText(newMobile);
        bind.celVerificationCode.btVerificationCode.performClick();
        // No code existed yet for the new number, so waiting for any non-null code is enough.
        TestServer.await(() -> server.lastSmsCode(newMobile) != null);
        bind.celVerificationCode.etContent.setText(server.lastSmsCode(newMobile));
        bind.btNext.performClick();
        TestServer.await(bind::isFinishing);

        assertEquals(newMobile, UserManager.getInstance().userInfo.getMobile());
        // Reading the user info back from the server proves the new number was stored there and
        // not only in UserManager.
        assertEquals(newMobile, ApiClient.getCommonService().fetchUserInfo().blockingFirst().getString("mobile"));
    }
}
