/*
 * Lists a subject's topics as card rows, each with a circular logo and a name, and opens
 * FreeCourseRecordActivity for the tapped topic. The exam and subject ids are fixed per adapter
 * and are sent with the row's topic id. It matches FreeCourseConceptAdapter in layout and binding
 * but sends no concept id, so the record screen receives three ids here instead of the four that
 * concept rows send.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.FreeCourseRecordActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllTopicYoutubeClassModel;

import java.util.List;

public class FreeCourseTopicAdapter extends RecyclerView.Adapter<FreeCourseTopicAdapter.ViewHold> {
    private Context context;
    private List<AllTopicYoutubeClassModel> list;
    /**
     * Shared by every row and forwarded unchanged in each click intent.
     */
    private String examid,subjectid;


    public FreeCourseTopicAdapter(Context context,List<AllTopicYoutubeClassModel> list, String examid, String subjectid)
    {
        this.context=context;
        this.list=list;
        this.examid=examid;
        this.subjectid=subjectid;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.alltopicrow, parent, false);
        // Forces full-width rows of content height, regardless of the inflated root's own params.
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        return new ViewHold(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, final int position) {
        final AllTopicYoutubeClassModel uploadCurrent=list.get(position);

        // Loaded asynchronously into the holder's ImageView and circle-cropped. Both the source
        // and the cropped result are cached on disk, so recycled rows rebind quickly.
        Glide.with(context)
                .load(uploadCurrent.getTopic_logo())
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.logo);

        holder.name.setText(uploadCurrent.getTopic_name());
        // Each bind installs a new listener that captures this row's item, replacing the one left
        // by the holder's previous row.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FreeCourseRecordActivity.class);
                intent.putExtra("examid",examid);
                intent.putExtra("subjectid",subjectid);
                // topicid is the only per-row extra; exam and subject ids come from the adapter's
                // fields.
                intent.putExtra("topicid",uploadCurrent.getTopicid());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHold extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView name;
        ImageView logo;
        ViewHold(@NonNull View itemView) {
            super(itemView);

            cardView=itemView.findViewById(R.id.topicrowcard);
            name=itemView.findViewById(R.id.textviewtopic);
            logo=itemView.findViewById(R.id.logo);



        }
    }
}
