/*
 * Shows a fixed layout of usage steps and does nothing else; DrawerTest checks that its text
 * mentions the Link tab.
 */
package fb.facebook.video.videodownloader.activitymain.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fb.facebook.video.videodownloader.R;

/**
 * The steps of using the app.
 */
public class HowToUse extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_how_to_use);
    }
}
