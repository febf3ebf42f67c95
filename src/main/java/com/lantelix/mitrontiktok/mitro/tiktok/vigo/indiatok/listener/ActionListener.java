/*
 * Per-download control callbacks: pause, resume and retry receive an id, while removal receives
 * the whole Download object.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.tonyodev.fetch2.Download;

public interface ActionListener {
    void onPauseDownload(final int id);

    void onResumeDownload(final int id);

    void onRemoveDownload(final Download download);

    void onRetryDownload(final int id);
}
