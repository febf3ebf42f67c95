/*
 * Turns download state changes into listener callbacks on the main thread and logs failures.
 * DownloadTaskImpl calls onStatusChanged from its worker thread while holding the DownloadInfo's
 * lock. The call reads the values at once and posts them. Later, on the main thread, dispatch
 * picks one listener method by the status it was given.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.callback.DownloadListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.domain.DownloadInfo;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.exception.DownloadException;

/**
 * Hands each state change to the download's listener on the main thread, as the callback for the
 * status the download had when it changed.
 */
public class DownloadResponseImpl implements DownloadResponse {

    private static final String TAG = "DownloadResponseImpl";
    /**
     * Bound to the main looper, so every posted dispatch runs on the UI thread whichever thread
     * reported the change.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onStatusChanged(DownloadInfo downloadInfo) {
        // These volatile fields are read here on the calling thread, not inside the posted
        // runnable. If a DOWNLOADING change is reported at progress 1000 and the worker reaches
        // 5000 before the main thread runs, the callback still gets 1000.
        final int status = downloadInfo.getStatus();
        final long size = downloadInfo.getSize();
        final long progress = downloadInfo.getProgress();
        handler.post(() -> dispatch(downloadInfo, status, size, progress));
    }

    @Override
    public void handleException(DownloadException exception) {
        // Only logs the failure. The listener learns of it through the STATUS_ERROR change that
        // DownloadTaskImpl reports right after this call.
        Log.e(TAG, "download failed, code " + exception.getCode(), exception);
    }

    private static void dispatch(DownloadInfo downloadInfo, int status, long size, long progress) {
        DownloadListener listener = downloadInfo.getDownloadListener();
        // The listener is read at dispatch time, so one set after the post still gets the
        // callback; with none, the change is dropped.
        if (listener == null) {
            return;
        }
        switch (status) {
            case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                listener.onStart();
                break;
            case DownloadInfo.STATUS_DOWNLOADING:
                listener.onDownloading(size, progress);
                break;
            case DownloadInfo.STATUS_WAIT:
                listener.onWaited();
                break;
            case DownloadInfo.STATUS_PAUSED:
                listener.onPaused();
                break;
            case DownloadInfo.STATUS_COMPLETED:
                listener.onDownloadSuccess();
                break;
            case DownloadInfo.STATUS_ERROR:
                // The exception is read at dispatch rather than captured; DownloadTaskImpl stores
                // it before setting STATUS_ERROR.
                listener.onDownloadFailed(downloadInfo.getException());
                break;
            case DownloadInfo.STATUS_REMOVED:
                listener.onRemoved();
                break;
            // STATUS_NONE and unknown codes produce no callback.
            default:
                break;
        }
    }
}
