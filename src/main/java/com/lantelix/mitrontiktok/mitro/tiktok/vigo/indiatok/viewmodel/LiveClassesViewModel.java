/*
 * Fetches live classes, groups them into titled sections, and caches both the raw list and the
 * sections in app preferences as JSON. The readers below parse the stored LIVE_CLASSES_SECTION or
 * LIVE_CLASSES_LIST strings instead of keeping lists in memory, so they only have data after at
 * least one successful fetchAllLiveVideos. After a successful fetch, a given listener receives the
 * section titles with tab 0 selected and the videos of the All section. Later tab changes go
 * through getLiveClassBySection.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.LiveClassListListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveClassSectionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelLiveClassesData;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelLiveClassesResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveClassesViewModel extends AndroidViewModel {

    private static final String TAG = "LiveClassesViewModel";

    private Api api;
    private SharedPreferences sharedpreferences;
    /**
     * The editor is created once and reused for every write, and each putString is followed by
     * commit, which saves synchronously before the listener is updated.
     */
    private SharedPreferences.Editor editor;
    LoginManager loginManager;

    public LiveClassesViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(application);
    }

    public void fetchAllLiveVideos(LiveClassListListener liveClassListListener) {

        if (AppUtil.isNetworkAvailable(getApplication())) {
            // Token and user id are read at call time, so the next fetch uses a fresh login.
            api.getLiveClasses(loginManager.gettoken(), loginManager.getuserid()).enqueue(new Callback<ModelLiveClassesResponse>() {
                @Override
                public void onResponse(Call<ModelLiveClassesResponse> call, Response<ModelLiveClassesResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The raw list is stored before grouping, so getLiveClassesList and
                        // isLiveClassPresent reflect this fetch even when no listener is given.
                        editor.putString("LIVE_CLASSES_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                        ArrayList<LiveClassSectionModel> allSectionData = new ArrayList<>();

                        ArrayList<ModelLiveClassesData> AllVideoList = new ArrayList<>();
                        // Section 0 is always All and holds every class in response order; the
                        // listener calls below rely on index 0 being this section.
                        allSectionData.add(new LiveClassSectionModel("All", AllVideoList));

                        // A class joins every existing section named in its exam list; otherwise it opens a new section
                        for (ModelLiveClassesData classesData : response.body().getData()) {
                            boolean newSection = true;

                            // Names are split on commas with no trimming, so "X, Y" yields " Y"
                            // with a leading space, which matches no section titled "Y".
                            List<String> sections = Arrays.asList(classesData.getExam().split(","));

                            for (LiveClassSectionModel sectionModel : allSectionData) {
                                if (sections.contains(sectionModel.getSectionTitle())) {
                                    sectionModel.getVideoList().add(classesData);
                                    newSection = false;
                                }
                            }

                            allSectionData.get(0).getVideoList().add(classesData);

                            // A new section takes the whole exam string as its title. Example:
                            // classes with exam X, then X,Y, then Y. The first opens section X.
                            // The second joins X only, because Y is not yet a title. The third
                            // opens Y. Result: All(3), X(2), Y(1).
                            if (newSection) {
                                ArrayList<ModelLiveClassesData> VideoList = new ArrayList<>();
                                VideoList.add(classesData);
                                allSectionData.add(new LiveClassSectionModel(classesData.getExam(), VideoList));
                            }

                        }

                        editor.putString("LIVE_CLASSES_SECTION", new Gson().toJson(allSectionData));
                        editor.commit();

                        Log.e(TAG, "Size of Section List : " + allSectionData.size());

                        for (LiveClassSectionModel liveClassSectionModel : allSectionData) {
                            Log.e(TAG, liveClassSectionModel.getSectionTitle() + " " + liveClassSectionModel.getVideoList().size());
                        }
                        // With no listener the data is still cached, and a screen can read it
                        // later through the getters.
                        if (liveClassListListener != null) {
                            setLiveClassesTab(liveClassListListener, 0);
                            liveClassListListener.setLiveVideos(allSectionData.get(0).getVideoList());
                        }
                    }
                }

                // Only a transport failure switches the listener to the no-connection layout; an
                // HTTP error response leaves the screen unchanged.
                @Override
                public void onFailure(Call<ModelLiveClassesResponse> call, Throwable t) {
                    if (liveClassListListener != null)
                        liveClassListListener.setLayoutForNoConnection();
                }
            });
        } else {
            // Offline: only a toast is shown. The listener gets no callback, and the cache keeps
            // whatever an earlier fetch stored.
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public void setLiveClassesTab(LiveClassListListener liveClassListListener, int selectPos) {
        liveClassListListener.setSection(getLiveClassSection(), selectPos);
    }

    /**
     * Matches titles exactly. If several sections share a title, the listener is called once for
     * each of them; if none match, it is not called.
     */
    public void getLiveClassBySection(LiveClassListListener liveClassListListener, String selectedSection) {
        Type AllSection = new TypeToken<ArrayList<LiveClassSectionModel>>() {
        }.getType();
        ArrayList<LiveClassSectionModel> liveClassSection = new Gson().fromJson(sharedpreferences.getString("LIVE_CLASSES_SECTION", ""), AllSection);
        for (LiveClassSectionModel liveClassSectionModel : liveClassSection)
            if (liveClassSectionModel.getSectionTitle().equals(selectedSection)) {
                liveClassListListener.setLiveVideos(liveClassSectionModel.getVideoList());
            }
    }

    /**
     * position indexes the stored sections in the same order that getLiveClassSection returns
     * titles, so a tab index maps straight to a section, with 0 being All.
     */
    public void getLiveClassBySection(LiveClassListListener liveClassListListener, int position) {
        Type AllSection = new TypeToken<ArrayList<LiveClassSectionModel>>() {
        }.getType();
        ArrayList<LiveClassSectionModel> liveClassSection = new Gson().fromJson(sharedpreferences.getString("LIVE_CLASSES_SECTION", ""), AllSection);
        liveClassListListener.setLiveVideos(liveClassSection.get(position).getVideoList());
    }

    /**
     * Returns an empty list when nothing parses from the cache, so callers can take its size
     * without a null check.
     */
    public ArrayList<String> getLiveClassSection() {
        Type AllSection = new TypeToken<ArrayList<LiveClassSectionModel>>() {
        }.getType();
        ArrayList<LiveClassSectionModel> liveClassSection = new Gson().fromJson(sharedpreferences.getString("LIVE_CLASSES_SECTION", ""), AllSection);
        ArrayList<String> section = new ArrayList<>();
        if (liveClassSection != null) {
            for (LiveClassSectionModel liveClassSectionModel : liveClassSection)
                section.add(liveClassSectionModel.getSectionTitle());
        }
        return section;
    }

    public ArrayList<ModelLiveClassesData> getLiveClassesList() {
        Type AllSection = new TypeToken<ArrayList<ModelLiveClassesData>>() {
        }.getType();
        ArrayList<ModelLiveClassesData> liveClassesList = new Gson().fromJson(sharedpreferences.getString("LIVE_CLASSES_LIST", ""), AllSection);
        if (liveClassesList == null)
            return new ArrayList<>();
        return liveClassesList;
    }

    /**
     * Looks only at the cached raw list, not at the sections.
     */
    public boolean isLiveClassPresent() {
        if (getLiveClassesList().size() > 0)
            return true;
        return false;
    }
}
