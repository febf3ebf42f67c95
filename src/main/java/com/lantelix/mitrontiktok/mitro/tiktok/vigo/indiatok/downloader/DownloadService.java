package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader;

import android.content.Context;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.callback.DownloadManager;

/**
 * Entry point of the downloader: one manager for the whole process.
 */
public class DownloadService {

    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManagerImpl();
        }
        return downloadManager;
    }
}
