/*
 * Shows a paged list of live exam-special videos fetched from the server and opens a tapped video
 * in the YouTube player activity. populateData sends the offset, with the user id and token as
 * headers. Its answer sets total and appends its items to the static filteredList, which is then
 * handed to the adapter. The adapter's load-more callback appends a null loading row and either
 * asks for the next offset or, when every item is already held, just drops the row. Each response
 * or failure first clears the progress bar, the loading row and the adapter's loading mark.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.EPSpecialPreviousAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.ExamSpecialVideoAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.EPSpecialResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.FragmentLiveBinding;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.LeadsViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamSpecialVideoFragment extends Fragment implements EPSpecialPreviousAdapter.OnWatchClickListener {
    private static final String TAG = "ExamSpecialVideoFrag";
    /**
     * The list is static, so it outlives this fragment instance (the player reads it); each new
     * view starts it over.
     */
    public static List<ExamSpecialModel> filteredList = new ArrayList<>();
    private FragmentLiveBinding binding;
    private ExamSpecialVideoAdapter recyclerViewAdapter;
    /**
     * Holds the last page received; it is replaced on each successful response.
     */
    private List<ExamSpecialModel> specials = new ArrayList<>();
    private int count = 0;
    private List<ExamSpecialModel> updatedList = new ArrayList<>();
    private RelativeLayout noDataLayout;
    private TextView noDataText;
    /**
     * Item count reported by the last 200 response. It is 0 until then, so a load-more before any
     * answer finds nothing missing.
     */
    int total = 0;
    private LoginManager loginManager;
    private LeadsViewModel leadsViewModel;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment and used only to record a lead when a video is watched.
        leadsViewModel = ViewModelProviders.of(this).get(LeadsViewModel.class);

        noDataLayout = view.findViewById(R.id.no_data_layout);
        noDataText = view.findViewById(R.id.no_data_text);

        recyclerViewAdapter = new ExamSpecialVideoAdapter(binding.rvLive);
        binding.rvLive.setAdapter(recyclerViewAdapter);
        // Must exist before populateData runs, because populateData reads the user id and token
        // from it.
        loginManager = new LoginManager(requireContext());
        // The first request uses offset 0; the list starts over with this view.
        filteredList.clear();
        populateData(count);
        recyclerViewAdapter.setOnLoadMoreListener(() -> {
            // A loading row ends the shown list until the page arrives.
            filteredList.add(null);
            recyclerViewAdapter.notifyItemInserted(filteredList.size() - 1);
            // The next offset is the number of items already held, the loading row aside. With 20
            // of 35 loaded, offset 20 is requested. With 35 of 35, the row goes and loading is
            // only marked finished.
            int size = filteredList.size() - 1;
            if (size >= total) {
                if (filteredList.remove(null))
                    recyclerViewAdapter.notifyItemRemoved(filteredList.size());
                recyclerViewAdapter.setLoaded();
            } else {
                populateData(size);
            }
        });
        recyclerViewAdapter.setOnWatchClickListener(this);
    }

    /**
     * The parameter is the offset sent to the server, not the field of the same name. The progress
     * bar stays visible until the callback runs.
     */
    private void populateData(int count) {
        binding.progressBar.setVisibility(View.VISIBLE);
        // Both headers come from the stored login. The request is queued, and Retrofit on Android
        // delivers the callback on the main thread, so views can be changed there.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
        RetrofitClient.getInstance().getApi().getEPSpecialLive(headers, String.valueOf(count)
        ).enqueue(new Callback<EPSpecialResponse>() {
            @Override
            public void onResponse(@NonNull final Call<EPSpecialResponse> call, @NonNull final Response<EPSpecialResponse> response) {
                binding.progressBar.setVisibility(View.GONE);
                // Every answer ends the load and takes the loading row out, so the next scroll may
                // ask for another page.
                recyclerViewAdapter.setLoaded();
                // The loading row was appended last, so after it is removed the list size equals
                // its old index. For example, 21 entries with the row at index 20 shrink to 20,
                // and position 20 is reported as removed.
                if (filteredList.remove(null))
                    recyclerViewAdapter.notifyItemRemoved(filteredList.size());
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        // The total arrives as a string; a value that is not a whole number makes
                        // parseInt throw NumberFormatException here.
                        total = Integer.parseInt(response.body().getTotal());
                        specials = response.body().getData();
                        // An empty data list changes nothing on screen, not even the no-data
                        // layout.
                        if (specials.size() > 0) {
                            for (ExamSpecialModel model : specials) {
                                filteredList.add(model);
                            }
                            // Only reached after at least one item was added, so isEmpty is false here
                            // and the empty layout is hidden.
                            boolean isEmpty = filteredList.size() <= 0;
                            showNoDataLayout(isEmpty);

                            // Cached row views are dropped so that every row is bound again for
                            // the larger list. The adapter receives the shared static list itself.
                            binding.rvLive.getRecycledViewPool().clear();
                            recyclerViewAdapter.setEpSpecials(filteredList);
                            recyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 status shows the server's message.
                        if (getActivity() != null)
                            Toast.makeText(requireContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A missing body, as for a non-2xx HTTP status, shows the HTTP status message.
                    // The getActivity check skips the toast once the fragment is detached, where
                    // requireContext would throw.
                    if (getActivity() != null)
                        Toast.makeText(requireContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull final Call<EPSpecialResponse> call, @NonNull final Throwable t) {
                binding.progressBar.setVisibility(View.GONE);
                recyclerViewAdapter.setLoaded();
                // Same cleanup as after a response, so a failed page can be requested again by the
                // next scroll.
                if (filteredList.remove(null))
                    recyclerViewAdapter.notifyItemRemoved(filteredList.size());
                if (getActivity() != null)
                    Toast.makeText(requireContext(), getActivity().getResources().getString(R.string.something_went_wrong_), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    @Override
    public void onWatchClick(final ExamSpecialModel special) {
        // The video id is a string parsed to int, so a non-numeric id throws before the player
        // starts.
        leadsViewModel.insertLead(Integer.parseInt(special.getId()), 6, "Viewed");

        // The player gets the link and the title, with flags marking the video as not opened from
        // a notification and as a current-affairs item.
        Intent intent = new Intent(requireActivity(), YoutubePlayerActivity.class);
        intent.putExtra("url", special.getLink());
        intent.putExtra("title", special.getTitle());
        intent.putExtra("is_notification", false);
        intent.putExtra("is_current_affair", true);
        startActivity(intent);
    }

    void showNoDataLayout(boolean show) {
        if (show) {
            noDataLayout.setVisibility(View.VISIBLE);

        } else {
            noDataLayout.setVisibility(View.GONE);

        }
    }
}
