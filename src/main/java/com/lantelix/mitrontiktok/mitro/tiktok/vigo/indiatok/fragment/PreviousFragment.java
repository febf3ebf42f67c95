/*
 * Pages through the exam-special feed, keeps only the items whose live status is not "1", and
 * appends them to an adapter, with a progress bar showing while each request runs. Paging state
 * lives in four fields: nextStart is the offset of the next request, total is the server's count
 * (-1 until the first reply), shown counts the rows added and isLoading lets only one request run
 * at a time. loadNextPage runs once from onViewCreated and again whenever the list is scrolled to
 * its last row, and it calls itself when a page adds no rows. onDestroyView cancels the pending
 * call and nulls the binding, and each callback checks both before it touches the views.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.EPSpecialPreviousAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.EPSpecialResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.FragmentLiveBinding;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.LeadsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Exam special videos that are no longer live (live_status other than "1"), paged from
 * get/examspecial as the list is scrolled to its end. Watching records a lead and opens the player.
 */
public class PreviousFragment extends Fragment implements EPSpecialPreviousAdapter.OnWatchClickListener {
    private static final String TAG = "PreviousFragment";

    private FragmentLiveBinding binding;
    private EPSpecialPreviousAdapter adapter;
    private LoginManager loginManager;
    private LeadsViewModel leadsViewModel;
    // Server offset of the next page: every item received so far, shown or not.
    private int nextStart = 0;
    /**
     * The server's total item count, read from each successful reply; -1 means no reply yet, which
     * hasMore treats as more to load.
     */
    private int total = -1;
    /**
     * Rows actually added to the adapter; while it is 0, an error or an empty end shows the
     * no-data layout.
     */
    private int shown = 0;
    /**
     * Set while a request is in flight so scroll events cannot start a second one for the same
     * offset.
     */
    private boolean isLoading;
    /**
     * Kept so that onDestroyView can cancel it.
     */
    private Call<EPSpecialResponse> pageCall;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view may be made again for the same fragment; the list then starts over.
        nextStart = 0;
        total = -1;
        shown = 0;
        isLoading = false;
        // The lead recorded on a watch tap goes through a view model scoped to this fragment.
        leadsViewModel = ViewModelProviders.of(this).get(LeadsViewModel.class);
        loginManager = new LoginManager(requireContext());

        // A new adapter for each view; together with the reset above, the list is rebuilt from
        // offset 0.
        adapter = new EPSpecialPreviousAdapter();
        adapter.setOnWatchClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.rvLive.setLayoutManager(layoutManager);
        binding.rvLive.setAdapter(adapter);
        binding.rvLive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy >= 0 skips upward scrolls. With no rows, the last visible position is -1 and
                // the item count minus one is also -1, so the check passes then too;
                // loadNextPage's own guards stop repeated requests.
                if (dy >= 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        loadNextPage();
    }

    /**
     * True until a reply says otherwise: with total 30, nextStart 20 means more to load and
     * nextStart 30 means done.
     */
    private boolean hasMore() {
        return total < 0 || nextStart < total;
    }

    private void loadNextPage() {
        // Without isLoading a scroll would request the same offset twice; without hasMore the end
        // would be requested again on every scroll.
        if (isLoading || !hasMore()) {
            return;
        }
        isLoading = true;
        binding.progressBar.setVisibility(View.VISIBLE);
        Map<String, String> headers = AppUtil.getHeadersWithAuth();
        // The offset is sent as a string; the size of the returned page moves nextStart on.
        pageCall = RetrofitClient.getInstance().getApi().getEPSpecialLive(headers, String.valueOf(nextStart));
        pageCall.enqueue(new Callback<EPSpecialResponse>() {
            @Override
            public void onResponse(@NonNull Call<EPSpecialResponse> call, @NonNull Response<EPSpecialResponse> response) {
                // A cancelled call or a null binding means the view that asked is gone; isLoading
                // is left as it is because onViewCreated resets it.
                if (call.isCanceled() || binding == null) {
                    return;
                }
                isLoading = false;
                binding.progressBar.setVisibility(View.GONE);
                EPSpecialResponse body = response.body();
                // The status inside the body decides success, and the message comes from the body
                // when there is one. Rows already shown stay; only an empty list gets the no-data
                // layout, and since isLoading is now false, the next scroll to the end retries.
                if (body == null || body.getStatus() != 200) {
                    String message = body != null ? body.getMessage() : response.message();
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                    if (shown == 0)
                        showNoData(message);
                    return;
                }
                // The total arrives as a string and is parsed on every page, so a later reply can
                // move the point where paging stops.
                total = Integer.parseInt(body.getTotal());
                // A null data list counts as an empty page.
                List<ExamSpecialModel> page = body.getData() != null ? body.getData() : new ArrayList<>();
                if (page.isEmpty()) {
                    // Nothing more on the server, whatever total said.
                    total = nextStart;
                }
                // nextStart counts every item received, live ones included, so offsets follow the
                // server's list: a page of 10 with 3 live items moves nextStart by 10 but shown by
                // 7.
                nextStart += page.size();
                List<ExamSpecialModel> previous = new ArrayList<>();
                for (ExamSpecialModel model : page) {
                    if (!"1".equals(model.getLiveStatus())) {
                        previous.add(model);
                    }
                }
                adapter.addEpSpecials(previous);
                shown += previous.size();
                // The no-data layout appears only once paging has ended with no rows; while more
                // pages remain it stays hidden.
                if (shown == 0 && !hasMore()) {
                    showNoData(getString(R.string.no_data_available));
                } else {
                    binding.noDataLayout.setVisibility(View.GONE);
                }
                // A page of only live videos adds no rows to scroll, so the next one is asked for
                // at once.
                if (previous.isEmpty()) {
                    // isLoading is already false here, so this repeats while pages hold only live
                    // items and stops once hasMore turns false.
                    loadNextPage();
                }
            }

            @Override
            public void onFailure(@NonNull Call<EPSpecialResponse> call, @NonNull Throwable t) {
                if (call.isCanceled() || binding == null) {
                    return;
                }
                isLoading = false;
                Log.e(TAG, "onFailure: ", t);
                binding.progressBar.setVisibility(View.GONE);
                // After a failure nextStart is unchanged and isLoading is false, so the next
                // scroll to the end retries the same offset.
                if (getContext() != null)
                    Toast.makeText(getContext(), getString(R.string.something_went_wrong_), Toast.LENGTH_SHORT).show();
                if (shown == 0)
                    showNoData(getString(R.string.something_went_wrong_));
            }
        });
    }

    /**
     * Hidden again by the next successful reply that adds rows or leaves pages to load.
     */
    private void showNoData(String message) {
        binding.noDataText.setText(message);
        binding.noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWatchClick(ExamSpecialModel special) {
        // Records lead item type 6 with the label "Viewed"; the id must be a decimal string for
        // parseInt.
        leadsViewModel.insertLead(Integer.parseInt(special.getId()), 6, "Viewed");

        // Passes the link and title as extras, flagged as not coming from a notification and as
        // current-affairs content.
        Intent intent = new Intent(requireActivity(), YoutubePlayerActivity.class);
        intent.putExtra("url", special.getLink());
        intent.putExtra("title", special.getTitle());
        intent.putExtra("is_notification", false);
        intent.putExtra("is_current_affair", true);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling makes a later callback see isCanceled, and the null binding covers a reply
        // that was already on its way.
        if (pageCall != null)
            pageCall.cancel();
        binding = null;
    }
}
