/*
 * Lists the courses of one category, whose name arrives through the fragment arguments under the
 * key "category". When the view is created it starts a full course fetch with this fragment as the
 * CourseListListener, then immediately shows getCategoryCourses for the category. Swipe refresh
 * re-reads the category list from the view model without fetching, while onResume shows
 * getAllCourse. The category is passed on to the adapter.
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

public class CategoryCourseFragment extends Fragment implements CourseListListener {

    public static final String TAG = CategoryCourseFragment.class.getSimpleName();

    private CategoryCourseFragment categoryCourseFragment;
    private CourseViewModel courseViewModel;

    private RecyclerView courseList;
    private LinearLayout noNetworkLayout;
    private SwipeRefreshLayout courseSwipeRefresh;
    private String category;

    /**
     * The system re-creates the page with this constructor; the category comes back from the
     * arguments.
     */
    public CategoryCourseFragment() {}

    /**
     * The category goes into the arguments bundle rather than a field, so it survives when the
     * system re-creates the fragment through the no-argument constructor.
     */
    public CategoryCourseFragment(String category) {
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_course, container, false);
        // Without arguments the category is null, and that null goes to getCategoryCourses and to
        // the adapter.
        category = getArguments() == null ? null : getArguments().getString("category");

        categoryCourseFragment = this;
        courseList = view.findViewById(R.id.course_list);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        courseList = view.findViewById(R.id.course_list);
        courseSwipeRefresh = view.findViewById(R.id.course_swipe_refresh);

        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        // The fetch answers later through setCourses, so the following call draws only the courses
        // already cached.
        courseViewModel.fetchAllCourses(categoryCourseFragment);

        setCourses(courseViewModel.getCategoryCourses(category));

        courseSwipeRefresh.setOnRefreshListener(()->{
            // Refresh does not fetch again; it only redraws the cached courses filtered by
            // category.
            setCourses(courseViewModel.getCategoryCourses(category));
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the full course list from getAllCourse, not the category-filtered one.
        setCourses(courseViewModel.getAllCourse());
    }

    @Override
    public void setCourses(@NotNull List<CourseModel> courseModels) {
        courseList.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        courseSwipeRefresh.setRefreshing(false);

        // A new adapter is built on every call and receives the category along with the courses.
        CourseAdapter courseAdapter = new CourseAdapter(
                getActivity(),
                categoryCourseFragment,
                courseModels,
                false,
                category,
                false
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
