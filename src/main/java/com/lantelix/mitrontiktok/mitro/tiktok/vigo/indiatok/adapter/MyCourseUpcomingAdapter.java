/*
 * Lists upcoming live classes with a title, a thumbnail taken from the file link, a "live at" line
 * with the scheduled date and time, and an optional PDF button. The video button only shows a
 * toast and opens no player. The PDF button opens PdfViewerActivity with the link, title and save
 * flag.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PdfViewerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveMyCourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;

import java.util.List;

public class MyCourseUpcomingAdapter extends RecyclerView.Adapter<MyCourseUpcomingAdapter.ViewHold> {
    private Context context;
    private List<LiveMyCourseModel> list;
    private Integer fragmentNo;

    public MyCourseUpcomingAdapter(Context context, List<LiveMyCourseModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.upcomingmycourserow, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        LiveMyCourseModel currentItem = list.get(position);
        holder.name.setText(currentItem.getTitle());

        // Any stored thumbnail is ignored here, and the image always comes from the file link
        // through Tools.GetYoutubeThumbnail.
        String youTubeThumbnail = Tools.GetYoutubeThumbnail(currentItem.getFile_link());
        Tools.displayImageOriginal(context, holder.thumbnail, youTubeThumbnail);

        // Position is never negative, so mod is 0 or 1 and the two row backgrounds alternate.
        int mod = position % 2;
        if (mod == 0) {
            holder.layout.setBackgroundColor(Color.parseColor("#FCFCFC"));
        } else if (mod == 1) {
            holder.layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        // The text is the live_at string resource, one space, and then the model's date and time
        // exactly as stored.
        holder.upcomingtext.setText(context.getResources().getString(R.string.live_at)+" "+currentItem.getDate_and_time());
        holder.viewvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, context.getResources().getString(R.string.video_not_live_now), Toast.LENGTH_SHORT).show();
            }
        });

        // A PDF link of "0" or "" hides the button with INVISIBLE, which keeps its space, so rows
        // line up whether or not a PDF exists. A null link would fail on equalsIgnoreCase.
        if (currentItem.getPdf_link().equalsIgnoreCase("0") || currentItem.getPdf_link().isEmpty()) {
            holder.viewpdf.setVisibility(View.INVISIBLE);
        } else {
            holder.viewpdf.setVisibility(View.VISIBLE);
            holder.viewpdf.setOnClickListener(v -> {

                Intent intent = new Intent(context, PdfViewerActivity.class);
                intent.putExtra("url", currentItem.getPdf_link());
                intent.putExtra("title", currentItem.getTitle());
                intent.putExtra("save_flag", currentItem.getSave_flag());
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHold extends RecyclerView.ViewHolder {

        /**
         * These initializers run after super(itemView), so itemView already refers to the inflated
         * row when each view is looked up.
         */
        ImageView thumbnail = itemView.findViewById(R.id.icon);
        TextView name = itemView.findViewById(R.id.youtubelive_title);
        LinearLayout viewvideo = itemView.findViewById(R.id.youtubevideobutton);
        TextView viewpdf = itemView.findViewById(R.id.viewpdfbutton);
        TextView upcomingtext = itemView.findViewById(R.id.upcomingtext);
        LinearLayout layout = itemView.findViewById(R.id.layout);


        ViewHold(View itemView) {
            super(itemView);
        }
    }
}
