/*
 * Schedules downloads for one process. Every public method holds the manager's lock. Status
 * changes also hold that DownloadInfo's own lock and are sent out through the single shared
 * DownloadResponse. start either hands a new DownloadTaskImpl to the daemon thread pool or marks
 * the download STATUS_WAIT. Whenever a slot frees, through pause, remove or onTaskFinished,
 * startWaiting fills free slots from waiting downloads.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.callback.DownloadManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.core.DownloadResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.core.DownloadResponseImpl;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.core.DownloadTaskImpl;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.domain.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the downloads of this process and runs at most MAX_RUNNING of them at once; the rest wait
 * and start, in the order they were added, as slots free up.
 */
final class DownloadManagerImpl implements DownloadManager, DownloadTaskImpl.DownloadTaskListener {

    private static final int MAX_RUNNING = 2;

    private final List<DownloadInfo> downloads = new ArrayList<>();
    /**
     * Keyed by download id. Its size is the count of busy slots, and start keeps it at or below
     * MAX_RUNNING.
     */
    private final Map<String, DownloadTaskImpl> running = new HashMap<>();
    private final DownloadResponse downloadResponse = new DownloadResponseImpl();
    /**
     * A cached pool gives each task a thread, reusing idle ones; daemon threads do not keep the
     * JVM alive on their own.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "downloader");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public synchronized void download(DownloadInfo downloadInfo) {
        // contains uses equals, so adding the same download twice keeps one list entry.
        if (!downloads.contains(downloadInfo)) {
            downloads.add(downloadInfo);
        }
        // A download that is already running is left alone, so a repeated call never starts a
        // second task for the same id.
        if (running.containsKey(downloadInfo.getId())) {
            return;
        }
        start(downloadInfo);
    }

    @Override
    public synchronized void pause(DownloadInfo downloadInfo) {
        synchronized (downloadInfo) {
            stopTask(downloadInfo);
            downloadInfo.setStatus(DownloadInfo.STATUS_PAUSED);
            downloadResponse.onStatusChanged(downloadInfo);
        }
        startWaiting();
    }

    @Override
    public synchronized void resume(DownloadInfo downloadInfo) {
        synchronized (downloadInfo) {
            // Any running task is cancelled first, so two tasks never write the same download. Its
            // freed slot then goes straight back to this download instead of to a waiting one.
            stopTask(downloadInfo);
        }
        if (!downloads.contains(downloadInfo)) {
            downloads.add(downloadInfo);
        }
        start(downloadInfo);
    }

    @Override
    public synchronized void remove(DownloadInfo downloadInfo) {
        synchronized (downloadInfo) {
            stopTask(downloadInfo);
            downloadInfo.setStatus(DownloadInfo.STATUS_REMOVED);
            downloadResponse.onStatusChanged(downloadInfo);
        }
        // Leaves the list, so getDownloadById no longer finds it and startWaiting never sees it
        // again.
        downloads.remove(downloadInfo);
        startWaiting();
    }

    @Override
    public synchronized DownloadInfo getDownloadById(String id) {
        for (DownloadInfo downloadInfo : downloads) {
            if (downloadInfo.getId().equals(id)) {
                return downloadInfo;
            }
        }
        return null;
    }

    @Override
    public synchronized void onTaskFinished(DownloadTaskImpl task) {
        String id = task.getDownloadInfo().getId();
        // The entry is removed only if it is still this task. After a pause then resume, the id
        // maps to a newer task, and that task must keep its slot.
        if (running.get(id) == task) {
            running.remove(id);
        }
        startWaiting();
    }

    private void start(DownloadInfo downloadInfo) {
        synchronized (downloadInfo) {
            // Example: with two tasks running, a third download gets STATUS_WAIT and no task. It
            // starts once one of the two finishes or is paused or removed.
            if (running.size() >= MAX_RUNNING) {
                downloadInfo.setStatus(DownloadInfo.STATUS_WAIT);
                downloadResponse.onStatusChanged(downloadInfo);
                return;
            }
            DownloadTaskImpl task = new DownloadTaskImpl(downloadInfo, downloadResponse, this);
            running.put(downloadInfo.getId(), task);
            // Clears the error from any earlier failed attempt before the new status is reported.
            downloadInfo.setException(null);
            downloadInfo.setStatus(DownloadInfo.STATUS_PREPARE_DOWNLOAD);
            downloadResponse.onStatusChanged(downloadInfo);
            executorService.execute(task);
        }
    }

    private void stopTask(DownloadInfo downloadInfo) {
        // Removing the task before cancelling it frees the slot at once, even while its thread
        // winds down. That task's later onTaskFinished then fails the identity check and changes
        // nothing.
        DownloadTaskImpl task = running.remove(downloadInfo.getId());
        if (task != null) {
            task.cancel();
        }
    }

    private void startWaiting() {
        for (DownloadInfo downloadInfo : downloads) {
            // Checked on every turn, because each start may fill the last slot.
            if (running.size() >= MAX_RUNNING) {
                return;
            }
            if (downloadInfo.getStatus() == DownloadInfo.STATUS_WAIT) {
                start(downloadInfo);
            }
        }
    }
}
