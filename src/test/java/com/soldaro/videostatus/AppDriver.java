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
        String uri = exchange.getRequestURI().toString();
        requests.add(uri);
        String query = exchange.getRequestURI().getQuery();
        String key = query != null && query.contains("playlistId=")
                ? query.replaceAll(".*playlistId=([^&]*).*", "$1") : exchange.getRequestURI().getPath();
        String body = bodies.get(key);
        byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String item(String title, int position, String thumb, String videoId) {
        return "{\"snippet\":{\"title\":\"" + title + "\",\"position\":" + position
                + ",\"thumbnails\":{\"high\":{\"url\":\"" + thumb + "\"}},\"resourceId\":"
                + (videoId == null ? "{}" : "{\"videoId\":\"" + videoId + "\"}") + "}}";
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
