/*
 * Shows a scrolling list of channel videos, starting from the copy the view model keeps in shared
 * preferences and growing as the user reaches the bottom. onCreate reads that saved data, passes
 * its items through addPlayable into itemModels, and gives that same list to the adapter. When the
 * last row comes fully into view, the scroll listener asks the view model for the next page and
 * passes this activity as the listener. The page comes back through setData, which appends through
 * addPlayable and refreshes the adapter. If nothing is saved, the list is hidden and a no-data
 * layout is shown instead.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.YoutubeChannelAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.YoutubeChannelListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeChannelVideoItemModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeDataApiModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.YoutubeChannelViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class YoutubeChannelActivity extends CustomAppCompatActivity implements YoutubeChannelListener {
    private static final String TAG = YoutubeChannelActivity.class.getSimpleName();

    RecyclerView recyclerView;
    YoutubeChannelAdapter channelAdapter;
    /**
     * The same list instance the adapter reads, so adding to it and then calling
     * notifyDataSetChanged is enough to show new rows.
     */
    List<YoutubeChannelVideoItemModel> itemModels;
    YoutubeChannelViewModel youtubeChannelViewModel;
    LinearLayout noDataLayout;
    ProgressBar loadData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_channel);

        Toolbar maintoolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(maintoolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else {
            Log.e("TOOLBAR", "NULL");
        }

        recyclerView = findViewById(R.id.youtube_video_display);
        noDataLayout = findViewById(R.id.no_data_layout);
        loadData = findViewById(R.id.load_data);

        itemModels = new ArrayList<>();
        youtubeChannelViewModel = ViewModelProviders.of(this).get(YoutubeChannelViewModel.class);
        // A null result means nothing has been saved yet, and the else branch below shows the
        // no-data layout.
        YoutubeDataApiModel channelData = youtubeChannelViewModel.getFromSharedPreferences();

        if (channelData != null) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // Copies the saved item list into a new ArrayList, so the filtering in addPlayable
            // reads from a separate list.
            List<YoutubeChannelVideoItemModel> videoItemModels = new ArrayList<>(youtubeChannelViewModel.getFromSharedPreferences().getYoutubeChannelVideoItemModels());
            addPlayable(videoItemModels);
            // This must stay a LinearLayoutManager, because isLastItem casts the layout manager to
            // that class.
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            channelAdapter = new YoutubeChannelAdapter(
                    getApplicationContext(),
                    itemModels);
            recyclerView.setAdapter(channelAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the bottom row is fully visible, the next page is requested. It arrives
                // later through setData, because this activity is passed in as the
                // YoutubeChannelListener.
                if (isLastItem(recyclerView)) {
                    youtubeChannelViewModel.getNextYoutubeVideos(YoutubeChannelActivity.this);
                }
            }
        });
    }


    /*
     * Check if it is last data in list*/
    private boolean isLastItem(RecyclerView recyclerView) {
        // With no rows there is no last row to reach, so no page is requested.
        if (recyclerView.getAdapter().getItemCount() == 0) {
            // list is empty
            return false;
        }
        // findLastCompletelyVisibleItemPosition returns -1 when no row fits entirely on screen,
        // which is handled just below. For example, with 20 items a value of 19 means the end is
        // reached, while 18 does not.
        int lastVisiblePosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastCompletelyVisibleItemPosition();
        if (lastVisiblePosition == -1) {
            return false;
        }
        int lastPosition = recyclerView.getAdapter().getItemCount() - 1;
        return lastVisiblePosition == lastPosition;
    }

    @Override
    public void setData(YoutubeDataApiModel apiModel) {
        // A null page is ignored, so the list and adapter stay as they were.
        if (apiModel != null) {
            loadData.setVisibility(View.VISIBLE);
            addPlayable(apiModel.getYoutubeChannelVideoItemModels());
            channelAdapter.notifyDataSetChanged();
            loadData.setVisibility(View.GONE);
        }
    }

    /**
     * Only entries whose id carries a video id are appended. For example, a page of three items
     * where one has a null video id adds two rows.
     */
    private void addPlayable(List<YoutubeChannelVideoItemModel> videoItemModels) {
        for (YoutubeChannelVideoItemModel i : videoItemModels) {
            if (i.getId().getVideoId() != null) {
                itemModels.add(i);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity after the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
