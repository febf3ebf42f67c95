/*
 * Thin AndroidViewModel over ExamRepository that gives the download screens two LiveData lists of
 * DownloadsEntity: files still in progress and files already finished. It also passes inserts and
 * updates of those entities straight to the repository. Each getter reassigns its field from a
 * fresh repository call, so observers should use the LiveData that call returns.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.entity.DownloadsEntity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.ExamRepository;

import java.util.List;

public class DownloadsViewModel extends AndroidViewModel {

    private ExamRepository repository;
    private LiveData<List<DownloadsEntity>> downloadingCourses;
    private LiveData<List<DownloadsEntity>> downloadedCourse;

    public DownloadsViewModel(@NonNull Application application) {
        super(application);
        repository = new ExamRepository(application);
    }

    public LiveData<List<DownloadsEntity>> getDownloadingCourses() {
        downloadingCourses = repository.getDownloadingFiles();
        return downloadingCourses;
    }

    public LiveData<List<DownloadsEntity>> getDownloadedCourse() {
        downloadedCourse = repository.getDownloadedFiles();
        return downloadedCourse;
    }

    public void insertDownloads(DownloadsEntity downloads) {
        repository.insertDownloads(downloads);
    }

    public void updateDownloads(DownloadsEntity downloads) {
        repository.updateDownloads(downloads);
    }
}
