/*
 * Forwards every broadcast it receives to the activity passed in, without reading the intent, so
 * each connectivity change makes StartActivity check its state again. It keeps a strong reference
 * to that activity.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fb.facebook.video.videodownloader.activitymain.activity.StartActivity;

/**
 * Hears android.net.conn.CONNECTIVITY_CHANGE and lets StartActivity switch its views and ads.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private final StartActivity activity;

    public ConnectivityReceiver(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateAdVisibility();
    }
}
