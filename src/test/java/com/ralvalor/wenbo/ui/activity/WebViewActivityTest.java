/*
 * Drives WebViewActivity through an H5 page and its JavaScript bridge. It signs in first, then
 * starts the activity with a title and URL, and takes the "AndroidOBJ" interface from the WebView.
 * It then sends one JSON command at a time through jsToNative and checks each effect before
 * sending the next. The effects are a retitle, three screen starts, a share dialog, the login
 * screen and the activity finishing. The commands share one activity, and every check takes the
 * started intent it expects off a single queue, so their order matters.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.ui.TopicExhibitionListActivity;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import links.WebLinks;
import stubserver.TestServer;

/** An H5 page on the host of the wenbo.h5.base setting, and the bridge commands the page sends. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends AccountTestSupport {
    @Test
    public void loadsThePageAndFollowsTheBridgeCommands() throws Exception {
        // Signs in before the activity starts, so the page and its commands run for a logged-in
        // user.
        login("13900001407");
        String url = WebLinks.H5_BASE + "/taskCenter/index.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "任务").putExtra("url", url);
        // setup() runs the activity through to resumed, so the WebView has already been asked to
        // load the URL passed as an extra.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(activity.mWebView).getLastLoadedUrl());
        // The static host is pinned to the loopback address.
        assertEquals("127.0.0.1", WebViewActivity.APP_HOST);
        // The bridge is the object the activity registered with the WebView under "AndroidOBJ", so
        // calling it directly behaves like a call from the page.
        CustomWebView.JsBridge bridge = (CustomWebView.JsBridge) shadowOf(activity.mWebView).getJavascriptInterface("AndroidOBJ");

        bridge.jsToNative("{\"option\":\"h5_title\",\"data\":{\"title\":\"积分任务\"}}");
        // Each command's effect is checked only after the main looper is idled, so work the bridge
        // queued on the UI thread has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("积分任务", activity.mTitleText.getText().toString());

        bridge.jsToNative("{\"option\":\"go_renwucenter\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // start caused by its own command.
        assertEquals(TaskCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        bridge.jsToNative("{\"option\":\"zhutizhanlist\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent topics = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicExhibitionListActivity.class.getName(), topics.getComponent().getClassName());
        // The topic list is opened with isFromTask set, and the default of false makes the check
        // fail if the extra is missing.
        assertTrue(topics.getBooleanExtra("isFromTask", false));

        bridge.jsToNative("{\"option\":\"shici_list\",\"data\":{\"tag2_id\":7,\"tag2_title\":\"边塞\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent poems = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoetryListActivity.class.getName(), poems.getComponent().getClassName());
        // tag2_id 7 from the command's data arrives in the started intent as a PoetrySubtag parcel
        // whose id is 7.
        assertEquals(7, ((PoetrySubtag) poems.getParcelableExtra("data")).getId());

        bridge.jsToNative("{\"option\":\"sharepop\",\"data\":{\"title\":\"抽卡\",\"url\":\"" + url + "\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The share command shows a dialog instead of starting a screen, so the latest dialog is
        // read and its title and URL are compared with the command's data.
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals("抽卡", share.title);
        assertEquals(url, share.shareUrl);

        bridge.jsToNative("{\"option\":\"login\"}");
        // The login start is polled with await instead of one looper idle. peekNextStartedActivity
        // leaves the intent queued, so the next line can still take it.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        bridge.jsToNative("{\"option\":\"JTN_close_web\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The close command finishes the activity, which is the last step because nothing can be
        // sent to it afterwards.
        assertTrue(activity.isFinishing());
    }
}
