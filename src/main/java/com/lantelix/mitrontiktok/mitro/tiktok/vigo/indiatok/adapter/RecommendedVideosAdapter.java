/*
 * Shows up to five recommended videos, each with its title and a thumbnail that Glide loads from
 * the YouTube thumbnail of the video's link. The constructor removes the entry whose title matches
 * the video now playing, so that video is not recommended to itself. Taps on the row or on its
 * watch area go to a listener set through setOnWatchClickListener; with no listener set, taps do
 * nothing.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;

import java.util.ArrayList;

public class RecommendedVideosAdapter extends RecyclerView.Adapter<RecommendedVideosAdapter.RecommendedViewHolder> {

    private EPSpecialPreviousAdapter.OnWatchClickListener onWatchClickListener;


    public interface OnWatchClickListener {
        void onWatchClick(ExamSpecialModel examSpecialModel);
    }

    Context mContext;
    ArrayList<ExamSpecialModel> videos;
    String currentVideo;

    /**
     * The given list is stored by reference and changed in place by filerVideos, so the caller's
     * list also loses the current video.
     */
    public RecommendedVideosAdapter(Context mContext, ArrayList<ExamSpecialModel> videos, String currentVideo) {
        this.mContext = mContext;
        this.videos = videos;
        this.currentVideo = currentVideo;
        filerVideos();
    }

    @Override
    public RecommendedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating the item_recommended_videos layout to the RecyclerView
        //passing the layout to the view holder constructor
        return new RecommendedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommended_videos, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendedViewHolder holder, final int i) {

        ExamSpecialModel examSpecialModel = videos.get(i);

        // DiskCacheStrategy.ALL keeps both the original and the resized thumbnail on disk, so
        // scrolling back does not fetch them again.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext)
                .load(Tools.GetYoutubeThumbnail(examSpecialModel.getLink()))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        drawableRequestBuilder.into(holder.img);

        holder.name.setText(examSpecialModel.getTitle());
    }


    @Override
    public int getItemCount() {
        // Caps the list at five rows even when more videos remain after filtering; for example,
        // eight videos show only the first five.
        return Math.min(5, videos.size());
    }

    //defining the view holder class
    public class RecommendedViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView name;
        LinearLayout watch;

        public RecommendedViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.title);
            watch = itemView.findViewById(R.id.watch);
            // The watch area and the whole row send the same model. The position is read at click
            // time, so it matches the row's current item.
            watch.setOnClickListener(view1 -> {
                Log.e("EP ADAPTER", "INSIDE BUTTON");
                if (onWatchClickListener != null)
                    onWatchClickListener.onWatchClick(videos.get(getAdapterPosition()));
            });
            itemView.setOnClickListener(view -> {
                if (onWatchClickListener != null)
                    onWatchClickListener.onWatchClick(videos.get(getAdapterPosition()));
            });
        }
    }

    //removing current video from the list
    void filerVideos() {
        // Removes only the first title that matches ignoring case. The loop breaks right after the
        // removal because continuing a for-each loop over an ArrayList after remove throws
        // ConcurrentModificationException.
        for (ExamSpecialModel video : videos) {
            if (video.getTitle().equalsIgnoreCase(currentVideo)) {
                videos.remove(video);
                break;
            }
        }
    }

    /**
     * Both click handlers read this field on each click, so the listener can be set any time after
     * construction.
     */
    public void setOnWatchClickListener(EPSpecialPreviousAdapter.OnWatchClickListener onWatchClickListener) {
        this.onWatchClickListener = onWatchClickListener;
    }


}
