/*
 * Helpers shared by the activity tests, covering launching, waiting on background work, a loopback
 * HTTP server and FileProvider cleanup. serve() also sets the ad.server.url system property, so
 * TabsTest starts the server before launching the app. waitFor() is how tests see work finished
 * off the main thread, by alternating sleeps with looper idling.
 */
package fb.facebook.video.videodownloader.activitymain.activity;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

final class TestSupport {
    /**
     * Starts the manifest's launcher activity with the launcher intent, as Android does.
     */
    static StartActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher class is loaded by name; asSubclass throws ClassCastException
        // unless it is StartActivity or a subclass.
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, and the idle then
        // runs what those steps posted.
        StartActivity activity = Robolectric.buildActivity(launcher.asSubclass(StartActivity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Runs the main looper until the condition holds, for work done off the main thread; 5 s at most.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms give about 5 s. The sleep lets other threads work, and the idle runs
        // what they posted to the main looper. A condition already true returns at once.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so false means the wait ran out.
        return condition.getAsBoolean();
    }

    /**
     * A server on loopback standing for the sites and the ad server: each path answers with its
     * {content type, body}; other paths with 404.
     */
    static HttpServer serve(Map<String, String[]> routes) throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path is matched, so queries and the request method are ignored.
            String[] route = routes.get(exchange.getRequestURI().getPath());
            byte[] body = route == null ? new byte[0] : route[1].getBytes(StandardCharsets.UTF_8);
            if (route != null) {
                exchange.getResponseHeaders().add("Content-Type", route[0]);
            }
            // -1 declares no body, used for 404 and for a route whose body is empty.
            exchange.sendResponseHeaders(route == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The property is global to the JVM, so the last server started wins.
        System.setProperty("ad.server.url", "http://localhost:" + server.getAddress().getPort());
        return server;
    }

    /**
     * FileProvider caches its roots in a static map that outlives one test in Robolectric's sandbox.
     */
    static void resetFileProviderCache() throws Exception {
        // The field is read by its name in FileProvider; if the library renames it,
        // getDeclaredField throws NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
