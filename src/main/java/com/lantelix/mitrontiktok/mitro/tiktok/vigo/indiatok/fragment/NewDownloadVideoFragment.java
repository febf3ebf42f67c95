/*
 * Shows the video downloads of one Fetch download group and lets the user pause, resume, retry,
 * remove and encrypt them. On view creation it binds views, builds the view model and adapter,
 * takes the shared Fetch instance from Appx and asks for storage permission. Once permission is
 * granted, or directly below API 23, the pending model held by the view model is recorded in
 * "VIDEO_DOWNLOAD_LIST" and enqueued as a request in GROUP_VIDEO_ID. onResume loads the group's
 * existing downloads into the adapter and registers fetchVideoListener; onPause removes it. While
 * registered, Fetch events update adapter rows only for URLs found in that list. The adapter
 * reports user actions back through the ActionListener and NewDownloadItemListener methods.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.NewDownloadVideoAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ActionListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.NewDownloadItemListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.NewDownloadListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NewDownloadModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FileEnDecryptManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.NewDownloadViewModel;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class NewDownloadVideoFragment extends Fragment implements ActionListener, NewDownloadItemListener {

    /**
     * Group id set on every request this fragment enqueues; onResume reads back only downloads in
     * this group.
     */
    private final static int GROUP_VIDEO_ID = -864271238;
    @BindView(R.id.networkSwitch)
    SwitchCompat networkSwitch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.no_item_layout)
    LinearLayout noItemLayout;
    /**
     * Placeholders passed to the adapter when an event carries no speed or ETA: zero bytes per
     * second, and -1 for remaining time.
     */
    private static final long UNKNOWN_DOWNLOADED_BYTES_PER_SECOND = 0;
    private static final long UNKNOWN_REMAINING_TIME = -1;
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    private final static int STORAGE_PERMISSION_CODE = 200;
    private NewDownloadVideoAdapter fileAdapter;
    private Activity mainActivity;
    private NewDownloadListener newDownloadListener;
    private NewDownloadViewModel newDownloadViewModel;
    private LoginManager loginManager;

    private Fetch fetch;
    /**
     * Self reference handed to the adapter. It is set in onCreateView before setUpViews runs, so
     * the adapter never receives null.
     */
    private NewDownloadVideoFragment newDownloadVideoFragment;

    /**
     * The framework recreates fragments through this no-argument constructor, so
     * newDownloadListener is null in instances built this way.
     */
    public NewDownloadVideoFragment() {
    }

    public NewDownloadVideoFragment(NewDownloadListener newDownloadListener) {
        this.newDownloadListener = newDownloadListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_download_video, container, false);

        // Must run before setUpViews, which uses the bound recyclerView and networkSwitch.
        ButterKnife.bind(this, view);

        mainActivity = getActivity();
        loginManager = new LoginManager(getActivity());
        newDownloadVideoFragment = this;
        newDownloadViewModel = ViewModelProviders.of(this).get(NewDownloadViewModel.class);
        setUpViews();
        // Assigned after setUpViews. This works because the switch listener reads fetch only when
        // toggled. It must still come before checkStoragePermissions, which below API 23 enqueues
        // at once.
        fetch = Appx.fetch;
        checkStoragePermissions();
        Timber.e("GROUP_VIDEO_ID : " + GROUP_VIDEO_ID);
        Timber.e("onCreateView");
        return view;

    }

    private void setUpViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));

        // Checked limits downloads to Wi-Fi and unchecked allows any network. The setting is
        // global to the shared Fetch instance, not just this group.
        networkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                fetch.setGlobalNetworkType(NetworkType.WIFI_ONLY);
            } else {
                fetch.setGlobalNetworkType(NetworkType.ALL);
            }
        });
        fileAdapter = new NewDownloadVideoAdapter(mainActivity, this, newDownloadVideoFragment);
        recyclerView.setAdapter(fileAdapter);

    }

    @Override
    public void logDownloadList() {
        // Logs every stored video model, one line each.
        for (NewDownloadModel newDownloadModel : newDownloadViewModel.getNewDownloadModelList("VIDEO_DOWNLOAD_LIST")) {
            Timber.e("enqueueDownloads : " + newDownloadModel.toString());
        }
    }

    private void checkStoragePermissions() {
        // From API 23 the permission is requested at runtime, and enqueueing waits for
        // onRequestPermissionsResult. Older versions grant it at install, so the download is
        // enqueued directly.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        } else {
            enqueueDownloads();
        }
    }

    /**
     * Takes the single pending model from the view model. If its link is already in the list, only
     * a toast is shown. Otherwise the model is added, the empty view is refreshed and a request
     * saving to getSavedPath is enqueued. With no pending model nothing happens.
     */
    private void enqueueDownloads() {
        final NewDownloadModel newDownloadModel = newDownloadViewModel.getLatestVideoDownloadModel();
        if (newDownloadModel != null) {
            Timber.e(newDownloadModel.toString());
            if (newDownloadViewModel.isDownloadAlreadyPresent(newDownloadModel.getDownloadLink(), "VIDEO_DOWNLOAD_LIST")) {
                Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.already_in_downloads), Toast.LENGTH_SHORT).show();
            } else {
                newDownloadViewModel.addToDownloadList(newDownloadModel, "VIDEO_DOWNLOAD_LIST");
                setLayout();
                final Request request = new Request(newDownloadModel.getDownloadLink(), newDownloadModel.getSavedPath());
                request.setGroupId(GROUP_VIDEO_ID);
                // The success callback is empty; the new download reaches the adapter through
                // fetchVideoListener.onAdded and later events.
                fetch.enqueue(request, new Func<Request>() {
                    @Override
                    public void call(Request request) {

                    }
                }, new Func<com.tonyodev.fetch2.Error>() {
                    // On enqueue failure the entry added above is removed again, so the list and
                    // the empty view match what Fetch holds.
                    @Override
                    public void call(com.tonyodev.fetch2.Error error) {
                        Timber.e(error.toString());
                        newDownloadViewModel.deleteFileFromDownloadList(newDownloadModel.getDownloadLink(), "VIDEO_DOWNLOAD_LIST");
                        setLayout();
                        Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Cleared whether or not a request was made, so a later call does not process the same
            // model again.
            newDownloadViewModel.setLatestVideoDownloadModel(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since a single permission is requested.
        if (requestCode == STORAGE_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            enqueueDownloads();
        } else {
            Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.permission_not_enabled), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pause, resume and retry pass the adapter's Fetch id straight to Fetch. The resulting state
     * arrives later through fetchVideoListener.
     */
    @Override
    public void onPauseDownload(int id) {
        Timber.e("onPauseDownload : " + id);
        fetch.pause(id);
    }

    @Override
    public void onResumeDownload(int id) {
        Timber.e("onResumeDownload : " + id);
        fetch.resume(id);
    }

    @Override
    public void onRemoveDownload(Download download) {
        if (getNewDownloadModel(download.getUrl()) != null) {
            Timber.e(download.toString());
            fetch.remove(download.getId());
            File file = new File(download.getFile());
            if (file.exists()) {
                file.delete();
            }
            newDownloadViewModel.deleteFileFromDownloadList(download.getUrl(), "VIDEO_DOWNLOAD_LIST");
        }
        setLayout();
    }

    @Override
    public void onRetryDownload(int id) {
        Timber.e("onRetryDownload : " + id);
        fetch.retry(id);
    }

    /**
     * The listener is not tied to GROUP_VIDEO_ID. For that reason most handlers look the URL up in
     * the video list before touching the adapter; onRemoved and onDeleted update without that
     * check.
     */
    private final FetchListener fetchVideoListener = new AbstractFetchListener() {

        @Override
        public void onAdded(Download download) {

            Timber.e("onAdded");
            if (getNewDownloadModel(download.getUrl()) != null) {
                fileAdapter.addDownload(download);

            }
        }

        @Override
        public void onQueued(Download download, boolean b) {
            Timber.e("onQueued");
            callUpdate(download);
        }

        @Override
        public void onCompleted(Download download) {
            Timber.e("onCompleted : " + download.getId());
            if (getNewDownloadModel(download.getUrl()) != null) {
                Timber.e(download.toString());
                fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
                // Files under 1 KB are treated as failed downloads
                if (download.getDownloaded() < 1024) {
                    Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
                    onRemoveDownload(download);
                }
            }

        }

        @Override
        public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
            Timber.e("onError");
            super.onError(download, error, throwable);
            callUpdate(download);

        }

        @Override
        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            Timber.e("onProgress");
            if (getNewDownloadModel(download.getUrl()) != null) {
                fileAdapter.update(download, etaInMilliSeconds, downloadedBytesPerSecond);
            }
        }

        @Override
        public void onPaused(Download download) {
            Timber.e("onPaused");
            callUpdate(download);
        }

        @Override
        public void onResumed(Download download) {
            Timber.e("onResumed");
            callUpdate(download);

        }

        @Override
        public void onCancelled(Download download) {
            Timber.e("onCancelled");
            callUpdate(download);
        }

        @Override
        public void onRemoved(Download download) {
            Timber.e("onRemoved");
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onDeleted(Download download) {
            Timber.e("onDeleted");
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }
    };

    /**
     * Shared by the state-change handlers. It updates the row with placeholder ETA and speed, but
     * only for URLs in the video list.
     */
    public void callUpdate(Download download) {
        if (getNewDownloadModel(download.getUrl()) != null) {
            Timber.e(download.toString());
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }
    }


    /**
     * Chooses between list and empty layout by the stored list's size, not the adapter's. It is
     * called after each add or removal and on resume.
     */
    public void setLayout() {
        if (newDownloadViewModel.getNewDownloadModelList("VIDEO_DOWNLOAD_LIST").size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noItemLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noItemLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.e("onResume");
        // Loads the group's downloads sorted by creation time, oldest first. For example, entries
        // created at 100 and 50 are added as 50, then 100. These are added without the URL check
        // used by onAdded. The listener is then registered on the Fetch instance this call
        // returns.
        fetch.getDownloadsInGroup(GROUP_VIDEO_ID, new Func<List<? extends Download>>() {
            @Override
            public void call(List<? extends Download> downloads) {
                final ArrayList<Download> list = new ArrayList<>(downloads);
                Collections.sort(list, new Comparator<Download>() {
                    @Override
                    public int compare(Download first, Download second) {
                        return Long.compare(first.getCreated(), second.getCreated());
                    }
                });
                for (Download download : list) {
                    fileAdapter.addDownload(download);
                }
            }
        }).addListener(fetchVideoListener);
        setLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with addListener in onResume, so the adapter receives no events while the fragment
        // is paused.
        fetch.removeListener(fetchVideoListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public NewDownloadModel getNewDownloadModel(String downloadLink) {
        return newDownloadViewModel.getNewDownloadModelByUrl(downloadLink, "VIDEO_DOWNLOAD_LIST");
    }

    @Override
    public void encryptFile(Download filePath) {
        Timber.e("Encrypted : Called");
        NewDownloadModel newDownloadModel = getNewDownloadModel(filePath.getUrl());
        if (!loginManager.getIsTester()) {
            if (newDownloadModel != null && "0".equals(newDownloadModel.getEncryption())) {
                FileEnDecryptManager.getInstance().doEncrypt(filePath.getFile());
                newDownloadViewModel.setEncryptFile(filePath.getUrl(), "VIDEO_DOWNLOAD_LIST");
                Timber.e("Encrypted : " + filePath.getFile());
            }
        }
    }


}
