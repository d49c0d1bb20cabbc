/*
 * Tests the Link and History tabs and the browser against a loopback HTTP server that plays every
 * site. Before each test, setUp clears FileProvider's cache, starts the server, fills its routes,
 * launches the app and selects the Link tab. download() types a link, clicks the button and
 * returns the toast it causes, and videos() lists what was saved. The tests then check the saved
 * bytes, the history list, the view intent and the offline views.
 */
package fb.facebook.video.videodownloader.activitymain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import fb.facebook.video.videodownloader.R;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Maps a path to {content type, body}; the server reads it on every request, so routes added
     * after the server starts are still served.
     */
    private final Map<String, String[]> routes = new HashMap<>();
    private HttpServer server;
    private String site;
    private StartActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before launch so FileProvider roots cached by an earlier test don't carry over.
        TestSupport.resetFileProviderCache();
        server = TestSupport.serve(routes);
        site = "http://localhost:" + server.getAddress().getPort();
        routes.put("/video.mp4", new String[]{"video/mp4", "VIDEO BYTES"});
        // The page's og:video tag points back at /video.mp4 on the same server, which is why the
        // routes are filled only once the random port is known.
        routes.put("/page", new String[]{"text/html", "<html><head><meta property=\"og:video\" content=\"" + site + "/video.mp4\" /></head></html>"});
        routes.put("/plain", new String[]{"text/html", "<html><head><title>no video</title></head></html>"});
        activity = TestSupport.launch();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Resets toasts so the wait sees only this click's toast; the assertion fails if none appears
     * within about 5 s.
     */
    private String download(String link) throws Exception {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.et_link)).setText(link);
        activity.findViewById(R.id.btn_download).performClick();
        assertTrue(TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    private File[] videos() {
        return AppUtils.videoFolder(activity).listFiles();
    }

    @Test
    public void pageVideoIsSavedListedInHistoryAndOpened() throws Exception {
        // The saved file holds /video.mp4's body, not the page's HTML, so the app must have
        // followed the og:video link.
        assertTrue(download(site + "/page").startsWith("Video saved"));
        assertEquals(1, videos().length);
        assertEquals("VIDEO BYTES", new String(Files.readAllBytes(videos()[0].toPath())));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        ListView history = activity.findViewById(R.id.lv_videos);
        assertEquals(1, history.getCount());
        // History rows are the saved files' names as plain strings.
        assertEquals(videos()[0].getName(), history.getItemAtPosition(0));
        shadowOf(history).performItemClick(0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        // A content URI under the package's ".provider" authority with a read grant lets the
        // viewer app open the private file.
        assertEquals(activity.getPackageName() + ".provider", view.getData().getAuthority());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void directVideoLinkIsSavedAsItIs() throws Exception {
        // A video/mp4 response is saved byte for byte.
        assertTrue(download(site + "/video.mp4").startsWith("Video saved"));
        assertEquals("VIDEO BYTES", new String(Files.readAllBytes(videos()[0].toPath())));
    }

    @Test
    public void emptyFailingAndVideolessLinksToastAndSaveNothing() throws Exception {
        // A link of only spaces counts as empty.
        assertEquals("Please paste a video link", download("  "));
        // /missing has no route, so the server answers 404.
        assertEquals("Download failed", download(site + "/missing"));
        // This page loads fine but has no og:video tag.
        assertEquals("No video found on this page", download(site + "/plain"));
        assertEquals(0, videos().length);
    }

    @Test
    public void browserLoadsFacebookAndShowsNoInternetWhenOffline() {
        assertEquals("https://m.facebook.com", shadowOf(BrowserFragment.browserView).getLastLoadedUrl());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow report no connection; the broadcast then tells
        // the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the receiver before its view changes are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, BrowserFragment.noInternetView.getVisibility());
        assertEquals(View.GONE, BrowserFragment.browserView.getVisibility());
        assertEquals(View.GONE, BrowserFragment.progressView.getVisibility());
    }
}
