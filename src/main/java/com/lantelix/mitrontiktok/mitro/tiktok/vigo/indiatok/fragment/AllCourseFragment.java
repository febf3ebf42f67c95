/*
 * Shows every course in a vertical list backed by CourseViewModel. The fragment passes itself as
 * the CourseListListener, so the view model reports back through setCourses or
 * setLayoutForNoConnection. A fetch starts when the view is created and again on each swipe
 * refresh. onResume redraws from whatever the view model already holds, and a tapped course is
 * handed to the view model as the selection.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.CourseAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseListListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.CourseViewModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AllCourseFragment extends Fragment implements CourseListListener {

    public static final String TAG = AllCourseFragment.class.getSimpleName();

    /**
     * A self-reference used as the listener inside the refresh lambda.
     */
    private AllCourseFragment allCourseFragment;
    private CourseViewModel courseViewModel;

    private RecyclerView courseList;
    private LinearLayout noNetworkLayout;
    private SwipeRefreshLayout courseSwipeRefresh;

    private CourseAdapter courseAdapter;

    public AllCourseFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_course, container, false);

        allCourseFragment = this;
        courseList = view.findViewById(R.id.course_list);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        courseList = view.findViewById(R.id.course_list);
        courseSwipeRefresh = view.findViewById(R.id.course_swipe_refresh);

        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        // The fetch reports back later through the listener, so the setCourses call that follows
        // shows only the data already cached in the view model, possibly an empty list.
        courseViewModel.fetchAllCourses(allCourseFragment);

        setCourses(courseViewModel.getAllCourse());

        courseSwipeRefresh.setOnRefreshListener(() -> {
            courseViewModel.fetchAllCourses(allCourseFragment);
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cached list without refetching, so returning to the screen shows the
        // latest data the view model received.
        setCourses(courseViewModel.getAllCourse());
    }

    @Override
    public void setCourses(@NotNull List<CourseModel> courseModels) {
        // A list that arrives after the screen has gone is not shown.
        if (getActivity() == null) {
            return;
        }
        courseList.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        // Stops the refresh spinner whether the list came from a swipe or from the first load.
        courseSwipeRefresh.setRefreshing(false);

        // A new adapter is built on every call rather than being updated in place.
        courseAdapter = new CourseAdapter(
                getActivity(),
                allCourseFragment,
                courseModels,
                false,
                true
        );
        courseList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        courseList.setAdapter(courseAdapter);
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLayoutForNoConnection() {
        // Stops the spinner and swaps the list for the no-network layout.
        courseSwipeRefresh.setRefreshing(false);
        courseList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedCourse(@NotNull CourseModel courseModel) {
        courseViewModel.setSelectedCourse(courseModel);
    }
}
