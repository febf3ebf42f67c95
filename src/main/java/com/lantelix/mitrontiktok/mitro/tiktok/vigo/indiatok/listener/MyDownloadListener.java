package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.callback.DownloadListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.exception.DownloadException;

import java.lang.ref.SoftReference;

/**
 * Turns every download callback into one onRefresh, so a list row just redraws itself from the
 * download's current state. The row is held through userTag, a soft reference, so a listener
 * left on a download does not keep a recycled row alive.
 */
public abstract class MyDownloadListener implements DownloadListener {

    private final SoftReference<Object> userTag;

    public MyDownloadListener(SoftReference<Object> userTag) {
        this.userTag = userTag;
    }

    public SoftReference<Object> getUserTag() {
        return userTag;
    }

    public abstract void onRefresh();

    @Override
    public void onStart() {
        onRefresh();
    }

    @Override
    public void onWaited() {
        onRefresh();
    }

    @Override
    public void onPaused() {
        onRefresh();
    }

    @Override
    public void onDownloading(long total, long progress) {
        onRefresh();
    }

    @Override
    public void onRemoved() {
        onRefresh();
    }

    @Override
    public void onDownloadSuccess() {
        onRefresh();
    }

    @Override
    public void onDownloadFailed(DownloadException e) {
        onRefresh();
    }
}
