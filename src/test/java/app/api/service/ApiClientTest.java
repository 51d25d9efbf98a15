/*
 * Runs real CommonService calls through ApiClient against a stub server started once for the
 * class, reading results through CallbackObserver as screens do. The second test depends on its
 * own step order: clear the token, see the refusal, log in by SMS code, store the token, then
 * repeat the call. The token it stores is left in the config preferences afterwards.
 */
package app.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralvalor.framework.network.ApiException;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.json.CallbackObserver;
import app.util.AppGlobals;
import io.reactivex.Observable;
import stubserver.StubServer;
import stubserver.TestServer;

/** CommonService calls through ApiClient, its interceptors and app/json, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Shared by both tests; it also records the SMS codes that the login test reads back.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /** Subscribes the way the screens do and waits for onSuccess or onError. */
    private static Object await(Observable<JSONObject> call) throws InterruptedException {
        // A one-slot array because the anonymous observer can only capture effectively final
        // locals; it ends up holding either the data or the Throwable.
        Object[] result = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        call.subscribe(new CallbackObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                result[0] = data;
                done.countDown();
            }

            @Override
            public void onError(Throwable e) {
                result[0] = e;
                done.countDown();
            }
        });
        // Fails after 20 s if neither callback has counted the latch down, instead of hanging the
        // run.
        assertTrue("no reply", done.await(20, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void tabListArrivesInOnSuccess() throws Exception {
        JSONObject data = (JSONObject) await(ApiClient.getCommonService().fetchTabList());
        assertEquals(1, data.getJSONArray("list").getJSONObject(0).getInt("id"));
    }

    @Test
    public void loginGatedCallIsRefusedWithoutTokenAndAnsweredWithOne() throws Exception {
        // Start logged out, whatever earlier tests left in the preferences.
        AppGlobals.getConfigPrefs().remove("token");
        Object refused = await(ApiClient.getCommonService().fetchUserInfo());
        // The cast throws ClassCastException if the call succeeded, so a missing refusal also
        // fails here.
        assertEquals(406, ((ApiException) refused).code);

        String mobile = "13800000001";
        await(ApiClient.getCommonService().sendSMS(mobile, 1));
        // The code comes from the stub server's record of what it sent to that number, so no real
        // SMS is involved.
        JSONObject user = (JSONObject) await(ApiClient.getCommonService().login(2, mobile, server.lastSmsCode(mobile)));
        String token = user.getString("real_token");
        assertNotNull(token);
        // commit writes synchronously, so the token is in the preferences before the next request
        // is built.
        AppGlobals.getConfigPrefs().preferences.edit().putString("token", token).commit();

        JSONObject info = (JSONObject) await(ApiClient.getCommonService().fetchUserInfo());
        assertEquals(mobile, info.getString("mobile"));
    }
}
