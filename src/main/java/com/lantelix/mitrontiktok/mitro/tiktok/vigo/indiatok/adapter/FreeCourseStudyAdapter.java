/*
 * Lists an exam's subjects, with each row showing a name and a logo, and opens
 * FreeCourseTopicActivity for the tapped subject. The exam id given at construction is shared by
 * all rows. It is sent together with the tapped row's subject id.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.FreeCourseTopicActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeClassStudyModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FreeCourseStudyAdapter extends RecyclerView.Adapter<FreeCourseStudyAdapter.ViewHold> {

    private static final String TAG ="YoutubeClassStudyAdp" ;
    private Context context;
    private List<YoutubeClassStudyModel> list;
    private String examid;

    public FreeCourseStudyAdapter(Context context, List<YoutubeClassStudyModel> list, String examid){
        this.context=context;
        this.list=list;
        this.examid=examid;

    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_element, parent, false);
        return new ViewHold(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHold holder, final int position) {
        YoutubeClassStudyModel model=list.get(position);
        holder.name.setText(model.getSubject_name());
        // If the layout sets marquee ellipsizing, the label scrolls only while it is selected;
        // without this, a long subject name would stay truncated.
        holder.name.setSelected(true);


        // No crop transform is applied here because the target is a CircleImageView, which clips
        // the image to a circle itself. Caching all data on disk avoids refetching the logo when a
        // row is rebound.
        Glide.with(context)
                .load(model.getSubject_logo())

                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        // The lambda captures this row's model, so on each bind a recycled holder gets a fresh
        // listener with its new subject id.
        holder.linearLayout.setOnClickListener(view -> {
            Intent intent=new Intent(context, FreeCourseTopicActivity.class);
            intent.putExtra("examid",examid);
            intent.putExtra("subjectid",model.getSubjectid());
            context.startActivity(intent);
        });



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHold extends RecyclerView.ViewHolder {
         CircleImageView thumbnail;
         TextView name;
         LinearLayout linearLayout;
         Button viewpdf;
         LinearLayout watchVideo;


        ViewHold(@NonNull View itemView) {
            super(itemView);
            thumbnail=itemView.findViewById(R.id.imageView3);
            name=itemView.findViewById(R.id.textView2);
            linearLayout=itemView.findViewById(R.id.mainlayout);
            viewpdf=itemView.findViewById(R.id.viewpdfbutton);
            watchVideo=itemView.findViewById(R.id.youtubelive_watch_layout);

        }

    }

}
