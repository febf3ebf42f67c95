/*
 * Returns the LiveData that the FireBaseDatabaseManager singleton, obtained with the Appx context,
 * gives from getClassAllComments for a class id. The view model keeps no state of its own.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase.FireBaseDatabaseManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveUserModel;

import java.util.List;

public class YoutubePlayerLiveViewModel extends ViewModel {
    public LiveData<List<LiveUserModel>> getLiveData(String classId, String tag) {
        return FireBaseDatabaseManager.getInstance(Appx.getContext()).getClassAllComments(classId);
    }
}
