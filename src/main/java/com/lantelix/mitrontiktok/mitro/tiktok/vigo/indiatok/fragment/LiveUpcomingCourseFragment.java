/*
 * Shows a course's live and upcoming classes in two lists, each with a heading, plus an
 * empty-state layout and a no-network layout. The fragment is the LiveUpcomingListener callback
 * for an activity-scoped LiveUpcomingViewModel. The course id comes from the arguments in
 * onCreateView. onViewCreated finds the views, creates the dialog, asks the ViewModel for that
 * course's classes, and sets the layout managers. The ViewModel reports progress through
 * loadingData and results through getLiveModel, which decides which lists and headings stay
 * visible.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.MyCourseLiveAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.MyCourseUpcomingAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.LiveUpcomingListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.UpcomingLiveModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.LiveUpcomingViewModel;

/**
 * A simple {@link Fragment} subclass.
 */
public class LiveUpcomingCourseFragment extends Fragment implements LiveUpcomingListener {

    public static final String TAG=LiveUpcomingCourseFragment.class.getSimpleName();
    /**
     * Obtained with the activity as scope, so every fragment in the same activity shares this
     * instance.
     */
    private LiveUpcomingViewModel liveUpcomigViewModel;
    private RecyclerView liverecycler;
    private RecyclerView upcomingrecycler;
    private MyCourseLiveAdapter liveAdapter;
    private MyCourseUpcomingAdapter upcomingAdapter;
    private LinearLayout nonetworklayout;
    private Context context;
    /**
     * Passed only to the live adapter; the upcoming adapter takes no dialog.
     */
    private Dialog dialog;
    private String courseid;

    TextView liveHeading;
    TextView upcomingHeading;
    private LinearLayout noitemlayout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context=null;
    }

    public LiveUpcomingCourseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        Bundle bundle = this.getArguments();

        // Read once per view creation and passed to the ViewModel on each request.
        courseid = bundle.getString( "courseid" );

        return inflater.inflate(R.layout.fragment_live_upcoming_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        liverecycler=view.findViewById( R.id.liveRecycler );
        upcomingrecycler=view.findViewById( R.id.upcomingRecycler );
        nonetworklayout=view.findViewById( R.id.no_network_layout );
        liveHeading=view.findViewById( R.id.live_heading );
        upcomingHeading=view.findViewById( R.id.upcoming_heading );
        noitemlayout=view.findViewById( R.id.no_item_layout );
        dialog = new Dialog(context);

        // Uses getActivity() rather than this, which gives the activity-wide ViewModel instance.
        liveUpcomigViewModel= ViewModelProviders.of(getActivity()).get(LiveUpcomingViewModel.class);

        // Passes this fragment as the listener that receives loadingData and getLiveModel calls.
        liveUpcomigViewModel.getLiveUpcomingClass(courseid,this);

        liverecycler.setLayoutManager( new LinearLayoutManager(context));
        liverecycler.setHasFixedSize( true );
        upcomingrecycler.setLayoutManager( new LinearLayoutManager(context));
        upcomingrecycler.setHasFixedSize( true );


    }

    @Override
    public void getLiveModel(UpcomingLiveModel upcomingLiveModel) {


        // Sizes are never negative, so the four branches cover every case. For example, live 0 and
        // upcoming 2 takes the second branch: only the upcoming list and its heading are shown.
        // Live 1 and upcoming 1 takes the last branch, which shows both lists.
        if(upcomingLiveModel.getLive().size()==0&& upcomingLiveModel.getUpcoming().size()==0){
            noitem();
        }

        else if(upcomingLiveModel.getUpcoming().size()>0 && upcomingLiveModel.getLive().size()==0){
            upcomingAdapter=new MyCourseUpcomingAdapter(getActivity(),upcomingLiveModel.getUpcoming());
            upcomingrecycler.setAdapter( upcomingAdapter);
            nonetworklayout.setVisibility(View.GONE);
            liverecycler.setVisibility(View.GONE);
            upcomingrecycler.setVisibility(View.VISIBLE);
            liveHeading.setVisibility(View.GONE);
            upcomingHeading.setVisibility(View.VISIBLE);
            noitemlayout.setVisibility(View.GONE);
        }
        else if (upcomingLiveModel.getUpcoming().size()==0 && upcomingLiveModel.getLive().size()>0){

            // Only the live adapter receives the shared dialog built in onViewCreated.
            liveAdapter=new MyCourseLiveAdapter(getActivity(),upcomingLiveModel.getLive(),dialog);
            liverecycler.setAdapter(liveAdapter);
            nonetworklayout.setVisibility(View.GONE);
            liverecycler.setVisibility(View.VISIBLE);
            upcomingrecycler.setVisibility(View.GONE);
            liveHeading.setVisibility(View.VISIBLE);
            upcomingHeading.setVisibility(View.GONE);
            noitemlayout.setVisibility(View.GONE);

        }


       else if(upcomingLiveModel.getUpcoming().size()>0 && upcomingLiveModel.getLive().size()>0){

            liveAdapter=new MyCourseLiveAdapter(getActivity(),upcomingLiveModel.getLive(),dialog);
            liverecycler.setAdapter(liveAdapter);

            upcomingAdapter=new MyCourseUpcomingAdapter(getActivity(),upcomingLiveModel.getUpcoming());
            upcomingrecycler.setAdapter( upcomingAdapter);

            nonetworklayout.setVisibility(View.GONE);
            liverecycler.setVisibility(View.VISIBLE);
            upcomingrecycler.setVisibility(View.VISIBLE);
            liveHeading.setVisibility(View.VISIBLE);
            upcomingHeading.setVisibility(View.VISIBLE);
            noitemlayout.setVisibility(View.GONE);

        }
    }
    /**
     * Hides both lists, both headings and the no-network layout, leaving only the no-item layout.
     * It is public and is called here only when both lists are empty.
     */
    public void noitem(){
        nonetworklayout.setVisibility(View.GONE);
        liverecycler.setVisibility(View.GONE);
        upcomingrecycler.setVisibility(View.GONE);
        liveHeading.setVisibility(View.GONE);
        upcomingHeading.setVisibility(View.GONE);
        noitemlayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadingData(boolean loading) {
        // True shows both lists and both headings before their contents are known, and
        // getLiveModel narrows them afterwards. False shows only the no-network layout.
        if(loading){
            liverecycler.setVisibility(View.VISIBLE);
            upcomingrecycler.setVisibility(View.VISIBLE);
            liveHeading.setVisibility(View.VISIBLE);
            upcomingHeading.setVisibility(View.VISIBLE);
            nonetworklayout.setVisibility(View.GONE);
            noitemlayout.setVisibility(View.GONE);
        }
        else {
            nonetworklayout.setVisibility(View.VISIBLE);
            liverecycler.setVisibility(View.GONE);
            upcomingrecycler.setVisibility(View.GONE);
            liveHeading.setVisibility(View.GONE);
            upcomingHeading.setVisibility(View.GONE);
            noitemlayout.setVisibility(View.GONE);
        }
    }
}
