/*
 * Shows one category of job notifications as a paged vertical list. The category is read from the
 * arguments. onViewCreated resets the paging state, attaches an empty adapter and observes the
 * first page from the view model. When the last item becomes fully visible with no load pending
 * and the end not yet reached, the offset moves up by 10, a null entry is appended as a loading
 * placeholder, and the next page is observed. Each response removes the placeholder, then either
 * appends its data or, when the page is empty, marks the end.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.JobsNotificationAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.JobNotificationResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.JobsNotificationViewModel;

import java.util.ArrayList;

public class JobNotificationFragment extends Fragment {

    public static final String TAG = JobNotificationFragment.class.getSimpleName();

    private int category;
    /**
     * Offset of the page to request; it grows in steps of 10 and is reset to 0 whenever the view
     * is created.
     */
    private int start;
    private RecyclerView recyclerView;
    private JobsNotificationAdapter adapter;
    JobsNotificationViewModel viewModel;

    /**
     * True while a placeholder row is in the list and a page is awaited; it blocks further scroll
     * triggers.
     */
    boolean isLoading = false;
    /**
     * Set once an empty page arrives; after that, scrolling never requests more pages.
     */
    boolean isLast = false;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public JobNotificationFragment() {
    }

    /**
     * The category goes into both the arguments bundle and the field; onViewCreated reads it back
     * from the arguments, so a recreated fragment keeps it. start always begins at 0.
     */
    public static JobNotificationFragment newInstance(int category){
        JobNotificationFragment jobNotificationFragment = new JobNotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        jobNotificationFragment.setArguments(bundle);
        jobNotificationFragment.start = 0;
        jobNotificationFragment.category = category;
        return jobNotificationFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Scoped to the fragment rather than its view, so the same view model instance is reused
        // when the view is rebuilt.
        viewModel = ViewModelProviders.of(this).get(JobsNotificationViewModel.class);
        View view = inflater.inflate(R.layout.fragment_job_notification, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // Falls back to the field's current value when the bundle lacks the key.
            category = getArguments().getInt("category", category);
        }
        // Paging restarts from the first page each time the view is rebuilt, matching the fresh,
        // empty adapter created below.
        start = 0;
        isLoading = false;
        isLast = false;

        adapter = new JobsNotificationAdapter(getContext(), new ArrayList<>(), R.id.content, category, getActivity());

        recyclerView = view.findViewById(R.id.jobs_recyclerd);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ObserveJobNotification();

        initScrollingListener();

    }

    void ObserveJobNotification() {
        // Each call observes a new LiveData for the current start offset. Earlier observers stay
        // attached for the view's lifetime.
        viewModel.getJobNotification(category, start)
                .observe(getViewLifecycleOwner(), new Observer<JobNotificationResponse>() {
                    @Override
                    public void onChanged(JobNotificationResponse jobNotificationResponse) {
                        // isLoading means the scroll listener appended a placeholder row, which is
                        // removed before any new data is added.
                        if(isLoading){
                            ((JobsNotificationAdapter)recyclerView.getAdapter()).RemoveItem();
                            isLoading=false;
                        }
                        // A null response or empty data appends nothing. The placeholder is still
                        // removed above, and an empty page marks the end of the list.
                        if (jobNotificationResponse != null &&
                                jobNotificationResponse.getData() != null && jobNotificationResponse.getData().size() > 0) {
                            adapter.AddList(jobNotificationResponse.getData());
                        } else if (jobNotificationResponse != null && jobNotificationResponse.getData() != null) {
                            isLast = true;
                        }
                    }
                });
    }

    void initScrollingListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Example: with 10 rows at positions 0..9, a last fully visible position of 9
                // equals count - 1, so start goes from 0 to 10. The placeholder makes the count
                // 11, and isLoading stops repeat triggers until the response arrives.
                if (!isLoading && !isLast) {
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition()
                            == recyclerView.getAdapter().getItemCount() - 1) {
                        //bottom of list!
                        start += 10;
                        ((JobsNotificationAdapter) recyclerView.getAdapter()).AddList(null);
                        // Observes a fresh LiveData for the new start value.
                        ObserveJobNotification();
                        // Cleared again in onChanged once the page arrives.
                        isLoading = true;
                    }
                }
            }
        });
    }
}
