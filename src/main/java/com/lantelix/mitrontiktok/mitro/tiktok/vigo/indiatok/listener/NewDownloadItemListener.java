/*
 * Download item callbacks: log the download list, encrypt a Download's file, and look up a
 * NewDownloadModel by its string id.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NewDownloadModel;
import com.tonyodev.fetch2.Download;

public interface NewDownloadItemListener {
    void logDownloadList();

    void encryptFile(Download download);

    NewDownloadModel getNewDownloadModel(final String id);
}
