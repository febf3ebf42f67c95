/*
 * Shows the user's enrolled courses, grouped by exam category, inside a swipe-to-refresh list,
 * with an empty layout when there are none. A CourseViewModel scoped to the fragment holds the
 * course list and the fetch state. onCreateView starts a fetch with this fragment as the
 * CourseListListener, then draws the list the model already has. setCourses and
 * setLayoutForNoConnection switch between the list, the empty layout and neither. The browse link
 * asks the hosting CourseFragment to switch to the all-courses view.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.MyCourseNewAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.FragmentConstants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseListListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.MyCourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.CourseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MyCourseFragment extends Fragment implements CourseListListener {

    private Activity activity;
    public static final String TAG = "MyCourseFragment";
    //fragment
    private CourseFragment courseFragment;
    /**
     * Same object as this; it is set in onCreateView and given to the view model as the listener
     * for course results.
     */
    private MyCourseFragment myCourseFragment;

    //recyclerview
    private RecyclerView courseList;

    private CourseViewModel courseViewModel;
    private MyCourseNewAdapter courseAdapter;
    private SwipeRefreshLayout courseSwipeRefresh;
    private LinearLayout noCourseLayout;
    private TextView browseCourse;


    /**
     * Keeps the course host so the browse link can switch views. The no-arg constructor leaves
     * this null, and the click handler then looks the host up.
     */
    public MyCourseFragment(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
    }

    public MyCourseFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_my_course, container, false);

        myCourseFragment = this;
        activity = getActivity();

        courseList = rootView.findViewById(R.id.course_list);
        courseSwipeRefresh = rootView.findViewById(R.id.course_swipe_refresh);
        noCourseLayout = rootView.findViewById(R.id.no_course_layout);
        browseCourse = rootView.findViewById(R.id.browse_course);


        // Scoped to this fragment, so the model and its cached courses outlive a configuration
        // change.
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        courseViewModel.fetchMyCourses(myCourseFragment);

        // Draws whatever the model already holds straight away. The fetch started above has this
        // fragment as its listener.
        setCourses(courseViewModel.getMyCourse());
        browseCourse.setOnClickListener(view -> {
            if (courseFragment == null) {
                // After re-creation the course list is the parent fragment, or a sibling under its tag.
                Fragment host = getParentFragment() != null ? getParentFragment() : getParentFragmentManager().findFragmentByTag(FragmentConstants.COURSE);
                if (host instanceof CourseFragment)
                    courseFragment = (CourseFragment) host;
            }
            if (courseFragment != null) {
                courseFragment.switchToAllCourses();
            }
        });
        // A pull runs the fetch again with the same listener. setCourses and
        // setLayoutForNoConnection both stop the spinner.
        courseSwipeRefresh.setOnRefreshListener(() -> courseViewModel.fetchMyCourses(myCourseFragment));


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("MyCourseFragment","MyCourseFragment");
        // Redraws from the model's current list each time the fragment resumes, without starting a
        // new fetch.
        setCourses(courseViewModel.getMyCourse());
    }

    /**
     * The list or empty view is chosen by the model's isMyCoursePresent flag, not by the size of
     * the argument. The argument must be non-null because its size is logged first.
     */
    @Override
    public void setCourses(List<CourseModel> courseModelList) {
        noCourseLayout.setVisibility(View.GONE);
        courseSwipeRefresh.setRefreshing(false);

        Timber.e("courseModelList : "+courseModelList.size());

        if (courseViewModel.isMyCoursePresent()) {
            courseList.setVisibility(View.VISIBLE);
            noCourseLayout.setVisibility(View.GONE);
            // A new adapter and layout manager are built on every call, so each refresh replaces
            // the whole list.
            courseAdapter = new MyCourseNewAdapter(activity, getCollectionFromList(courseModelList));
            courseList.setLayoutManager(new LinearLayoutManager(activity, 1, false));
            courseList.setAdapter(courseAdapter);
            courseAdapter.notifyDataSetChanged();
        } else {
            noCourseLayout.setVisibility(View.VISIBLE);
            courseList.setVisibility(View.GONE);
        }


    }

    @Override
    public void setLayoutForNoConnection() {
        // Stops the spinner and hides both the list and the empty layout, so neither is shown.
        courseSwipeRefresh.setRefreshing(false);
        courseList.setVisibility(View.GONE);
        noCourseLayout.setVisibility(View.GONE);

    }

    @Override
    public void setSelectedCourse(CourseModel myCourse) {
        courseViewModel.setSelectedCourse(myCourse);
    }


    // Groups the courses by exam category
    public List<MyCourseModel> getCollectionFromList(List<CourseModel> courseModelList){
        // Example: categories [A, B, A] give two groups, A holding the first and third courses in
        // input order and B the second. An empty input gives an empty result. Group order follows
        // HashMap iteration, not input order.
        HashMap<String, ArrayList<CourseModel>> hashMap = new HashMap<>();
        List<MyCourseModel> myCourseModelList = new ArrayList<>();

        for(int i =0 ; i<courseModelList.size() ; i++){
            if(!hashMap.containsKey(courseModelList.get(i).getExamCategory()))
                hashMap.put(courseModelList.get(i).getExamCategory(), new ArrayList<>());
            hashMap.get(courseModelList.get(i).getExamCategory()).add(courseModelList.get(i));
        }
        for(Map.Entry<String,ArrayList<CourseModel>> entry: hashMap.entrySet()){
            myCourseModelList.add(new MyCourseModel(entry.getKey(),entry.getValue()));
        }
        return myCourseModelList;
    }
}
