/*
 * Loads the same "apps" list as AppListPresenter, but for a slider listener, and also writes
 * AppListPresenter.appCount, so whichever of the two loads arrives last sets that count.
 */
package ads;

import org.json.JSONObject;

import java.util.ArrayList;

import model.AdItem;

/**
 * The slider ads: the app list, behind the drawer's slider, whose count is AppListPresenter.appCount.
 */
public class BannerAds extends AdLoader {
    private BannerAdsListener listener;

    /**
     * Each call starts a new fetch and replaces any earlier listener.
     */
    public void addListener(BannerAdsListener listener) {
        this.listener = listener;
        load("apps");
    }

    @Override
    void onLoaded(ArrayList<AdItem> items, JSONObject json) {
        AppListPresenter.appCount = items.size();
        listener.onSliderAdsLoaded(items);
    }

    public interface BannerAdsListener {
        void onSliderAdsLoaded(ArrayList<AdItem> items);
    }
}
