/*
 * Robolectric test that links MyStoryActivity, the grid of the logged-in user's videos, with
 * PlayVideoActivity. A video is added, the grid is opened and its first tile tapped, and the
 * intent that tile starts is used to open the player; deleting from the player's share sheet must
 * finish the player and make the grid drop the video.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralvalor.playkit.MCPlayerView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.fragment.PlayVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MyStoryActivityTest extends AccountTestSupport {
    /** My videos open in the pager from their tile; deleting one there refreshes the grid without it. */
    @Test
    public void gridRefreshesAfterADeleteInThePlayer() throws Exception {
        int me = login("13800000002").getId();
        PlayVideoActivityTest.addStory("断桥残雪");
        // The expected tile count is counted from the server's stories for this user, so it covers
        // stories already stored as well as the new one.
        long mine = server.records("stories").stream().filter(s -> s.get("create_uid").getAsInt() == me).count();
        MyStoryActivity grid = Robolectric.buildActivity(MyStoryActivity.class).setup().get();
        TestServer.await(() -> grid.recyclerView.getChildCount() == mine);

        grid.recyclerView.getChildAt(0).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        // A tile starts the player with "from" 1006 and the owner's id as "userId"; the player
        // uses these to treat the videos as the user's own.
        assertEquals(1006, open.getIntExtra("from", 0));
        assertEquals(me, open.getIntExtra("userId", 0));
        // A fixed duration lets ShadowMediaPlayer prepare the source so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, open).setup().get();
        PlayVideoFragment fragment = (PlayVideoFragment) player.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        TestServer.await(() -> MCPlayerView.getInstance().mYfPlayerKit.isPlaying());
        fragment.mRecyclerView.getChildAt(0).findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_delete).performClick();

        // All three must hold together: the player finishing, the grid's data shorter by one, and
        // its shown rows shorter by one, which shows the grid reloaded after the delete.
        TestServer.await(() -> player.isFinishing() && grid.videoList.size() == mine - 1 && grid.recyclerView.getChildCount() == mine - 1);
    }
}
