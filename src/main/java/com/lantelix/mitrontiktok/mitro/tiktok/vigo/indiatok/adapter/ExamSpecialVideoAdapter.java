/*
 * Shows a list owned by the caller, in which null entries stand for loading rows and real items
 * reuse EPSpecialPreviousAdapter's card holder. The constructor attaches a scroll listener to the
 * RecyclerView. On a downward scroll near the end of the list, it sets isLoading and calls
 * OnLoadMoreListener. No further request fires until the caller calls setLoaded. Binding reads
 * whichever list was last passed to setEpSpecials and shows an empty list until then.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.SpecialLiveListItemBinding;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.OnLoadMoreListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Live exam special videos in the given list. Scrolling near the end asks for the next page once,
 * until setLoaded is called; a null item shows a loading row.
 */
public class ExamSpecialVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    // Rows left below the last visible one when the next page is asked for.
    private static final int VISIBLE_THRESHOLD = 2;

    /**
     * Starts empty, so getItemCount is 0 before setEpSpecials; setEpSpecials replaces the
     * reference without copying the list.
     */
    private List<ExamSpecialModel> epSpecials = new ArrayList<>();
    private OnLoadMoreListener onLoadMoreListener;
    private EPSpecialPreviousAdapter.OnWatchClickListener onWatchClickListener;
    /**
     * Latch set by the scroll listener and cleared only by setLoaded. It is set even when no
     * OnLoadMoreListener is attached, so while it is true scrolling never asks for more.
     */
    private boolean isLoading;

    public ExamSpecialVideoAdapter(RecyclerView recyclerView) {
        // The scroll listener casts the layout manager to LinearLayoutManager, so the RecyclerView
        // must use one or a subclass; one is supplied here when none is set.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                // A dy of zero or less is an upward scroll or a layout pass without movement, and
                // neither triggers loading.
                if (layoutManager == null || dy <= 0) {
                    return;
                }
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // With 10 items, getItemCount() - 1 is 9, so loading starts once the last visible
                // position reaches 7, because 7 + 2 >= 9.
                if (!isLoading && lastVisible + VISIBLE_THRESHOLD >= getItemCount() - 1) {
                    isLoading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnWatchClickListener(EPSpecialPreviousAdapter.OnWatchClickListener onWatchClickListener) {
        this.onWatchClickListener = onWatchClickListener;
    }

    /**
     * Allows the next page to be asked for again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Shows the given list itself, not a copy; the caller notifies after changing it.
     */
    public void setEpSpecials(List<ExamSpecialModel> epSpecials) {
        this.epSpecials = epSpecials;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading row.
        return epSpecials.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_ITEM) {
            // Real items reuse the exam special card holder, which gets its model and the watch
            // listener in onBindViewHolder.
            return new EPSpecialPreviousAdapter.SpecialViewHolder(SpecialLiveListItemBinding.inflate(inflater, parent, false));
        }
        return new LoadingViewHolder(inflater.inflate(R.layout.item_loading, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows are shown as inflated from item_loading and are never bound.
        if (holder instanceof EPSpecialPreviousAdapter.SpecialViewHolder) {
            ((EPSpecialPreviousAdapter.SpecialViewHolder) holder).bind(epSpecials.get(position), onWatchClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return epSpecials.size();
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
