/*
 * Covers SMS login, third-party login, the login gate on a user's page, and account deletion. Each
 * test starts from a UserInfo set through hold or login, drives the screen with taps and waits on
 * the test server. It then checks UserManager's user and token and the server's users store.
 */
package com.ralvalor.wenbo.ui.activity;

import static com.ralvalor.wenbo.ui.activity.ShellSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.skin.UserManager;
import stubserver.StoreRecords;
import stubserver.TestServer;

/** Login and account deletion save and clear the user that UserManager holds (in memory here, as in the other tests). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AccountTestSupport {

    /**
     * An empty UserInfo is held first, so the screen opens with no user.
     */
    private static LoginActivity open() throws Exception {
        hold(new UserInfo());
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** SMS login with the code the stand-in server issued, after the agreement is ticked. */
    @Test
    public void smsLoginSavesTheUser() throws Exception {
        String mobile = "13800001801";
        LoginActivity activity = open();
        activity.editLayoutMobile.cetInput.setText(mobile);
        tap(activity.editLayoutMobile.tvVerification);
        // The code is read from the server once the server has issued one for this number, and it
        // is then typed in.
        TestServer.await(() -> server.lastSmsCode(mobile) != null);
        activity.editLayoutVerification.cetInput.setText(server.lastSmsCode(mobile));
        // This first attempt comes before the agreement box is checked.
        tap(activity.findViewById(R.id.bt_login));
        // Without the agreement ticked, login does not finish the screen.
        assertFalse(activity.isFinishing());
        activity.cbAgree.setChecked(true);
        tap(activity.findViewById(R.id.bt_login));
        // A finished screen marks a completed login, after which the user and token are checked.
        TestServer.await(activity::isFinishing);
        assertEquals(mobile, UserManager.getInstance().userInfo.getMobile());
        assertTrue(UserManager.getInstance().hasToken());
    }

    /** Third-party login through the ShareSDK stand-in's account, at user/thirdLogin. */
    @Test
    public void thirdPartyLoginSavesTheUser() throws Exception {
        LoginActivity activity = open();
        activity.cbAgree.setChecked(true);
        tap(activity.findViewById(R.id.tv_qq));
        TestServer.await(activity::isFinishing);
        assertTrue(UserManager.getInstance().hasToken());
        // Exactly one user must have a third-party key starting with "QQ:".
        assertEquals(1, StoreRecords.records("users", u -> u.has("third_key") && u.get("third_key").getAsString().startsWith("QQ:")).size());
    }

    /** The login gate: with no user, the one-key login reports no gateway and LoginActivity opens. */
    @Test
    public void theGateFallsBackToLoginActivity() throws Exception {
        hold(new UserInfo());
        PersonalHomepageActivity page = Robolectric.buildActivity(PersonalHomepageActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class).putExtra("userId", 2)).setup().get();
        // With no user held, tapping follow must open LoginActivity.
        tap(page.tvFollowStatus);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Deleting the account: user/del, then the stored user is cleared and the app goes home. */
    @Test
    public void deletingTheAccountClearsTheUser() throws Exception {
        UserInfo user = login("13800001802");
        AccountLogoutActivity activity = Robolectric.buildActivity(AccountLogoutActivity.class).setup().get();
        activity.cbAgree.setChecked(true);
        tap(activity.findViewById(R.id.bt_logout));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The deletion goes ahead only through the positive button of the confirm dialog.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The queue is peeked, not consumed, until a screen has been started, and is then read
        // once.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().hasToken());
        // A cleared user has id 0, and the server no longer holds the deleted id.
        assertEquals(0, UserManager.getInstance().userInfo.getId());
        assertEquals(0, StoreRecords.records("users", u -> u.get("id").getAsInt() == user.getId()).size());
    }
}
