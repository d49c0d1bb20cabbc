/*
 * Lists the files of the video folder by name and plays a chosen one through a content URI. The
 * videos array is shared between showVideos and the click listener, and the names are built in the
 * same order, so a row's position indexes the same file. The list is rebuilt when the view is
 * created and whenever the tab becomes visible.
 */
package fb.facebook.video.videodownloader.activitymain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import fb.facebook.video.videodownloader.R;
import utils.AppUtils;

/**
 * The History tab: the videos in AppUtils.videoFolder, newest first; a tap plays one.
 */
public class DownloadedVideosFragment extends Fragment {
    private ListView listView;
    private File[] videos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_history, container, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The file is handed out as a content URI under the app's ".provider" authority,
                // and the read grant below lets the chosen player open it.
                intent.setDataAndType(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", videos[position]), "video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
        showVideos();
        return listView;
    }

    /**
     * Shows the list again each time the tab is shown, so a new download appears.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, while listView is still null. In that case the
        // view's own creation lists the files.
        if (isVisibleToUser && listView != null) {
            showVideos();
        }
    }

    private void showVideos() {
        videos = AppUtils.videoFolder(getContext()).listFiles();
        // The arguments are reversed to give newest first. A file modified at 200 sorts before one
        // modified at 100, because compare(old, new) returns Long.compare(200, 100), which is 1.
        Arrays.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        String[] names = new String[videos.length];
        for (int i = 0; i < videos.length; i++) {
            names[i] = videos[i].getName();
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }
}
