/*
 * Drives a launched StartActivity through fixed stretches of looper time and prints what the app
 * shows after each one. The stops are the loading dialog, the state after a connectivity
 * broadcast, the toolbar, tabs, drawer entries, browser and promo dialog. It then renders the
 * window twice, with the drawer closed and then open. The native graphics mode and fixed
 * qualifiers give the window a real 360x640dp xhdpi size, so the drawn bitmaps have pixels.
 */
package fb.facebook.video.videodownloader.activitymain.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import fb.facebook.video.videodownloader.R;
import model.DrawerItem;

/**
 * The README's start command, not a test: starts the app as Android does, with the ad server
 * stand-in (stubs/adserver) running, and prints what the screen shows; draws it, and the open
 * drawer, to target/start.png and target/drawer.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StartActivity activity = TestSupport.launch();
        System.out.println("started " + activity.getComponentName().getClassName());
        // Advances the looper's clock by 1 s of looper time, then reports whether the latest
        // dialog is a ProgressDialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("after 1 s: \"Please wait ad is loading..\" dialog showing: " + (ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // Another 5 s, making 6 s in all since launch.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        System.out.println("after 6 s: dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
        // The broadcast is sent by hand, and the wait below then watches for what the app fetches
        // in response.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final TextView topCount = activity.findViewById(R.id.tv_counttop);
        // waitFor polls for at most about 5 s, and its result is ignored, so on a timeout the
        // prints go on with whatever state there is.
        TestSupport.waitFor(() -> !"0".equals(topCount.getText().toString()) && activity.adItems.size() > 0);
        // A null toolbar title is printed as "hidden", next to the activity's own title for
        // comparison.
        System.out.println("toolbar: drawer button " + (activity.toolbar.getNavigationIcon() != null ? "shown" : "none")
                + ", title " + (activity.toolbar.getTitle() == null ? "hidden" : activity.toolbar.getTitle()) + " (activity title: " + activity.getTitle() + ")");
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + i + ": " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (selected)" : ""));
        }
        ListView drawer = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            System.out.println("drawer item " + i + ": " + ((DrawerItem) drawer.getAdapter().getItem(i)).name);
        }
        System.out.println("drawer: top ads " + topCount.getText() + ", more apps " + ((TextView) activity.findViewById(R.id.tv_countslider)).getText());
        System.out.println("browser: " + BrowserFragment.browserView.getUrl() + ", no-internet view " + (BrowserFragment.noInternetView.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        // Two more seconds, about 8 s in all, before reading the title of the latest dialog's
        // dialog_ad_title view.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("promo dialog: " + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ad_title)).getText());
        draw(activity, "target/start.png");
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        System.out.println("drawer header: " + ((TextView) activity.findViewById(R.id.tv_appname)).getText());
        draw(activity, "target/drawer.png");
    }

    /**
     * Renders the decor view at its laid-out size into an ARGB bitmap and writes it as a PNG; the
     * path is relative to the working folder, so target must already exist or FileOutputStream
     * throws.
     */
    private static void draw(StartActivity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on the window having been
        // laid out at the configured size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(png))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen drawn to " + png);
    }
}
