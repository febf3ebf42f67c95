/*
 * Connects doubt screens to FireBaseDatabaseManager: posting doubts and answers, loading doubt,
 * comment and exam lists as LiveData, and uploading images to Firebase Storage. Init must run
 * before any method that touches fireBaseDatabaseManager, because that field is set only there.
 * The isMyDoubts flag given to Init decides whether getAllDoubts loads the signed-in user's doubts
 * or all doubts for a topic. Each getter replaces its stored LiveData field with the one the
 * manager returns, so callers must observe the returned object.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase.FireBaseDatabaseManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtCommentModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtsModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DoubtsViewModel extends ViewModel {

    private FireBaseDatabaseManager fireBaseDatabaseManager;
    boolean isMyDoubts;
    private MutableLiveData<List<DoubtsModel>> doubtLiveData;

    private MutableLiveData<List<DoubtCommentModel>> allComments;

    private MutableLiveData<List<String>> exams;

    /**
     * Takes the manager singleton for the given context and sets the list mode. Calling it again
     * changes the mode for later getAllDoubts calls.
     */
    public void Init(boolean isMyDoubts, Context context) {
        fireBaseDatabaseManager = FireBaseDatabaseManager.getInstance(context);
        this.isMyDoubts = isMyDoubts;
    }

    public void pushUserDetails() {
        fireBaseDatabaseManager.pushUserDetails(LoginManager.Instance.getuserid());
    }

    public void getUserDetails() {
        fireBaseDatabaseManager.getUserDetails();
    }

    public void postDoubt(DoubtsModel doubtsModel) {
        fireBaseDatabaseManager.pushToAllDoubts(doubtsModel);
    }

    /**
     * Stamps the comment with approval flag 0, the current time, the signed-in user and the
     * doubt's id before saving it. It then pushes the whole doubt again with its count raised by
     * one.
     */
    public void SubmitAnswer(DoubtCommentModel doubtCommentModel, DoubtsModel doubtsModel) {
        doubtCommentModel.setApprovalFlag(0);
        doubtCommentModel.setCommentTimeStamp(System.currentTimeMillis());
        doubtCommentModel.setUserId(LoginManager.Instance.getuserid());
        doubtCommentModel.setUserName(LoginManager.Instance.getusername());
        doubtCommentModel.setDoubtId(doubtsModel.getDoubtId());
        fireBaseDatabaseManager.SaveComment(doubtCommentModel);
        // Only the first answer is embedded in the doubt: at count 0 the list becomes a one-item
        // list. Later answers only raise the count, so a doubt at 3 goes to 4 with its list
        // unchanged.
        if (doubtsModel.getTotalComments() == 0) {
            doubtsModel.setAllComments(new ArrayList<>());
            doubtsModel.getAllComments().add(doubtCommentModel);
        }
        doubtsModel.setTotalComments(doubtsModel.getTotalComments() + 1);
        fireBaseDatabaseManager.pushToAllDoubts(doubtsModel);
    }

    /**
     * With isMyDoubts true, results are filtered by the current user id as well as by the topic.
     */
    public LiveData<List<DoubtsModel>> getAllDoubts(String doubtTopic) {
        if (isMyDoubts)
            doubtLiveData = fireBaseDatabaseManager.getAllMyDoubts(LoginManager.Instance.getuserid(), doubtTopic);
        else
            doubtLiveData = fireBaseDatabaseManager.GetAllDoubts(doubtTopic);

        return doubtLiveData;
    }

    public LiveData<List<DoubtCommentModel>> getAllComments(String doubt_id) {
        allComments = fireBaseDatabaseManager.GetAllComments(doubt_id);

        return allComments;
    }

    /**
     * Each upload reports through its own LiveData. The stored path is posted on success and null
     * on failure.
     */
    public LiveData<String> isImageUploaded(Context context, Uri filePath) {
        MutableLiveData<String> isImageUploaded = new MutableLiveData<>();
        uploadImage(filePath, context, isImageUploaded);
        return isImageUploaded;
    }

    public LiveData<List<String>> getAllExams() {
        exams = fireBaseDatabaseManager.getAllExams();
        return exams;
    }

    /**
     * Opens a chooser for any image type. The pick returns to the activity's onActivityResult with
     * request code 22, which the caller has to match.
     */
    public void SelectImage(Activity activity) {
        // Defining Implicit Intent to mobile gallery
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(
                Intent.createChooser(
                        intent,
                        "Select Image from here..."),
                22);
    }

    public void uploadImage(Uri filePath, Context context, MutableLiveData<String> setPathData) {
        // A null Uri shows no dialog and posts nothing, so an observer of setPathData never
        // receives a value.
        if (filePath != null) {

            // Code for showing progressDialog while uploading
            ProgressDialog progressDialog
                    = new ProgressDialog(context);
            progressDialog.setTitle("Uploading...");
            // The dialog is shown on the passed context and dismissed in both the success and the
            // failure listener.
            progressDialog.show();

            // Defining the child of storageReference
            final StorageReference ref
                    = fireBaseDatabaseManager.getStorageReference()
                    .child(
                            "images/"
                                    + UUID.randomUUID().toString());

            // The path is taken before the upload starts so that the same key can be posted on
            // success. A new random UUID per call keeps separate uploads from sharing a name.
            final String key = ref.getPath();
            // adding listeners on upload
            // or failure of image
            ref.putFile(filePath)
                    .addOnSuccessListener(
                            new OnSuccessListener<UploadTask.TaskSnapshot>() {

                                @Override
                                public void onSuccess(
                                        UploadTask.TaskSnapshot taskSnapshot) {

                                    // Image uploaded successfully
                                    // Dismiss dialog
                                    progressDialog.dismiss();
                                    // setValue is called directly because Firebase task listeners
                                    // run on the main thread by default.
                                    setPathData.setValue(key);
                                }
                            })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                            // Error, Image not uploaded
                            progressDialog.dismiss();
                            setPathData.setValue(null);
                        }
                    })
                    .addOnProgressListener(
                            new OnProgressListener<UploadTask.TaskSnapshot>() {

                                @Override
                                public void onProgress(
                                        UploadTask.TaskSnapshot taskSnapshot) {
                                    // Percentage of bytes sent. For example, 512 of 2048 bytes
                                    // gives 25.0, which is shown truncated as "Uploaded 25%".
                                    double progress
                                            = (100.0
                                            * taskSnapshot.getBytesTransferred()
                                            / taskSnapshot.getTotalByteCount());
                                    progressDialog.setMessage(
                                            "Uploaded "
                                                    + (int) progress + "%");
                                }
                            });

        }
    }
}
