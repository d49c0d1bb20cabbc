/*
 * Opens a WebView on the address in AppUtils.webUrl, which is read once in onCreate; a later
 * change to that field does not reload this screen.
 */
package fb.facebook.video.videodownloader.splashexit.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import fb.facebook.video.videodownloader.R;
import utils.AppUtils;

/**
 * The policy page, AppUtils.webUrl.
 */
public class WebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        ((WebView) findViewById(R.id.web_view)).loadUrl(AppUtils.webUrl);
    }
}
