/*
 * Reuses the splash screen's list and click handling but overrides loadApps. As a result, onCreate
 * fetches the "apps" list through AppListPresenter instead of the top ads.
 */
package fb.facebook.video.videodownloader.splashexit.activity;

import java.util.ArrayList;

import ads.AppListPresenter;
import model.AdItem;

/**
 * Lists the app list; a tap opens the app's link.
 */
public class HotAppsActivityExit extends HotAppsActivitySplash implements AppListPresenter.AppListView {
    @Override
    void loadApps() {
        new AppListPresenter().addListener(this);
    }

    @Override
    public void onAppListLoaded(ArrayList<AdItem> items) {
        showApps(items);
    }
}
