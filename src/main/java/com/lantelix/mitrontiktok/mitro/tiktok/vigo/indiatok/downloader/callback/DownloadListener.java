/*
 * Callback interface through which a download reports its lifecycle: started, waiting, paused,
 * progress, removed, succeeded, or failed with a DownloadException.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.callback;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.exception.DownloadException;

public interface DownloadListener {

    void onStart();

    void onWaited();

    void onPaused();

    void onDownloading(long total, long progress);

    void onRemoved();

    void onDownloadSuccess();

    void onDownloadFailed(DownloadException e);

}
