package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.domain;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.callback.DownloadListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.exception.DownloadException;

/**
 * One download: where from, where to, how far it got and its state. The id is the url, so the
 * manager finds a download again by its link.
 */
public class DownloadInfo {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_PREPARE_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_REMOVED = 7;

    private String id;
    private String uri;
    private String path;
    /**
     * Total bytes; 0 until the server has answered. Written by the download thread.
     */
    private volatile long size;
    /**
     * Bytes written to path so far. Written by the download thread.
     */
    private volatile long progress;
    private volatile int status = STATUS_NONE;
    private volatile DownloadException exception;
    private volatile DownloadListener downloadListener;

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getProgress() {
        return progress;
    }

    /**
     * Setting 0 before a resume makes the download start again from the first byte.
     */
    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DownloadException getException() {
        return exception;
    }

    public void setException(DownloadException exception) {
        this.exception = exception;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    /**
     * Replaces any earlier listener; there is one per download.
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "id='" + id + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                ", progress=" + progress +
                ", status=" + status +
                '}';
    }

    public static final class Builder {

        private String url;
        private String path;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public DownloadInfo build() {
            if (url == null || url.isEmpty()) {
                throw new DownloadException(DownloadException.EXCEPTION_URL_NULL, "url cannot be empty");
            }
            if (path == null || path.isEmpty()) {
                throw new DownloadException(DownloadException.EXCEPTION_PATH_NULL, "path cannot be empty");
            }
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.id = url;
            downloadInfo.uri = url;
            downloadInfo.path = path;
            return downloadInfo;
        }
    }
}
