/*
 * Takes the text of the link field, rejects it when empty, and otherwise downloads on a background
 * thread, then posts one toast with the outcome to the main thread. saveVideo follows at most two
 * addresses: the link itself and, if that link is a page, the address in its og:video meta tag. A
 * video response is streamed into a new file in the video folder.
 */
package fb.facebook.video.videodownloader.activitymain.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fb.facebook.video.videodownloader.R;
import utils.AppUtils;

/**
 * The Link tab: downloads the video behind a pasted link into AppUtils.videoFolder.
 */
public class LinkFragment extends Fragment {
    /**
     * Captures the content attribute of a meta tag whose property is og:video or og:video:url. It
     * matches only when property comes before content in the tag, and it accepts single or double
     * quotes.
     */
    private static final Pattern OG_VIDEO = Pattern.compile("<meta[^>]+property=[\"']og:video(?::url)?[\"'][^>]+content=[\"']([^\"']+)[\"']");
    private EditText linkText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link, container, false);
        linkText = view.findViewById(R.id.et_link);
        view.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(linkText.getText().toString().trim());
            }
        });
        return view;
    }

    /**
     * Runs off the main thread and shows the result as a toast on the main thread.
     */
    private void download(final String link) {
        // The application context outlives the fragment, so the toast can still be shown if the
        // tab is left before the thread ends.
        final Context context = getActivity().getApplicationContext();
        if (link.isEmpty()) {
            Toast.makeText(context, "Please paste a video link", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File file = saveVideo(context, link);
                    message = file == null ? "No video found on this page" : "Video saved: " + file.getName();
                } catch (Exception e) {
                    message = "Download failed";
                }
                final String text = message;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }

    /**
     * A link that answers with a video is saved as it is; a page is searched for its og:video
     * tag, and the video that it names is saved. Returns null when there is no video.
     */
    private static File saveVideo(Context context, String link) throws IOException {
        // For example, a page link on hop 0 yields its og:video address, which hop 1 saves. If hop
        // 1 is also a page, its tag is parsed, but the loop ends and null is returned. A page
        // without the tag sets link to null and ends the loop early.
        for (int hop = 0; hop < 2 && link != null; hop++) {
            URLConnection connection = new URL(link).openConnection();
            InputStream in = connection.getInputStream();
            String type = connection.getContentType();
            if (type != null && type.startsWith("video/")) {
                // The name uses the current time in milliseconds and always ends in .mp4, whatever
                // the video subtype.
                File file = new File(AppUtils.videoFolder(context), "video_" + System.currentTimeMillis() + ".mp4");
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // A partly written file is removed so the History tab never lists it, and the
                    // error is still passed on to download.
                    file.delete();
                    throw e;
                } finally {
                    in.close();
                }
                return file;
            }
            Matcher matcher = OG_VIDEO.matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            // Page HTML escapes & in attribute values as &amp;, so it is turned back into & before
            // the address is opened.
            link = matcher.find() ? matcher.group(1).replace("&amp;", "&") : null;
        }
        return null;
    }
}
