/*
 * Backs a RecyclerView of PDF entries with two row kinds. Rows whose model reports IS_DOWNLOADED
 * "1" open or delete a saved file. All other rows drive a download through the shared
 * DownloadManager: bindData looks up the DownloadInfo for the row's link, attaches a listener that
 * holds the holder through a SoftReference, and refresh turns the download status into button
 * labels and visibility. On completion, non-tester files are encrypted in place and the TinyDb
 * record gets the saved path. Deletes remove the file, the record and the list entry, and show the
 * fragment's static empty view once the list is empty.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PdfViewerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.DownloadService;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.callback.DownloadManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.domain.DownloadInfo;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.DownloadPDFsFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.MyDownloadListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DownloadModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FileEnDecryptManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FileUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Rows are chosen per position by getItemViewType. Both holder classes are inner classes, so they
 * share the adapter's list, TinyDb, login state and download manager.
 */
public class DownloadPdfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //region Fields.

    private static final String TAG = "DownloadedPDFAdapter";
    /**
     * Used for resources, permission checks and starting the viewer, so it must stay valid for as
     * long as rows can be clicked.
     */
    private Context mContext;
    /**
     * The adapter's own copy of the rows; the delete handlers remove from it directly and then
     * call notifyDataSetChanged.
     */
    private List<DownloadModel> pdfList;
    private RecyclerView recyclerView;
    private DownloadPDFsFragment downloadPDFsFragment;
    /**
     * Stays null when the adapter is built while the app is in the background; downloadVideo
     * fetches it on demand before starting a new download.
     */
    private DownloadManager downloadManager;
    /**
     * Set by setToDownload; urlToDownload is cleared as soon as a row with the same link starts
     * its download.
     */
    private String urlToDownload, titleToDownload;
    /**
     * Output path of the most recent download started by any row. It is shared by all holders, so
     * each new download overwrites it.
     */
    private String path;
    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    public static final int ITEM_TYPE_DEFAULT = 0;
    public static final int ITEM_TYPE_DOWNLOADED = 1;
    /**
     * Keyed by download link: rows are deleted by link, and the saved path is recorded against the
     * link when a download completes.
     */
    TinyDb tinyDb;
    LoginManager loginManager;

    //endregion

    //region Constructor(s).
    public DownloadPdfAdapter(Context mContext, List<DownloadModel> postList, RecyclerView recyclerView, DownloadPDFsFragment downloadPDFsFragment) {

        // Copies the caller's list, so the removals made by the delete handlers change only this
        // adapter's rows.
        this.pdfList = new ArrayList<>(postList);
        this.mContext = mContext;
        tinyDb = new TinyDb(mContext);

        // The manager is only fetched while the app is in the foreground; otherwise the field
        // stays null until a download is started.
        if (AppUtil.appInForeground(mContext)) {
            Log.e(TAG, "Foreground");
            downloadManager = DownloadService.getDownloadManager(mContext);
        } else {
            Log.e(TAG, "Background");

        }
        loginManager = new LoginManager(mContext);
        this.recyclerView = recyclerView;
        this.downloadPDFsFragment = downloadPDFsFragment;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = ITEM_TYPE_DEFAULT;
        // The comparison ignores case, so "1" selects the downloaded layout and every other value
        // selects the download row.
        if (pdfList.get(position).getIS_DOWNLOADED().equalsIgnoreCase("1")) {
            itemType = ITEM_TYPE_DOWNLOADED;
        }
        return itemType;
    }

    //endregion

    //region Adapter Methods.

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {

        // The downloaded row inflates element_download_pdf; every other type inflates
        // element_download_pdf_info for DownloadPDFHolder.
        if (viewType == ITEM_TYPE_DOWNLOADED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_download_pdf, parent, false);
            return new DownloadedPDFHolder(view);
        } else {
            return new DownloadPDFHolder(LayoutInflater.from(mContext).inflate(R.layout.element_download_pdf_info, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        final DownloadModel pdf = pdfList.get(position);
        // The holder class follows the view type chosen for this position, so the cast in each
        // branch matches the layout that was inflated.
        if (holder instanceof DownloadedPDFHolder) {
            ((DownloadedPDFHolder) holder).BindData(pdf);
        } else {
            ((DownloadPDFHolder) holder).bindData(pdf, position, mContext);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // pdfList is always set in the constructor; the null check only guards against a count
        // taken on an unset list.
        if (pdfList != null) {
            count = pdfList.size();
        }
        return count;
    }

    //endregion

    //region ViewHolder.
    class DownloadPDFHolder extends RecyclerView.ViewHolder {


        private ImageView icon;
        private TextView infoText;
        private TextView pdfName;
        private TextView action;
        private TextView remove;

        /**
         * Download record for this row, fetched from the manager on bind or created by
         * downloadVideo. While it is null, refresh shows the default "getting info" state.
         */
        private DownloadInfo downloadInfo;
        public LinearLayout infoButton;
        String link;

        /**
         * The model from the last bind. The delete and view handlers and notifyDownloadStatus read
         * it rather than the bind arguments.
         */
        private DownloadModel model;

        public DownloadPDFHolder(final View itemView) {
            super(itemView);
            itemView.setClickable(true);

            icon = itemView.findViewById(R.id.icon);
            infoText = itemView.findViewById(R.id.info_text);
            infoButton = itemView.findViewById(R.id.info_button);
            pdfName = itemView.findViewById(R.id.name);
            action = itemView.findViewById(R.id.delete);
            remove = itemView.findViewById(R.id.remove);

        }


        /**
         * The order matters: the record lookup comes first, so a link queued by setToDownload can
         * act on an existing download. Then the listener is attached, and only then does refresh
         * draw the current status and set the default click handlers.
         */
        public void bindData(final DownloadModel data, final int position, final Context context) {

            // The themed getDrawable overload exists only from Lollipop on; older versions use the
            // one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf, context.getTheme()));
            } else {
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf));
            }

            model = data;
            link = data.getDOWNLOAD_LINK();

        /*
        * setting the values in views.
        * */
            pdfName.setText(data.getNAME());


            if (downloadManager != null) {

                // The link itself is the id, so a holder recreated after scrolling finds the same
                // running download again.
                downloadInfo = downloadManager.getDownloadById(data.getDOWNLOAD_LINK());

            }
            // setToDownload marks one link. The first bind of a row with that exact link runs
            // downloadVideo for it, the same as tapping the action button.
            if (urlToDownload != null) {
                if (link.equals(urlToDownload)) {
                    // Cleared before the download starts, so later rebinds of this row do not
                    // trigger it a second time.
                    urlToDownload = null;
                    downloadVideo(data);
                }
            }

            if (downloadInfo != null) {


                // The SoftReference lets a discarded holder be collected; once it is gone, the
                // callback returns without redrawing anything.
                downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {

                    @Override
                    public void onRefresh() {

                        if (getUserTag() == null || getUserTag().get() == null) return;
                        ((DownloadPDFHolder) getUserTag().get()).refresh();
                    }
                });


            }

            refresh();

            // Storage permission is only checked when the user taps. Without it the tap just shows
            // a toast, and no permission request is made.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        downloadVideo(data);
                    } else {
                        Toast.makeText(context, "Please allow storage permission from settings", Toast.LENGTH_SHORT).show();
                    }


                }
            });


            // Deletes the file at the model's SAVED_PATH, then the TinyDb record for its link,
            // then the list entry.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    File file = new File(model.getSAVED_PATH());
                    if (file.exists()) {
                        file.delete();
                    }
                    tinyDb.deleteData(model.getDOWNLOAD_LINK());
                    Log.e(TAG, "Delete from table " + tinyDb.deleteData(model.getDOWNLOAD_LINK()));
                    pdfList.remove(model);
                    notifyDataSetChanged();
                    if (pdfList.isEmpty()) {
                        // These fragment views are static fields, so the code updates whatever
                        // instance last assigned them.
                        DownloadPDFsFragment.noDownloads.setVisibility(View.VISIBLE);
                        DownloadPDFsFragment.recyclerView.setVisibility(View.GONE);

                    }

                }
            });

        }

        /**
         * With a record, the switch relies on fall-through. NONE, PAUSED and ERROR all reach the
         * resume with progress reset to 0. DOWNLOADING, PREPARE_DOWNLOAD and WAIT all reach pause.
         * COMPLETED removes the record. Other statuses do nothing.
         */
        private void downloadVideo(DownloadModel data) {
            if (downloadInfo != null) {
                Log.e(TAG, "PDF Info : " + downloadInfo.getId() + "\n "
                        + downloadInfo.getStatus());
                switch (downloadInfo.getStatus()) {
                    case DownloadInfo.STATUS_NONE:
                        Log.e(TAG, "STATUS_NONE");

                    case DownloadInfo.STATUS_PAUSED:
                        Log.e(TAG, "STATUS_PAUSED");

                    case DownloadInfo.STATUS_ERROR:
                        Log.e(TAG, "STATUS_ERROR");
                        downloadInfo.setProgress(0);
                        downloadManager.resume(downloadInfo);
                        break;

                    case DownloadInfo.STATUS_DOWNLOADING:
                        Log.e(TAG, "STATUS_DOWNLOADING");

                    case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                        Log.e(TAG, "STATUS_PREPARE_DOWNLOAD");

                    case DownloadInfo.STATUS_WAIT:
                        Log.e(TAG, "STATUS_WAIT");
                        downloadManager.pause(downloadInfo);
                        break;

                    case DownloadInfo.STATUS_COMPLETED:
                        Log.e(TAG, "STATUS_COMPLETED");
                        downloadManager.remove(downloadInfo);

                        break;


                }

            } else {

                // With no record yet, a new download is created only when the link is non-null and
                // non-empty.
                if ((data.getDOWNLOAD_LINK() != null) && !data.getDOWNLOAD_LINK().isEmpty()) {

                    File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "d");
                    if (!path.exists()) {
                        // Makes any missing parent directories, so the first download can write
                        // into the folder.
                        path.mkdirs();
                    }
                    // The file name is the Unix time in whole seconds, e.g. 1234567890123 ms gives
                    // "1234567890", followed by random letters so downloads started in the same
                    // second get distinct paths.
                    String saltStr = Long.valueOf(System.currentTimeMillis() / 1000).toString() + getSaltString();
                    // Testers get a ".pdf" extension. Everyone else gets a bare name, and refresh
                    // encrypts the file in place once it completes.
                    if (!loginManager.getIsTester()) {
                        DownloadPdfAdapter.this.path = path.getAbsolutePath().concat("/").concat(saltStr);
                    } else {
                        DownloadPdfAdapter.this.path = path.getAbsolutePath().concat("/").concat(saltStr).concat(".pdf");
                    }

                    Log.e(TAG, "Downloading Pdf : " + DownloadPdfAdapter.this.path);

                    downloadInfo = new DownloadInfo.Builder().setUrl(data.getDOWNLOAD_LINK())
                            .setPath(DownloadPdfAdapter.this.path)
                            .build();
                    Log.e(TAG, "PDF Id :" + downloadInfo.getId() + "\n Status :" + downloadInfo.getStatus());


                    // Unlike the listener attached at bind, this one first runs
                    // notifyDownloadStatus, so a removed download also cleans up its file and its
                    // record.
                    downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {

                        @Override
                        public void onRefresh() {
                            notifyDownloadStatus();
                            if (getUserTag() == null || getUserTag().get() == null) return;
                            ((DownloadPDFHolder) getUserTag().get()).refresh();
                        }
                    });

                    // Covers adapters that were built in the background, where the constructor
                    // left the manager null.
                    if (downloadManager == null) {
                        downloadManager = DownloadService.getDownloadManager(mContext);
                    }
                    downloadManager.download(downloadInfo);

                }
            }
        }

        /**
         * Acts only on STATUS_REMOVED. It deletes the file and the TinyDb record but leaves
         * pdfList unchanged, so the empty check sees the list as it is.
         */
        private void notifyDownloadStatus() {
            if (downloadInfo.getStatus() == DownloadInfo.STATUS_REMOVED) {
                File file = new File(downloadInfo.getPath());
                if (file.exists()) {
                    file.delete();
                }
                tinyDb.deleteData(model.getDOWNLOAD_LINK());
                if (pdfList.isEmpty()) {
                    DownloadPDFsFragment.noDownloads.setVisibility(View.VISIBLE);
                    DownloadPDFsFragment.recyclerView.setVisibility(View.GONE);

                }
                Log.e(TAG, "Delete from table" + tinyDb.deleteData(model.getDOWNLOAD_LINK()));

            }
        }

        /**
         * Called on bind and from the download listener. Each status rewrites the action label,
         * the info text and the visibility of the remove and info buttons, and COMPLETED also
         * replaces the click handlers.
         */
        private void refresh() {
            if (downloadInfo == null) {


                defaultStatusUI();
                return;
            }
            switch (downloadInfo.getStatus()) {

                case DownloadInfo.STATUS_NONE:
                    action.setText(mContext.getResources().getString(R.string.download));
                    remove.setVisibility(View.GONE);
                    infoButton.setVisibility(View.VISIBLE);
                    Log.e(TAG, "refresh STATUS_NONE");

                    break;


                // Waiting rows offer Pause; a tap goes through downloadVideo's pause branch.
                case DownloadInfo.STATUS_WAIT:


                    infoButton.setVisibility(View.VISIBLE);
                    Log.e(TAG, "refresh STATUS_WAIT");
                    infoText.setText(mContext.getResources().getString(R.string.waiting));
                    remove.setVisibility(View.GONE);
                    action.setText(mContext.getResources().getString(R.string.pause_));

                    break;

                // Paused rows offer Continue and show the remove button in place of the info
                // button.
                case DownloadInfo.STATUS_PAUSED:
                    action.setText(mContext.getResources().getString(R.string.continue_));
                    remove.setVisibility(View.VISIBLE);
                    infoButton.setVisibility(View.GONE);

                    Log.e(TAG, "refresh STATUS_PAUSED");

                    break;
                case DownloadInfo.STATUS_COMPLETED:

                    infoButton.setVisibility(View.VISIBLE);
                    Log.e(TAG, "refresh STATUS_COMPLETED");
                    infoText.setText(mContext.getResources().getString(R.string.view_pdf));

                    infoText.setTextColor(mContext.getResources().getColor(R.color.white));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infoButton.getLayoutParams();

                    // LayoutParams sizes are in pixels, so the button is 275 by 125 pixels
                    // whatever the screen density.
                    layoutParams.height = 125;
                    layoutParams.width = 275;

                    infoButton.setLayoutParams(layoutParams);
                    infoButton.setBackground(mContext.getResources().getDrawable(R.drawable.blue_curved_button_normal));

                    remove.setVisibility(View.GONE);


                    // Testers keep the plain PDF; everyone else gets the file encrypted in place.
                    if (!loginManager.getIsTester()) {
                        // Runs on each refresh that sees COMPLETED, including rebinds of a row
                        // that already finished.
                        Log.e(TAG, "Encrypted = " + FileEnDecryptManager.getInstance().doEncrypt(downloadInfo.getPath()));
                    }


                    // Opens the path held by the download record rather than the model's
                    // SAVED_PATH, which may not be set yet.
                    infoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            viewPdf(model, downloadInfo.getPath());
                            Log.e(TAG, "View PDF Clicked");
                        }
                    });


                    action.setText(mContext.getResources().getString(R.string.delete));
                    // Writes the path only while the record still reads "0", so later refreshes of
                    // a completed row leave it unchanged.
                    if (tinyDb.getDownloadStatus(link).equals("0")) {
                        tinyDb.updateDownloadStatus(downloadInfo.getPath(), link);
                    }
                    // Replaces the download toggle set in bindData: on a completed row the action
                    // button deletes the file, the record and the row.
                    action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            File file = new File(downloadInfo.getPath());
                            if (file.exists()) {
                                file.delete();
                            }
                            tinyDb.deleteData(model.getDOWNLOAD_LINK());
                            Log.e(TAG, "Delete from table" + tinyDb.deleteData(model.getDOWNLOAD_LINK()));
                            pdfList.remove(model);
                            notifyDataSetChanged();
                            if (pdfList.isEmpty()) {
                                DownloadPDFsFragment.noDownloads.setVisibility(View.VISIBLE);
                                DownloadPDFsFragment.recyclerView.setVisibility(View.GONE);

                            }

                        }
                    });


                    break;


                // Falls through into PREPARE_DOWNLOAD after the visibility changes, so both
                // statuses share the progress display below.
                case DownloadInfo.STATUS_DOWNLOADING:
                    Log.e(TAG, downloadInfo.toString());
                    Log.e(TAG, "refresh STATUS_DOWNLOADING");
                    remove.setVisibility(View.GONE);
                    infoButton.setVisibility(View.VISIBLE);


                case DownloadInfo.STATUS_PREPARE_DOWNLOAD:

                    Log.e(TAG, downloadInfo.toString());

                    Log.e(TAG, "refresh STATUS_PREPARE_DOWNLOAD");
                    Log.e(TAG, "downloadInfo.getSize() : " + downloadInfo.getSize() + ", downloadInfo.getProgress() :" + downloadInfo.getProgress());
                    // A progress larger than the total size, for example 5000 bytes recorded
                    // against a 4000-byte size, sets progress to 0 and resumes the download.
                    if (downloadInfo.getSize() < downloadInfo.getProgress()) {
                        Log.e(TAG, "refresh STATUS_PREPARE_DOWNLOAD Restarted");

                        //Restart Downloading again
                        downloadInfo.setProgress(0);
                        downloadManager.resume(downloadInfo);
                    }
                    action.setText(mContext.getResources().getString(R.string.pause_));
                    infoButton.setVisibility(View.VISIBLE);
                    remove.setVisibility(View.GONE);

                    long progressLong = downloadInfo.getProgress();
                    Log.e(TAG, "Progress : " + progressLong);


                    String progress = FileUtil.formatFileSize(progressLong);

                    // Shows the downloading label followed by the progress and the total size,
                    // each formatted by FileUtil.formatFileSize.
                    infoText.setText(mContext.getResources().getString(R.string.downloading_) + " " +
                            progress + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));

                    break;

                case DownloadInfo.STATUS_ERROR:

                    Log.e(TAG, "refresh STATUS_ERROR");
                    // The error is turned into a pause, and the row offers Continue; a tap then
                    // runs downloadVideo's resume branch.
                    downloadManager.pause(downloadInfo);

                    action.setText(mContext.getResources().getString(R.string.continue_));
                    remove.setVisibility(View.VISIBLE);
                    infoButton.setVisibility(View.GONE);
                    break;

                // Only the info button handler changes. It opens the model's SAVED_PATH, and the
                // labels keep their earlier state.
                case DownloadInfo.STATUS_REMOVED:

                    Log.e(TAG, "refresh STATUS_REMOVED");
                    infoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            viewPdf(model);
                            Log.e(TAG, "Remove Clicked");
                        }
                    });

                    break;
            }
        }

        /**
         * Used when no record exists, before any download has been started for this link.
         */
        private void defaultStatusUI() {
            infoText.setText(mContext.getResources().getString(R.string.getting_info));
            action.setText(mContext.getResources().getString(R.string.download_));
        }


    }
    //endregion


    class DownloadedPDFHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public LinearLayout viewPdf;
        public TextView delete;

        public DownloadedPDFHolder(@androidx.annotation.NonNull View view) {
            super(view);
            name = view.findViewById(R.id.name);
            viewPdf = view.findViewById(R.id.info_button);
            delete = view.findViewById(R.id.delete);
        }

        /**
         * Downloaded rows skip the download manager entirely: they open or delete the file at the
         * model's SAVED_PATH.
         */
        public void BindData(final DownloadModel model) {
            name.setText(model.getNAME());
            viewPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPdf(model);
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same removal sequence as the download row: file first, then the TinyDb
                    // record, then the list entry and a full refresh.
                    File file = new File(model.getSAVED_PATH());
                    if (file.exists()) {
                        file.delete();
                    }
                    tinyDb.deleteData(model.getDOWNLOAD_LINK());
                    Log.e(TAG, "Delete from table " + tinyDb.deleteData(model.getDOWNLOAD_LINK()));
                    pdfList.remove(model);
                    notifyDataSetChanged();
                    if (pdfList.isEmpty()) {
                        DownloadPDFsFragment.noDownloads.setVisibility(View.VISIBLE);
                        DownloadPDFsFragment.recyclerView.setVisibility(View.GONE);

                    }

                }
            });
        }
    }

    /**
     * Queues a single link. The next bindData of a download row with an equal link starts it, and
     * a later call replaces any link still pending.
     */
    public void setToDownload(String title, String url) {
        this.titleToDownload = title;
        this.urlToDownload = url;
    }

    /**
     * Opens the file at the model's SAVED_PATH.
     */
    void viewPdf(DownloadModel model) {
        viewPdf(model, model.getSAVED_PATH());
    }

    /**
     * PdfViewerActivity receives the title, a file Uri for the given path, the download link and
     * the model's SAVE_FLAG as extras.
     */
    private void viewPdf(DownloadModel model, String savedPath) {

        Log.e(TAG, model.toString());

        Intent targetIntent = new Intent(mContext, PdfViewerActivity.class);

        Uri uri = Uri.fromFile(new File(savedPath));
        targetIntent.putExtra("title", model.getNAME());
        targetIntent.putExtra("uri", uri);
        targetIntent.putExtra("url", model.DOWNLOAD_LINK);
        targetIntent.putExtra("save_flag", model.SAVE_FLAG);
        Log.e(TAG, "Uri Path = " + uri.getPath());

        mContext.startActivity(targetIntent);


    }


    /**
     * Builds 18 letters, each picked as (int)(nextFloat() * 52). nextFloat is below 1, so the
     * index stays in 0..51; for example, 0.5 gives index 26, which is 'a'.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 18) { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();

    }


}
