/*
 * Callback that receives a DownloadInfo whenever a download's status changes, and separately
 * receives any DownloadException raised during it.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.core;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.domain.DownloadInfo;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.exception.DownloadException;

public interface DownloadResponse {
    void onStatusChanged(DownloadInfo downloadInfo);

    void handleException(DownloadException exception);
}
