/*
 * Holds a growing list of exam special models and binds each one to a data-bound card. The card's
 * banner is a thumbnail built from the model's link by EPUtils.getThumb and loaded by Glide. Pages
 * are only appended, through addEpSpecials. The row holder is shared with ExamSpecialVideoAdapter,
 * so both lists draw the same card and report taps through the same OnWatchClickListener.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.SpecialLiveListItemBinding;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.EPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of earlier exam special videos: banner, title, views and date, and Watch.
 */
public class EPSpecialPreviousAdapter extends RecyclerView.Adapter<EPSpecialPreviousAdapter.SpecialViewHolder> {

    public interface OnWatchClickListener {
        void onWatchClick(ExamSpecialModel examSpecialModel);
    }

    private final List<ExamSpecialModel> epSpecials = new ArrayList<>();
    /**
     * May stay null, in which case rows ignore taps. Set it before rows are bound, because each
     * bind captures the value current at that moment and a later change reaches only rows bound
     * afterwards.
     */
    private OnWatchClickListener onWatchClickListener;

    public void setOnWatchClickListener(OnWatchClickListener onWatchClickListener) {
        this.onWatchClickListener = onWatchClickListener;
    }

    public void addEpSpecials(List<ExamSpecialModel> models) {
        // The old size is the index where the new items land: for example, 5 rows plus 3 new ones
        // notifies positions 5 to 7.
        int start = epSpecials.size();
        epSpecials.addAll(models);
        notifyItemRangeInserted(start, models.size());
    }

    @NonNull
    @Override
    public SpecialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpecialViewHolder(SpecialLiveListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialViewHolder holder, int position) {
        holder.bind(epSpecials.get(position), onWatchClickListener);
    }

    @Override
    public int getItemCount() {
        return epSpecials.size();
    }

    /**
     * One exam special row; also used by ExamSpecialVideoAdapter.
     */
    static class SpecialViewHolder extends RecyclerView.ViewHolder {

        private final SpecialLiveListItemBinding binding;

        SpecialViewHolder(SpecialLiveListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(ExamSpecialModel model, OnWatchClickListener listener) {
            binding.setData(model);
            // Applies the binding now instead of on the next frame, so a recycled row does not
            // briefly show the previous model's text.
            binding.executePendingBindings();
            // DiskCacheStrategy.ALL keeps both the fetched image and the resized thumbnail on
            // disk, so scrolling back to a row does not fetch it again.
            Glide.with(binding.ivSpecialBanner.getContext())
                    .load(EPUtils.getThumb(model.getLink()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivSpecialBanner);
            // The Watch label and the whole card open the same video.
            binding.btnWatchNow.setOnClickListener(v -> {
                // The listener captured at bind time may be null, so the tap is dropped in that
                // case.
                if (listener != null)
                    listener.onWatchClick(model);
            });
            binding.getRoot().setOnClickListener(v -> {
                if (listener != null)
                    listener.onWatchClick(model);
            });
        }
    }
}
