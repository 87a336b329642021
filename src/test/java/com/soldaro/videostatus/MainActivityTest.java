/*
 * Tests the home screen as reached from SplashActivity. Categories served at /categories fill a
 * two-column grid, and a card tap opens CatListActivity with that card's playlist and name. A
 * missing field ends in a toast, and a failed connection hides the progress view. When offline,
 * only an alert appears and no request is sent.
 */
package com.soldaro.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // Three complete categories are served. Love and Sad have ty 1 and Funny has ty 2, and the
        // grid test expects all three, so both values are listed.
        driver.bodies.put("/categories", "{\"data\":["
                + "{\"image\":\"http://localhost/a.jpg\",\"name\":\"Love\",\"playlist\":\"PL1\",\"ty\":\"1\"},"
                + "{\"image\":\"http://localhost/b.jpg\",\"name\":\"Sad\",\"playlist\":\"PL2\",\"ty\":\"1\"},"
                + "{\"image\":\"http://localhost/c.jpg\",\"name\":\"Funny\",\"playlist\":\"PL3\",\"ty\":\"2\"}]}");
    }

    /**
     * Launches the splash, then the MainActivity that it starts, with the Intent it gave, as the
     * launcher would.
     */
    MainActivity start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return AppDriver.next(splash, MainActivity.class);
    }

    @Test
    public void gridShowsTheServedCategories() throws Exception {
        MainActivity main = start();

        String[] names = {"Love", "Sad", "Funny"};
        for (int i = 0; i < names.length; i++) {
            View card = AppDriver.row(main.recycler, i);
            assertEquals(names[i], ((TextView) card.findViewById(R.id.tv_cat)).getText().toString());
        }
        // Along with the card order, this checks that the grid has two columns.
        assertEquals(2, ((GridLayoutManager) main.recycler.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, main.rl_pb.getVisibility());
    }

    @Test
    public void aCategoryWithoutAFieldEndsInAToast() throws Exception {
        // The only category lacks ty. Reading it throws a JSON error whose message becomes the
        // toast, and no adapter is set.
        driver.bodies.put("/categories", "{\"data\":[{\"image\":\"i\",\"name\":\"Love\",\"playlist\":\"PL1\"}]}");
        MainActivity main = start();

        AppDriver.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No value for ty", ShadowToast.getTextOfLatestToast());
        assertNull(main.recycler.getAdapter());
    }

    @Test
    public void aFailedRequestHidesTheProgress() throws Exception {
        // Stopping the server makes the connection fail. Retrofit then calls onFailure instead of
        // onResponse with an error status.
        driver.server.stop(0);
        MainActivity main = start();

        // load_cat showed the progress view; only onFailure can hide it here.
        AppDriver.waitFor(() -> main.rl_pb.getVisibility() == View.GONE);
        assertNull(main.recycler.getAdapter());
    }

    @Test
    public void offlineOnlyTheAlertShowsAndNothingIsFetched() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes loadads.hasActiveInternetConnection return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = start();

        // The dialog is already showing when start returns, with no idling needed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The sleep and idle give a request the time to reach the server, if one had been sent,
        // before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(driver.requests.isEmpty());
        // The offline path leaves the recycler field unassigned as well as sending nothing.
        assertNull(main.recycler);
    }

    @Test
    public void aCardTapOpensTheCategoryWithItsExtras() throws Exception {
        MainActivity main = start();

        // Row 1 is the Sad card, so its extras must be PL2 and Sad from that category.
        AppDriver.row(main.recycler, 1).findViewById(R.id.cardview).performClick();
        Intent intent = AppDriver.next(main, CatListActivity.class).getIntent();
        assertEquals("PL2", intent.getStringExtra("playlist"));
        assertEquals("Sad", intent.getStringExtra("name"));
    }
}
