/*
 * Lists video classes in a RecyclerView, and each row shows a title, a YouTube thumbnail built
 * from its video id, an animated live badge and a play button. The constructor takes the list and
 * the hosting activity. From the activity it builds one Intent for the player screen, which each
 * row's button fills with its own video id and title before starting it. Binding uses the activity
 * for Glide, colours and drawables, so an activity must be given before rows are shown. Row
 * backgrounds alternate by position.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.NavigationLiveClassFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NavigationLiveClassDataModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.List;

public class NavigationLiveClassAdapter extends RecyclerView.Adapter<NavigationLiveClassAdapter.ViewHolder> {

    private static final String TAG = NavigationLiveClassAdapter.class.getSimpleName();
    /**
     * Read directly for the count and for every row, and kept as the caller's own list without
     * copying.
     */
    private List<NavigationLiveClassDataModel> navigationLiveClassDataModels;
    private FragmentActivity fragmentActivity;
    private NavigationLiveClassFragment navigationLiveClassFragment;
    LoginManager loginManager;
    Intent intent;

    public NavigationLiveClassAdapter(List<NavigationLiveClassDataModel> navigationLiveClassDataModels, FragmentActivity fragmentActivity, NavigationLiveClassFragment navigationLiveClassFragment) {
        this.navigationLiveClassDataModels = navigationLiveClassDataModels;
        this.fragmentActivity = fragmentActivity;
        this.navigationLiveClassFragment = navigationLiveClassFragment;

        // The LoginManager and the player Intent are built only when an activity is given, and
        // both use its application context.
        if (fragmentActivity != null){
            loginManager = new LoginManager(fragmentActivity.getApplicationContext());
            intent = new Intent(fragmentActivity.getApplicationContext(), YoutubePlayerActivity.class);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_classes_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.textViewVideoLayoutTitle.setText(navigationLiveClassDataModels.get(position).getTitle());
        Log.e(TAG, "Navigation Class position" + navigationLiveClassDataModels.get(position).toString());
        // The live badge is loaded as an animated GIF on every bind, including rows where it is
        // hidden further down.
        Glide.with(fragmentActivity).asGif().load(R.drawable.livetag).into(holder.liveTag);

        String videoId = navigationLiveClassDataModels.get(position).getVideoId();

        // Fetches the thumbnail from YouTube's public image host by video id. For example, id
        // "abc" gives the path vi/abc/maxresdefault.jpg.
        Glide.with(fragmentActivity).load("http://img.youtube.com/vi/" + videoId + "/maxresdefault.jpg")
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageViewVideoThumbnail);
        // Position 0 is white, 1 grey, 2 white, and so on.
        if (position % 2 == 0) {       // condition for alternative background change
            holder.linearLayoutVideoLayout.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.white));
        } else {
            holder.linearLayoutVideoLayout.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.background_list_grey));
        }
        // The badge shows only when the live status is exactly "1". Any other value removes it
        // from the layout with GONE.
        if (navigationLiveClassDataModels.get(position).getLiveStatus().equals("1")){
            holder.liveTag.setVisibility(View.VISIBLE);
        } else {
            holder.liveTag.setVisibility(View.GONE);
        }

        // The lambda captures the position from this bind, so the button uses that index until the
        // row is bound again.
        holder.buttonPlayVideo.setOnClickListener(view -> {
            Log.e(TAG, navigationLiveClassDataModels.get(position).toString());
            // One Intent is shared by all rows, and each click overwrites both extras before
            // starting, so only the tapped row's values are sent.
            intent.putExtra("videoId", navigationLiveClassDataModels.get(position).getVideoId());
            intent.putExtra("title", navigationLiveClassDataModels.get(position).getTitle());

            fragmentActivity.startActivity(intent);
        });
        // Sets the play icon at the button's start edge, which follows the layout direction.
        Drawable play_drawable = AppCompatResources.getDrawable( fragmentActivity, R.drawable.ic_play_icon);
        holder.buttonPlayVideo.setCompoundDrawablesRelativeWithIntrinsicBounds(play_drawable, null, null, null);
    }

    @Override
    public int getItemCount() {
        return navigationLiveClassDataModels.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not search the view
     * hierarchy again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewVideoThumbnail;
        TextView textViewVideoLayoutTitle;
        ImageView liveTag;
        TextView textViewVideoLayoutExamName;
        Button buttonPlayVideo;
        LinearLayout linearLayoutVideoLayout;

        ViewHolder(View itemView) {
            super(itemView);
            imageViewVideoThumbnail = itemView.findViewById(R.id.video_layout_thumbnail);
            textViewVideoLayoutTitle = itemView.findViewById(R.id.video_layout_title);
            liveTag = itemView.findViewById(R.id.liveTag);
            textViewVideoLayoutExamName = itemView.findViewById(R.id.video_layout_exam_name);
            buttonPlayVideo = itemView.findViewById(R.id.video_layout_button_watch);
            linearLayoutVideoLayout = itemView.findViewById(R.id.video_layout_linear_layout);

        }
    }
}
