/*
 * Builds a poetry card from a dated poem and edits its title, lines and signature through the edit
 * dialog. Lines containing a blocked word are refused with a toast, accepted lines are cut to
 * four, and the share sheet's save button closes the sheet. No login is used, so the class only
 * makes sure the test server is running.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.RecommendPoetryBean;
import com.ralvalor.wenbo.ui.dialog.CardEditContentDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class CreatePoetryCardActivityTest {
    /**
     * Runs once before the class's tests, so the server exists before any screen calls it.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    /**
     * Opens the "editContent" dialog, fills its three fields and saves. The outcome arrives
     * asynchronously, so callers wait for it.
     */
    private static void submit(CreatePoetryCardActivity activity, String title, String content, String sign) {
        activity.findViewById(R.id.tv_edit_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CardEditContentDialogFragment dialog = (CardEditContentDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("editContent");
        dialog.etTitle.setText(title);
        dialog.etContent.setText(content);
        dialog.etSign.setText(sign);
        dialog.tvSave.performClick();
    }

    @Test
    public void editedLinesPassTheSensitiveWordCheckBeforeTheCardShowsThem() throws Exception {
        RecommendPoetryBean poem = new RecommendPoetryBean();
        poem.setGregorianYear(2026);
        poem.setGregorianMonth(5);
        poem.setGregorianDay(3);
        poem.setLunarCalendar("三月十七");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePoetryCardActivity.class).putExtra("data", poem);
        CreatePoetryCardActivity activity = Robolectric.buildActivity(CreatePoetryCardActivity.class, intent).setup().get();
        // Year and month are joined with a dash and no zero padding: 2026 and 5 give "2026-5".
        assertEquals("2026-5", activity.tvGregorianYearMonth.getText().toString());

        submit(activity, "夜思", "床前明月光\n一起去赌博", "小明");
        TestServer.await(() -> "含敏感词内容编辑失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the card still holds its default first line.
        assertEquals("这里是正文", activity.contentItems.get(0));

        submit(activity, "夜思", "一\n二\n三\n四\n五", "小明");
        TestServer.await(() -> "小明".contentEquals(activity.tvAuthor.getText()));
        // Five lines were sent and four were kept, so the fifth is dropped.
        assertEquals(Arrays.asList("一", "二", "三", "四"), activity.contentItems);
        assertEquals("夜思", activity.tvPoetryTitle.getText().toString());

        activity.findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_share_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving both shows the toast and dismisses the sheet.
        assertTrue(!share.isShowing());
    }
}
