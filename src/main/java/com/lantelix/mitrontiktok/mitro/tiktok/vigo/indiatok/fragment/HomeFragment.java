/*
 * Builds the home screen. It shows a greeting from the stored login name, a two-column grid of
 * three entries that each open an activity, and an image slider filled from a JSON list cached in
 * shared preferences. A language toggle restarts the host activity. Once the view exists, it reads
 * a cached list of API keys, picks one at random and sends a channel-videos request. On success it
 * copies that key to a shared constant; on an error status it reports the key and picks again. A
 * static SettingsInterface lets other code ask the newest view to refresh its greeting.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.CourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.NavigationLiveClassActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.StudyMaterialActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.HomeGridAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.SliderAdapterExample;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.HomeListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.FeatureVideoModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.GridModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SliderModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeApiResponseItem;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeDataApiModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitYoutube;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.SpacingItemDecoration;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.CourseViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.DashboardViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.SettingViewModel;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements HomeListener {

    public static final String TAG = HomeFragment.class.getSimpleName();
    private RecyclerView gridrecycle, featured_recycle;
    private DashboardViewModel dashboardViewModel;
    private ArrayList<GridModel> items;
    private Resources resources;
    View root;
    private Context context;
    private Runnable runnable = null;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the fragment; onDestroy removes runnable from it when one is set.
     */
    private Handler handler = new Handler();
    private boolean isAutoSliderRunning = false;
    private boolean isDragged = false;
    private boolean sliderTimer = true;
    private int currentPage = 0;
    private LinearLayout layout_dots;
    private ViewPager viewPager;
    private SliderView mSlider;
    TextView tv;
    private RelativeLayout language_holder;
    private SettingViewModel settingViewModel;
    LoginManager loginManager;
    private SharedPreferences sharedpreferences;
    private List<SliderModel> sliderlist;
    Type type;
    private CourseViewModel courseViewModel;
    List<FeatureVideoModel> featurevideo;
    /**
     * Static, so it is shared by every instance and holds the listener made by whichever view was
     * created last.
     */
    static  SettingsInterface settingsInterface;
    /**
     * The listener this instance created, kept so onDestroyView can tell whether the static field
     * still points at it.
     */
    private SettingsInterface ownSettingsInterface;
    /**
     * Set by selectApi to the randomly chosen key, and copied to Constants.YOUTUBE_API_KEY only
     * after a successful response.
     */
    String YOUTUBE_API_KEY_ = "";
    /**
     * Entries parsed from the "YOUTUBE_API_LIST" preference in onViewCreated; never null after
     * that method runs.
     */
    private List<YoutubeApiResponseItem> youtubeApis;
    String FETCH_CHANNEL_ID = "YOUR_CHANNEL_ID";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        youtubeApis = new ArrayList<>();
        // Read later by setSlider and onViewCreated, which both rely on onCreate having already
        // run.
        this.sharedpreferences = AppUtil.getAppPreferences(getActivity());
        // Both view models are scoped to this fragment, and category fetching starts before any
        // view exists.
        this.courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        this.dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        courseViewModel.fetchCategories();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept until onDetach; onCreateView needs it for resources, LoginManager and the
        // language-toggle restart.
        this.context = context;
    }

    @Override
    public void onDetach() {
        this.context = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_home, container, false);
        resources = context.getResources();
        settingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        // Token for List<SliderModel>; setSlider needs it, so it must be assigned before the
        // setSlider call below.
        type = new TypeToken<List<SliderModel>>() {
        }.getType();
        loginManager = new LoginManager(context);
        tv = root.findViewById(R.id.usernamemain);
        mSlider = root.findViewById(R.id.slider);
        language_holder = root.findViewById(R.id.language_holder);
        // The isEmpty check makes substring(0, 1) valid, and the rest is lowercased: for example,
        // "aBC" becomes "Abc". onNameChanged and onResume repeat this same logic.
        if (loginManager.getname() != null && !loginManager.getname().isEmpty() && loginManager.getname().length() > 0) {
            tv.setText(String.format("%s%s", loginManager.getname().substring(0, 1).toUpperCase(), loginManager.getname().substring(1).toLowerCase()));
        } else {
            tv.setText(resources.getString(R.string.hello_blank));
        }
        // Entries are added in order, and that order is what the click switch in initComponent
        // maps to positions 0, 1 and 2; reordering them changes which activity each tile opens.
        items = new ArrayList<>();
        items.add(new GridModel(resources.getString(R.string.paid_courses), R.drawable.ic_paid_course_, R.drawable.paid_course, 0));
        items.add(new GridModel(resources.getString(R.string.featured_classes), R.drawable.ic_icons8_classroom,  R.drawable.youtube_classes_grid, 0));
        items.add(new GridModel(resources.getString(R.string.study_material_), R.drawable.ic_study_material_icon, R.drawable.study_material_bg, 0));
        // initComponent hands items to the grid adapter, so the list must be filled first.
        initComponent(root);
        setSlider();
        InitSettingsInterface();

        // Swaps only between "en" and "hi"; any other stored value leaves the language unchanged
        // but still restarts the activity. The activity is finished and started again with its own
        // intent, so all strings reload.
        language_holder.setOnClickListener(v -> {
            if ("en".equals(settingViewModel.getLanguage())) {
                settingViewModel.setLanguage("hi");
            } else if ("hi".equals(settingViewModel.getLanguage())) {
                settingViewModel.setLanguage("en");
            }
            Intent refresh = ((Activity) context).getIntent();
            getActivity().finish();
            getActivity().startActivity(refresh);
        });
        return root;
    }

    private void initComponent(View v) {
        gridrecycle = v.findViewById(R.id.recyclegrid);
        gridrecycle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        gridrecycle.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(context, 0), true));
        gridrecycle.setHasFixedSize(true);
        HomeGridAdapter homeGridAdapter = new HomeGridAdapter(getContext(), items);
        gridrecycle.setAdapter(homeGridAdapter);
        // Positions outside 0..2 match no case and do nothing.
        homeGridAdapter.setOnItemClickListener((view, obj, position) -> {
            switch (position) {
                case 0:
                   startActivity(new Intent(getContext(), CourseActivity.class));
                   break;
                case 1:
                    startActivity(new Intent(getContext(), NavigationLiveClassActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(getContext(), StudyMaterialActivity.class));
                    break;
                }
        });
        featured_recycle = v.findViewById(R.id.featuredvideorecyle);
    }


    @Override
    public void setSlider() {
        // When the key is absent, getString returns null and Gson returns null for null input, so
        // the slider is left unconfigured.
        sliderlist = new Gson().fromJson(sharedpreferences.getString("SLIDER_LIST", null), type);
        if (sliderlist != null) {
            SliderAdapterExample adapter = new SliderAdapterExample(getContext(), sliderlist);
            mSlider.setSliderAdapter(adapter);
            mSlider.setIndicatorAnimation(IndicatorAnimations.WORM);
            mSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            mSlider.setAutoCycleDirection(2);
            mSlider.setIndicatorSelectedColor(Color.WHITE);
            mSlider.setIndicatorUnselectedColor(Color.GRAY);
            // Together with startAutoCycle, this makes the slider advance every 10 seconds.
            mSlider.setScrollTimeInSec(10);
            mSlider.startAutoCycle();
        }
    }


    /**
     * Single callback through which another screen can ask the current home view to redraw the
     * greeting.
     */
    interface  SettingsInterface{
        void onNameChanged();
    }
    void InitSettingsInterface(){
      // Stored in a static field, so it points at the listener of the most recently created view
      // and its TextView until that view is destroyed.
      settingsInterface=new SettingsInterface() {
            @Override
            public void onNameChanged() {
                // Reads the name again from LoginManager at call time, so it reflects whatever was
                // saved just before the call.
                if (loginManager.getname() != null && !loginManager.getname().isEmpty() && loginManager.getname().length() > 0) {
                    tv.setText(String.format("%s%s", loginManager.getname().substring(0, 1).toUpperCase(), loginManager.getname().substring(1).toLowerCase()));
                } else {
                    tv.setText(resources.getString(R.string.hello_blank));
                }
            }
        };
      ownSettingsInterface = settingsInterface;
}
    @Override
    public void onDestroyView() {
        // A newer view may already have replaced the static listener; in that case it is left
        // alone and only this instance's own reference is dropped.
        if (settingsInterface == ownSettingsInterface) {
            settingsInterface = null;
        }
        ownSettingsInterface = null;
        super.onDestroyView();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An absent preference parses to null and is replaced by an empty list, so selectApi then
        // sends nothing; a list of 3 keys logs "API List: 3".
        Type youtubeapiusetype = new TypeToken<List<YoutubeApiResponseItem>>() {
        }.getType();
        youtubeApis = new ArrayList<>();
        youtubeApis = new Gson().fromJson(sharedpreferences.getString("YOUTUBE_API_LIST", null), youtubeapiusetype);
        if (youtubeApis == null) {
            youtubeApis = new ArrayList<>();
        }
        Log.i(TAG, "API List: " + youtubeApis.size());
        selectApi();
    }

    void selectApi() {
        if (youtubeApis != null && !youtubeApis.isEmpty()) {
            // The index falls in [0, size); with 3 keys it is 0, 1 or 2, chosen afresh on every
            // retry, so the same key can be picked again.
            int currApi = new Random().nextInt(youtubeApis.size());
            if (youtubeApis != null) {
                YOUTUBE_API_KEY_ = youtubeApis.get(currApi).getAPIKEY();
                Log.i(TAG, "currApi:" + currApi);
            }
            // The request is enqueued, so selectApi returns at once and the outcome is handled in
            // the callback on a later turn.
            RetrofitYoutube.getInstance().getApi()
                    .getChannelVideos("snippet,id",
                            YOUTUBE_API_KEY_,
                            FETCH_CHANNEL_ID,
                            "date",
                            20).enqueue(new Callback<YoutubeDataApiModel>() {
                @Override
                public void onResponse(Call<YoutubeDataApiModel> call, Response<YoutubeDataApiModel> response) {
                    Log.d("URL", response.raw().request().url().encodedPath());
                    if (response.isSuccessful()) {
                        // Publishes the key that just worked, so other code reading Constants uses
                        // it.
                        Constants.YOUTUBE_API_KEY = YOUTUBE_API_KEY_;
                    } else {
                        // On an error response, report this key as exhausted and try another random one
                        if (response.code() >= 400) {
                            Log.e(TAG, "onResponse: " + response.code() + ". Trying again");
                            // Reports the failing key with "0" through the dashboard view model
                            // before retrying; the local key list is not changed.
                            dashboardViewModel.postYoutubeQuota(YOUTUBE_API_KEY_, "0");
                            selectApi();
                        }
                    }
                }

                @Override
                public void onFailure(Call<YoutubeDataApiModel> call, Throwable t) {
                    //Do nothing
                }
            });
        }

    }




    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a name changed elsewhere shows without
        // recreating the view.
        if (loginManager.getname() != null && !loginManager.getname().isEmpty() && loginManager.getname().length() > 0) {
            tv.setText(String.format("%s%s", loginManager.getname().substring(0, 1).toUpperCase(), loginManager.getname().substring(1).toLowerCase()));
        } else {
            tv.setText(resources.getString(R.string.hello_blank));
        }
    }

    @Override
    public void onDestroy() {
        // runnable is only removed when it has been set; otherwise the handler is left as it is.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
