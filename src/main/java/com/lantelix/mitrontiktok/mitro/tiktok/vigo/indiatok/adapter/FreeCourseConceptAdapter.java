/*
 * Shows a list of concepts as card rows, each with a circular logo and a name, and opens
 * FreeCourseRecordActivity when a card is tapped. The exam, subject and topic ids are fixed for
 * the whole adapter when it is built. Only the concept id comes from the tapped row, so the opened
 * screen receives all four ids together. Rows use the same layout as FreeCourseTopicAdapter and
 * are bound one position at a time as the RecyclerView scrolls.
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
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllConceptYoutubeClassModel;

import java.util.List;

public class FreeCourseConceptAdapter extends RecyclerView.Adapter<FreeCourseConceptAdapter.ViewHold> {
    private Context context;
    private List<AllConceptYoutubeClassModel> list;
    /**
     * Shared by every row and copied unchanged into each click intent.
     */
    private String examid,subjectid,topicid;


    public FreeCourseConceptAdapter(Context context,List<AllConceptYoutubeClassModel> list,String examid,String subjectid,String topicid)
    {
        this.context=context;
        this.list=list;
        this.examid=examid;
        this.subjectid=subjectid;
        this.topicid=topicid;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.alltopicrow, parent, false);
        // The inflated row's layout params are replaced so each row spans the list's full width
        // and takes its content's height, whatever the layout root declares.
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        return new ViewHold(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, final int position) {
        final AllConceptYoutubeClassModel uploadCurrent=list.get(position);

        // Glide loads the logo asynchronously, crops it to a circle, and caches both the source
        // and the cropped result on disk, so a recycled row that is rebound reuses the cached
        // image.
        Glide.with(context)
                .load(uploadCurrent.getConcept_logo())
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.logo);

        holder.name.setText(uploadCurrent.getConcept_name());



        // Each bind installs a new listener that captures this row's item, replacing the listener
        // left by the holder's previous row.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FreeCourseRecordActivity.class);
                intent.putExtra("examid",examid);
                intent.putExtra("subjectid",subjectid);
                intent.putExtra("topicid",topicid);
                // conceptid is the only per-row extra; the other three come from the adapter. The
                // keys must match what FreeCourseRecordActivity reads.
                intent.putExtra("conceptid",uploadCurrent.getConceptid());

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
