/*
 * Lists live classes with a YouTube thumbnail, title and exam, and decides through a chain of
 * network calls where the play button leads. A tap first fetches the user's purchased courses. If
 * the class's course is among them, the player activity starts with the class's link and title.
 * Otherwise the adapter fetches all courses, finds this class's course, asks the server for a
 * remaining time, and opens an unpaid player fragment with all of that in its arguments. The
 * bundle and intent fields carry data from one callback to the next, and the owning fragment's
 * progress bar is started on tap and stopped just before navigating.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Intent;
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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerLiveChatActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.FragmentLiveClassYoutubeUnpaid;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.LiveClassesFragment;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveClassAdapter extends RecyclerView.Adapter<LiveClassAdapter.ViewHolder> {

  private ArrayList<ModelLiveClassesData> modelLiveClassesDataArrayList;
  private FragmentActivity fragmentActivity;
  private LiveClassesFragment liveClassesFragment;
  /**
   * setBundle rebuilds this on each tap. Later steps add modelAllCourseData and time to it, so
   * setBundle must run before them.
   */
  private Bundle bundle;
  private static final String TAG = "LiveClassAdapter";
  LoginManager loginManager;
  /**
   * Created once and reused; each purchased-course tap overwrites the same extras in setIntent.
   */
  Intent intent;

  public LiveClassAdapter(ArrayList<ModelLiveClassesData> modelLiveClassesDataArrayList,
                          FragmentActivity fragmentActivity, LiveClassesFragment liveClassesFragment) {
    this.modelLiveClassesDataArrayList = modelLiveClassesDataArrayList;
    this.fragmentActivity = fragmentActivity;
    this.liveClassesFragment = liveClassesFragment;
    // loginManager and intent are only created when an activity is given.
    if (fragmentActivity != null) {
      loginManager = new LoginManager(fragmentActivity.getApplicationContext());
      intent = new Intent(fragmentActivity.getApplicationContext(), YoutubePlayerLiveChatActivity.class);
    }
  }

  @Override
  public LiveClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_classes_row, parent,
            false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    holder.textViewVideoLayoutTitle.setText(
        modelLiveClassesDataArrayList.get(position).getTitle());
    holder.textViewVideoLayoutExamName.setText(
        modelLiveClassesDataArrayList.get(position).getExam());

    // Video id is taken after the last '=' or, failing that, after the last '/'
    String videoId =
        modelLiveClassesDataArrayList.get(position).getFile_link().substring(modelLiveClassesDataArrayList.get(position).getFile_link().lastIndexOf("=") + 1);
    // For a link ending in watch?v=abc123, the first cut gives abc123. With no '=', lastIndexOf
    // returns -1 and substring(0) returns the whole link, so the equal lengths send it to the '/'
    // cut; youtu.be/abc123 then gives abc123. A link ending in '=' gives an empty id and falls
    // back the same way.
    if (videoId.length() == modelLiveClassesDataArrayList.get(position).getFile_link().length() || videoId.isEmpty()) {
      videoId = modelLiveClassesDataArrayList.get(position).getFile_link().substring(modelLiveClassesDataArrayList.get(position).getFile_link().lastIndexOf("/") + 1);
    }
    // Loads the video's largest thumbnail from YouTube's image host. DiskCacheStrategy.ALL keeps
    // both the downloaded and the resized image on disk.
    Glide.with(fragmentActivity)
        .load("http://img.youtube.com/vi/" + videoId + "/maxresdefault.jpg")
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(holder.imageViewVideoThumbnail);

    // Rows alternate, white at even positions and grey at odd ones.
    if (position % 2 == 0) {

      holder.linearLayoutVideoLayout.setBackgroundColor(
          fragmentActivity.getResources().getColor(R.color.white));
    } else {
      holder.linearLayoutVideoLayout.setBackgroundColor(
          fragmentActivity.getResources().getColor(R.color.background_list_grey));
    }

    // The listener uses the position captured at bind time.
    holder.buttonPlayVideo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.e(TAG, modelLiveClassesDataArrayList.get(position).toString());
        checkIfCoursePurchased(modelLiveClassesDataArrayList.get(position));
      }
    });

    final Drawable drawablePlayIcon =
        AppCompatResources.getDrawable(fragmentActivity, R.drawable.ic_play_icon);
    // setCompoundDrawablesRelativeWithIntrinsicBounds exists from API 17, so older devices show
    // the button without the icon. The relative start side puts the icon on the left in
    // left-to-right layouts.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      holder.buttonPlayVideo.setCompoundDrawablesRelativeWithIntrinsicBounds(drawablePlayIcon, null,
          null, null);
    }
  }

  @Override
  public int getItemCount() {
    return modelLiveClassesDataArrayList.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    ImageView imageViewVideoThumbnail;
    TextView textViewVideoLayoutTitle;
    TextView textViewVideoLayoutExamName;
    Button buttonPlayVideo;
    LinearLayout linearLayoutVideoLayout;

    ViewHolder(View itemView) {
      super(itemView);
      imageViewVideoThumbnail = itemView.findViewById(R.id.video_layout_thumbnail);
      textViewVideoLayoutTitle = itemView.findViewById(R.id.video_layout_title);
      textViewVideoLayoutExamName = itemView.findViewById(R.id.video_layout_exam_name);
      buttonPlayVideo = itemView.findViewById(R.id.video_layout_button_watch);
      linearLayoutVideoLayout = itemView.findViewById(R.id.video_layout_linear_layout);
    }
  }

  private void checkIfCoursePurchased(ModelLiveClassesData modelLiveClassesData) {
    liveClassesFragment.startProgressBar();
    // Each step of the chain checks for a network first and issues no request without one.
    if (AppUtil.isNetworkAvailable(fragmentActivity.getApplicationContext())) {
      Call<ModelPurchasedCourseResponse> modelPurchasedCourseResponseCall =
          RetrofitClient.getInstance()
              .getApi()
              .getMyPurchasedCourses(loginManager.gettoken(), loginManager.getuserid(),
                  loginManager.getuserid());
      modelPurchasedCourseResponseCall.enqueue(new Callback<ModelPurchasedCourseResponse>() {
        @Override
        public void onResponse(Call<ModelPurchasedCourseResponse> call,
                               Response<ModelPurchasedCourseResponse> response) {
          // A missing body is treated like a course not purchased and falls through to the
          // all-courses lookup.
          if (response.body() != null) {
            boolean condition = courseCompare(modelLiveClassesData.getCourse_id(),
                response.body().getData());
            // A purchased course goes straight to the player activity, which
            // setFragmentTransaction(true) starts with the intent filled by setIntent.
            if (condition) {
              setBundle(modelLiveClassesData);
              setIntent(modelLiveClassesData);
              setFragmentTransaction(condition);
            } else {
              getAllCourseData(modelLiveClassesData);
            }
          } else {
            getAllCourseData(modelLiveClassesData);
          }
        }

        @Override
        public void onFailure(Call<ModelPurchasedCourseResponse> call,
                              Throwable t) {

        }
      });
    }
  }

  private void getAllCourseData(ModelLiveClassesData modelLiveClassesData) {
    if (AppUtil.isNetworkAvailable(fragmentActivity.getApplicationContext())) {
      Call<ModelAllCourseResponse> modelAllCourseResponseCall = RetrofitClient.getInstance()
          .getApi()
          .getAllCourse(loginManager.gettoken(), loginManager.getuserid());
      modelAllCourseResponseCall.enqueue(new Callback<ModelAllCourseResponse>() {
        @Override
        public void onResponse(Call<ModelAllCourseResponse> call,
                               Response<ModelAllCourseResponse> response) {
          if (response.body() != null) {
            ModelAllCourseData modelAllCourseData =
                getDataForThisCourse(modelLiveClassesData, response.body().getData());
            // When no course matches, the chain ends here without navigating.
            if (modelAllCourseData != null) {
              // setBundle runs first because it replaces the bundle that the course, and later the
              // time, are added to.
              setBundle(modelLiveClassesData);
              setIntent(modelLiveClassesData);
              bundle.putSerializable("modelAllCourseData", modelAllCourseData);
              getTimeRemaining(modelLiveClassesData.getId());
            }
          }
        }

        @Override
        public void onFailure(Call<ModelAllCourseResponse> call,
                              Throwable t) {

        }
      });
    }
  }

  private void getTimeRemaining(String liveClassId) {
    if (AppUtil.isNetworkAvailable(fragmentActivity.getApplicationContext())) {
      Call<ModelTimeRemainingLiveClassResponse> modelTimeRemainingLiveClassResponseCall =
          RetrofitClient.getInstance()
              .getApi()
              .getTimeRemainingLiveClass(loginManager.gettoken(), loginManager.getuserid(), "-1",
                  loginManager.getuserid(), liveClassId);
      modelTimeRemainingLiveClassResponseCall.enqueue(
          new Callback<ModelTimeRemainingLiveClassResponse>() {
            @Override
            public void onResponse(Call<ModelTimeRemainingLiveClassResponse> call,
                                   Response<ModelTimeRemainingLiveClassResponse> response) {
              Log.e(TAG, String.valueOf(response.body()));
              // Only the first data entry is read. An unsuccessful call, a missing body or an
              // empty list falls back to 300. The time string must parse as an int, so "120"
              // stores 120 and anything non-numeric makes parseInt throw.
              if (response.isSuccessful() && response.body() != null && response.body()
                  .getData()
                  .size() >= 1) {
                ModelTimeRemainingLiveClassData data = response.body().getData().get(0);
                int timeRemaining = Integer.parseInt(data.getTime());
                bundle.putInt("time", timeRemaining);
                setFragmentTransaction(false);
              } else {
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

  private void setFragmentTransaction(boolean condition) {
    // false replaces the content of frameContainer with the unpaid fragment and adds the change to
    // the back stack, so Back undoes the replacement. true starts the player activity.
    if (!condition) {
      FragmentTransaction fragmentTransaction =
          fragmentActivity.getSupportFragmentManager().beginTransaction();
      FragmentLiveClassYoutubeUnpaid fragmentLiveClassYoutubeUnpaid =
          new FragmentLiveClassYoutubeUnpaid();
      fragmentLiveClassYoutubeUnpaid.setArguments(bundle);
      fragmentTransaction.replace(R.id.frameContainer, fragmentLiveClassYoutubeUnpaid);
      fragmentTransaction.addToBackStack(null);
      liveClassesFragment.stopProgressBar();
      // commit schedules the transaction rather than running it at once.
      fragmentTransaction.commit();
    } else {
      liveClassesFragment.stopProgressBar();
      fragmentActivity.startActivity(intent);
    }
  }

  private boolean courseCompare(String courseId,
      ArrayList<ModelPurchasedCourseData> modelPurchasedCourseResponseArrayLIst) {
    // A linear scan that stops at the first id match. An empty list gives false, and a null
    // courseId never matches because equals is called on the purchased id.
    for (ModelPurchasedCourseData modelPurchasedCourseData : modelPurchasedCourseResponseArrayLIst) {
      if (modelPurchasedCourseData.getId().equals(courseId)) {
        return true;
      }
    }
    return false;
  }

  private void setBundle(ModelLiveClassesData modelLiveClassesData) {
    bundle = new Bundle();
    bundle.putString("link", modelLiveClassesData.getFile_link());
    // classId is stored as an int, so the id must be a decimal integer string or parseInt throws
    // NumberFormatException. setIntent puts the same id under classid as a string.
    bundle.putInt("classId", Integer.parseInt(modelLiveClassesData.getId()));
    bundle.putSerializable("modelLiveClassesData", modelLiveClassesData);
  }

  private void setIntent(ModelLiveClassesData modelLiveClassesData) {
    intent.putExtra("link", modelLiveClassesData.getFile_link());
    // The title extra joins title and exam with a bar, e.g. "Algebra | SSC". The link and url
    // extras both carry the file link.
    intent.putExtra("title", (modelLiveClassesData.getTitle() + " | " + modelLiveClassesData.getExam()));
    intent.putExtra("url", modelLiveClassesData.getFile_link());
    intent.putExtra("classid", modelLiveClassesData.getId());
  }

  private ModelAllCourseData getDataForThisCourse(ModelLiveClassesData modelLiveClassesData,
      ArrayList<ModelAllCourseData> modelAllCourseData) {
    String courseId = modelLiveClassesData.getCourse_id();
    for (ModelAllCourseData data : modelAllCourseData) {
      // Returns the first course whose id equals the class's course id, or null when none does.
      if (data.getId().equals(courseId)) return data;
    }
    return null;
  }
}
