package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvalor.framework.network.ApiException;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import app.api.service.ApiClient;
import app.download.BoxStoreHolder;
import app.json.GsonHelper;
import app.net.http.client.HttpClientHolder;
import app.skin.UserManager;
import app.util.AppGlobals;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import stubserver.TestServer;

/** Logging out goes through the ObjectBox user store (its JVM native library exists for x86-64 only). */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsActivityTest extends AccountTestSupport {
    @Test
    public void logOutEndsTheSessionAndClearsUserTokenCookiesAndThirdPartyAccount() throws Exception {
        String mobile = "13800000501";
        ApiClient.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject data = ApiClient.getCommonService().login(2, mobile, server.lastSmsCode(mobile)).blockingFirst();
        UserInfo user = GsonHelper.fromJson(data, UserInfo.class);
        UserManager.instance = null;
        UserManager.getInstance().saveUser(user);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Field authorised = Platform.class.getDeclaredField("authorised");
        authorised.setAccessible(true);
        authorised.setBoolean(qq, true);
        HttpUrl site = HttpUrl.get("https://api.site.example/");
        AppGlobals.cookieJar.saveFromResponse(site, Collections.singletonList(Cookie.parse(site, "sid=1; Path=/")));

        AccountSettingsActivity activity = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        assertEquals(user.getProguardMobile(), activity.tvBoundStatus.getText().toString());
        activity.findViewById(R.id.bt_loginOut).performClick();
        TestServer.await(activity::isFinishing);

        assertFalse(UserManager.getInstance().hasToken());
        assertEquals(0, BoxStoreHolder.boxStore.boxFor(UserInfo.class).count());
        assertNull(AppGlobals.getConfigPrefs().preferences.getString("token", null));
        assertFalse(qq.isAuthValid());
        assertTrue(HttpClientHolder.getCookieStore().getCookies().isEmpty());
        AppGlobals.getConfigPrefs().preferences.edit().putString("token", user.getRealToken()).commit();
        try {
            ApiClient.getCommonService().fetchUserInfo().blockingFirst();
            throw new AssertionError("the old token still works");
        } catch (RuntimeException e) {
            assertEquals(406, ((ApiException) e.getCause()).code);
        }
    }
}
