package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.callback;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.domain.DownloadInfo;

/**
 * Runs downloads and reports each state change to the download's listener on the main thread.
 */
public interface DownloadManager {

    /**
     * Starts a new download, or queues it (STATUS_WAIT) while the others use every slot.
     */
    void download(DownloadInfo downloadInfo);

    /**
     * Stops the transfer and keeps what was written, so a resume can go on from there.
     */
    void pause(DownloadInfo downloadInfo);

    /**
     * Starts again from the download's progress (0 means from the first byte).
     */
    void resume(DownloadInfo downloadInfo);

    /**
     * Stops the transfer and forgets the download (STATUS_REMOVED). The file is left on disk.
     */
    void remove(DownloadInfo downloadInfo);

    /**
     * The download with this id (its url) started in this process, or null.
     */
    DownloadInfo getDownloadById(String id);
}
