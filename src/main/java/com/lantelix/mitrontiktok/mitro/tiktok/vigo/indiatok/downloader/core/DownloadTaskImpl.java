/*
 * Runs one HTTP download on a worker thread, writing the body to the DownloadInfo's path and
 * reporting through DownloadResponse. transfer picks a start offset, connects, and publishes
 * DOWNLOADING. It then copies the body in 16 KiB chunks with throttled progress reports and
 * publishes COMPLETED. Each status publish happens under synchronized(downloadInfo) after
 * checkCancelled, so once cancel has run under that lock, this task writes no further status. A
 * cancelled task ends with DownloadPauseException, which run catches and ignores, and the
 * DownloadTaskListener hears of every ending.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.core;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.domain.DownloadInfo;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.exception.DownloadException;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.exception.DownloadPauseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Moves one download over HTTP into its file. A download with progress whose file holds exactly
 * that many bytes goes on with a Range request; otherwise it starts from the first byte.
 */
public class DownloadTaskImpl implements Runnable {

    /**
     * Told when the task has stopped, however it ended.
     */
    public interface DownloadTaskListener {
        void onTaskFinished(DownloadTaskImpl task);
    }

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;
    /**
     * During the copy, progress is reported at most once per this many milliseconds.
     */
    private static final long REFRESH_INTERVAL_MS = 500;

    private final DownloadInfo downloadInfo;
    private final DownloadResponse downloadResponse;
    private final DownloadTaskListener downloadTaskListener;
    /**
     * Volatile so the worker thread sees a flag set from another thread.
     */
    private volatile boolean cancelled;

    public DownloadTaskImpl(DownloadInfo downloadInfo, DownloadResponse downloadResponse,
                            DownloadTaskListener downloadTaskListener) {
        this.downloadInfo = downloadInfo;
        this.downloadResponse = downloadResponse;
        this.downloadTaskListener = downloadTaskListener;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * Stops the transfer at the next chunk. Call it while holding the DownloadInfo's lock, together
     * with the status change that replaces this task's.
     */
    public void cancel() {
        // The worker notices at its next checkCancelled: after a chunk is read, before a status
        // publish, or when an IOException occurs. A read that is blocked can hold it for up to
        // READ_TIMEOUT_MS.
        cancelled = true;
    }

    @Override
    public void run() {
        try {
            transfer();
        } catch (DownloadPauseException e) {
            // paused, resumed or removed: the manager has already set and reported the new state
        } catch (DownloadException e) {
            // Taking the lock and checking the flag keeps a task cancelled during its failure from
            // overwriting the manager's new status with ERROR.
            synchronized (downloadInfo) {
                if (!cancelled) {
                    downloadInfo.setException(e);
                    downloadInfo.setStatus(DownloadInfo.STATUS_ERROR);
                    downloadResponse.handleException(e);
                    downloadResponse.onStatusChanged(downloadInfo);
                }
            }
        } finally {
            // In finally so the listener is told on every path, including exceptions not caught
            // above.
            downloadTaskListener.onTaskFinished(this);
        }
    }

    private void transfer() {
        File file = new File(downloadInfo.getPath());
        File dir = file.getParentFile();
        // If the directories cannot be made, the failure shows up when the file is opened, as an
        // IO DownloadException.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long start = downloadInfo.getProgress();
        // Resumes only when the file length equals the recorded progress. With progress 4096 but a
        // 3000-byte file, or no file (length 0), start becomes 0 and the whole body is fetched.
        if (start < 0 || file.length() != start) {
            start = 0;
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(downloadInfo.getUri()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            // A cancel during connect is honoured before any state is written.
            checkCancelled();
            // A 200 means the server ignored Range and sent the whole body. Setting start to 0
            // also makes the output stream below truncate instead of append. Any code other than
            // 200 or 206 is a server error.
            if (code == HttpURLConnection.HTTP_OK) {
                // the server sent the whole file
                start = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DownloadException(DownloadException.EXCEPTION_SERVER_ERROR,
                        "server answered " + code + " for " + downloadInfo.getUri());
            }
            long length = connection.getContentLengthLong();
            // With start 4096 and Content-Length 10000, size is 14096. An unknown length (-1)
            // keeps size at -1 for the copy loop.
            long size = length >= 0 ? start + length : -1;

            synchronized (downloadInfo) {
                checkCancelled();
                downloadInfo.setProgress(start);
                // Math.max stores 0 instead of -1 when the length is unknown and the download
                // starts from the first byte.
                downloadInfo.setSize(Math.max(size, start));
                downloadInfo.setStatus(DownloadInfo.STATUS_DOWNLOADING);
                downloadResponse.onStatusChanged(downloadInfo);
            }

            long progress = start;
            long lastRefresh = System.currentTimeMillis();
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, start > 0)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after the read and before the write, so no bytes from a chunk read
                    // after cancel reach the file.
                    checkCancelled();
                    out.write(buffer, 0, n);
                    progress += n;
                    // Progress is stored on every chunk without the lock; only the reports are
                    // throttled and locked.
                    downloadInfo.setProgress(progress);
                    if (size < 0) {
                        // unknown length: the size grows with the bytes seen
                        downloadInfo.setSize(progress);
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastRefresh >= REFRESH_INTERVAL_MS) {
                        lastRefresh = now;
                        synchronized (downloadInfo) {
                            checkCancelled();
                            downloadResponse.onStatusChanged(downloadInfo);
                        }
                    }
                }
            }
            // If the stream ends early with a known size (say 12000 of 14096), the result is an
            // error. Progress and file length both stay at 12000, so a later run can resume there.
            if (size >= 0 && progress < size) {
                throw new DownloadException(DownloadException.EXCEPTION_IO_EXCEPTION,
                        "connection closed after " + progress + " of " + size + " bytes");
            }
            synchronized (downloadInfo) {
                checkCancelled();
                // Final size is the bytes actually received, which also settles the unknown-length
                // case.
                downloadInfo.setSize(progress);
                downloadInfo.setStatus(DownloadInfo.STATUS_COMPLETED);
                downloadResponse.onStatusChanged(downloadInfo);
            }
        } catch (MalformedURLException e) {
            throw new DownloadException(DownloadException.EXCEPTION_URL_ERROR, e.getMessage(), e);
        } catch (IOException e) {
            // If cancel came before or during the failing I/O, the download ends as a pause, not
            // an error.
            checkCancelled();
            throw new DownloadException(DownloadException.EXCEPTION_IO_EXCEPTION, e.getMessage(), e);
        } finally {
            if (connection != null) {
                // Runs on every exit, including the pause throws.
                connection.disconnect();
            }
        }
    }

    private void checkCancelled() {
        if (cancelled) {
            throw new DownloadPauseException(DownloadException.EXCEPTION_PAUSE);
        }
    }
}
