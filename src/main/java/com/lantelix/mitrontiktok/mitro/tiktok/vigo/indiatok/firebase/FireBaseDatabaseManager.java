/*
 * Reads and writes the app's doubts, doubt comments, live chat comments, user details and exam
 * list in Firebase Realtime Database through one shared instance. Write methods set values under
 * fixed top-level nodes. Read methods attach a one-time or ongoing listener and return a new
 * MutableLiveData, which later receives a list, or null if the read is cancelled. Doubt and
 * comment reads keep only entries by the logged-in user or with an approval flag of 1, using
 * LoginManager.Instance for the current user id. The two comment readers share one listener slot,
 * so starting either detaches the previous one, and the latest live chat list is also cached as
 * JSON in app preferences.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtCommentModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtsModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveUserModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.UserDetailModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FireBaseDatabaseManager {
    private final String TAG = FireBaseDatabaseManager.class.getSimpleName();
    /**
     * Created lazily by getInstance, so the preferences kept are those of the Context passed on
     * the first call; later calls ignore their Context.
     */
    private static FireBaseDatabaseManager Instance;
    /**
     * Names of the top-level database nodes; every read and write below goes through one of the
     * references built from them in the constructor.
     */
    private final String ALL_DOUBTS = "allDoubts";
    private final String USER_DOUBTS = "userDoubts";
    private final String USER_DETAILS = "userDetails";
    private final String ALL_COMMENTS = "allComments";
    private final String YOUTUBEDATA = "youtubedata";
    private final String EXAMS = "exams";
    private FirebaseDatabase firebaseDatabase;
    private FirebaseDatabase youtubeDatabase;
    FirebaseStorage storage;
    StorageReference storageReference;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private DatabaseReference ref;

    private DatabaseReference databaseReferenceAllDoubts;
    private DatabaseReference databaseReferenceUserDoubts;
    private DatabaseReference databaseReferenceUserDetails;
    private DatabaseReference databaseReferenceAllComments;
    private DatabaseReference databaseReferenceExams;
    private DatabaseReference databaseReferenceYoutubeChat;

    /**
     * Shared by getClassAllComments and getAllComments: only one comment listener and its query
     * are tracked at a time, so removeCommentListener detaches whichever was registered last.
     */
    private ValueEventListener commentListener;
    private Query commentQuery;

    /**
     * Builds each node reference once, so later calls only add child paths, queries or listeners
     * to these references.
     */
    private FireBaseDatabaseManager(Context context) {
        firebaseDatabase = FirebaseDatabase.getInstance("https://course-db.example/");
        youtubeDatabase = FirebaseDatabase.getInstance("https://course-db.example/");
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        sharedpreferences = AppUtil.getAppPreferences(context);
        editor = sharedpreferences.edit();
        databaseReferenceAllDoubts = firebaseDatabase.getReference().child(ALL_DOUBTS);
        databaseReferenceUserDoubts = firebaseDatabase.getReference().child(USER_DOUBTS);
        databaseReferenceUserDetails = firebaseDatabase.getReference().child(USER_DETAILS);
        databaseReferenceAllComments = firebaseDatabase.getReference().child(ALL_COMMENTS);
        databaseReferenceExams = firebaseDatabase.getReference().child(EXAMS);
        databaseReferenceYoutubeChat = youtubeDatabase.getReference().child(YOUTUBEDATA);
    }

    /**
     * Returns the one shared instance and builds it on the first call; any Context given after
     * that is not used.
     */
    public static FireBaseDatabaseManager getInstance(Context context) {
        if (Instance == null) Instance = new FireBaseDatabaseManager(context);
        return Instance;
    }

    public StorageReference getStorageReference() {
        return storageReference;
    }

    /**
     * Writes the same doubt twice: first under allDoubts, then under userDoubts with a key made
     * from allDoubts. push().getKey() only generates a unique key on the device and writes nothing
     * itself.
     */
    public void pushDoubts(DoubtsModel doubts) {
        String userId = databaseReferenceAllDoubts.push().getKey();
        // This must run before pushToUserDoubts, which then writes the doubt with the id it got.
        pushToAllDoubts(doubts);
        pushToUserDoubts(doubts, userId, "5");
    }

    /**
     * If the doubt already has an id, that id is the allDoubts key, so a second call with the same
     * id overwrites that node; otherwise a fresh push key is generated.
     */
    public void pushToAllDoubts(DoubtsModel doubts) {
        String userId = doubts.getDoubtId() != null ? doubts.getDoubtId() : databaseReferenceUserDetails.push().getKey();
        // The id lives only as the node key, not as a stored field: it is left out of the write and
        // put back on the caller's object, and read methods restore it from the snapshot key.
        doubts.setDoubtId(null);
        Task<Void> write = databaseReferenceAllDoubts.child(userId).setValue(doubts);
        doubts.setDoubtId(userId);
        write.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()) {

                }
            }
        });
    }

    /**
     * Adds each comment as a new child with a generated key under allComments, so saving the same
     * model twice stores two copies; GetAllComments later finds them by their doubtId field.
     */
    public void SaveComment(DoubtCommentModel commentModel) {
        databaseReferenceAllComments.push().setValue(commentModel).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()) {

                }
            }
        });
    }

    /**
     * Returns at once with an empty LiveData, which is filled when the one-time read in
     * getAllComments completes.
     */
    public MutableLiveData<List<DoubtCommentModel>> GetAllComments(String doubtId) {
        MutableLiveData<List<DoubtCommentModel>> doubtComments = new MutableLiveData<>();
        getAllComments(doubtComments, doubtId);
        return doubtComments;
    }

    public void pushYoutubeLiveComment(String chatId, LiveUserModel comment) {
        pushToAllLiveData(comment, chatId);
    }

    /**
     * Each comment becomes a new child with a generated key under youtubedata/<chatId>, the same
     * node that getClassAllComments listens on.
     */
    public void pushToAllLiveData(LiveUserModel comment, String youtubeChatId) {

        databaseReferenceYoutubeChat.child(youtubeChatId).push().setValue(comment).addOnCompleteListener(new OnCompleteListener<Void>()

        {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {

                }
            }
        });
    }

    /**
     * Unlike the doubt readers, this listener stays attached. It fires again on every change to
     * the query's results until removeCommentListener runs or another comment read replaces it.
     */
    public MutableLiveData<List<LiveUserModel>> getClassAllComments(@NonNull String chatId) {
        Log.e(TAG, "getClassAllComments : " + chatId);
        MutableLiveData<List<LiveUserModel>> liveclasscomment = new MutableLiveData<>();
        // Detaching first keeps only one live listener; otherwise the listener from an earlier
        // call would keep firing into that call's LiveData.
        if (commentListener != null) removeCommentListener();
        commentListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<LiveUserModel> comments = new ArrayList<>();
                int count = 0;
                // Each child is converted to LiveUserModel. A child whose userFlag is null or not
                // "0" (case ignored) is dropped, even if the query returned it.
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    Timber.e(data.toString());
                    count++;
                    Log.e(TAG, "getAllComments " + count + " : " + data.toString());
                    LiveUserModel doubtCommentModel = data.getValue(LiveUserModel.class);
                    Log.e(TAG, "getAllComments " + count + " : " + doubtCommentModel.toString());
                    if (doubtCommentModel.getUserFlag() != null)
                        if (doubtCommentModel.getUserFlag().equalsIgnoreCase("0"))
                            comments.add(doubtCommentModel);
                }
                Log.e(TAG, "getClassAllComments : " + count);
                // A new list is set each time, so observers always get the whole current set
                // rather than only the changes.
                liveclasscomment.setValue(comments);
                // commit writes the preferences synchronously, so getComments sees this list at
                // once; the cache holds only the most recent result.
                editor.putString("COMMENT_LIST", new Gson().toJson(comments));
                editor.commit();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Null, unlike an empty list, tells observers that the read failed or was denied.
                liveclasscomment.setValue(null);
            }
        };
        // Orders this chat's children by userFlag, matches the value "0" and applies
        // limitToLast(30).
        commentQuery = databaseReferenceYoutubeChat.child(chatId).limitToLast(30).orderByChild("userFlag").equalTo("0");
        commentQuery.addValueEventListener(commentListener);
        return liveclasscomment;
    }

    /**
     * Appends the given comment to the JSON list cached under COMMENT_LIST and saves it back. With
     * nothing cached it starts from an empty list, so the first call returns a one-item list.
     * Nothing is written to the database here.
     */
    public ArrayList<LiveUserModel> getComments(LiveUserModel liveUserModel) {
        Type type = new TypeToken<ArrayList<LiveUserModel>>() {
        }.getType();
        ArrayList<LiveUserModel> arrayList = new Gson().fromJson(sharedpreferences.getString("COMMENT_LIST", null), type);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        arrayList.add(liveUserModel);

        editor.putString("COMMENT_LIST", new Gson().toJson(arrayList));
        editor.commit();

        return arrayList;
    }

    /**
     * Does the work for GetAllComments: a one-time read of up to the last 50 comments whose
     * doubtId field matches, keeping the current user's comments and approved ones. Example: for
     * user u1, a comment by u2 with approvalFlag 0 is skipped, while one by u1 with flag 0 is
     * kept.
     */
    void getAllComments(MutableLiveData<List<DoubtCommentModel>> comments, String doubtId) {
        // The list is created once per call, outside the listener; because the listener fires only
        // once, the list is filled only once.
        List<DoubtCommentModel> doubtCommentModels = new ArrayList<>();
        if (commentListener != null) removeCommentListener();
        commentListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                int count = 0;
                for (DataSnapshot doubtSnapshot : dataSnapshot.getChildren()) {
                    count++;
                    DoubtCommentModel doubtCommentModel = doubtSnapshot.getValue(DoubtCommentModel.class);
                    Log.e(TAG, "getAllComments " + count + " : " + doubtCommentModel.toString());
                    if(doubtCommentModel.getUserId().equals(LoginManager.Instance.getuserid()) || doubtCommentModel.getApprovalFlag() == 1)
                        doubtCommentModels.add(doubtCommentModel);
                }
                Log.e(TAG, "getAllComments : " + count);
                comments.setValue(doubtCommentModels);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                comments.setValue(null);
            }
        };
        commentQuery = databaseReferenceAllComments.orderByChild("doubtId").equalTo(doubtId).limitToLast(50);
        // A single-value listener fires once and then detaches itself; commentQuery is still
        // stored so that removeCommentListener has a target.
        commentQuery.addListenerForSingleValueEvent(commentListener);
    }

    /**
     * Does nothing when no listener is stored. After it runs, the next comment read starts without
     * detaching anything.
     */
    public void removeCommentListener() {
        if (commentListener != null) {
            if (commentQuery != null) commentQuery.removeEventListener(commentListener);
            commentListener = null;
        }
    }

    /**
     * Stores the doubt at userDoubts/<examName>/<childId> and replaces whatever was at that path.
     */
    public void pushToUserDoubts(DoubtsModel doubts, String childId, String examName) {
        databaseReferenceUserDoubts.child(examName).child(childId).setValue(doubts).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()) {

                }
            }
        });
    }

    /**
     * Builds the profile from LoginManager.Instance's current values and overwrites
     * userDetails/<userId> with it; the userId argument only chooses the node.
     */
    public void pushUserDetails(String userId) {
        UserDetailModel userDetail = new UserDetailModel();
        userDetail.setEmail(LoginManager.Instance.getEmailid());
        userDetail.setUserId(LoginManager.Instance.getuserid());
        userDetail.setPhone(LoginManager.Instance.getnumber());
        userDetail.setUsername(LoginManager.Instance.getusername());
        userDetail.setName(LoginManager.Instance.getname());
        databaseReferenceUserDetails.child(userId).setValue(userDetail).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.e(TAG, "Created new Entry Successfully");
                }
            }
        });
    }

    /**
     * An examName of null, empty or "all" in any case (for example "ALL") reads every doubt; any
     * other value asks the server only for doubts whose examName equals it exactly.
     */
    public MutableLiveData<List<DoubtsModel>> GetAllDoubts(String examName) {
        MutableLiveData<List<DoubtsModel>> doubts = new MutableLiveData<>();
        if (examName == null || examName.isEmpty() || examName.toLowerCase().equals("all"))
            getAllDoubts(doubts);
        else
            getFilteredDoubts(doubts, examName);
        return doubts;
    }

    /**
     * Both branches query the server by userId. A filter other than null, empty or "all" is then
     * applied on the device, matching examName exactly and with case, so "physics" does not match
     * "Physics".
     */
    public MutableLiveData<List<DoubtsModel>> getAllMyDoubts(String userId, String filter) {
        MutableLiveData<List<DoubtsModel>> doubts = new MutableLiveData<>();
        if (filter == null || filter.isEmpty() || filter.toLowerCase().equals("all"))
            getUserDoubts(doubts, userId);
        else
            getUserDoubts(doubts, userId, filter);
        return doubts;
    }

    /**
     * One-time read of the whole allDoubts node. Each doubt gets its node key back as its id, and
     * only the user's own doubts or approved ones (approvalFlag 1) are kept.
     */
    private void getAllDoubts(MutableLiveData<List<DoubtsModel>> allDoubts) {
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<DoubtsModel> doubtsModels = new ArrayList<>();
                int count = 0;
                for (DataSnapshot doubtSnapshot : dataSnapshot.getChildren()) {
                    count++;
                    DoubtsModel doubtsModel = doubtSnapshot.getValue(DoubtsModel.class);
                    doubtsModel.setDoubtId(doubtSnapshot.getKey());
                    if(doubtsModel.getUserId().equals(LoginManager.Instance.getuserid()) || doubtsModel.getApprovalFlag() == 1)
                        doubtsModels.add(doubtsModel);
                }
                Log.e(TAG, "getAllDoubts : " + count);
                allDoubts.setValue(doubtsModels);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                allDoubts.setValue(null);
            }
        };
        databaseReferenceAllDoubts.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Filters like getAllDoubts, but the server returns only doubts whose examName child equals
     * filter; the logged count covers those matches before the approval check.
     */
    private void getFilteredDoubts(MutableLiveData<List<DoubtsModel>> allDoubts, String filter) {
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<DoubtsModel> doubtsModels = new ArrayList<>();
                int count = 0;
                for (DataSnapshot doubtSnapshot : dataSnapshot.getChildren()) {
                    count++;
                    DoubtsModel doubtsModel = doubtSnapshot.getValue(DoubtsModel.class);
                    doubtsModel.setDoubtId(doubtSnapshot.getKey());
                    if(doubtsModel.getUserId().equals(LoginManager.Instance.getuserid()) || doubtsModel.getApprovalFlag() == 1)
                        doubtsModels.add(doubtsModel);
                }
                Log.e(TAG, "getAllDoubts : " + count);
                allDoubts.setValue(doubtsModels);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                allDoubts.setValue(null);
            }
        };
        databaseReferenceAllDoubts.orderByChild("examName").equalTo(filter).addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Returns every doubt of the given user with no approval check; doubts are matched by their
     * userId field, not by the logged-in user.
     */
    private void getUserDoubts(MutableLiveData<List<DoubtsModel>> userDoubts, String userId) {
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<DoubtsModel> userDoubtsModel = new ArrayList<>();
                for (DataSnapshot doubtSnapshot : dataSnapshot.getChildren()) {
                    DoubtsModel doubtsModel = doubtSnapshot.getValue(DoubtsModel.class);
                    doubtsModel.setDoubtId(doubtSnapshot.getKey());
                    userDoubtsModel.add(doubtsModel);
                }
                userDoubts.setValue(userDoubtsModel);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                userDoubts.setValue(null);
            }
        };
        databaseReferenceAllDoubts.orderByChild("userId").equalTo(userId).addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Gets the same userId matches as the two-argument version and drops those whose examName
     * differs; filter must not be null here, which getAllMyDoubts ensures.
     */
    private void getUserDoubts(MutableLiveData<List<DoubtsModel>> userDoubts, String userId, String filter) {
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<DoubtsModel> userDoubtsModel = new ArrayList<>();
                for (DataSnapshot doubtSnapshot : dataSnapshot.getChildren()) {
                    DoubtsModel doubtsModel = doubtSnapshot.getValue(DoubtsModel.class);
                    doubtsModel.setDoubtId(doubtSnapshot.getKey());
                    if (filter.equals(doubtsModel.getExamName()))
                        userDoubtsModel.add(doubtsModel);
                }
                userDoubts.setValue(userDoubtsModel);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                userDoubts.setValue(null);
            }
        };
        databaseReferenceAllDoubts.orderByChild("userId").equalTo(userId).addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Looks up at most one userDetails entry whose userId matches the logged-in user and only logs
     * it. Nothing is returned or stored, and a cancelled read is ignored.
     */
    public void getUserDetails() {
        databaseReferenceUserDetails
                .orderByChild("userId")
                .equalTo(LoginManager.Instance.getuserid())
                .limitToFirst(1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                            Log.e(TAG, data.getKey() + " = " + data.getValue().toString() + ", Ref = " + data.getRef().toString());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Reads each child of exams as a String, in the database's key order; the LiveData gets null
     * if the read is cancelled.
     */
    public MutableLiveData<List<String>> getAllExams() {
        MutableLiveData<List<String>> exams = new MutableLiveData<>();
        databaseReferenceExams.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<String> examList = new ArrayList<>();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    examList.add(data.getValue(String.class));
                }
                exams.setValue(examList);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                exams.setValue(null);
            }
        });
        return exams;
    }
}
