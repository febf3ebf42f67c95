/*
 * Keeps lists of download records as Gson JSON strings in the app's shared preferences, one list
 * per caller-supplied key, plus one "latest" video record and one "latest" PDF record under fixed
 * keys. Each change reads the whole list through getNewDownloadModelList, appends to it or
 * rebuilds it, and writes it back with commit. Nothing is cached in memory, so every call sees the
 * last committed state. Records are matched by download link or saved path using String.equals.
 * The constructor also builds an API client and a header map from the stored login.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NewDownloadModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import timber.log.Timber;

public class NewDownloadViewModel extends AndroidViewModel {

    private Api api;
    /**
     * Reassigned by each getter just before it parses, so its value only holds for the call that
     * set it.
     */
    Type type;
    private SharedPreferences sharedpreferences;
    private LoginManager loginManager;
    private SharedPreferences.Editor editor;

    //   user id and auth token headers
    private Map<String,String> headers;

    /**
     * The header values are read once here, so a login that changes after this view model is built
     * is not reflected in them.
     */
    public NewDownloadViewModel(Application application) {
        super(application);
        api= RetrofitClient.getInstance().getApi();

        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();

        loginManager=new LoginManager(getApplication());
        headers=new HashMap<>();
        headers.put("User-ID",loginManager.getuserid());
        headers.put("Authorization",loginManager.gettoken());
    }

    /**
     * With no value stored under the key, getString yields null, Gson parses that to null, and an
     * empty list is returned instead; callers therefore never receive null.
     */
    public ArrayList<NewDownloadModel> getNewDownloadModelList(String type){
        this.type = new TypeToken<ArrayList<NewDownloadModel>>() {}.getType();
        Gson gson = new Gson();
        String json = sharedpreferences.getString(type, null);
        ArrayList<NewDownloadModel> downloadModels=gson.fromJson(json,this.type);
        if(downloadModels==null){
            downloadModels=new ArrayList<>();
        }
        return downloadModels;
    }

    /**
     * Appends without checking for duplicates, so the same link can be stored twice unless
     * isDownloadAlreadyPresent is checked first.
     */
    public void addToDownloadList(NewDownloadModel newDownloadModel,String type){
        ArrayList<NewDownloadModel> downloadModels=getNewDownloadModelList(type);
        downloadModels.add(newDownloadModel);
        editor.putString(type,new Gson().toJson(downloadModels));
        // commit writes synchronously, so a read that follows at once sees the new list.
        editor.commit();
    }
    public void setLatestVideoDownloadModel(NewDownloadModel downloadModel){
        editor.putString("LATEST_VIDEO_DOWNLOAD_MODEL",new Gson().toJson(downloadModel));
        editor.commit();
    }
    public void setLatestPdfDownloadModel(NewDownloadModel downloadModel){
        editor.putString("LATEST_PDF_DOWNLOAD_MODEL",new Gson().toJson(downloadModel));
        editor.commit();
    }
    /**
     * Returns null when no latest video has been stored yet.
     */
    public NewDownloadModel getLatestVideoDownloadModel(){
        this.type = new TypeToken<NewDownloadModel>() {}.getType();
        Gson gson = new Gson();
        String json = sharedpreferences.getString("LATEST_VIDEO_DOWNLOAD_MODEL", null);
        return gson.fromJson(json,this.type);

    }
    /**
     * Returns null when no latest PDF has been stored yet.
     */
    public NewDownloadModel getLatestPdfDownloadModel(){
        this.type = new TypeToken<NewDownloadModel>() {}.getType();
        Gson gson = new Gson();
        String json = sharedpreferences.getString("LATEST_PDF_DOWNLOAD_MODEL", null);
       return gson.fromJson(json,this.type);

    }

    /**
     * Returns the first record whose download link equals url, or null if none matches; url must
     * be non-null because equals is called on it.
     */
    public NewDownloadModel getNewDownloadModelByUrl(String url,String type){
        ArrayList<NewDownloadModel> downloadModels=getNewDownloadModelList(type);
        for (NewDownloadModel downloadModel:downloadModels) {
            if (url.equals(downloadModel.getDownloadLink()))
                return downloadModel;
        }
        return null;
    }
    // This function return true when url already present in the download list otherwise false
    public boolean isDownloadAlreadyPresent(String url,String type){

        // Stops at the first match; for example, a stored list holding the link twice still
        // returns true after one comparison hit.
        ArrayList<NewDownloadModel> downloadModels=getNewDownloadModelList(type);
        NewDownloadModel downloadModel=null;
        for (NewDownloadModel downloadModelItrate:downloadModels) {
            if (url.equals(downloadModelItrate.getDownloadLink())) {
                downloadModel = downloadModelItrate;
                break;
            }
        }
        if(downloadModel!=null)
            return true;
        else
            return false;
    }
    /**
     * Drops every record whose link matches and rewrites the list even when nothing was removed.
     */
    public void deleteFileFromDownloadList(String url,String type){
        ArrayList<NewDownloadModel> newDownloadModels=getNewDownloadModelList(type);
        ArrayList<NewDownloadModel> downloadModels=new ArrayList<>();
        for (NewDownloadModel downloadModel:newDownloadModels) {
            if(url.equals(downloadModel.getDownloadLink()))
                continue;
            downloadModels.add(downloadModel);
        }
        editor.putString(type,new Gson().toJson(downloadModels));
        editor.commit();
    }
    /**
     * Matches on the download link, not the saved path, and marks each matching record with
     * encryption "1"; for example, two entries with that link are both set.
     */
    public void setEncryptFile(String destFile,String type){
        ArrayList<NewDownloadModel> newDownloadModels=getNewDownloadModelList(type);
        ArrayList<NewDownloadModel> downloadModels=new ArrayList<>();
        for (NewDownloadModel downloadModel:newDownloadModels) {
            if(destFile.equals(downloadModel.getDownloadLink())){
                downloadModel.setEncryption("1");
                Timber.e(downloadModel.toString());
            }
            downloadModels.add(downloadModel);
        }
        editor.putString(type,new Gson().toJson(downloadModels));
        editor.commit();
    }
    /**
     * Matches on the saved path instead and stores the given value on every matching record,
     * leaving the rest unchanged and in their original order.
     */
    public void setEncryptionValue(String savedPath,String type,String value){

        ArrayList<NewDownloadModel> newDownloadModels=getNewDownloadModelList(type);
        ArrayList<NewDownloadModel> downloadModels=new ArrayList<>();
        for (NewDownloadModel downloadModel:newDownloadModels) {
            if(savedPath.equals(downloadModel.getSavedPath())){
                Timber.e("matched");
                downloadModel.setEncryption(value);
                Timber.e(downloadModel.toString());
            }
            downloadModels.add(downloadModel);
        }
        editor.putString(type,new Gson().toJson(downloadModels));
        editor.commit();


    }
}
