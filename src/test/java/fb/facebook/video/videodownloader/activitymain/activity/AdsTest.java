/*
 * Runs StartActivity under Robolectric against a local HTTP server that answers /top and /apps
 * with fixed JSON. It checks the loading dialog, the loaded lists and counts, the promo dialog,
 * the drawer header and the two hot-apps screens. Loading happens on other threads, so checks on
 * loaded data poll through TestSupport.waitFor, while delayed UI work is driven by advancing the
 * main looper's clock.
 */
package fb.facebook.video.videodownloader.activitymain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fb.facebook.video.videodownloader.R;
import fb.facebook.video.videodownloader.splashexit.activity.HotAppsActivityExit;
import fb.facebook.video.videodownloader.splashexit.activity.HotAppsActivitySplash;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Two top ads without descriptions, so their AdItems carry empty descriptions.
     */
    private static final String TOP = "{\"apps\": [{\"title\": \"Top A\", \"icon\": \"\", \"link\": \"market://details?id=top.a\"},"
            + " {\"title\": \"Top B\", \"icon\": \"\", \"link\": \"market://details?id=top.b\"}]}";
    /**
     * Three apps plus web_url, which AppListPresenter copies into AppUtils.webUrl.
     */
    private static final String APPS = "{\"web_url\": \"http://localhost/policy\", \"apps\": ["
            + "{\"title\": \"App A\", \"description\": \"a\", \"icon\": \"\", \"link\": \"market://details?id=app.a\"},"
            + " {\"title\": \"App B\", \"description\": \"b\", \"icon\": \"\", \"link\": \"market://details?id=app.b\"},"
            + " {\"title\": \"App C\", \"description\": \"c\", \"icon\": \"\", \"link\": \"market://details?id=app.c\"}]}";
    /**
     * Maps a request path to its content type and body. The keys match AdLoader's "/" + name for
     * the names "top" and "apps".
     */
    private final Map<String, String[]> routes = new HashMap<>();
    private HttpServer server;
    private StartActivity activity;

    @Before
    public void setUp() throws Exception {
        routes.put("/top", new String[]{"application/json", TOP});
        routes.put("/apps", new String[]{"application/json", APPS});
        server = TestSupport.serve(routes);
        activity = TestSupport.launch();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Sends a connectivity broadcast, then waits until all three apps are in adItems and the two
     * counter views read 2 and 3, the entry counts of TOP and APPS.
     */
    private void connect() throws Exception {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final TextView top = activity.findViewById(R.id.tv_counttop);
        final TextView slider = activity.findViewById(R.id.tv_countslider);
        assertTrue(TestSupport.waitFor(() -> activity.adItems.size() == 3 && top.getText().toString().equals("2") && slider.getText().toString().equals("3")));
    }

    private String nextLink(Activity from) {
        // Takes and removes the next intent the activity started and returns its data URI as text.
        return shadowOf(from).getNextStartedActivity().getData().toString();
    }

    @Test
    public void loadingDialogShowsAfterOneSecondForFiveAtMost() {
        // One second of looper time must bring up a ProgressDialog. After five more seconds, six
        // in all, it must be gone.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogClosesWithItsActivity() {
        // A second activity is built here so the test controls when it is destroyed. The dialog's
        // base context must be that activity, and destroying it must close the dialog.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((ContextWrapper) dialog.getContext()).getBaseContext() == controller.get() && dialog.isShowing());
        controller.destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listsArriveWithCountsAndPolicyAddress() throws Exception {
        // The policy address and the shared list both come from the single /apps response.
        connect();
        assertEquals("http://localhost/policy", AppUtils.webUrl);
        assertEquals(3, AppUtils.adItems.size());
    }

    @Test
    public void promoDialogShowsAnAppAndDownloadOpensIt() throws Exception {
        connect();
        // Another 1.5 seconds after loading lets the promo dialog appear. Its title must be the
        // first app, and Download must open that app's link and close the dialog.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String title = ((TextView) dialog.findViewById(R.id.dialog_ad_title)).getText().toString();
        assertEquals(activity.adItems.get(0).getTitle(), title);
        dialog.findViewById(R.id.dialog_download).performClick();
        assertEquals(activity.adItems.get(0).getLink(), nextLink(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void drawerHeaderRotatesAndOpensTheShownApp() throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Before any list has arrived, the header opens the store page of this app itself.
        drawer.openDrawer(GravityCompat.START, false);
        activity.findViewById(R.id.ll_applayout).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), nextLink(activity));
        drawer.closeDrawer(GravityCompat.START, false);

        connect();
        drawer.openDrawer(GravityCompat.START, false);
        TextView name = activity.findViewById(R.id.tv_appname);
        // Example with shown = 2: the header shows item 2, and a tap opens its link and moves to
        // (2 + 1) % 3 = 0. Closing and reopening the drawer then moves on to (2 + 2) % 3 = 1.
        int shown = activity.adIndex;
        assertEquals(activity.adItems.get(shown).getTitle(), name.getText());
        activity.findViewById(R.id.ll_applayout).performClick();
        assertEquals(activity.adItems.get(shown).getLink(), nextLink(activity));
        assertEquals(activity.adItems.get((shown + 1) % 3).getTitle(), name.getText());
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        assertEquals(activity.adItems.get((shown + 2) % 3).getTitle(), name.getText());
    }

    @Test
    public void hotAppsScreensListTheirAppsAndOpenThem() throws Exception {
        // The top image opens the splash screen, which fetches /top itself. Row 1 must be Top B
        // and must open top.b.
        activity.findViewById(R.id.iv_adtop).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotAppsActivitySplash.class.getName(), intent.getComponent().getClassName());
        HotAppsActivitySplash top = Robolectric.buildActivity(HotAppsActivitySplash.class, intent).setup().get();
        final ListView topList = top.findViewById(R.id.lv_apps);
        assertTrue(TestSupport.waitFor(() -> topList.getCount() == 2));
        assertEquals("Top B", topList.getItemAtPosition(1));
        shadowOf(topList).performItemClick(1);
        assertEquals("market://details?id=top.b", nextLink(top));

        // The slider opens the exit screen, which fetches /apps. Row 2 must open app.c.
        activity.findViewById(R.id.ll_sliderad).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotAppsActivityExit.class.getName(), intent.getComponent().getClassName());
        HotAppsActivityExit exit = Robolectric.buildActivity(HotAppsActivityExit.class, intent).setup().get();
        final ListView appList = exit.findViewById(R.id.lv_apps);
        assertTrue(TestSupport.waitFor(() -> appList.getCount() == 3));
        shadowOf(appList).performItemClick(2);
        assertEquals("market://details?id=app.c", nextLink(exit));
    }
}
