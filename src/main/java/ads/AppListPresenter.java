/*
 * Loads the "apps" list for one listener. When it arrives, its size goes into the shared appCount
 * and the policy address is taken from the response's web_url field.
 */
package ads;

import org.json.JSONObject;

import java.util.ArrayList;

import model.AdItem;
import utils.AppUtils;

/**
 * The app list, the promoted apps of the promo dialog, the drawer header and the more-apps screen.
 * It also carries the policy page's address, "web_url".
 */
public class AppListPresenter extends AdLoader {
    public static int appCount;
    private AppListView listener;

    /**
     * The listener is set before the fetch starts because onLoaded calls it without a null check.
     * Each call starts a new fetch.
     */
    public void addListener(AppListView listener) {
        this.listener = listener;
        load("apps");
    }

    @Override
    void onLoaded(ArrayList<AdItem> items, JSONObject json) {
        appCount = items.size();
        // If web_url is missing, including after a failed load, the previous webUrl is kept.
        AppUtils.webUrl = json.optString("web_url", AppUtils.webUrl);
        listener.onAppListLoaded(items);
    }

    public interface AppListView {
        void onAppListLoaded(ArrayList<AdItem> items);
    }
}
