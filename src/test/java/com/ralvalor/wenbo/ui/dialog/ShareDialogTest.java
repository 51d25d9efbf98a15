/*
 * Checks that ShareDialog, when given a share type and content id instead of a ready URL, builds a
 * share page link from them. It also checks that tapping the WeChat option shares that link and
 * closes the dialog.
 */
package com.ralvalor.wenbo.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.ralvalor.wenbo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import links.WebLinks;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    @Test
    public void sharesTheContentLinkWhenTheScreenDoesNotShareItself() {
        ShareDialog dialog = new ShareDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.title = "展览";
        // With shareType and contentId set and no shareUrl, the dialog builds its own link from
        // these two values.
        dialog.shareType = 2;
        dialog.contentId = 17;
        dialog.show();
        // The save option is hidden in this configuration.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_share_save).getVisibility());

        dialog.findViewById(R.id.tv_share_wechat).performClick();
        // Type 2 and id 17 become the query "type=2&id=17" on the H5 base share page. The value
        // compared is the URL last shared through the WeChat platform.
        assertEquals(WebLinks.H5_BASE + "/share/index.html?type=2&id=17", ShareSDK.getPlatform(Wechat.NAME).lastShare.url);
        // The tap also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
