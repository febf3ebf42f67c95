/*
 * Shows a paged list of live classes held by a view model, reusing that list when it already has
 * items and otherwise fetching from offset 0. The fragment passes itself to the view model's fetch
 * and gets results back through setLiveVideos, setLayoutForNoConnection and loadingData. These
 * switch between the list, empty and no-network layouts and clear the refresh and paging flags.
 * Scrolling near the end calls addData, which asks for the next page at the list's current size.
 * loadingMore blocks a second request until a callback resets it, and startIndex decides whether a
 * new adapter keeps the scroll position.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.NavigationLiveClassAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.NavigationLiveClassListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NavigationLiveClassDataModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.NavigationLiveClassViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NavigationLiveClassFragment extends Fragment implements NavigationLiveClassListener {

    private static final String TAG = NavigationLiveClassFragment.class.getSimpleName();
    private LinearLayout layout, liveClassLayout, noNetworkLayout;
    private SwipeRefreshLayout liveClassSwipeRefresh;
    private RelativeLayout noLiveClassCourse;
    private RecyclerView liveClassRecycler;
    private NavigationLiveClassViewModel liveClassesViewModel;
    private NavigationLiveClassAdapter liveClassAdapter;
    private ProgressDialog progressDialog;
    /**
     * Set by addData and cleared by setLiveVideos, setLayoutForNoConnection and
     * loadingData(false), so at most one page request is in flight while the user keeps scrolling.
     */
    private boolean loadingMore = false;
    /**
     * Count of items delivered since the last refresh; for example after a first page of 10 it is
     * 10, so the next delivery keeps the scroll position.
     */
    private int startIndex = 0;
    private ArrayList<String> sectionList;
    private NavigationLiveClassFragment liveClassesFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_live_class,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored before the listeners below are installed, because the refresh lambda and addData
        // pass it to the view model.
        liveClassesFragment = this;
        layout = view.findViewById(R.id.layout);
        liveClassRecycler = view.findViewById(R.id.live_class_list);
        liveClassLayout = view.findViewById(R.id.live_class_layout);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        noLiveClassCourse = view.findViewById(R.id.no_live_class_layout);
        liveClassSwipeRefresh = view.findViewById(R.id.live_class_swipe_refresh);

        liveClassRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        liveClassesViewModel = ViewModelProviders.of(this).get(NavigationLiveClassViewModel.class);
        // The view model is scoped to this fragment and survives a view recreation, so a list it
        // already holds is shown again without a new request.
        if (liveClassesViewModel.getLiveClassesList().isEmpty()) {
            liveClassesViewModel.fetchNavigationLiveClasses(this,0);
        }
        else
            setLiveVideos(liveClassesViewModel.getLiveClassesList());

        // Resetting startIndex first makes the next delivery count as a first page, so the list
        // returns to the top instead of keeping the old scroll state.
        liveClassSwipeRefresh.setOnRefreshListener(() -> {
            startIndex = 0;
            liveClassesViewModel.fetchNavigationLiveClasses(liveClassesFragment,0);
        });

        liveClassRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires on every scroll movement, so repeated calls here rely on the
                // loadingMore check in addData.
                if (isLastItem(recyclerView)) {
                    addData();
                }
            }
        });
    }

    @Override
    public void setLiveVideos(List<NavigationLiveClassDataModel> liveVideoDataModels) {

        // A result can arrive after the fragment is detached; with no activity the views are left
        // untouched.
        if (getActivity() == null)
            return;

        noNetworkLayout.setVisibility(View.GONE);
        loadingMore = false;
        liveClassSwipeRefresh.setRefreshing(false);

        // The empty or non-empty decision comes from the view model, not from the size of the list
        // passed in.
        if (liveClassesViewModel.isLiveClassPresent()) {
            liveClassLayout.setVisibility(View.VISIBLE);
            noLiveClassCourse.setVisibility(View.GONE);

            // A new adapter is built on every delivery, so the recycler shows exactly the list
            // passed in; a further page keeps the scroll position, a first page returns to the top.
            liveClassAdapter = new NavigationLiveClassAdapter(liveVideoDataModels,getActivity(),liveClassesFragment);
            // startIndex is read before it is increased: with 0 no state is saved, then a page of
            // 10 raises it to 10 so the following page restores the saved position.
            Parcelable listState = startIndex > 0 ? Objects.requireNonNull(liveClassRecycler.getLayoutManager()).onSaveInstanceState() : null;
            startIndex += liveVideoDataModels.size();
            liveClassRecycler.setAdapter(liveClassAdapter);
            if (listState != null)
                liveClassRecycler.getLayoutManager().onRestoreInstanceState(listState);
            liveClassAdapter.notifyDataSetChanged();
        } else {
            noLiveClassCourse.setVisibility(View.VISIBLE);
            liveClassLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLayoutForNoConnection() {
        // Stops the refresh spinner and clears loadingMore so a later scroll or swipe can request
        // again.
        liveClassSwipeRefresh.setRefreshing(false);
        liveClassLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        loadingMore = false;
    }

    @Override
    public void loadingData(boolean loadData) {

        // Any earlier dialog is dismissed before a new one is made, so repeated true calls leave
        // one dialog on screen; it cannot be cancelled by the user.
        if (loadData) {
            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        else {
            // Clearing loadingMore here also lets paging resume when a load ends without
            // delivering data.
            loadingMore = false;
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    private void addData() {
        if (loadingMore)
            return;
        loadingMore = true;
        // The offset is the size of the view model's list, not startIndex: with 20 items held the
        // request starts at 20.
        liveClassesViewModel.fetchNavigationLiveClasses(liveClassesFragment, liveClassesViewModel.getLiveClassesList().size());
        liveClassAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when the last fully visible row is the third from the end or later. With 10
     * items that is position 7 or beyond.
     */
    private boolean isLastItem(RecyclerView recyclerView) {
        // calculates the last item of recyclerview
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastCompletelyVisibleItemPosition();
            // NO_POSITION comes back when no row is fully visible, for example a single row taller
            // than the list, and never counts as the end.
            return lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition >= recyclerView.getAdapter().getItemCount() - 3;
        } else {
            return false;
        }
    }
}
