/*
 * Exposes job notifications as LiveData obtained from an injected UserRepository. The constructor
 * asks the application's user component to inject the repository, so that has happened before
 * either method runs. Both methods pass the position and index through to the repository and keep
 * the latest LiveData in jobs.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.JobNotificationResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.UserRepository;

import javax.inject.Inject;

public class JobsNotificationViewModel extends AndroidViewModel {

    private LiveData<JobNotificationResponse> jobs;

    /**
     * Package-private so the members injector in this package can assign it directly.
     */
    @Inject
    UserRepository repository;

    public JobsNotificationViewModel(@NonNull Application application) {
        super(application);
        ((Appx) application).getUserComponent().Inject(this);
    }

    public LiveData<JobNotificationResponse> getJobNotification(int RecyclerPosition, int index) {
        jobs = repository.getJobNotification(RecyclerPosition, index);
        return jobs;
    }

    public void NextData(int RecyclerPosition, int index) {
            jobs = repository.getJobNotification(RecyclerPosition, index);
    }
}
