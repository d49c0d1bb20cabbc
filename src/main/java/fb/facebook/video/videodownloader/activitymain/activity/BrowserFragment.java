/*
 * Builds the browser tab each time its view is created and publishes the no-internet, progress and
 * WebView views in static fields, so other code can switch them without holding the fragment. Each
 * new view replaces the earlier references. Page loads drive the progress view: it is shown when a
 * page starts and hidden when it finishes.
 */
package fb.facebook.video.videodownloader.activitymain.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import fb.facebook.video.videodownloader.R;

/**
 * The Facebook tab: the mobile site in a WebView. StartActivity.updateAdVisibility() switches the
 * three static views when connectivity changes.
 */
public class BrowserFragment extends Fragment {
    public static View noInternetView;
    public static WebView browserView;
    public static View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        noInternetView = view.findViewById(R.id.no_internet_view);
        progressView = view.findViewById(R.id.progress_view);
        browserView = view.findViewById(R.id.browser_view);
        browserView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps links opening inside this WebView rather than handing them
        // to another app.
        browserView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressView.setVisibility(View.GONE);
            }
        });
        // Loading starts as soon as the view is created, whether or not a network is up.
        browserView.loadUrl("https://m.facebook.com");
        return view;
    }
}
