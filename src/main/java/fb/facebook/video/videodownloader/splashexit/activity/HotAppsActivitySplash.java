/*
 * Sets the list layout, then calls loadApps, which subclasses override to choose another source.
 * Whichever list arrives goes through showApps. Results come back on the main thread, so showApps
 * can touch views directly.
 */
package fb.facebook.video.videodownloader.splashexit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import ads.TopAds;
import fb.facebook.video.videodownloader.R;
import model.AdItem;

/**
 * Lists the top ads; a tap opens the app's link.
 */
public class HotAppsActivitySplash extends AppCompatActivity implements TopAds.TopAdsListener {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hot_apps);
        loadApps();
    }

    void loadApps() {
        new TopAds().addListener(this);
    }

    @Override
    public void onTopAdsLoaded(ArrayList<AdItem> items) {
        showApps(items);
    }

    /**
     * Rows show titles only. The click listener keeps the same items list, so row n opens
     * items.get(n).getLink(). An empty list gives an empty screen.
     */
    void showApps(final ArrayList<AdItem> items) {
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        ListView listView = findViewById(R.id.lv_apps);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The link is opened with ACTION_VIEW, so a market: link goes to whichever app
                // handles that scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getLink())));
            }
        });
    }
}
