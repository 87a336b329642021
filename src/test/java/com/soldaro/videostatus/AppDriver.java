package com.soldaro.videostatus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as its host would: an HTTP server on 127.0.0.1 that both base URLs point at, the
 * main looper idled until a state appears, and the activities that the app starts launched.
 */
class AppDriver {

    /** Bodies by playlistId for playlistItems, and by path for the rest. */
    final Map<String, String> bodies = new ConcurrentHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    final HttpServer server;

    AppDriver() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("videostatus.api_url", url);
        System.setProperty("videostatus.youtube_url", url);
        Application application = RuntimeEnvironment.getApplication();
        // The Audience Network SDK binds this service; without it, it throws under Robolectric.
        shadowOf(application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.toString());
        String query = uri.getQuery();
        String key = query != null && query.contains("playlistId=")
                ? query.replaceAll(".*playlistId=([^&]*).*", "$1") : uri.getPath();
        String body = bodies.get(key);
        byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The ids that CatListActivity fetches: playlist (also playlist2), playlist1, playlist3. */
    static final String PLAYLIST = "PLH9kdpYCUmyIs9GMBQcCCceywnRmxqN4S";
    static final String PLAYLIST1 = "PL4hVNRayUx39dnyVSSGmOXqDQyir-ucOg";
    static final String PLAYLIST3 = "PL4hVNRayUx3_d7tfsUZ5hhfgpOUItNtjN";

    static String item(String title, int position, String videoId) {
        return "{\"snippet\":{\"title\":\"" + title + "\",\"position\":" + position
                + ",\"thumbnails\":{\"high\":{\"url\":\"http://localhost/" + position + ".jpg\"}},\"resourceId\":"
                + (videoId == null ? "{}" : "{\"videoId\":\"" + videoId + "\"}") + "}}";
    }

    /** Serves the playlists; the combined list is Love 1, Love 2, Sad 1, Sad 3, Love 1, Love 2, Fun 1. */
    void servePlaylists() {
        bodies.put(PLAYLIST, "{\"items\":[" + item("Love 1", 0, "love1") + "," + item("Love 2", 1, "love2") + "]}");
        bodies.put(PLAYLIST1, "{\"items\":[" + item("Sad 1", 0, "sad1") + "," + item("Sad 2", 1, null) + ","
                + item("Sad 3", 2, "sad3") + "]}");
        bodies.put(PLAYLIST3, "{\"items\":[" + item("Fun 1", 0, "fun1") + "]}");
    }

    /** Opens the video list as a tap on the "Love" card does. */
    static CatListActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatListActivity.class)
                .putExtra("playlist", PLAYLIST).putExtra("name", "Love");
        return Robolectric.buildActivity(CatListActivity.class, intent).setup().get();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** Waits for the activity to start another one and launches it with the Intent it gave. */
    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lays out the list and returns row i once the list has an adapter with that many rows. */
    static View row(RecyclerView recycler, int i) throws Exception {
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > i);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        return recycler.getLayoutManager().findViewByPosition(i);
    }
}
