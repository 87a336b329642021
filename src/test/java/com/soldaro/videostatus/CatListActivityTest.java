/*
 * Tests the video list that CatListActivity builds from the playlists served by AppDriver. Each
 * test opens the list as a tap on the Love card does. It then checks the rows shown, the progress
 * view, the exact requests made and the Intent that a row tap starts. Other tests change one
 * served body first and check how the chain of fetches stops.
 */
package com.soldaro.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatListActivityTest {

    AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // Each test starts with all three playlist bodies served. A test that changes one of them
        // must do so before openList.
        driver.servePlaylists();
    }

    @Test
    public void listsTheFourPlaylistsInOrderSkippingIncompleteItems() throws Exception {
        CatListActivity list = AppDriver.openList();

        // Love 1 and Love 2 come first. Sad 2 is dropped because its resourceId has no videoId.
        // Love 1 and Love 2 appear again because the third fetch uses the same id as the first.
        // Fun 1 comes last.
        String[] titles = {"Love 1", "Love 2", "Sad 1", "Sad 3", "Love 1", "Love 2", "Fun 1"};
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            shown.add(((TextView) AppDriver.row(list.recycler, i).findViewById(R.id.tv_cat)).getText().toString());
        }
        assertEquals(Arrays.asList(titles), shown);
        // The count check proves that no row lies beyond these seven, so the skipped Sad 2 is not
        // just moved to the end.
        assertEquals(titles.length, list.recycler.getAdapter().getItemCount());
        assertEquals(View.GONE, list.rl_pb.getVisibility());
        // The fetches run in a fixed order, and PLAYLIST is requested twice.
        String[] order = {AppDriver.PLAYLIST, AppDriver.PLAYLIST1, AppDriver.PLAYLIST, AppDriver.PLAYLIST3};
        for (int i = 0; i < order.length; i++) {
            assertEquals("/playlistItems?part=snippet&playlistId=" + order[i] + "&key=" + loadads.API_KEY
                    + "&maxResults=50&type=video", driver.requests.get(i));
        }
    }

    @Test
    public void aBodyWithoutItemsEndsInAToastAndStopsTheChain() throws Exception {
        // The reply has status 200, but its JSON has no items key. The JSON error text ends up as
        // the toast.
        driver.bodies.put(AppDriver.PLAYLIST1, "{\"kind\":\"youtube#playlistItemListResponse\"}");
        CatListActivity list = AppDriver.openList();

        AppDriver.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No value for items", ShadowToast.getTextOfLatestToast());
        // Only PLAYLIST and PLAYLIST1 were requested, so the bad reply ends the chain before the
        // third fetch.
        assertEquals(2, driver.requests.size());
        // No adapter is set, so even the rows from the first playlist are never shown.
        assertNull(list.recycler.getAdapter());
    }

    @Test
    public void anErrorStatusHidesTheProgressAndStopsTheChain() throws Exception {
        // With no body stored, AppDriver answers 404 with {}.
        driver.bodies.remove(AppDriver.PLAYLIST1);
        CatListActivity list = AppDriver.openList();

        AppDriver.waitFor(() -> list.rl_pb.getVisibility() == View.GONE);
        assertEquals(2, driver.requests.size());
        assertNull(list.recycler.getAdapter());
    }

    @Test
    public void aVideoTapOpensThePlayerAtItsPosition() throws Exception {
        CatListActivity list = AppDriver.openList();

        // Row 5 is the second Love 2. The Intent carries 5, its index in the combined list, not
        // its position 1 within its playlist.
        AppDriver.row(list.recycler, 5).findViewById(R.id.cardview).performClick();
        Intent intent = AppDriver.next(list, PlayVideoActivity.class).getIntent();
        assertEquals(5, intent.getIntExtra("position", -1));
        assertEquals("Love", intent.getStringExtra("name"));
    }
}
