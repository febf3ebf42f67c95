/*
 * Keeps a locally stored list of pop-up items in app SharedPreferences in step with the server and
 * reports the ones not yet shown. fetchPopUps requests the list, merges the reply into the stored
 * JSON by id, saves the server's total count, and passes the unshown subset to the listener.
 * getPopUps decodes the stored list, updatePopUpList flags one item as shown and rewrites the
 * list, and isPopUpPresent reads the stored count. All writes go through the one editor created in
 * the constructor and are saved with commit.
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
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PopUpListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PopUpModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PopUpResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopUpViewModel extends AndroidViewModel {

    private static final String TAG = "PopUpViewModel";
    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    private Map<String, String> headers;
    Type type;

    public PopUpViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
        // User id and token are read once here, so these headers hold the login values from
        // construction time.
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }

    public void fetchPopUps(PopUpListener popUpListener){
        // check if internet is available
        if (AppUtil.isNetworkAvailable(getApplication())) {
                // The call is asynchronous: the callbacks run later, and nothing in this method
                // waits for them.
                api.getPopUps(loginManager.gettoken(),loginManager.getuserid(),0,loginManager.getuserid()).enqueue(new Callback<PopUpResponseModel>() {
                @Override
                public void onResponse(Call<PopUpResponseModel> call, Response<PopUpResponseModel> response) {
                    // A non-2xx reply or an empty body leaves the stored list untouched, and the
                    // listener is not called.
                    if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                        /// Set Pop Up List
                        List<PopUpModel> prevList = getPopUps();
                        // prevList and currentList are two separate decodings of the same stored
                        // JSON, so adding to currentList while looping over prevList does not
                        // disturb the loop.
                        List<PopUpModel> currentList = getPopUps();
                        // When something is already stored, only server items with a new id are
                        // appended, and stored items keep their shown flag; for stored ids A,B and
                        // a reply of A,C the result is A,B,C. With nothing stored, the reply
                        // replaces the list.
                        if(prevList.size() > 0){
                            for (PopUpModel news : response.body().getPopUpModelArrayList()){
                                boolean shouldAdd = false;
                                for(PopUpModel prevNews : prevList){
                                    if(prevNews.getId().equals(news.getId())){
                                        // shouldAdd turns true when a stored item has the same id,
                                        // which marks the item as a duplicate; only items still
                                        // false are appended.
                                        shouldAdd = true;
                                    }
                                }
                                if(!shouldAdd){
                                    currentList.add(news);
                                }
                            }
                        } else {
                            currentList = response.body().getPopUpModelArrayList();
                        }
                        Log.e(TAG, "Pop Up Size : " + currentList.size());
                        editor.putString("POP_UP_LIST",new Gson().toJson(currentList));
                        // The total is stored as the server sends it, and isPopUpPresent parses it
                        // later.
                        editor.putString("POP_UP_COUNT",response.body().getTotal());
                        editor.commit();
                        if(popUpListener != null){
                            // The listener receives only the items whose shown flag is false.
                            popUpListener.setPopUps(getFilteredList(currentList));
                        }
                    }
                }

                @Override
                public void onFailure(Call<PopUpResponseModel> call, Throwable t) {
                    Log.e(TAG, "fetchPopUps Failure : " + t.toString());
                    // A failure is shown as a toast and leaves the stored data as it was.
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Log.e(TAG, "fetchPopUps No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes POP_UP_LIST on every call, so each caller gets its own list; changes to that list
     * are not saved until written back, as updatePopUpList does.
     */
    public List<PopUpModel> getPopUps(){
        type = new TypeToken<List<PopUpModel>>(){}.getType();
        List<PopUpModel> prevNewsList = new Gson().fromJson(this.sharedpreferences.getString("POP_UP_LIST", ""), type);
        // If Pop Up empty
        if (prevNewsList == null) {
            prevNewsList = new ArrayList<>();
        }
        return prevNewsList;
    }

    public boolean isPopUpPresent(){
        // POP_UP_COUNT comes from the server total stored by fetchPopUps; for example "3" gives
        // true and "0" gives false. Stored text that is not an integer makes parseInt throw
        // NumberFormatException.
        String popUpCount = this.sharedpreferences.getString("POP_UP_COUNT", "0");
        if(popUpCount == null){
            popUpCount = "0";
        }
        return Integer.parseInt(popUpCount) > 0;
    }

    public void setSelectedPopUp(PopUpModel popUp){
        editor.putString("SELECTED_POP_UP", new Gson().toJson(popUp));
        editor.commit();
    }

    /**
     * Keeps the input order and skips every item flagged as shown; an empty input gives an empty
     * list.
     */
    public List<PopUpModel> getFilteredList(List<PopUpModel> popUpList) {
        List<PopUpModel> filteredList = new ArrayList<>();
        for (PopUpModel popUpModel : popUpList) {
            if (!popUpModel.isShown()) {
                filteredList.add(popUpModel);
            }
        }
        return filteredList;
    }

    /**
     * Every stored item whose id equals the given one is flagged as shown, and the whole list is
     * saved again, so later getFilteredList calls leave it out. id must not be null, because
     * equals is called on it.
     */
    public void updatePopUpList(String id){
        List<PopUpModel> popUpList = getPopUps();
        List<PopUpModel> currentList = new ArrayList<>();
        for (PopUpModel popUpModel : popUpList){
            if(id.equals(popUpModel.getId())){
                popUpModel.setShown(true);
            }
            currentList.add(popUpModel);
        }
        this.editor.putString("POP_UP_LIST",new Gson().toJson(currentList));
        this.editor.commit();
    }

}
