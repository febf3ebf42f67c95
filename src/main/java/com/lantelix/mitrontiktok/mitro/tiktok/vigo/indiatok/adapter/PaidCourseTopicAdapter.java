/*
 * Shows each topic of one paid course subject as a card with the topic name, and a tap on a card
 * starts PaidCourseRecordActivity for that topic. The course and subject ids are fixed when the
 * adapter is built and are sent with every tap, together with the tapped topic's own id, so one
 * adapter serves a single course and subject pair.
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

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PaidCourseRecordActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllTopicModel;

import java.util.List;

public class PaidCourseTopicAdapter extends RecyclerView.Adapter<PaidCourseTopicAdapter.ViewHold> {

    private Context context;
    private List<AllTopicModel> list;
    /**
     * Passed unchanged as the "courseid" and "subjectid" extras of every launched activity, so
     * topics of another subject need a new adapter.
     */
    private String courseid, subjectid;

    public PaidCourseTopicAdapter(Context context, List<AllTopicModel> list, String courseid, String subjectid) {
        this.context = context;
        this.list = list;
        this.courseid = courseid;
        this.subjectid = subjectid;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.alltopicrow, parent, false);
        // Replaces the inflated layout params so each row fills the list width and wraps its
        // height, whatever the row layout's root declares.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, int position) {

        final AllTopicModel uploadCurrent = list.get(position);

        holder.name.setText(uploadCurrent.getTopic_name());

        // A fresh listener is set on each bind, so a recycled card always opens the topic it
        // currently shows; uploadCurrent is captured as final for the click.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PaidCourseRecordActivity.class);
                // The receiving activity has to read the exact keys "courseid", "subjectid" and
                // "topicid".
                intent.putExtra("courseid", courseid);
                intent.putExtra("subjectid", subjectid);
                intent.putExtra("topicid", uploadCurrent.getTopicid());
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
            cardView = itemView.findViewById(R.id.topicrowcard);
            name = itemView.findViewById(R.id.textviewtopic);
            logo = itemView.findViewById(R.id.logo);


        }
    }
}
