/*
 * Lists PDF downloads run by a shared Fetch instance and, once storage permission is granted,
 * enqueues the pending PDF model the view model holds. Each request is tagged with a fixed group
 * id, so onResume can reload this group's downloads, oldest first, into the adapter. A listener
 * attached in onResume and removed in onPause forwards state changes, and most of its callbacks
 * first check that the url is in the view model's "PDF_DOWNLOAD_LIST". Adapter rows call back here
 * to pause, resume, retry, remove, look up or encrypt a download. A switch limits the whole Fetch
 * instance to Wi-Fi.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.NewDownloadPdfAdapter;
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
import java.util.List;

import timber.log.Timber;

public class NewDownloadPdfFragment extends Fragment implements ActionListener, NewDownloadItemListener {

    /**
     * Set on every request made here; onResume queries Fetch by this id to find this page's
     * downloads.
     */
    private static final int GROUP_PDF_ID = 1590154417;
    /**
     * Passed to the adapter as the speed when a callback carries no progress figures.
     */
    private static final long UNKNOWN_DOWNLOADED_BYTES_PER_SECOND = 0L;
    /**
     * Passed to the adapter as the remaining time when a callback carries no progress figures.
     */
    private static final long UNKNOWN_REMAINING_TIME = -1L;
    @BindView(R.id.no_item_layout)
    LinearLayout noItemLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private NewDownloadPdfAdapter fileAdapter;
    private NewDownloadListener newDownloadListener;
    private NewDownloadViewModel newDownloadViewModel;
    private NewDownloadPdfFragment newDownloadPdfFragment;
    private Fetch fetch;
    private Activity mainActivity;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this fragment's storage
     * request.
     */
    private static final int STORAGE_PERMISSION_CODE = 200;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.networkSwitch)
    SwitchCompat networkSwitch;
    private LoginManager loginManager;

    public NewDownloadPdfFragment() {
    }

    public NewDownloadPdfFragment(NewDownloadListener newDownloadListener) {
        this.newDownloadListener = newDownloadListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_download_pdf, container, false);
        ButterKnife.bind(this, view);
        mainActivity = getActivity();
        loginManager = new LoginManager(getActivity());
        newDownloadPdfFragment = this;
        newDownloadViewModel = ViewModelProviders.of(this).get(NewDownloadViewModel.class);
        setUpViews();
        Timber.e("GROUP_PDF_ID : " + GROUP_PDF_ID);
        // Must be set before checkStoragePermissions, which may enqueue through fetch at once; the
        // switch lambda made in setUpViews reads it only when toggled later.
        fetch = Appx.fetch;
        checkStoragePermissions();
        Timber.e("onCreateView");
        return view;
    }

    private void setUpViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
        // The network type is global, so it applies to every download in the shared Fetch
        // instance, not only PDFs.
        networkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                fetch.setGlobalNetworkType(NetworkType.WIFI_ONLY);
            } else {
                fetch.setGlobalNetworkType(NetworkType.ALL);
            }
        });
        // This fragment serves as both the item listener and the action listener of every row.
        fileAdapter = new NewDownloadPdfAdapter(mainActivity, (NewDownloadItemListener) newDownloadPdfFragment,
                (ActionListener) newDownloadPdfFragment);
        recyclerView.setAdapter(fileAdapter);
    }

    // check if permission already granted
    private void checkStoragePermissions() {
        // On Android 6.0 and above, we need to ask run time permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Enqueues only when both write and read are granted. When a rationale is due, a toast
            // is shown before asking again, and the pending model stays in the view model.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                enqueueDownloads();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Shows the reason as a toast and then makes the same request as the branch below.
                Toast.makeText(getActivity(),
                        getActivity().getResources().getString(R.string.storage_permission),
                        Toast.LENGTH_LONG)
                        .show();
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, STORAGE_PERMISSION_CODE);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, STORAGE_PERMISSION_CODE);
            }
        } else {
            //You already have permission
            enqueueDownloads();
        }
    }

    @Override
    public void logDownloadList() {
        // Writes each stored PDF model to the log.
        for (NewDownloadModel newDownloadModel : newDownloadViewModel.getNewDownloadModelList("PDF_DOWNLOAD_LIST")) {
            Timber.e("enqueueDownloads : " + newDownloadModel.toString());
        }
    }

    private void enqueueDownloads() {

        // Null means nothing is pending, so nothing is enqueued.
        NewDownloadModel pdfDownloadModel = newDownloadViewModel.getLatestPdfDownloadModel();
        if (pdfDownloadModel != null) {

            Timber.e(pdfDownloadModel.toString());
            Timber.e("GROUP_PDF_ID : " + GROUP_PDF_ID);

            // Duplicates are detected by download link; a known link only gets a toast, and the
            // pending model is still cleared below.
            if (newDownloadViewModel.isDownloadAlreadyPresent(pdfDownloadModel.getDownloadLink(), "PDF_DOWNLOAD_LIST")) {
                Toast.makeText(mainActivity, mainActivity.getResources()
                        .getString(R.string.already_in_downloads), Toast.LENGTH_SHORT).show();
            } else {
                // The model is stored before enqueueing so that listener callbacks, which filter
                // by url, recognise the new download; setLayout then shows the list.
                newDownloadViewModel.addToDownloadList(pdfDownloadModel, "PDF_DOWNLOAD_LIST");
                setLayout();
                Request request = new Request(pdfDownloadModel.getDownloadLink(), pdfDownloadModel.getSavedPath());
                request.setGroupId(GROUP_PDF_ID);
                // The success callback does nothing; the row appears through the listener's
                // onAdded.
                fetch.enqueue(request, new Func<Request>() {
                    @Override
                    public void call(@NonNull Request updatedRequest) {
                    }
                }, new Func<com.tonyodev.fetch2.Error>() {
                    @Override
                    public void call(@NonNull com.tonyodev.fetch2.Error error) {
                        Timber.e(error.toString());
                        // On failure the stored model is removed and the layout rechecked, so an
                        // empty list shows the no-item view again.
                        newDownloadViewModel.deleteFileFromDownloadList(pdfDownloadModel.getDownloadLink(), "PDF_DOWNLOAD_LIST");
                        setLayout();
                        Toast.makeText(mainActivity, mainActivity.getResources()
                                .getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Cleared in both branches, so the same model is not enqueued again on the next
            // permission grant or view creation.
            newDownloadViewModel.setLatestPdfDownloadModel(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //If permission is granted
        if (requestCode == STORAGE_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            enqueueDownloads();
        } else {
            Timber.e("onRequestPermissionsResult");
            Toast.makeText(mainActivity, mainActivity.getResources()
                    .getString(R.string.permission_not_enabled), Toast.LENGTH_SHORT).show();
        }
    }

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
        // Fetch and disk cleanup run only for urls this page knows, but setLayout runs in every
        // case.
        if (getNewDownloadModel(download.getUrl()) != null) {
            Timber.e(download.toString());
            fetch.remove(download.getId());
            // The file on disk is deleted here, when it exists, after the Fetch entry is removed.
            File file = new File(download.getFile());
            if (file.exists()) {
                file.delete();
            }
            newDownloadViewModel.deleteFileFromDownloadList(download.getUrl(), "PDF_DOWNLOAD_LIST");
        }
        setLayout();
    }

    @Override
    public void onRetryDownload(int id) {
        Timber.e("onRetryDownload : " + id);
        fetch.retry(id);
    }

    /* Listener which is notified whenever a download changes state */
    private final FetchListener fetchPdfListener = new AbstractFetchListener() {
        @Override
        public void onAdded(@NonNull Download download) {
            if (getNewDownloadModel(download.getUrl()) != null) {
                fileAdapter.addDownload(download);
            }
        }

        @Override
        public void onQueued(@NonNull Download download, boolean waitingOnNetwork) {
            callUpdate(download);
        }

        @Override
        public void onCompleted(@NonNull Download download) {
            Timber.e("onCompleted : " + download.getId());
            if (getNewDownloadModel(download.getUrl()) != null) {
                Timber.e(download.toString());
                fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
                // A finished download under 1024 bytes is treated as failed: a 500-byte response,
                // for example, gets an error toast and is removed through onRemoveDownload.
                if (download.getDownloaded() < 1024) {
                    Toast.makeText(mainActivity, mainActivity.getResources()
                            .getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
                    onRemoveDownload(download);
                }
            }
        }

        @Override
        public void onError(@NonNull Download download, @NonNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
            super.onError(download, error, throwable);
            callUpdate(download);
        }

        @Override
        public void onProgress(@NonNull Download download, long etaInMilliSeconds, long bytesPerSecond) {
            if (getNewDownloadModel(download.getUrl()) != null) {
                fileAdapter.update(download, etaInMilliSeconds, bytesPerSecond);
            }
        }

        @Override
        public void onPaused(@NonNull Download download) {
            callUpdate(download);
        }

        @Override
        public void onResumed(@NonNull Download download) {
            callUpdate(download);
        }

        @Override
        public void onCancelled(@NonNull Download download) {
            callUpdate(download);
        }

        @Override
        public void onRemoved(@NonNull Download download) {
            // Unlike the other callbacks, onRemoved and onDeleted pass the download to the adapter
            // without checking the url.
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onDeleted(@NonNull Download download) {
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }
    };

    /**
     * Shared by the queued, error, paused, resumed and cancelled callbacks; it refreshes a known
     * download's row with unknown time and speed.
     */
    public void callUpdate(Download download) {
        if (getNewDownloadModel(download.getUrl()) != null) {
            Timber.e(download.toString());
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }
    }

    /**
     * Chooses between the list and the no-item layout from the view model's stored list, not from
     * the adapter's rows.
     */
    public void setLayout() {
        if (newDownloadViewModel.getNewDownloadModelList("PDF_DOWNLOAD_LIST").size() > 0) {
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
        // The group's downloads are copied and sorted by creation time so rows are added oldest
        // first; these rows skip the url check, and the listener is attached after the query is
        // started.
        fetch.getDownloadsInGroup(GROUP_PDF_ID, downloads -> {
            final List<Download> list = new ArrayList<>(downloads);
            Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
            for (Download download : list) {
                fileAdapter.addDownload(download);
            }
        }).addListener(fetchPdfListener);
        setLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here stops adapter updates while the page is not in the foreground; onResume
        // attaches the listener again.
        fetch.removeListener(fetchPdfListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public NewDownloadModel getNewDownloadModel(String url) {
        // Looks a url up in the stored PDF list; null means the download does not belong to this
        // page.
        return newDownloadViewModel.getNewDownloadModelByUrl(url, "PDF_DOWNLOAD_LIST");
    }

    @Override
    public void encryptFile(Download download) {
        Timber.e("Encrypted : Called");
        NewDownloadModel newDownloadModel = newDownloadViewModel.getNewDownloadModelByUrl(download.getUrl(), "PDF_DOWNLOAD_LIST");
        // Encrypts only for a non-tester whose stored model has the encryption field "0", then
        // records the change through setEncryptFile.
        if (!loginManager.getIsTester() && null != newDownloadModel && "0".equals(newDownloadModel.getEncryption())) {
            FileEnDecryptManager.getInstance().doEncrypt(download.getFile());
            newDownloadViewModel.setEncryptFile(download.getUrl(), "PDF_DOWNLOAD_LIST");
            Timber.e("Encrypted : " + download.getFile());
        }
    }
}
