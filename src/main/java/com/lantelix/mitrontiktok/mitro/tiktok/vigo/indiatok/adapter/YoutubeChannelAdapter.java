/*
 * Shows feed items one per row, reading the snippet and id with null checks at each step. The date
 * shown is the part before the first "T". The thumbnail is the snippet's medium image, or else one
 * Tools builds from the video id. A tap listener goes only on items that carry a video id. That
 * tap starts YoutubePlayerActivity with the id and title.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeChannelVideoItemModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeChannelVideoSnippetModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;

import java.util.List;

/**
 * Videos of the channel feed: thumbnail, title and publish date. A tap plays the video.
 */
public class YoutubeChannelAdapter extends RecyclerView.Adapter<YoutubeChannelAdapter.ViewHolder> {

    /**
     * Used both to load thumbnails and to start the player.
     */
    private final Context context;
    private final List<YoutubeChannelVideoItemModel> items;

    /**
     * context may be the application context, so the player is started in a new task.
     */
    public YoutubeChannelAdapter(Context context, List<YoutubeChannelVideoItemModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_channel_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YoutubeChannelVideoItemModel item = items.get(position);
        YoutubeChannelVideoSnippetModel snippet = item.getYoutubeChannelVideoSnippetModel();
        // Null when the item has no id object or that object has no video id.
        String videoId = item.getId() != null ? item.getId().getVideoId() : null;

        holder.title.setText(snippet != null ? snippet.getTitle() : "");
        // Keeps the text before the first "T", which is the date half of a date-T-time stamp. A
        // value without "T" is shown whole.
        holder.published.setText(snippet != null && snippet.getPublishedAt() != null
                ? snippet.getPublishedAt().split("T")[0] : "");

        // The snippet's medium thumbnail comes first. Tools builds one from the video id only when
        // it is missing.
        String thumbnail = null;
        if (snippet != null && snippet.getYoutubeChannelVideoThumbnailModel() != null
                && snippet.getYoutubeChannelVideoThumbnailModel().getYoutubeChannelVideoThumbnailMedium() != null) {
            thumbnail = snippet.getYoutubeChannelVideoThumbnailModel().getYoutubeChannelVideoThumbnailMedium().getUrl();
        }
        if (thumbnail == null && videoId != null) {
            thumbnail = Tools.GetYoutubeThumbnail(videoId);
        }
        // thumbnail is still null when the item has neither a medium image nor a video id.
        Tools.displayImageOriginal(context, holder.thumbnail, thumbnail);

        // Channel and playlist results carry no video id and have nothing to play.
        if (videoId == null) {
            // Clearing the listener stops a recycled row from playing the video it was bound to
            // before.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // The lambda captures this bind's videoId and snippet, so each row opens its own video.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, YoutubePlayerActivity.class);
            intent.putExtra("videoId", videoId);
            intent.putExtra("title", snippet != null ? snippet.getTitle() : "");
            intent.putExtra("is_notification", false);
            // Starting an activity from a non-Activity context without this flag throws an
            // AndroidRuntimeException.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView published;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.channel_video_thumbnail);
            title = itemView.findViewById(R.id.channel_video_title);
            published = itemView.findViewById(R.id.channel_video_published);
        }
    }
}
