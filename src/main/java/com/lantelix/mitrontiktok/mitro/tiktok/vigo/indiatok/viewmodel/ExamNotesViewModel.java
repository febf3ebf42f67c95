/*
 * Supplies exam notes and the list of distinct exams as LiveData from UserRepository. Dagger puts
 * UserRepository into a field through the application's user component during construction. Each
 * getter asks the repository again and returns the new LiveData.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DistinctExamsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamNotesResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.UserRepository;

import javax.inject.Inject;

public class ExamNotesViewModel extends AndroidViewModel {

    /**
     * Assigned inside the constructor by Inject(this). It must stay non-private so the members
     * injector can write to it.
     */
    @Inject
    UserRepository userRepository;

    private LiveData<DistinctExamsResponse> exams;
    private LiveData<ExamNotesResponse> notesLive;

    public ExamNotesViewModel(@NonNull Application application) {
        // Casts the Application to Appx, so this view model only works when the app's application
        // class is Appx.
        super(application);
        ((Appx) application).getUserComponent().Inject(this);
    }

    public LiveData<ExamNotesResponse> getNotes(int pageNo, String exam) {
        notesLive = userRepository.getNotes(pageNo, exam);
        return notesLive;
    }

    public LiveData<DistinctExamsResponse> getExams() {
        exams = userRepository.getDistinctExams();
        return exams;
    }

    /**
     * Only replaces the private notesLive field with page pageNo for an empty exam string. Nothing
     * is returned, so observers of an earlier getNotes result do not receive this page.
     */
    public void Next(int pageNo) {
        notesLive = userRepository.getNotes(pageNo, "");
    }
}
