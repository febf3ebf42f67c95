/*
 * Shows a list of classes of one type, chosen once for the whole adapter. Each bind sets the title
 * and a thumbnail: the model's own image, or one Tools builds from file_link. Rows alternate in
 * colour. The type then decides whether Watch shows a start time with a toast or, through play,
 * opens YoutubePlayerActivity. The PDF button appears only for a real link and opens
 * PdfViewerActivity.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PdfViewerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeClassModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;

import java.util.List;

/**
 * Free YouTube classes of one exam. Type 1 rows are live or recorded classes that play on Watch;
 * type 2 rows are scheduled classes that show their start time and do not play yet. Both offer
 * the class PDF when there is one.
 */
public class YoutubeLiveAdapter extends RecyclerView.Adapter<YoutubeLiveAdapter.ViewHolder> {

    /**
     * Only this value counts as upcoming. Any other type is treated as playable.
     */
    private static final int TYPE_UPCOMING = 2;

    private final FragmentActivity activity;
    /**
     * One value for all rows, unlike a per-row view type.
     */
    private final int type;
    private final List<YoutubeClassModel> list;

    public YoutubeLiveAdapter(FragmentActivity activity, int type, List<YoutubeClassModel> list) {
        this.activity = activity;
        this.type = type;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.youtube_live_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YoutubeClassModel model = list.get(position);
        holder.title.setText(model.getTitle());

        if (model.getThumbnail() != null && !model.getThumbnail().isEmpty()) {
            Tools.displayImageOriginal(activity, holder.thumbnail, model.getThumbnail());
        } else {
            // file_link is passed as it is, whether it holds a full link or a bare id.
            Tools.displayImageOriginal(activity, holder.thumbnail, Tools.GetYoutubeThumbnail(model.getFile_link()));
        }

        // Even positions are white and odd ones grey: rows 0, 1, 2 go white, grey, white.
        holder.layout.setBackgroundColor(activity.getResources().getColor(
                position % 2 == 0 ? R.color.white : R.color.background_list_grey));

        if (type == TYPE_UPCOMING) {
            holder.liveTag.setVisibility(View.GONE);
            holder.upcomingText.setVisibility(View.VISIBLE);
            // Reads as the live_at string, a space, then the model's date_and_time as the server
            // sent it.
            holder.upcomingText.setText(activity.getResources().getString(R.string.live_at) + " " + model.getDate_and_time());
            // An upcoming row's Watch never plays. It only shows the toast.
            holder.watch.setOnClickListener(v -> Toast.makeText(activity,
                    activity.getResources().getString(R.string.video_not_live_now), Toast.LENGTH_SHORT).show());
        } else {
            // The live tag shows only when live_status is exactly "1". Null or any other value
            // hides it.
            holder.liveTag.setVisibility("1".equals(model.getLive_status()) ? View.VISIBLE : View.GONE);
            holder.upcomingText.setVisibility(View.GONE);
            holder.watch.setOnClickListener(v -> play(model));
        }

        String pdfLink = model.getPdf_link();
        // A null, empty or "0" link means the class has no PDF.
        if (pdfLink == null || pdfLink.isEmpty() || pdfLink.equalsIgnoreCase("0")) {
            holder.viewPdf.setVisibility(View.GONE);
            // The listener is cleared too, so a recycled row cannot open the PDF of an earlier
            // class.
            holder.viewPdf.setOnClickListener(null);
        } else {
            holder.viewPdf.setVisibility(View.VISIBLE);
            holder.viewPdf.setOnClickListener(v -> {
                Intent intent = new Intent(activity, PdfViewerActivity.class);
                intent.putExtra("url", pdfLink);
                intent.putExtra("title", model.getTitle());
                intent.putExtra("save_flag", model.getSave_flag());
                activity.startActivity(intent);
            });
        }
    }

    /**
     * The player takes a bare video id in "videoId"; file_link may be a full YouTube link or the id.
     */
    private void play(YoutubeClassModel model) {
        // If file_link is a full link, the extracted id is used. If extraction gives null or
        // empty, the link itself goes through, which covers a file_link that is already the id. A
        // null file_link sends a null id.
        String link = model.getFile_link();
        String videoId = link == null ? null : YoutubePlayerActivity.getYoutubeVideoIdFromUrl(link);
        if (videoId == null || videoId.isEmpty())
            videoId = link;
        Intent intent = new Intent(activity, YoutubePlayerActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("title", model.getTitle());
        intent.putExtra("is_notification", false);
        // Started from the activity itself, so no new-task flag is needed, unlike the channel
        // adapter.
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout;
        final ImageView thumbnail;
        final ImageView liveTag;
        final TextView title;
        final TextView upcomingText;
        final LinearLayout watch;
        final TextView viewPdf;

        ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            thumbnail = itemView.findViewById(R.id.icon);
            liveTag = itemView.findViewById(R.id.liveTag);
            title = itemView.findViewById(R.id.youtubelive_title);
            upcomingText = itemView.findViewById(R.id.upcomingtext);
            watch = itemView.findViewById(R.id.youtubevideobutton);
            viewPdf = itemView.findViewById(R.id.viewpdfbutton);
        }
    }
}
