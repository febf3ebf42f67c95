/*
 * Wraps the downloads table of the app database: writes run off the caller's thread, while reads
 * hand back LiveData objects straight from the DAO for observers.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.AppDatabase;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.dao.DownloadsDAO;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.entity.DownloadsEntity;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExamRepository {

    private DownloadsDAO downloadsDAO;
    /**
     * A single-thread executor runs inserts and updates one at a time in the order they were
     * submitted, so an update queued after an insert runs after it.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    private LiveData<List<DownloadsEntity>> downloadedFiles;
    private LiveData<List<DownloadsEntity>> downloadingFiles;

    public ExamRepository(Application application) {

        AppDatabase db = AppDatabase.getInstance(application);
        this.downloadsDAO = db.downloadsDAO();
    }

    public void insertDownloads(DownloadsEntity downloads) {
        executor.execute(() ->
                downloadsDAO.insert(downloads));
    }

    public void updateDownloads(DownloadsEntity downloads) {
        executor.execute(() ->
                downloadsDAO.update(downloads));
    }

    /**
     * Each call asks the DAO again and overwrites the field, so the field holds only the most
     * recently returned LiveData.
     */
    public LiveData<List<DownloadsEntity>> getDownloadedFiles() {
        downloadedFiles = downloadsDAO.getDownloaded();
        return downloadedFiles;
    }

    public LiveData<List<DownloadsEntity>> getDownloadingFiles() {
        downloadingFiles = downloadsDAO.getDownloading();
        return downloadingFiles;
    }
}
