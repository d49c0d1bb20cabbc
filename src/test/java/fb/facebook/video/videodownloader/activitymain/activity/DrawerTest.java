/*
 * Drives StartActivity's navigation drawer row by row through tap(position), which clicks the row,
 * runs pending main-thread work, checks that the title became that row's label and returns the
 * intent the click started, or null. The positions used are: 0 and 2 switch tabs, 1 opens
 * HowToUse, 3 opens SettingsActivity, 4 rates the app, 5 shares it and 6 opens the policy page.
 */
package fb.facebook.video.videodownloader.activitymain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import fb.facebook.video.videodownloader.R;
import fb.facebook.video.videodownloader.splashexit.activity.WebActivity;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private StartActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetFileProviderCache();
        activity = TestSupport.launch();
    }

    private Intent tap(int position) {
        shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(position);
        // Idling runs posted main-thread work, so the click's effects are in place before the
        // title check.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getResources().getStringArray(R.array.navigation_drawer_items_array)[position], activity.getTitle());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void toggleHearsTheDrawer() {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Opening without animation sets the toggle's arrow progress straight to 1, which happens
        // only if the toggle is listening to this drawer.
        assertEquals(1f, activity.drawerToggle.getDrawerArrowDrawable().getProgress(), 0f);
    }

    @Test
    public void homeAndDownloadedFileSelectTheirTabs() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tap(2);
        assertEquals(2, tabs.getSelectedTabPosition());
        tap(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void howToUseShowsTheSteps() {
        Intent intent = tap(1);
        assertEquals(HowToUse.class.getName(), intent.getComponent().getClassName());
        HowToUse howToUse = Robolectric.buildActivity(HowToUse.class, intent).setup().get();
        TextView steps = (TextView) ((ViewGroup) howToUse.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(steps.getText().toString().contains("Link tab"));
    }

    @Test
    public void settingsShowsTheVideoFolderAndTheLoadedInterstitial() throws Exception {
        // admobInterstitial is private, so it is read by reflection. It must be loaded at launch
        // and be null after tap(3), as the message "shown, then closed" says.
        Field interstitial = StartActivity.class.getDeclaredField("admobInterstitial");
        interstitial.setAccessible(true);
        assertNotNull(interstitial.get(activity));
        Intent intent = tap(3);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertNull("shown, then closed", interstitial.get(activity));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        String folder = AppUtils.videoFolder(settings).getAbsolutePath();
        assertTrue(((TextView) settings.findViewById(R.id.tv_folder)).getText().toString().contains(folder));
    }

    @Test
    public void rateOpensTheStoreAndSavesTheChoice() {
        Intent intent = tap(4);
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), intent.getData());
        // The choice is stored under Rate_Dialog in the preferences file named after the package,
        // the same file AppUtils.saveBoolean writes.
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getBoolean("Rate_Dialog", false));
        // With activity checking on, starting an intent that no activity resolves throws. The
        // second tap therefore takes the no-store path and must show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(4);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheBannerThroughTheFileProviderOrTheLinkAlone() {
        Intent chooser = tap(5);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The banner is written to image.png in the external cache and shared as a content URI
        // under the app's ".provider" authority.
        assertEquals("content://" + activity.getPackageName() + ".provider/cache/image.png", uri.toString());
        File image = new File(activity.getExternalCacheDir(), "image.png");
        assertTrue(image.length() > 0);

        // Replacing the file with a directory of the same name makes writing the banner fail.
        // Share must then fall back to plain text that ends with the package name and carries no
        // stream.
        assertTrue("the banner can't be written", image.delete() && image.mkdir());
        share = tap(5).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
    }

    @Test
    public void policyOpensTheWebUrlOnlyWhenOnlineAndKnown() {
        // The policy row needs both a known address and a network. A null webUrl starts nothing
        // and shows the connection toast; with an address set, WebActivity loads it; with no
        // active network, the same toast returns.
        AppUtils.webUrl = null;
        assertNull(tap(6));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());

        AppUtils.webUrl = "http://localhost/policy.html";
        Intent intent = tap(6);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(AppUtils.webUrl, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Reset so the toast read below has to come from the third tap, not the first.
        ShadowToast.reset();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(6));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
