/*
 * Shared helpers for list and navigation tests. They lay out a RecyclerView so its rows exist,
 * read the next started screen, host a fragment in a bare activity, and send a comment through the
 * comment sheet.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.SendCommentDialogFragment;

import org.robolectric.Robolectric;

/** Base of the culture and column screens' tests: rows of a laid-out list and the screen a tap started. */
public abstract class CultureTestSupport extends AccountTestSupport {
    /** Lays the list out as the screen would and returns the row at position. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout. Without this measured 720 by
        // 4000 pass, findViewHolderForAdapterPosition returns null and reading itemView throws.
        // Rows below those 4000 pixels still have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen that the activity started last, which must be of the expected class. */
    public static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the one
        // after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Shows a home-tab fragment in a plain activity, as the tab host would; returns the host. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the add at once, so the fragment's view exists when the host is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Taps the screen's write-comment bar, types the text into the comment sheet and sends it. */
    public static void writeComment(AppCompatActivity activity, String text) {
        activity.findViewById(R.id.tv_write_comment).performClick();
        // Runs the pending show transaction, so the comment sheet can be found right after the
        // click.
        activity.getSupportFragmentManager().executePendingTransactions();
        SendCommentDialogFragment sheet = (SendCommentDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        sheet.etComment.setText(text);
        sheet.getView().findViewById(R.id.tv_send).performClick();
    }
}
