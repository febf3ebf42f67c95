/*
 * Keeps an ordered list of rows, one per Fetch download id, each holding the latest Download plus
 * the last reported ETA and speed. addDownload and update are the two ways in. update adds a
 * download it does not know, drops the row of a REMOVED or DELETED one, and otherwise refreshes
 * the row. Both methods pass a COMPLETED download to NewDownloadItemListener.encryptFile.
 * onBindViewHolder chooses the status text and the single action for each status and sends taps to
 * ActionListener. Subclasses supply the label and the behaviour for opening a finished download.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ActionListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.NewDownloadItemListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NewDownloadModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FileUtil;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of Fetch downloads with their state, progress and actions (pause, continue, retry, open,
 * remove). A finished download is handed to the item listener for encryption as soon as the row
 * sees it completed. Subclasses say how a finished download is opened.
 */
abstract class NewDownloadAdapter extends RecyclerView.Adapter<NewDownloadAdapter.ViewHolder> {

    protected final Activity activity;
    protected final NewDownloadItemListener itemListener;
    private final ActionListener actionListener;
    /**
     * A row is appended only after indexOf finds no row with that id, so each id appears at most
     * once; lookups scan the whole list.
     */
    private final List<Row> rows = new ArrayList<>();

    NewDownloadAdapter(Activity activity, NewDownloadItemListener itemListener, ActionListener actionListener) {
        this.activity = activity;
        this.itemListener = itemListener;
        this.actionListener = actionListener;
    }

    /**
     * Label of the button that opens a finished download.
     */
    abstract int openLabel();

    /**
     * Opens a finished download; model is null when the download is no longer in the saved list.
     */
    abstract void openDownload(Download download, NewDownloadModel model);

    /**
     * Adds a row, or refreshes it when the download is already listed.
     */
    public void addDownload(Download download) {
        int index = indexOf(download.getId());
        if (index >= 0) {
            // A known download is refreshed through update with the ETA and speed reset to
            // unknown, so the row leaves out speed and time left until the next progress report.
            update(download, -1, 0);
            return;
        }
        // A download that is already removed or deleted never gets a row.
        if (isGone(download)) {
            return;
        }
        rows.add(new Row(download));
        notifyItemInserted(rows.size() - 1);
        itemListener.logDownloadList();
        // Encryption is also tried on insert, because a download may already be COMPLETED when the
        // list is first filled.
        encryptIfCompleted(download);
    }

    /**
     * Refreshes a row with the latest state; etaInMilliSeconds -1 and bytesPerSecond 0 mean
     * unknown. A removed or deleted download loses its row.
     */
    public void update(Download download, long etaInMilliSeconds, long bytesPerSecond) {
        int index = indexOf(download.getId());
        if (index < 0) {
            if (!isGone(download)) {
                // addDownload finds no row either and appends one, so the call does not come back
                // here.
                addDownload(download);
            }
            return;
        }
        if (isGone(download)) {
            // Rows after the removed one move up by one position.
            rows.remove(index);
            notifyItemRemoved(index);
            return;
        }
        Row row = rows.get(index);
        // The Download is replaced, not patched, because the click handlers capture it at bind
        // time; the notify below rebinds them with the new object.
        row.download = download;
        row.eta = etaInMilliSeconds;
        row.bytesPerSecond = bytesPerSecond;
        notifyItemChanged(index);
        encryptIfCompleted(download);
    }

    private void encryptIfCompleted(Download download) {
        if (download.getStatus() == Status.COMPLETED) {
            // The listener skips testers and files already encrypted.
            itemListener.encryptFile(download);
        }
    }

    private static boolean isGone(Download download) {
        return download.getStatus() == Status.REMOVED || download.getStatus() == Status.DELETED;
    }

    private int indexOf(int id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).download.getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.element_new_download, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Row row = rows.get(position);
        Download download = row.download;
        // The saved model is looked up by URL on every bind; when there is none, the file's name
        // is used as the title.
        NewDownloadModel model = itemListener.getNewDownloadModel(download.getUrl());
        holder.title.setText(model != null ? model.getTitle() : new File(download.getFile()).getName());

        holder.progressBar.setVisibility(View.VISIBLE);
        // A negative progress means the size is unknown, so the bar becomes indeterminate and its
        // value is clamped to 0.
        holder.progressBar.setIndeterminate(download.getProgress() < 0);
        holder.progressBar.setProgress(Math.max(download.getProgress(), 0));
        holder.action.setVisibility(View.VISIBLE);

        switch (download.getStatus()) {
            case DOWNLOADING:
                holder.info.setText(downloadingText(row));
                holder.action.setText(R.string.pause_);
                holder.action.setOnClickListener(v -> actionListener.onPauseDownload(download.getId()));
                break;
            case PAUSED:
                holder.info.setText(R.string.download_paused);
                holder.action.setText(R.string.continue_);
                holder.action.setOnClickListener(v -> actionListener.onResumeDownload(download.getId()));
                break;
            case COMPLETED:
                holder.progressBar.setVisibility(View.GONE);
                holder.info.setText(activity.getString(R.string.download_completed) + " "
                        + FileUtil.formatFileSize(download.getDownloaded()));
                holder.action.setText(openLabel());
                // The model is looked up again at tap time, so a download removed from the saved
                // list in the meantime is opened with a null model.
                holder.action.setOnClickListener(v -> openDownload(download,
                        itemListener.getNewDownloadModel(download.getUrl())));
                break;
            case FAILED:
            case CANCELLED:
                holder.progressBar.setVisibility(View.GONE);
                holder.info.setText(R.string.error_downloading);
                holder.action.setText(R.string.download_retry);
                holder.action.setOnClickListener(v -> actionListener.onRetryDownload(download.getId()));
                break;
            default:
                // Added or queued: waiting for its turn or for the allowed network.
                holder.info.setText(R.string.waiting);
                holder.action.setText(R.string.pause_);
                holder.action.setOnClickListener(v -> actionListener.onPauseDownload(download.getId()));
                break;
        }
        // Remove passes the whole Download, while the other actions pass only its id.
        holder.remove.setOnClickListener(v -> actionListener.onRemoveDownload(download));
    }

    private String downloadingText(Row row) {
        Download download = row.download;
        StringBuilder text = new StringBuilder(activity.getString(R.string.downloading_))
                .append(' ').append(FileUtil.formatFileSize(download.getDownloaded()));
        // The total is added only when it is positive; otherwise only the downloaded amount is
        // shown.
        if (download.getTotal() > 0) {
            text.append('/').append(FileUtil.formatFileSize(download.getTotal()));
        }
        if (row.bytesPerSecond > 0) {
            text.append(", ").append(FileUtil.formatFileSize(row.bytesPerSecond)).append("/s");
        }
        if (row.eta >= 0) {
            // Rounds up to whole minutes: 61,000 ms gives (61,000 + 59,999) / 60,000 = 2, 60,000
            // ms gives 1, and 0 ms gives 0.
            long minutes = (row.eta + 59_999) / 60_000;
            text.append(", ").append(minutes).append(' ').append(activity.getString(R.string.min_left));
        }
        return text.toString();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    private static class Row {
        Download download;
        /**
         * -1 and 0 mean unknown until update passes real values, and downloadingText leaves
         * unknown parts out.
         */
        long eta = -1;
        long bytesPerSecond = 0;

        Row(Download download) {
            this.download = download;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;
        final ProgressBar progressBar;
        final TextView action;
        final TextView remove;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.download_title);
            info = itemView.findViewById(R.id.download_info);
            progressBar = itemView.findViewById(R.id.download_progress);
            action = itemView.findViewById(R.id.download_action);
            remove = itemView.findViewById(R.id.download_remove);
        }
    }
}
