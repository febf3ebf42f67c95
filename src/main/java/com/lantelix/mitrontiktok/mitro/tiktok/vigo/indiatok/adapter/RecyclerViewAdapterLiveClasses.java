/*
 * Shows live classes as rows with a title, an exam name, a YouTube thumbnail and alternating
 * background colours. Tapping a row's play button starts a chain of network calls. First it
 * fetches the user's purchased courses, and a match on the class's course id opens the paid player
 * fragment. Otherwise it fetches all courses, attaches the matching course, fetches the remaining
 * time and opens the unpaid player fragment. The `bundle` field is shared along this chain:
 * setBundle recreates it, and later callbacks add to it before setFragmentTransaction hands it to
 * the new fragment. The host list fragment's progress bar is started on the tap, and
 * stopProgressBar is called only inside setFragmentTransaction.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.FragmentLiveClassYoutubePaid;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.FragmentLiveClassYoutubeUnpaid;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.FragmentLiveClassesList;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelAllCourseData;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelAllCourseResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelLiveClassesData;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelPurchasedCourseData;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelPurchasedCourseResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelTimeRemainingLiveClassData;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelTimeRemainingLiveClassResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecyclerViewAdapterLiveClasses extends RecyclerView.Adapter<RecyclerViewAdapterLiveClasses.ViewHolder> {
    /**
     * Log tag for the clicked item's contents and for the raw time-remaining response body.
     */
    private static final String TAG = "AdapterLiveClasses";
    /**
     * Backs the rows directly: getItemCount returns its size and each bind indexes it by position.
     */
    private ArrayList<ModelLiveClassesData> modelLiveClassesDataArrayList;
    private FragmentActivity fragmentActivity;
    /**
     * Arguments for the next player fragment; each tap replaces it through setBundle, and the
     * asynchronous callbacks then fill it in before it is read.
     */
    private Bundle bundle;
    /**
     * Host list whose progress bar this adapter starts on a tap and stops just before a player
     * fragment is committed.
     */
    private FragmentLiveClassesList liveClassesFragment;
    LoginManager loginManager;

    public RecyclerViewAdapterLiveClasses(ArrayList<ModelLiveClassesData> modelLiveClassesDataArrayList, FragmentActivity fragmentActivity, FragmentLiveClassesList liveClassesFragment) {
        this.modelLiveClassesDataArrayList = modelLiveClassesDataArrayList;
        this.fragmentActivity = fragmentActivity;
        this.liveClassesFragment = liveClassesFragment;
        // Built from the application context; supplies the token and user id that every API call
        // in this adapter sends.
        this.loginManager = new LoginManager(fragmentActivity.getApplicationContext());
    }
    
    @NonNull
    @Override
    public RecyclerViewAdapterLiveClasses.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_classes_row,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapterLiveClasses.ViewHolder holder, int position) {
        holder.textViewVideoLayoutTitle.setText(modelLiveClassesDataArrayList.get(position).getTitle());
        holder.textViewVideoLayoutExamName.setText(modelLiveClassesDataArrayList.get(position).getExam());
        // Tools.GetYoutubeThumbnail turns the class's file link into the image to load;
        // DiskCacheStrategy.ALL caches both the fetched data and the resized result.
        Glide.with(fragmentActivity)
                .load(Tools.GetYoutubeThumbnail(modelLiveClassesDataArrayList.get(position).getFile_link()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageViewVideoThumbnail);
        // Rows alternate by position parity: 0 is white, 1 is grey, 2 is white again.
        if (position % 2 == 0) {
            holder.linearLayoutVideoLayout.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.white));
        } else {
            holder.linearLayoutVideoLayout.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.background_list_grey));
        }
        // Replaced on every bind, so a recycled holder acts on the item now bound to it.
        holder.buttonPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, modelLiveClassesDataArrayList.get(position).toString());
                checkIfCoursePurchased(modelLiveClassesDataArrayList.get(position));
            }
        });
        // The relative setter puts the icon on the start side but exists only from API 17
        // (JELLY_BEAN_MR1), so older devices show the button without an icon.
        Drawable player = AppCompatResources.getDrawable(fragmentActivity, R.drawable.ic_play_icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            holder.buttonPlayVideo.setCompoundDrawablesRelativeWithIntrinsicBounds(player, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return modelLiveClassesDataArrayList.size();
    }

    /**
     * Looks up the row's child views once per inflated row so that binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageViewVideoThumbnail;
        TextView textViewVideoLayoutTitle;
        TextView textViewVideoLayoutExamName;
        Button buttonPlayVideo;
        LinearLayout linearLayoutVideoLayout;

        ViewHolder(View view){
            super(view);
            imageViewVideoThumbnail = view.findViewById(R.id.video_layout_thumbnail);
            textViewVideoLayoutTitle = view.findViewById(R.id.video_layout_title);
            textViewVideoLayoutExamName = view.findViewById(R.id.video_layout_exam_name);
            buttonPlayVideo = view.findViewById(R.id.video_layout_button_watch);
            linearLayoutVideoLayout = view.findViewById(R.id.video_layout_linear_layout);
        }
    }
    
    /**
     * Starts the progress bar before the connectivity check; with no network, no request is made.
     * The user id is passed twice because the API call takes it in two parameters.
     */
    private void checkIfCoursePurchased(final ModelLiveClassesData modelLiveClassesData) {
        liveClassesFragment.startProgressBar();
        if (AppUtil.isNetworkAvailable(fragmentActivity.getApplicationContext())){
            RetrofitClient.getInstance().getApi()
                    .getMyPurchasedCourses(loginManager.gettoken(),loginManager.getuserid(),loginManager.getuserid()).enqueue(new Callback<ModelPurchasedCourseResponse>() {
                @Override
                public void onResponse(Call<ModelPurchasedCourseResponse> call, Response<ModelPurchasedCourseResponse> response) {
                    // A null body, for example from an error response, is handled as "not
                    // purchased" and falls through to the all-course lookup.
                    if (response.body() != null){
                        if (courseCompare(modelLiveClassesData.getCourse_id(), response.body().getData())){
                            // The purchased path opens the paid fragment with only the link, class
                            // id and class data; there is no course data or time.
                            setBundle(modelLiveClassesData);
                            setFragmentTransaction(true);
                        }
                        else {
                            getAllCourseData(modelLiveClassesData);
                        }
                    }
                    else {
                        getAllCourseData(modelLiveClassesData);
                    }
                }

                @Override
                public void onFailure(Call<ModelPurchasedCourseResponse> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Fetches every course and picks the one whose id matches the class's course id. If the body
     * is null or no course matches, the chain ends here.
     */
    private void getAllCourseData(final ModelLiveClassesData modelLiveClassesData) {
        if (AppUtil.isNetworkAvailable(fragmentActivity.getApplicationContext())){
            RetrofitClient.getInstance().getApi()
                    .getAllCourse(loginManager.gettoken(),loginManager.getuserid()).enqueue(new Callback<ModelAllCourseResponse>() {
                @Override
                public void onResponse(Call<ModelAllCourseResponse> call, Response<ModelAllCourseResponse> response) {
                    if (response.body() != null){
                        ModelAllCourseData modelAllCourseData = getDataForThisCourse(modelLiveClassesData,response.body().getData());
                        if (modelAllCourseData != null){
                            // setBundle must run before putSerializable, because it replaces the
                            // bundle and would discard anything added earlier.
                            setBundle(modelLiveClassesData);
                            bundle.putSerializable("modelAllCourseData",modelAllCourseData);
                            getTimeRemaining(modelLiveClassesData.getId());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ModelAllCourseResponse> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Fetches the time allowed for this class and then opens the unpaid fragment. The literal "-1"
     * is sent as the API's third argument.
     */
    private void getTimeRemaining(String classId) {
        if (AppUtil.isNetworkAvailable(fragmentActivity.getApplicationContext())){
            RetrofitClient.getInstance().getApi()
                    .getTimeRemainingLiveClass(loginManager.gettoken(),loginManager.getuserid(),"-1",loginManager.getuserid(), classId)
                    .enqueue(new Callback<ModelTimeRemainingLiveClassResponse>() {
                        @Override
                        public void onResponse(Call<ModelTimeRemainingLiveClassResponse> call, Response<ModelTimeRemainingLiveClassResponse> response) {
                            Log.e(TAG, String.valueOf(response.body()));
                            // Takes the time from the first entry, so data [{time:"120"}] puts
                            // 120. If the call was unsuccessful, the body is null or the list is
                            // empty, it puts 300 instead. A non-numeric time string makes
                            // Integer.parseInt throw.
                            if (response.isSuccessful() && response.body() != null && response.body().getData().size() >= 1){
                                bundle.putInt("time", Integer.parseInt(response.body().getData().get(0).getTime()));
                                setFragmentTransaction(false);
                            }
                            else{
                                bundle.putInt("time", Integer.parseInt("300"));
                                setFragmentTransaction(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<ModelTimeRemainingLiveClassResponse> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Both branches do the same steps and differ only in the fragment class. The fragment replaces
     * whatever is in R.id.frameContainer and is added to the back stack so that Back returns to
     * the list. The progress bar is stopped just before the commit.
     */
    private void setFragmentTransaction(boolean isCoursePurchased){
        if (!isCoursePurchased){
            FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            FragmentLiveClassYoutubeUnpaid fragmentLiveClassYoutubeUnpaid = new FragmentLiveClassYoutubeUnpaid();
            fragmentLiveClassYoutubeUnpaid.setArguments(bundle);
            fragmentTransaction.replace(R.id.frameContainer, fragmentLiveClassYoutubeUnpaid);
            fragmentTransaction.addToBackStack(null);
            liveClassesFragment.stopProgressBar();
            fragmentTransaction.commit();
        }
        else {
            FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            FragmentLiveClassYoutubePaid fragmentLiveClassYoutubePaid = new FragmentLiveClassYoutubePaid();
            fragmentLiveClassYoutubePaid.setArguments(bundle);
            fragmentTransaction.replace(R.id.frameContainer, fragmentLiveClassYoutubePaid);
            fragmentTransaction.addToBackStack(null);
            liveClassesFragment.stopProgressBar();
            fragmentTransaction.commit();
        }
    }

    /**
     * Linear scan that returns true on the first purchased course whose id equals course_id; an
     * empty list gives false.
     */
    private boolean courseCompare(String course_id, ArrayList<ModelPurchasedCourseData> modelPurchasedCourseDataArrayList){
        for (ModelPurchasedCourseData modelPurchasedCourseData: modelPurchasedCourseDataArrayList){
            if (modelPurchasedCourseData.getId().equals(course_id)){
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a new Bundle on every call and drops the previous one. classId is stored as an int,
     * so a non-numeric class id makes Integer.parseInt throw.
     */
    private void setBundle(ModelLiveClassesData modelLiveClassesData) {
        bundle = new Bundle();
        bundle.putString("link", modelLiveClassesData.getFile_link());
        bundle.putInt("classId", Integer.parseInt(modelLiveClassesData.getId()));
        bundle.putSerializable("modelLiveClassesData", modelLiveClassesData);
    }

    /**
     * Returns the first course whose id equals the class's course id, or null when none matches or
     * the list is empty.
     */
    private ModelAllCourseData getDataForThisCourse(ModelLiveClassesData modelLiveClassesData, ArrayList<ModelAllCourseData> modelAllCourseDataArrayList){
        String courseid = modelLiveClassesData.getCourse_id();
        for (ModelAllCourseData modelAllCourseData: modelAllCourseDataArrayList){
            if (modelAllCourseData.getId().equals(courseid)){
                return modelAllCourseData;
            }
        }
        return null;
    }
}
