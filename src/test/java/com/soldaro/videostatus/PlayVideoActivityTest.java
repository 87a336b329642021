/*
 * Tests PlayVideoActivity over the stub player, which shows "Playing <id>" or "Paused <id>" as
 * text instead of playing. Setup first loads the combined list through CatListActivity and waits
 * for all seven rows, since the player's Intent carries only a position and a name. The tests then
 * check which video plays, which row is hidden, the dialog on the third row tap, full screen and
 * back, and the offline start.
 */
package com.soldaro.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    PlayVideoActivity player;

    /** Opens the player at "Sad 1", position 2 of the combined list, as a tap on that video does. */
    @Before
    public void setUp() throws Exception {
        AppDriver driver = new AppDriver();
        driver.servePlaylists();
        CatListActivity list = AppDriver.openList();
        AppDriver.row(list.recycler, 6);
        // Position 2 in the combined list is Sad 1. The name Love is what each of the player's
        // rows shows.
        Intent intent = new Intent(list, PlayVideoActivity.class).putExtra("position", 2).putExtra("name", "Love");
        player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
    }

    String screen() {
        // The tests read the stub's screen text from the first child of the player view.
        return ((TextView) player.youTubePlayerView.getChildAt(0)).getText().toString();
    }

    void waitForScreen(String text) throws Exception {
        AppDriver.waitFor(() -> screen().equals(text));
    }

    void assertHiddenRow(int hidden) throws Exception {
        // All seven rows are checked. Only the playing row's rl_base is GONE, and every row shows
        // the category name, not a video title.
        for (int i = 0; i < 7; i++) {
            View row = AppDriver.row(player.recyclerView, i);
            assertEquals("row " + i, i == hidden ? View.GONE : View.VISIBLE, row.findViewById(R.id.rl_base).getVisibility());
            assertEquals("Love", ((TextView) row.findViewById(R.id.tv_cat)).getText().toString());
        }
    }

    @Test
    public void playsTheChosenVideoAndARowTapPlaysAnother() throws Exception {
        // Position 2 leads to video id sad1, so the player indexes the combined list, not a single
        // playlist.
        waitForScreen("Playing sad1");
        assertEquals("Sad 1", player.tv_currentplay.getText().toString());
        assertHiddenRow(2);

        // Row 6 is Fun 1. Tapping it plays fun1 and moves the hidden row from 2 to 6.
        AppDriver.row(player.recyclerView, 6).findViewById(R.id.rl_base).performClick();
        waitForScreen("Playing fun1");
        assertEquals("Fun 1", player.tv_currentplay.getText().toString());
        assertHiddenRow(6);
    }

    @Test
    public void everyThirdRowTapShowsTheInterstitial() throws Exception {
        for (int tap = 1; tap <= 3; tap++) {
            assertNull("before tap " + tap, ShadowDialog.getLatestDialog());
            // tap % 2 gives rows 1, 0, 1, so the dialog depends on the tap count, not on tapping
            // one row again.
            AppDriver.row(player.recyclerView, tap % 2).findViewById(R.id.rl_base).performClick();
        }
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fullScreenLocksLandscapeHidesTheBarsAndBackOnlyExitsIt() throws Exception {
        waitForScreen("Playing sad1");
        YouTubePlayerView view = player.youTubePlayerView;
        View decor = player.getWindow().getDecorView();
        // As used here, child 1 of the player view is the full-screen button and child 2 the
        // custom pause action.
        View pauseAction = view.getChildAt(2);

        view.getChildAt(1).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Full screen sets the flags that hide the status bar and the navigation bar.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertEquals(View.VISIBLE, pauseAction.getVisibility());
        pauseAction.performClick();
        assertEquals("Paused sad1", screen());

        // The first back only leaves full screen. It restores portrait, resets the flags to
        // SYSTEM_UI_FLAG_VISIBLE, which is 0, and hides the pause action.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        assertFalse(view.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, decor.getSystemUiVisibility());
        assertEquals(View.GONE, pauseAction.getVisibility());
        // Only a second back, made outside full screen, finishes the activity.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void offlineOnlyTheAlertShowsAndARotationKeepsTheScreen() throws Exception {
        // Marks the network as gone, then builds a second player from the same Intent and rotates
        // it to landscape.
        shadowOf((ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        PlayVideoActivity offline = Robolectric.buildActivity(PlayVideoActivity.class, player.getIntent())
                .setup().configurationChange(landscape).get();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the rotation the alert still shows, and the offline path has never assigned
        // youTubePlayerView.
        assertNull(offline.youTubePlayerView);
    }
}
