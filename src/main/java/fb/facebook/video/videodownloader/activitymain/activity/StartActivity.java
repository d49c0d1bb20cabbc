/*
 * Runs the main screen: a three-tab pager with browser, link and history pages, a side drawer for
 * navigation and promoted apps, and several ad sources. onCreate builds the tabs, drawer and ad
 * helpers and starts a delayed full-screen ad with a loading dialog. Each onResume loads a fresh
 * AdMob interstitial and registers a connectivity receiver, which onPause unregisters. The TopAds,
 * BannerAds and AppListPresenter helpers report back through the listener methods, and the app
 * list fills adItems. A promo dialog and the drawer's rotating app slot both read adItems.
 */
package fb.facebook.video.videodownloader.activitymain.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;

import fb.facebook.video.videodownloader.R;
import fb.facebook.video.videodownloader.splashexit.activity.HotAppsActivityExit;
import fb.facebook.video.videodownloader.splashexit.activity.HotAppsActivitySplash;
import fb.facebook.video.videodownloader.splashexit.activity.WebActivity;

import utils.AppUtils;
import model.AdItem;
import model.DrawerItem;
import ads.AppListPresenter;
import ads.BannerAds;
import ads.TopAds;
import receiver.ConnectivityReceiver;
import adapter.DrawerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StartActivity extends AppCompatActivity implements TopAds.TopAdsListener, BannerAds.BannerAdsListener, AppListPresenter.AppListView {
    /**
     * Set to "1" when the AdMob interstitial fails to load; this class never sets it back to "0".
     */
    public static String admobFailedFlag = "0";
    /**
     * Holds the content Uri of the last banner image that shareBanner wrote.
     */
    public static Uri shareUri;
    /**
     * Position in adItems of the app shown in the drawer's promo slot; drawer clicks and drawer
     * closes move it forward and wrap it to 0.
     */
    int adIndex = 0;
    /**
     * Promoted apps from the app list callback; showPromoDialog shuffles this list in place, so
     * its order can change between uses.
     */
    ArrayList<AdItem> adItems = new ArrayList<>();
    ActionBarDrawerToggle drawerToggle;
    LinearLayout sliderAdLayout;
    TextView sliderCountText;
    TextView topCountText;
    ImageView topAdImage;
    Toolbar toolbar;
    private AppListPresenter appListPresenter;
    private BannerAds bannerAds;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Set once the promo dialog has been shown, so later app-list callbacks don't open it again.
     */
    private boolean adShown = false;
    private TopAds topAds;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private String[] drawerTitles;
    private InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private ProgressDialog loadingDialog;
    private Handler handler;
    private Runnable loadRunnable;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Each call replaces the previous AdMob interstitial with a new one and starts loading it. On
     * close or load failure the field is cleared, so showInterstitialIfLoaded skips it until the
     * next onResume loads another.
     */
    private void loadInterstitial(Context context) {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial.setAdUnitId(AppUtils.adMobInterstitialId);
        admobInterstitial.loadAd(new AdRequest.Builder().build());
        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                admobInterstitial = null;

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                admobInterstitial = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
                admobFailedFlag = "1";
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Subscribes this activity to all three ad helpers; each online call to updateAdVisibility
     * registers again.
     */
    private void registerCallbacks() {
        topAds.addListener(this);
        bannerAds.addListener(this);
        appListPresenter.addListener(this);
    }

    /**
     * Position follows the order of the DrawerItem array built in onCreate. Positions 0 and 2
     * select tabs 0 ("Facebook") and 2 ("History") from setupViewPager. The rest open screens or
     * run actions. After the switch, every position marks the row checked, sets the title from
     * drawerTitles and closes the drawer, so drawerTitles needs an entry for each of the seven
     * positions.
     */
    private void selectDrawerItem(int position) {
        TabLayout.Tab tab;
        switch (position) {
            case 0:
                tab = tabLayout.getTabAt(0);
                tab.select();
                break;
            case 1:
                startActivity(new Intent(this, HowToUse.class));
                break;
            case 3:
                startActivity(new Intent(this, SettingsActivity.class));
                // The interstitial is shown only if the last onResume load has finished; otherwise
                // Settings opens with no ad.
                showInterstitialIfLoaded();
                break;
            case 2:
                tab = tabLayout.getTabAt(2);
                tab.select();
                break;

            case 4:
                rateApp();
                break;
            case 5:
                shareBanner();
                break;
            case 6:
                // The web screen opens only when the device is online and AppUtils.webUrl is set;
                // otherwise a toast asks the user to check the connection.
                if (AppUtils.isOnline(this) && AppUtils.webUrl != null) {
                    startActivity(new Intent(this, WebActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
        }
        drawerList.setItemChecked(position, true);
        drawerList.setSelection(position);
        setTitle(drawerTitles[position]);
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Tab indices come from the order of these calls (0 Facebook, 1 Link, 2 History), and
     * selectDrawerItem relies on them.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BrowserFragment(), "Facebook");
        adapter.addFragment(new LinkFragment(), "Link");
        adapter.addFragment(new DownloadedVideosFragment(), "History");
        viewPager.setAdapter(adapter);
    }

    /**
     * Writes the bundled banner to the external cache as a PNG and shares it together with this
     * app's store link through a chooser. The chooser lets the user pick the target app.
     */
    private void shareBanner() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
        File file = new File(getExternalCacheDir() + "/image.png");
        boolean saved;
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            saved = true;
        } catch (Exception e) {
            // A failed write, or no external cache, shares the link alone with no image.
            saved = false;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(saved ? "image/*" : "text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        if (saved) {
            // Below API 23 a plain file Uri is passed. From API 23 on, FileProvider gives a
            // content Uri, which works only if a provider is registered under the authority
            // "<package>.provider".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                shareUri = Uri.fromFile(file);
            } else {
                shareUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            }
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
        }
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    private void showInterstitialIfLoaded() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    /**
     * Shows a full-screen, non-cancelable card for one promoted app. It needs a connection and at
     * least one item in adItems; otherwise it shows a toast and returns. The close icon is hidden,
     * so the dialog ends only through "no thanks" or "download".
     */
    private void showPromoDialog() {
        if (AppUtils.isOnline(this)) {
            if (adItems.size() > 0) {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.ad_dialog_ad);
                ImageView close = dialog.findViewById(R.id.dialog_dismiss);
                TextView download = dialog.findViewById(R.id.dialog_download);
                TextView title = dialog.findViewById(R.id.dialog_ad_title);
                TextView description = dialog.findViewById(R.id.tv_description);
                TextView notthanks = dialog.findViewById(R.id.tv_nothanks);
                ImageView icon = dialog.findViewById(R.id.dialog_ad_icon);
                close.setVisibility(View.GONE);
                title.setSelected(true);
                // The shuffle reorders adItems itself. That keeps get(0) in the download handler
                // pointing at the app shown, and it also changes the order the drawer rotates
                // through.
                Collections.shuffle(adItems);
                title.setText(adItems.get(0).getTitle());
                description.setText(adItems.get(0).getDescription());
                Glide.with(this).load(adItems.get(0).getIcon()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(icon);
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_shake).setRepeatCount(Animation.INFINITE);
                notthanks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adItems.get(0).getLink()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Set before show() so the 1500 ms callback in onAppListLoaded won't open a second
                // dialog.
                adShown = true;
                dialog.show();
                return;
            }
            Toast.makeText(this, "No Data Found!!", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Check Your Internet Conncetion!!!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Waits 1000 ms, then shows a blocking "ad is loading" dialog and loads the Facebook
     * interstitial. The dialog closes in one of three ways: the ad loads and is shown, the ad
     * reports an error, or the 5000 ms cap passes. The runnable is kept in a field so onDestroy
     * can cancel it if it hasn't run yet.
     */
    private void loadDelayedInterstitial(final Context context) {
        handler = new Handler();
        loadRunnable = new Runnable() {
            @Override
            public void run() {
                loadingDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                loadingDialog.setMessage("Please wait ad is loading..");
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                // Caps the wait at 5000 ms after the dialog appears, about 6 s after onCreate.
                // Clearing fbInterstitial here makes a later onAdLoaded fail its null check, so a
                // slow ad is never shown after the user was released.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (loadingDialog.isShowing() && loadingDialog != null) {
                                loadingDialog.dismiss();
                                fbInterstitial = null;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 5000);
                loadingDialog.setCancelable(false);
                // The dialog is already showing when the ad is created, so the user sees it for
                // the whole load.
                fbInterstitial = new InterstitialAd(context, AppUtils.fbInterstitialId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Clearing the field after dismissal lets onDestroy skip destroy() for an
                        // ad that has already been shown.
                        fbInterstitial = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                        fbInterstitial = null;
                        try {
                            if (loadingDialog.isShowing() && loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                            try {
                                if (loadingDialog.isShowing() && loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            } catch (Exception e) {

                            }
                            fbInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                fbInterstitial.loadAd();
            }
        };
        handler.postDelayed(loadRunnable, 1000);
    }

    public void rateApp() {
        AppUtils.saveBoolean(this, "Rate_Dialog", true);
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Switches BrowserFragment between its web views and its no-internet view based on the current
     * connection. It reaches into that fragment's static views, so they must already exist when
     * this runs.
     */
    public void updateAdVisibility() {
        if (AppUtils.isOnline(this)) {
            registerCallbacks();
            BrowserFragment.noInternetView.setVisibility(View.GONE);
            BrowserFragment.browserView.setVisibility(View.VISIBLE);
            BrowserFragment.progressView.setVisibility(View.VISIBLE);
            return;
        }
        BrowserFragment.noInternetView.setVisibility(View.VISIBLE);
        BrowserFragment.browserView.setVisibility(View.GONE);
        BrowserFragment.progressView.setVisibility(View.GONE);
    }

    /**
     * Uses the drawer layout and toolbar, so setupToolbar and the drawer lookup must run first, as
     * onCreate does.
     */
    void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.app_name, R.string.app_name);
        drawerToggle.syncState();
    }

    void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // Turns on the home button that the drawer toggle uses as its hamburger icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onSliderAdsLoaded(ArrayList<AdItem> items) {
        sliderCountText.setText(String.valueOf(AppListPresenter.appCount));
    }

    @Override
    public void onAppListLoaded(ArrayList<AdItem> items) {
        if (items != null) {
            AppUtils.adItems = items;
        } else {
            AppUtils.adItems = new ArrayList<>();
            items = new ArrayList<>();
        }
        adItems = items;
        if (AppUtils.adItems.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!adShown)
                            showPromoDialog();
                    } catch (RuntimeException e) {
                    }
                }
            }, 1500);
        }
    }

    @Override
    public void onTopAdsLoaded(ArrayList<AdItem> items) {
        topCountText.setText(String.valueOf(TopAds.topAdCount));
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ad_activity_start);

        loadDelayedInterstitial(this);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        drawerTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.left_drawer);
        topAdImage = findViewById(R.id.iv_adtop);
        topCountText = findViewById(R.id.tv_counttop);
        sliderAdLayout = findViewById(R.id.ll_sliderad);
        sliderCountText = findViewById(R.id.tv_countslider);

        topAds = new TopAds();
        bannerAds = new BannerAds();
        appListPresenter = new AppListPresenter();

        setupToolbar();
        // Array order sets the drawer positions that selectDrawerItem switches on (0 Home through
        // 6 Policy).
        DrawerItem[] drawerItem = new DrawerItem[]{new DrawerItem(R.drawable.ic_home, "Home"),
                new DrawerItem(R.drawable.ic_hoe_to_use, "How To Use?"),
                new DrawerItem(R.drawable.ic_download_file, "Downloaded File"),
                new DrawerItem(R.drawable.ic_settings, "Settings"),
                new DrawerItem(R.drawable.ad_ic_rate_drawer, "Rate for us"),
                new DrawerItem(R.drawable.ad_ic_share_drawer, "Share"),
                new DrawerItem(R.drawable.ad_ic_privacy_drawer, "Policy")};
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        DrawerAdapter adapter = new DrawerAdapter(this, R.layout.ad_list_view_item_row, drawerItem);

        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        setupDrawerToggle();
        // Both the toggle and the listener below receive drawer events, so the hamburger icon
        // still animates while the promo slot updates.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (adItems != null) {
                    if (adItems.size() > 0) {
                        ((TextView) findViewById(R.id.tv_appname)).setText(adItems.get(adIndex).getTitle());
                        Glide.with(StartActivity.this).load(adItems.get(adIndex).getIcon()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into((ImageView) findViewById(R.id.iv_appicon));
                    }
                } else {
                    ((TextView) findViewById(R.id.tv_appname)).setText(getResources().getString(R.string.app_name));
                    Glide.with(StartActivity.this).load(R.mipmap.ic_launcher).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into((ImageView) findViewById(R.id.iv_appicon));
                }
                findViewById(R.id.ll_applayout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adItems.size() > 0) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(adItems.get(adIndex).getLink()));
                            startActivity(intent);
                            // advance to the next promoted app, wrapping around at the end
                            if (adItems != null) {
                                adIndex++;
                                if (adIndex >= adItems.size()) {
                                    adIndex = 0;
                                }
                            }
                            if (adItems.size() > 0) {
                                ((TextView) findViewById(R.id.tv_appname)).setText(adItems.get(adIndex).getTitle());
                                Glide.with(StartActivity.this).load(adItems.get(adIndex).getIcon()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into((ImageView) findViewById(R.id.iv_appicon));
                            }
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Moves to the next app each time the drawer closes. With an empty list, adIndex
                // goes to 1, which is at least 0, so it is reset to 0 and get(adIndex) stays in
                // range for the next non-empty list.
                if (adItems != null && ++adIndex >= adItems.size()) {
                    adIndex = 0;
                }
            }
        });
        findViewById(R.id.tvtxt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        topAdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the HotAppsActivitySplash screen and closes the drawer behind it.
                StartActivity.this.startActivity(new Intent(StartActivity.this, HotAppsActivitySplash.class));
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
        sliderAdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the HotAppsActivityExit screen and closes the drawer behind it.
                startActivity(new Intent(StartActivity.this, HotAppsActivityExit.class));
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending interstitial start so no dialog is shown on a destroyed activity, and
        // closes a dialog and ad that are still loading.
        handler.removeCallbacks(loadRunnable);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
            fbInterstitial = null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (drawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);


    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadInterstitial(this);
        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Sends each drawer row tap to selectDrawerItem with the row's position.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            selectDrawerItem(position);
        }
    }

    /**
     * Keeps two parallel lists, where index i holds both the fragment and the tab title for page
     * i. addFragment always appends to both, so the lists stay the same length and getCount can
     * use the fragment list alone.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<String> titles = new ArrayList<>();
        private final List<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
