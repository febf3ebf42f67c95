/*
 * Shows three fixed job tabs (vacancy, results, admit card) in a ViewPager with a linked
 * TabLayout, each tab a JobNotificationFragment built from a category number 1 to 3. At view
 * creation it also requests pop-ups from the server through Retrofit. The callback stores each
 * pop-up's fields in parallel maps and, five seconds later, opens one chosen at random in a
 * dialog. A tap on the dialog card starts an activity chosen by the pop-up's type flag. mActivity,
 * set in onAttach and cleared in onDetach, lets late callbacks return once the fragment is gone,
 * and the lifecycle methods dismiss any open dialog.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.CourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SliderCourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SliderTestSeriesActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.QuizPagerAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PopUpModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PopUpResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizExam;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobsCategoryFragment extends Fragment {

    public static final String TAG = JobsCategoryFragment.class.getSimpleName();
    /**
     * These five maps share one key, the entry's position taken from nextPopUpKey.
     */
    HashMap<Integer, String> popUpUrls = new HashMap<Integer, String>();
    HashMap<Integer, String> popUpItemIds = new HashMap<Integer, String>();
    HashMap<Integer,String> popUpTitles = new HashMap<Integer, String>();
    HashMap<Integer,String> popUpImageLinks = new HashMap<Integer, String>();
    HashMap<Integer,String> popUpTypeFlags = new HashMap<Integer, String>();
    /**
     * Starts at 0 and grows by one for each stored pop-up; nothing in this class resets it, so a
     * later response adds keys after the earlier ones.
     */
    public int nextPopUpKey = 0;
    private LoginManager loginManager;
    private Api api;
    private Map<String, String> headers;
    /**
     * Host activity captured on attach and set to null on detach; the network callbacks and
     * openpopup test it for null to tell whether the fragment is still attached.
     */
    private Activity mActivity;

    public JobsCategoryFragment() {
    }

    private ViewPager pager;

    private TabLayout tabLayout;
    private Dialog popUpDialog;
    private ImageView popUpImage, popUpClose;
    private TextView popUpTitle;
    private CardView popUpCardView;
    /**
     * Pop-ups from the latest successful response; openpopup draws its random index from this
     * list's size.
     */
    List<PopUpModel> items;
    /**
     * Child pages created by SetPager, kept so onDestroy can detach each of them.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    List<QuizExam> jobsCategory = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jobs_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is a field that outlives the view, so without clearing it a recreated view
        // would add three more tabs, giving six.
        jobsCategory.clear();
        QuizExam vacancyTab = new QuizExam();
        vacancyTab.setExam(getActivity().getResources().getString(R.string.vacancy));
        // The category numbers 1, 2 and 3 are handed to JobNotificationFragment.newInstance by
        // SetPager, one page per entry.
        vacancyTab.setCategory(1);
        jobsCategory.add(vacancyTab);

        QuizExam resultsTab = new QuizExam();
        resultsTab.setExam(getActivity().getResources().getString(R.string.results_));
        resultsTab.setCategory(2);
        jobsCategory.add(resultsTab);

        QuizExam admitCardTab = new QuizExam();
        admitCardTab.setExam(getActivity().getResources().getString(R.string.admit_card));
        admitCardTab.setCategory(3);
        jobsCategory.add(admitCardTab);

        // The pop-up request is enqueued and answers asynchronously, so starting it before the
        // pager is built does not delay the tabs.
        callapi();


        pager = view.findViewById(R.id.jobs_pager);
        tabLayout = view.findViewById(R.id.jobs_tabs);
        // The tabs get their titles from the adapter that SetPager assigns right after this call.
        tabLayout.setupWithViewPager(pager);
        SetPager(jobsCategory);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /**
     * Builds one JobNotificationFragment per QuizExam in list order and registers it under the
     * exam string, which becomes its tab title; the child fragment manager makes the pages belong
     * to this fragment.
     */
    private void SetPager(List<QuizExam> list) {

        QuizPagerAdapter adapter = new QuizPagerAdapter(getChildFragmentManager());
        // Cleared so fragmentList holds only the pages of the adapter built here.
        fragmentList.clear();
        for (QuizExam quizExam : list) {
            JobNotificationFragment quizFragment = JobNotificationFragment.newInstance(quizExam.getCategory());
            Log.e(TAG, quizExam.getExam());
            adapter.addFragment(quizFragment, quizExam.getExam());
            fragmentList.add(quizFragment);
        }

        // A limit equal to the tab count keeps every page alive while swiping, so all pages in
        // fragmentList stay attached until onDestroy.
        pager.setOffscreenPageLimit(list.size());
        pager.setAdapter(adapter);
    }

    /**
     * Sends the pop-up request only when the network is available, passing the token, the user id,
     * 0 and the user id again; with no network it logs and shows a no-connection toast.
     */
    private void callapi() {

        api = RetrofitClient.getInstance().getApi();
        loginManager = new LoginManager(getActivity());
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());

        if (AppUtil.isNetworkAvailable(getActivity())) {
            Call<PopUpResponseModel> call = api.getPopUps(loginManager.gettoken(), loginManager.getuserid(), 0, loginManager.getuserid());
            call.enqueue(new Callback<PopUpResponseModel>() {
                @Override
                public void onResponse(Call<PopUpResponseModel> call, Response<PopUpResponseModel> response) {
                    // The response can arrive after onDetach; returning here avoids calling
                    // getActivity, which would then be null.
                    if (mActivity == null) {
                        return;
                    }
                    // A failed status or an empty body shows a server-error toast and stores
                    // nothing, so no pop-up is scheduled.
                    if (!response.isSuccessful() || response.body() == null) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PopUpResponseModel slideshowModelResponse = response.body();
                    items = slideshowModelResponse.getPopUpModelArrayList();

                    // Each pop-up's fields go into the five maps under one shared key; for
                    // example, with three items from the first response the keys are 0, 1 and 2,
                    // leaving nextPopUpKey at 3.
                    for (PopUpModel popUpModel : items) {
                        popUpTitles.put(nextPopUpKey, popUpModel.getTitle());
                        popUpImageLinks.put(nextPopUpKey, popUpModel.getImageLink());
                        popUpTypeFlags.put(nextPopUpKey, popUpModel.getTypeFlag());
                        popUpUrls.put(nextPopUpKey, popUpModel.getUrl());
                        popUpItemIds.put(nextPopUpKey, popUpModel.getItemId());
                        nextPopUpKey = nextPopUpKey + 1;
                    }

                    // Retrofit on Android delivers callbacks on the main thread, so this Handler
                    // posts the runnable back to the main looper and the dialog opens there after
                    // 5000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With an empty list the runnable still runs but shows nothing.
                            if (items.size() > 0) {
                                openpopup();
                            }
                        }
                    }, 5000);
                }

                @Override
                public void onFailure(Call<PopUpResponseModel> call, Throwable t) {
                    // The failure is logged even when detached; the toast appears only while
                    // attached.
                    Log.e(TAG, "fetchPopUps Failure : " + t.toString());
                    if (mActivity == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Log.e(TAG, "fetchPopUps No Network");
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows one random pop-up. Returns at once when the fragment has been detached or is not
     * resumed, as onPause hides a pop-up.
     */
    public void openpopup(){
        if (mActivity== null || !isResumed()){
            return;
        }
        Random rand = new Random();
        // Gives an index in the range 0 to items.size() minus 1, and items is non-empty because
        // the posted runnable checks its size first; the index is also the key into the five maps.
        int randomIndex = rand.nextInt(items.size());

        // A new Dialog is built on every call, and popUpDialog keeps only the latest one for
        // hideDialog.
        popUpDialog = new Dialog(getContext());
        popUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the dialog layout visible.
        popUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpDialog.setContentView(R.layout.dialog_pop_up);
        popUpCardView = popUpDialog.findViewById(R.id.layout);
        popUpTitle = popUpDialog.findViewById(R.id.title);
        popUpImage = popUpDialog.findViewById(R.id.image);
        popUpClose = popUpDialog.findViewById(R.id.close);

        // The dialog is shown only when both the title and the image link are non-empty; otherwise
        // it is built but not shown, and the listeners below are still attached to it.
        if (!popUpTitles.get(randomIndex).isEmpty() && !popUpImageLinks.get(randomIndex).isEmpty()) {

            popUpTitle.setText(popUpTitles.get(randomIndex));
            // Glide is tied to this fragment, so the load follows the fragment's lifecycle, and
            // DiskCacheStrategy.ALL caches both the source image and the resized result.
            Glide.with(this)
                    .load(popUpImageLinks.get(randomIndex))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(popUpImage);

            popUpDialog.show();
        }

        popUpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDialog.dismiss();
            }
        });

        // Tapping the card dismisses first, then parses the type flag as an integer and routes it:
        // 1 opens the course slider with type, id and url; 2 opens the test-series slider without
        // url; 3 opens the YouTube player with title and url; 4 opens CourseActivity with no
        // extras. Any other number only dismisses.
        popUpCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDialog.dismiss();

                if (Integer.parseInt(popUpTypeFlags.get(randomIndex))==1){
                    Intent intent = new Intent(getActivity(), SliderCourseActivity.class);
                    intent.putExtra("type",popUpTypeFlags.get(randomIndex));
                    intent.putExtra("id", popUpItemIds.get(randomIndex) );
                    intent.putExtra("url",popUpUrls.get(randomIndex) );
                    intent.putExtra("is_notification", false);
                    startActivity(intent);

                }else if (Integer.parseInt(popUpTypeFlags.get(randomIndex))==2){
                    Intent intent = new Intent(getActivity(), SliderTestSeriesActivity.class);
                    intent.putExtra("type",popUpTypeFlags.get(randomIndex));
                    intent.putExtra("id", popUpItemIds.get(randomIndex) );
                    intent.putExtra("is_notification", false);
                    startActivity(intent);

                }else if (Integer.parseInt(popUpTypeFlags.get(randomIndex))==3){
                    Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
                    intent.putExtra("title",popUpTitles.get(randomIndex));
                    intent.putExtra("url",popUpUrls.get(randomIndex) );
                    intent.putExtra("is_notification", false);
                    intent.putExtra("is_slider",true);
                    startActivity(intent);

                }else if (Integer.parseInt(popUpTypeFlags.get(randomIndex))==4){
                    Intent intent = new Intent(getActivity(), CourseActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * The null check covers the case where no pop-up was ever built, and isShowing skips a dialog
     * that is already closed.
     */
    public void hideDialog(){
        if (popUpDialog != null) {
            if (popUpDialog.isShowing())
                popUpDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the rule in openpopup that a pop-up appears only while the fragment is resumed.
        hideDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, late network callbacks and the delayed runnable return without doing
        // anything.
        mActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideDialog();
        // Each child page is detached in its own transaction; commitAllowingStateLoss lets the
        // commit go through after state has been saved, where a plain commit would throw.
        for (Fragment fragment : fragmentList) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.detach(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
