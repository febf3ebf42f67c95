/*
 * Lists saved and pending video downloads in a RecyclerView, choosing per row between a finished
 * layout (IS_DOWNLOADED equal to "1") with watch and delete buttons and a progress layout driven
 * by a DownloadInfo from the DownloadManager. Each progress row looks up its DownloadInfo by its
 * download link, and a listener that holds the row through a SoftReference calls refresh whenever
 * the download reports a change, so the row's text and buttons follow the download status.
 * Starting a download writes a new file under the external storage folder "d", and completion
 * records that path in TinyDb against the link. Deleting a row removes its file, its TinyDb entry
 * and its list item, then rebinds every row and switches the fragment's static views to the empty
 * state once the list is empty. setToDownload lets a caller mark one link so that the next bind of
 * that row starts its download.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.ExoActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.DownloadService;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.callback.DownloadManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.domain.DownloadInfo;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.DownloadsClassesFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.MyDownloadListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DownloadModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FileEnDecryptManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FileUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Random;

/**
 * Both view types are served from one list, and the model at each position decides which holder is
 * built and how it is bound.
 */
public class DownloadVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for rows whose IS_DOWNLOADED flag is anything other than "1"; they show the
     * download controls.
     */
    public static final int ITEM_TYPE_DEFAULT = 0;
    /**
     * View type for rows whose IS_DOWNLOADED flag equals "1", ignoring case; they show watch and
     * delete only.
     */
    public static final int ITEM_TYPE_DOWNLOADED = 1;
    private static final String TAG = "DownloadVideoAdapter";
    private final Context context;
    /**
     * Writable handle opened in the constructor from tinyDb.
     */
    SQLiteDatabase db;
    LoginManager loginManager;
    TinyDb tinyDb;
    /**
     * link, downloadFlag and path are adapter-wide, so every bind or download overwrites them and
     * they hold the values of whichever row touched them last.
     */
    String link;
    String downloadFlag;
    String path;
    /**
     * Null until fetched, either in the constructor when the app is in the foreground or lazily by
     * the first downloadVideo call that needs a new DownloadInfo.
     */
    private DownloadManager downloadManager;
    private final List<DownloadModel> downloadModelList;
    /**
     * urlToDownload holds a link waiting to be started; bindData compares it with each row's link
     * and clears it on the first match.
     */
    private String titleToDownload, urlToDownload;
    private final DownloadsClassesFragment downloadsClassesFragment;

    /**
     * The list is kept by reference, so removals made by the delete buttons also change the
     * caller's list.
     */
    public DownloadVideoAdapter(Context context, DownloadsClassesFragment downloadsClassesFragment, List<DownloadModel> downloadModelList) {
        this.context = context;
        this.downloadModelList = downloadModelList;
        this.downloadsClassesFragment = downloadsClassesFragment;
        // The download manager is only fetched here when the app is in the foreground. Otherwise it
        // stays null until the first download is started.
        if (AppUtil.appInForeground(context)) {
            Log.e(TAG, "Foreground");
            downloadManager = DownloadService.getDownloadManager(context);
        } else {
            downloadManager = null;
            Log.e(TAG, "Background");
        }
        loginManager = new LoginManager(context);
        tinyDb = new TinyDb(context);
        db = tinyDb.getWritableDatabase();
    }

    @Override
    public int getItemViewType(int position) {
        // A null IS_DOWNLOADED value would throw a NullPointerException here, so every model needs
        // the flag set.
        if (downloadModelList.get(position).getIS_DOWNLOADED().equalsIgnoreCase("1")) {
            return ITEM_TYPE_DOWNLOADED;
        } else {
            return ITEM_TYPE_DEFAULT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than ITEM_TYPE_DOWNLOADED falls through to the progress layout held
        // by ViewHolder.
        if (viewType == ITEM_TYPE_DOWNLOADED) {
            return new ExoPlayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.element_download_video, parent, false));
        }

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.element_download_video_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DownloadModel model = downloadModelList.get(position);
        // The type is recomputed from the same model, so each cast below matches the holder that
        // onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_DOWNLOADED) {
            ((ExoPlayerViewHolder) holder).bindData(downloadModelList.get(position));
        } else if (viewType == ITEM_TYPE_DEFAULT) {
            ((ViewHolder) holder).bindData(downloadModelList.get(position), position, context);
        }
        // Clicks on the row itself do nothing; every action comes from the buttons inside the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return downloadModelList.size();
    }

    /**
     * Nothing starts here; the download begins when the row whose DOWNLOAD_LINK equals url is next
     * bound, and only a progress row (ITEM_TYPE_DEFAULT) checks for it.
     */
    public void setToDownload(String title, String url) {
        Log.e(TAG, "setToDownload - URL :" + url + " , title : " + title);
        this.titleToDownload = title;

        this.urlToDownload = url;

    }

    /**
     * Holder for rows already marked downloaded; the delete view and the info_button layout act as
     * its delete and watch buttons.
     */
    class ExoPlayerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleLabel;
        private TextView deleteButton;
        private LinearLayout watchButton;

        public ExoPlayerViewHolder(View view) {
            super(view);
            titleLabel = view.findViewById(R.id.name);
            watchButton = view.findViewById(R.id.info_button);
            deleteButton = view.findViewById(R.id.delete);
        }

        /**
         * The listeners capture this model rather than a position, so a tap still acts on the
         * right entry after earlier rows are removed.
         */
        public void bindData(DownloadModel model) {
            titleLabel.setText(model.getNAME());
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file at SAVED_PATH goes first, then the TinyDb row keyed by the download
                    // link, then the list entry.
                    File file = new File(model.getSAVED_PATH());
                    if (file.exists())
                        file.delete();

                    tinyDb.deleteData(model.getDOWNLOAD_LINK());
                    Log.e("Delete from table", tinyDb.deleteData(model.getDOWNLOAD_LINK()) + "");
                    // List.remove(Object) drops the first element equal to this model.
                    downloadModelList.remove(model);
                    // Rebinds every visible row, because positions after the removed entry all
                    // shift by one.
                    notifyDataSetChanged();
                    if (downloadModelList.isEmpty()) {
                        // The empty state uses static views on DownloadsClassesFragment, so that
                        // fragment must have set them before any row can be deleted.
                        DownloadsClassesFragment.noDownloads.setVisibility(View.VISIBLE);
                        DownloadsClassesFragment.rv.setVisibility(View.GONE);
                    }
                }
            });

            watchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ExoActivity receives the saved file path as "path" and the display name as
                    // "title".
                    Intent intent = new Intent(context, ExoActivity.class);
                    intent.putExtra("path", model.getSAVED_PATH());
                    intent.putExtra("title", model.getNAME());
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * Holder for rows still to be downloaded or in progress; it keeps the row's DownloadInfo and
     * redraws itself from that object's status.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final ImageView playIcon;

        private final TextView pdfName;
        private final TextView action;
        private final TextView remove;
        private final TextView infoText;
        /**
         * Set on bind by looking up the row's link in the manager, or built by downloadVideo when
         * no download exists yet.
         */
        private DownloadInfo downloadInfo;

        private DownloadModel model;

        public LinearLayout infoButton;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            icon = itemView.findViewById(R.id.icon);
            playIcon = itemView.findViewById(R.id.play_icon);
            infoText = itemView.findViewById(R.id.info_text);
            infoButton = itemView.findViewById(R.id.info_button);
            pdfName = itemView.findViewById(R.id.name);
            action = itemView.findViewById(R.id.delete);
            remove = itemView.findViewById(R.id.remove);

        }


        /**
         * Order matters: the DownloadInfo lookup must come before the auto-start check and before
         * refresh, otherwise downloadVideo would build a second download and refresh would draw
         * the default state.
         */
        public void bindData(final DownloadModel data, final int position, Context context) {
            model = data;
            link = model.getDOWNLOAD_LINK();
            downloadFlag = model.getIS_DOWNLOADED();
            pdfName.setText(model.getNAME());
            if (downloadManager != null) {
                // The download link serves as the DownloadInfo id in the manager.
                downloadInfo = downloadManager.getDownloadById(data.getDOWNLOAD_LINK());
            }
            // urlToDownload is cleared on use, so only the first bind of the matching row calls
            // downloadVideo.
            if (urlToDownload != null && link.equals(urlToDownload)) {
                urlToDownload = null;
                downloadVideo(data);
            }
            if (downloadInfo != null) {
                // The SoftReference lets the holder be collected while the download runs;
                // onRefresh redraws only if the holder is still reachable.
                downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {
                    @Override
                    public void onRefresh() {
                        if (getUserTag() != null && getUserTag().get() != null) {
                            ((ViewHolder) getUserTag().get()).refresh();
                        }
                    }
                });
            }
            refresh();
            // One button serves every stage, and downloadVideo picks start, pause, restart or
            // remove from the current status; the completed state replaces this listener with its
            // own.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission is only checked, never requested, so the user must grant it
                    // in system settings.
                    if (!checkPermission()) {
                        Toast.makeText(context, "Please allow storage permission from settings", Toast.LENGTH_SHORT).show();
                    } else
                        downloadVideo(data);
                }
            });

            // refresh shows this button only in the paused and error states.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(model.getSAVED_PATH());
                    if (file.exists())
                        file.delete();
                    tinyDb.deleteData(model.getDOWNLOAD_LINK());
                    Log.e("Delete from table", tinyDb.deleteData(model.getDOWNLOAD_LINK()) + "");
                    downloadModelList.remove(model);
                    notifyDataSetChanged();
                    if (downloadModelList.isEmpty()) {
                        DownloadsClassesFragment.noDownloads.setVisibility(View.VISIBLE);
                        DownloadsClassesFragment.rv.setVisibility(View.GONE);
                    }
                }
            });

        }

        /**
         * With an existing DownloadInfo the tap acts on its status; without one a new download is
         * built, handed a listener and queued.
         */
        private void downloadVideo(DownloadModel data) {
            if (downloadInfo != null) {
                Log.e(TAG, data.toString());

                // Cases without a break fall through, so several statuses share the last action of
                // their group.
                switch (downloadInfo.getStatus()) {
                    case DownloadInfo.STATUS_NONE:
                        Log.e(TAG, "STATUS_NONE");
                    case DownloadInfo.STATUS_PAUSED:
                        Log.e(TAG, "STATUS_PAUSED");
                    case DownloadInfo.STATUS_ERROR:
                        // None, paused and error all restart the download from the beginning
                        Log.e(TAG, "STATUS_ERROR");
                        downloadInfo.setProgress(0);
                        downloadManager.resume(downloadInfo);
                        break;
                    // Downloading, preparing and waiting all fall through to a single pause call.
                    case DownloadInfo.STATUS_DOWNLOADING:
                        Log.e(TAG, "STATUS_DOWNLOADING");
                    case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                        Log.e(TAG, "STATUS_PREPARE_DOWNLOAD");
                    case DownloadInfo.STATUS_WAIT:
                        Log.e(TAG, "STATUS_WAIT");
                        downloadManager.pause(downloadInfo);
                        return;
                    // The manager is asked to remove the finished download; if the listener
                    // attached in this method later reports STATUS_REMOVED, notifyDownloadStatus
                    // deletes the file and its TinyDb row.
                    case DownloadInfo.STATUS_COMPLETED:
                        Log.e(TAG, "STATUS_COMPLETED");
                        downloadManager.remove(downloadInfo);
                        return;
                    // Any other status leaves the download untouched.
                    default:
                        return;
                }
            } else {
                // A missing or empty link returns before a DownloadInfo is built, so refresh keeps
                // the default text.
                if (data.getDOWNLOAD_LINK() == null || data.getDOWNLOAD_LINK().isEmpty())
                    return;

                Log.e(TAG, "Download Info - Null");
                // mkdirs also creates any missing parent folders of "d".
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "d");

                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file name is the current time in whole seconds, e.g. 1234567890 ms gives
                // "1234567", followed by random letters so downloads started in the same second
                // get distinct paths.
                String randomString = System.currentTimeMillis() / 1000L + getSaltString();

                // Testers get a playable .mp4 file, everyone else an extensionless one
                if (loginManager.getIsTester())
                    path = file.getAbsolutePath().concat("/").concat(randomString).concat(".mp4");
                else
                    path = file.getAbsolutePath().concat("/").concat(randomString);

                // Storing the new DownloadInfo on the holder makes the next tap go through the
                // status switch above instead of building another download.
                downloadInfo = new DownloadInfo.Builder().setUrl(data.getDOWNLOAD_LINK()).setPath(path).build();
                // Unlike the listener set on bind, this one runs notifyDownloadStatus first so a
                // removed download has its file and TinyDb row cleaned up.
                downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {
                    @Override
                    public void onRefresh() {
                        notifyDownloadStatus();

                        if (getUserTag() != null && getUserTag().get() != null) {
                            ((ViewHolder) getUserTag().get()).refresh();
                        }
                    }
                });

                Log.e(TAG, downloadInfo.toString());
                // Covers the case where the adapter was built while the app was in the background.
                if (downloadManager == null) {
                    downloadManager = DownloadService.getDownloadManager(context);
                }
                // Progress and status changes come back only through the listener set above.
                downloadManager.download(downloadInfo);
            }

        }


        /**
         * Acts only on STATUS_REMOVED; the list itself is not changed here, so the empty-state
         * switch fires only if the list was already empty.
         */
        private void notifyDownloadStatus() {
            Log.e(TAG, "notifyDownloadStatus");

            // The file at the download path and the database row for this link are both deleted.
            if (downloadInfo.getStatus() == DownloadInfo.STATUS_REMOVED) {
                File file = new File(downloadInfo.getPath());
                if (file.exists())
                    file.delete();
                tinyDb.deleteData(model.getDOWNLOAD_LINK());
                if (downloadModelList.isEmpty()) {
                    DownloadsClassesFragment.noDownloads.setVisibility(View.VISIBLE);
                    DownloadsClassesFragment.rv.setVisibility(View.GONE);
                }
                Log.e("Delete from table", tinyDb.deleteData(model.getDOWNLOAD_LINK()) + "");

            }
        }

        /**
         * Maps the download status to the action text, info text and which of the info and remove
         * buttons is visible; with no DownloadInfo only the default texts are set.
         */
        private void refresh() {
            if (downloadInfo == null) {
                defaultStatusUI();
            } else {
                switch (downloadInfo.getStatus()) {
                    case DownloadInfo.STATUS_NONE: {
                        Log.e(TAG, "refresh STATUS_NONE");
                        // Not started: the action reads download and the remove button stays
                        // hidden.
                        action.setText(context.getResources().getString(R.string.download_));
                        infoButton.setVisibility(View.VISIBLE);
                        remove.setVisibility(View.GONE);
                        break;
                    }
                    case DownloadInfo.STATUS_PAUSED: {
                        Log.e(TAG, "refresh STATUS_PAUSED");
                        // Tapping continue goes through downloadVideo's restart branch, which sets
                        // progress back to 0 before resuming.
                        action.setText(context.getResources().getString(R.string.continue_));
                        remove.setVisibility(View.VISIBLE);
                        infoButton.setVisibility(View.GONE);
                        break;
                    }
                    case DownloadInfo.STATUS_WAIT: {
                        Log.e(TAG, "refresh STATUS_WAIT");
                        infoButton.setVisibility(View.VISIBLE);
                        remove.setVisibility(View.GONE);
                        infoText.setText(context.getResources().getString(R.string.waiting));
                        action.setText(context.getResources().getString(R.string.pause_));
                        break;
                    }
                    // There is no break, so a running download hides remove and then runs the
                    // shared progress block below.
                    case DownloadInfo.STATUS_DOWNLOADING: {
                        Log.e(TAG, downloadInfo.toString());
                        Log.e(TAG, "refresh STATUS_DOWNLOADING");
                        remove.setVisibility(View.GONE);
                        infoButton.setVisibility(View.VISIBLE);
                    }
                    case DownloadInfo.STATUS_PREPARE_DOWNLOAD: {
                        Log.e(TAG, downloadInfo.toString());
                        Log.e(TAG, "refresh STATUS_PREPARE_DOWNLOAD");
                        Log.e(TAG, "downloadInfo.getSize() : " + downloadInfo.getSize() + ", downloadInfo.getProgress() :" + downloadInfo.getProgress());
                        // Reported progress beyond the total size makes the download start over,
                        // e.g. size 1000 with progress 1200 sets progress to 0 and resumes.
                        if (downloadInfo.getSize() < downloadInfo.getProgress()) {
                            Log.e(TAG, "refresh STATUS_PREPARE_DOWNLOAD Restarted");
                            downloadInfo.setProgress(0);
                            downloadManager.resume(downloadInfo);
                        }
                        infoButton.setVisibility(View.VISIBLE);
                        remove.setVisibility(View.GONE);
                        action.setText(context.getResources().getString(R.string.pause_));
                        Log.e(TAG, "downloadInfo.getSize() : " + downloadInfo.getSize() + ", downloadInfo.getProgress() :" + downloadInfo.getProgress());
                        // The info text shows bytes received over total size, both formatted by
                        // FileUtil.formatFileSize.
                        long size = downloadInfo.getProgress();
                        infoText.setText(context.getResources().getString(R.string.downloading_) + " " + FileUtil.formatFileSize(size) + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));
                        break;
                    }
                    // A finished download turns the info button into a watch button with a play
                    // icon.
                    case DownloadInfo.STATUS_COMPLETED: {
                        Log.e(TAG, "refresh STATUS_COMPLETED");
                        infoButton.setVisibility(View.VISIBLE);
                        remove.setVisibility(View.GONE);
                        infoText.setText(context.getResources().getString(R.string.watch));

                        infoText.setTextSize(10);
                        infoText.setTextColor(context.getResources().getColor(R.color.white));
                        playIcon.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) infoButton.getLayoutParams();

                        // LayoutParams sizes are raw pixels, not density-independent units.
                        params.height = 125;
                        params.width = 275;
                        infoButton.setLayoutParams(params);

                        infoButton.setBackground(context.getResources().getDrawable(R.drawable.yellow_button_normal));

                        // For non-testers the finished file at the download path is passed to
                        // FileEnDecryptManager.doEncrypt.
                        if (!loginManager.getIsTester()) {
                            FileEnDecryptManager.getInstance().doEncrypt(downloadInfo.getPath());
                        }
                        // Playback uses the DownloadInfo path and the name shown in the row,
                        // trimmed.
                        infoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ExoActivity.class);
                                intent.putExtra("path", downloadInfo.getPath());
                                intent.putExtra("title", pdfName.getText().toString().trim());
                                context.startActivity(intent);
                            }
                        });

                        action.setText(context.getResources().getString(R.string.remove));

                        // The path is written only while TinyDb holds an empty path for this link,
                        // so later refreshes in this state skip the update.
                        if (tinyDb.getDownloadedPath(model.getDOWNLOAD_LINK()).isEmpty()) {
                            Log.e(TAG, "Updating data " + model.getDOWNLOAD_LINK());
                            tinyDb.updateDownloadStatus(downloadInfo.getPath(), model.getDOWNLOAD_LINK());
                        }

                        // Replaces the listener set in bindData, so tapping now deletes the file,
                        // the TinyDb row and the list item instead of calling downloadVideo, until
                        // the next bind sets it back.
                        action.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                File file = new File(downloadInfo.getPath());
                                if (file.exists())
                                    file.delete();

                                Log.e("Delete from table", tinyDb.deleteData(model.getDOWNLOAD_LINK()) + "");
                                downloadModelList.remove(model);
                                notifyDataSetChanged();
                                if (downloadModelList.isEmpty()) {
                                    DownloadsClassesFragment.noDownloads.setVisibility(View.VISIBLE);
                                    DownloadsClassesFragment.rv.setVisibility(View.GONE);
                                }
                            }
                        });

                        break;

                    }
                    // Only the watch click is wired here; texts and visibility stay as the
                    // previous state left them.
                    case DownloadInfo.STATUS_REMOVED: {
                        Log.e(TAG, "refresh STATUS_REMOVED");
                        infoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ExoActivity.class);
                                intent.putExtra("path", downloadInfo.getPath());
                                intent.putExtra("title", pdfName.getText().toString().trim());
                                context.startActivity(intent);
                            }
                        });

                        break;
                    }
                    // An error is paused through the manager and shown like a paused download,
                    // offering continue and remove.
                    case DownloadInfo.STATUS_ERROR: {
                        Log.e(TAG, "refresh STATUS_ERROR");
                        downloadManager.pause(downloadInfo);

                        action.setText(context.getResources().getString(R.string.continue_));
                        remove.setVisibility(View.VISIBLE);
                        infoButton.setVisibility(View.GONE);
                        break;
                    }
                }
            }

        }

        /**
         * Sets only the two texts; the visibility of the info and remove buttons stays as the
         * layout or a previous bind left it.
         */
        private void defaultStatusUI() {
            infoText.setText(context.getResources().getString(R.string.getting_info));
            action.setText(context.getResources().getString(R.string.download_));
        }

    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is already granted; nothing is requested here.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else
            return true;

    }

    /**
     * Builds an 18-character string of random ASCII letters, upper or lower case, used in new
     * download file names.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 18) { // length of the random string.
            // nextFloat is below 1, so the index stays within 0 to 51; for example 0.5 times 52
            // gives 26, which picks "a".
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();

    }

}
