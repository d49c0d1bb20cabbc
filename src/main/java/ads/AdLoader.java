/*
 * Subclasses call load with a path name and get the parsed list in onLoaded. A background thread
 * reads and parses the whole response, and onLoaded then always runs on the main thread. Any
 * failure in fetching or parsing is logged and becomes an empty list, so onLoaded runs once for
 * each load call whether or not the fetch worked. The list is handed to the main thread only after
 * the worker has finished writing it.
 */
package ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import model.AdItem;
import utils.AppUtils;

/**
 * Fetches one list of promoted apps, the ad server's {"apps": [{title, description, icon, link}]}
 * at /name, off the main thread and hands it over on the main thread. A list that fails to load
 * arrives empty.
 */
abstract class AdLoader {
    void load(final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<AdItem> items = new ArrayList<>();
                // This starts as an empty object so onLoaded never gets null. Once the body
                // parses, json keeps that object even if reading the apps array then fails, so a
                // field such as web_url can still reach a subclass along with an empty list.
                JSONObject json = new JSONObject();
                try {
                    Scanner scanner = new Scanner(new URL(AppUtils.adServerUrl() + "/" + name).openStream(), "UTF-8");
                    // The \A delimiter matches only at the start of the input, so next() returns
                    // the whole body as one token.
                    json = new JSONObject(scanner.useDelimiter("\\A").next());
                    scanner.close();
                    JSONArray apps = json.getJSONArray("apps");
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = apps.getJSONObject(i);
                        items.add(new AdItem(app.getString("title"), app.optString("description"), app.optString("icon"), app.getString("link")));
                    }
                } catch (Exception e) {
                    Log.w("AdLoader", "loading " + name + " failed", e);
                    // Entries added before a bad one are dropped, so a list is either whole or
                    // empty. For example, if entry 2 of 3 has no link, getString throws and the
                    // one item already added is cleared.
                    items.clear();
                }
                final JSONObject result = json;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(items, result);
                    }
                });
            }
        }).start();
    }

    abstract void onLoaded(ArrayList<AdItem> items, JSONObject json);
}
