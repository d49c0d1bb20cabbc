/*
 * Shows the absolute path of the folder that LinkFragment writes to and DownloadedVideosFragment
 * lists. The path is read from AppUtils.videoFolder each time the screen is created.
 */
package fb.facebook.video.videodownloader.activitymain.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fb.facebook.video.videodownloader.R;
import utils.AppUtils;

/**
 * Shows where downloaded videos are saved.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        ((TextView) findViewById(R.id.tv_folder)).setText("Videos are saved in:\n" + AppUtils.videoFolder(this).getAbsolutePath());
    }
}
