/*
 * Shows the result of a finished quiz as score over total, with a good or bad image, colour and
 * review text, and buttons to go home, go back to the previous screen, open test series or share
 * the score. After the UI is set, callapi fetches popups over Retrofit and copies each one's
 * fields into five maps under a shared integer key. When at least one came back, openpopup picks a
 * random key and shows a dialog whose card opens an activity chosen by that popup's type flag. The
 * dialog is dismissed on pause, stop and destroy.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.CourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MainActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SliderCourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SliderTestSeriesActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.TestSeriesActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PopUpModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PopUpResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FragmentHelper;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizOverviewFragment extends Fragment {

    /**
     * Score and question count come only from the constructors; with the no-argument constructor
     * both are 0.
     */
    int mScore;
    int total;
    private ImageView overview_image;
    private TextView review;
    private TextView score;
    private Button back_to_home;
    private Button attempt_quiz;

    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;

    public static final String TAG = QuizOverviewFragment.class.getSimpleName();

    /**
     * Quiz title quoted in the share text.
     */
    private String title;
    private Api api;
    private Map<String, String> headers;
    private LoginManager loginManager;
    /**
     * Popups from the latest successful response; openpopup draws its random index from this
     * list's size.
     */
    List<PopUpModel> items;
    private Dialog popUpDialog;
    private CardView popUpCardView;
    private TextView popUpTitle;
    private ImageView popUpImage, popUpClose;
    /**
     * URL passed to the slider course and video screens.
     */
    HashMap<Integer, String> popUpUrls = new HashMap<Integer, String>();
    /**
     * Item id passed as the id extra to the slider course and slider test series screens.
     */
    HashMap<Integer, String> popUpItemIds = new HashMap<Integer, String>();
    HashMap<Integer, String> popUpTitles = new HashMap<Integer, String>();
    HashMap<Integer, String> popUpImageLinks = new HashMap<Integer, String>();
    /**
     * Type flag kept as text; openpopup parses it as an int to choose the screen to open.
     */
    HashMap<Integer, String> popUpTypeFlags = new HashMap<Integer, String>();
    /**
     * Next free key for the five maps; it starts at 0 and this code only increments it.
     */
    public int nextPopUpKey=0;
    private LinearLayout shareLayout,testSeries;

    public QuizOverviewFragment() {
    }

    public QuizOverviewFragment(int mScore, int total) {
        this.total = total;
        this.mScore = mScore;
    }

    public QuizOverviewFragment(int mScore, int total,String title) {
        this.total = total;
        this.mScore = mScore;
        this.title=title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_over_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedpreferences = AppUtil.getAppPreferences(getActivity());
        editor = sharedpreferences.edit();

        overview_image = view.findViewById(R.id.overview_image);
        review = view.findViewById(R.id.review);
        score = view.findViewById(R.id.score);

        back_to_home = view.findViewById(R.id.back_to_home);
        attempt_quiz = view.findViewById(R.id.attempt_another_quiz);
        shareLayout = view.findViewById(R.id.share_layout);

        back_to_home.setOnClickListener(v -> Back_To_Home());
        attempt_quiz.setOnClickListener(v -> Attempt_Quiz());

        testSeries = view.findViewById(R.id.test_series_button);
        testSeries.setOnClickListener(v -> onTestSeriesClick());


        // SetUI needs the image, score and review views, so it runs after the lookups.
        SetUI();

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share runs only when storage write permission is already granted; otherwise the
                // permission is requested with code 9 and this click shares nothing.
                if (ContextCompat.checkSelfPermission(getContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
                {
                    share();
                }
                else
                {
                    ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},9);
                }
            }
        });


        // The popup request starts on every view creation, so returning to this view fetches again
        // and adds more entries to the maps.
        callapi();
    }

    /**
     * Writes the app logo to save.png at the top of external storage and sends it with a text
     * message through a share chooser.
     */
    private void share() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.app_logo);
        OutputStream output = null;
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path, "save.png");
        // The logo is written to save.png only when the file is missing, so later shares reuse the
        // existing file. If opening the stream fails, output stays null and nothing is written,
        // and the text is shared without the picture.
        if(!file.exists())
        {
            try{
                output = new FileOutputStream(file);
                icon.compress(Bitmap.CompressFormat.PNG,100,output);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            if (output != null) {
                try{
                    output.flush();
                    output.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        Uri uri = Uri.fromFile(file);
        // Example: with a score of 7 and a total of 10 the message holds "7/10", then the score
        // string and the title in double quotes, then a line with download_app.
        String text = getActivity().getResources().getString(R.string.hi) +"\n" + getActivity().getResources().getString(R.string.quiz_share_l)+" "+mScore+"/"+total+" "+getActivity().getResources().getString(R.string.quiz_share_score)+" \""+title+"\" "+getActivity().getResources().getString(R.string.quiz_share_end)+"\n" + getActivity().getResources().getString(R.string.download_app) ;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The stream extra is added only if save.png is present, so a failed write still shares
        // the text.
        if (file.exists())
            share.putExtra(Intent.EXTRA_STREAM,uri);
        share.putExtra(Intent.EXTRA_TEXT,text);
        share.setType("image/*");
       startActivity(Intent.createChooser(share,"Share with"));
    }

    void SetUI() {
        // Integer halving decides the verdict: with total 10 the cut is 5, so 5 shows the bad
        // image and 6 the good one; with total 7 the cut is 3, so 3 is bad and 4 good.
        if (mScore <= total / 2) {
            overview_image.setImageResource(R.drawable.bad_score);
            score.setTextColor(ContextCompat.getColor(getContext(), R.color.red_500));
            review.setText(getContext().getResources().getString(R.string.bad_score_overview));
        } else {
            overview_image.setImageResource(R.drawable.good_score);
            score.setTextColor(ContextCompat.getColor(getContext(), R.color.green_400));
            review.setText(getContext().getResources().getString(R.string.good_score_overview));
        }
        score.setText(mScore + "/" + total);
    }

    void Back_To_Home() {
        // Inside MainActivity the home fragment replaces the content; in any other host the
        // activity is finished.
        if (getActivity() instanceof MainActivity) {
            FragmentHelper.ReplaceFragment(getContext(), R.id.content, new HomeFragment(), HomeFragment.TAG);
        } else
            getActivity().finish();
    }

    void onTestSeriesClick(){
        // Going home runs first, then the test series activity is started from this fragment.
        this.Back_To_Home();
        startActivity(new Intent(getContext(), TestSeriesActivity.class));
    }

    void Attempt_Quiz() {
        // Returns to the previous back-stack entry through FragmentHelper.
        FragmentHelper.PopBackStack(getContext());
    }

    /**
     * Reads back the JSON that QuizListFragment.setCurrentQuizModel stored; with nothing stored
     * the string is null and Gson returns null.
     */
    public QuizTitleModel getQuiz() {
        Gson gson = new Gson();
        String quizJson = sharedpreferences.getString("CURRENT_QUIZ_MODEL", null);
        Type type = new TypeToken<QuizTitleModel>() {
        }.getType();
        return gson.fromJson(quizJson, type);
    }

    private void callapi() {
        api = RetrofitClient.getInstance().getApi();
        loginManager = new LoginManager(getActivity());
        headers = new HashMap<String, String>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());

        // Without a network only the no_connection toast appears and no request is sent.
        if (AppUtil.isNetworkAvailable(getActivity())) {
            api.getPopUps(loginManager.gettoken(), loginManager.getuserid(), 0, loginManager.getuserid()).enqueue(new Callback<PopUpResponseModel>() {
                @Override
                public void onResponse(Call<PopUpResponseModel> call, Response<PopUpResponseModel> response) {
                    // The response can arrive after the fragment has left its activity; with no
                    // activity there is nothing to toast or open, so it returns.
                    if (getActivity() == null) {
                        return;
                    }
                    // A non-2xx response or an empty body shows the server error toast and leaves
                    // the maps unchanged.
                    if (!response.isSuccessful() || response.body() == null) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();

                        return;
                    }
                    PopUpResponseModel responseModel = response.body();
                    items =  responseModel.getPopUpModelArrayList();

                    // The five maps share the key nextPopUpKey, so entries under one key describe
                    // one popup. nextPopUpKey is never reset, so a second fill continues after the
                    // last key.
                    for(PopUpModel popupmodel : items){

                        popUpTitles.put(nextPopUpKey, popupmodel.getTitle());
                        popUpImageLinks.put(nextPopUpKey, popupmodel.getImageLink());
                        popUpTypeFlags.put(nextPopUpKey, popupmodel.getTypeFlag());
                        popUpUrls.put(nextPopUpKey, popupmodel.getUrl());
                        popUpItemIds.put(nextPopUpKey, popupmodel.getItemId());

                        nextPopUpKey ++;
                    }
                    if(items.size()>0){
                        openpopup();
                    }
                }

                @Override
                public void onFailure(Call<PopUpResponseModel> call, Throwable e) {
                    // Failure is logged before the activity check, so the log entry is written
                    // even if the fragment has gone.
                    Log.e(TAG, "fetchPopUps Failure : " + e.toString());
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Log.e(TAG,"fetchPopUps No Network");
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();

        }
    }

    public void openpopup() {
        Random rand = new Random();
        // nextInt gives 0 to size minus 1. After the first fill the keys are also 0 to size minus
        // 1, so the index finds a matching entry; for example, three popups give keys 0, 1, 2 and
        // an index in that range. After a second fill, the new entries sit at keys from the old
        // count on, and the index still draws only from 0 to size minus 1.
        final int randomIndex = rand.nextInt(items.size());

        // A new dialog is built on each call and replaces the field, so hideDialog only sees the
        // latest one.
        popUpDialog=new Dialog(getContext());
        popUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpDialog.setContentView(R.layout.dialog_pop_up);
        popUpCardView=popUpDialog.findViewById(R.id.layout);
        popUpTitle=popUpDialog.findViewById(R.id.title);
        popUpImage=popUpDialog.findViewById(R.id.image);
        popUpClose=popUpDialog.findViewById(R.id.close);

        // The dialog is shown only when both title and image link are non-empty; otherwise it is
        // built with its listeners but stays hidden.
        if(!popUpTitles.get(randomIndex).isEmpty() && !popUpImageLinks.get(randomIndex).isEmpty()) {
            popUpTitle.setText(popUpTitles.get(randomIndex));
            // Glide.with(this) ties the load to this fragment's lifecycle; DiskCacheStrategy.ALL
            // keeps the image on disk for later popups.
            Glide.with(this).load(popUpImageLinks.get(randomIndex)).diskCacheStrategy(DiskCacheStrategy.ALL).into(popUpImage);
            popUpDialog.show();
        }

        popUpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpDialog.dismiss();
            }
        });

        popUpCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpDialog.dismiss();
                // Flag 1 opens SliderCourseActivity with type, id and url; 2 opens
                // SliderTestSeriesActivity with type and id; 3 opens YoutubePlayerActivity with
                // title and url; 4 opens CourseActivity with no extras. Any other value only
                // closes the dialog.
                if(Integer.parseInt(popUpTypeFlags.get(randomIndex))==1){
                    Intent intent =  new Intent(getActivity(),SliderCourseActivity.class);
                    intent.putExtra("type",popUpTypeFlags.get(randomIndex));
                    intent.putExtra("id",popUpItemIds.get(randomIndex));
                    intent.putExtra("url",popUpUrls.get(randomIndex));
                    intent.putExtra("is_notification",false);
                    startActivity(intent);
                }

                else if(Integer.parseInt(popUpTypeFlags.get(randomIndex))==2){
                    Intent intent =  new Intent(getActivity(),SliderTestSeriesActivity.class);
                    intent.putExtra("type",popUpTypeFlags.get(randomIndex));
                    intent.putExtra("id",popUpItemIds.get(randomIndex));
                    intent.putExtra("is_notification",false);
                    startActivity(intent);
                }

                else if(Integer.parseInt(popUpTypeFlags.get(randomIndex))==3){
                    Intent intent =  new Intent(getActivity(), YoutubePlayerActivity.class);
                    intent.putExtra("title",popUpTitles.get(randomIndex));
                    intent.putExtra("url",popUpUrls.get(randomIndex));
                    intent.putExtra("is_notification",false);
                    intent.putExtra("is_slider",true);
                    startActivity(intent);
                }

                else if(Integer.parseInt(popUpTypeFlags.get(randomIndex))==4){
                    Intent intent =  new Intent(getActivity(), CourseActivity.class);
                    startActivity(intent);
                }
            }
        });


    }


    /**
     * The null check covers a fragment whose popup was never built, since the dialog exists only
     * after openpopup has run.
     */
    public void hideDialog() {
        if(popUpDialog != null && popUpDialog.isShowing()) {
            popUpDialog.dismiss();
        }
    }

    /**
     * Dismissing in onPause keeps the dialog from staying on screen once the fragment is no longer
     * in front; onStop and onDestroy repeat the check, which does nothing if the dialog is already
     * closed.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideDialog();
    }

}
