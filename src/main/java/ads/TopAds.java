/*
 * Loads the "top" list, stores its size in the static topAdCount and passes the items to the
 * single registered listener on the main thread.
 */
package ads;

import org.json.JSONObject;

import java.util.ArrayList;

import model.AdItem;

/**
 * The top ads, promoted apps behind the drawer's top-ad image.
 */
public class TopAds extends AdLoader {
    public static int topAdCount;
    private TopAdsListener listener;

    public void addListener(TopAdsListener listener) {
        this.listener = listener;
        load("top");
    }

    @Override
    void onLoaded(ArrayList<AdItem> items, JSONObject json) {
        // An empty or failed list sets the count to 0.
        topAdCount = items.size();
        listener.onTopAdsLoaded(items);
    }

    public interface TopAdsListener {
        void onTopAdsLoaded(ArrayList<AdItem> items);
    }
}
