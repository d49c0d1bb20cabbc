/*
 * Robolectric tests that start the app through its launcher intent and check the tab titles and
 * the drawer's entries. They also check that Back first closes an open drawer and only a second
 * Back finishes the activity.
 */
package fb.facebook.video.videodownloader.activitymain.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import fb.facebook.video.videodownloader.R;
import model.DrawerItem;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void launcherOpensTabsAndDrawer() throws Exception {
        // launch() looks up the launcher activity from the manifest and idles the main looper, so
        // the views below already exist.
        StartActivity activity = TestSupport.launch();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Facebook", tabs.getTabAt(0).getText());
        assertEquals("Link", tabs.getTabAt(1).getText());
        assertEquals("History", tabs.getTabAt(2).getText());
        String[] titles = {"Home", "How To Use?", "Downloaded File", "Settings", "Rate for us", "Share", "Policy"};
        ListView drawer = activity.findViewById(R.id.left_drawer);
        String[] shown = new String[drawer.getCount()];
        for (int i = 0; i < shown.length; i++) {
            // The adapter holds DrawerItem objects, and only their name is compared.
            shown[i] = ((DrawerItem) drawer.getItemAtPosition(i)).name;
        }
        assertArrayEquals(titles, shown);
        // Checking both the shown list and the resource array makes the test fail if either of
        // them drifts from the expected titles.
        assertArrayEquals(titles, activity.getResources().getStringArray(R.array.navigation_drawer_items_array));
    }

    @Test
    public void backClosesOpenDrawerBeforeLeaving() throws Exception {
        StartActivity activity = TestSupport.launch();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // Opening with no animation makes isDrawerOpen true at once, with no frames to run.
        drawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        // Robolectric draws no frames: let the close animation's time pass, then run one frame's scroll.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawerLayout.computeScroll();
        ShadowLooper.idleMainLooper();
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first Back only closed the drawer, so the activity must still be running.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
