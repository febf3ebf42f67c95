/*
 * Lists a course's subjects with a circular logo and a name, and opens the topic screen for the
 * tapped subject, passing the course id fixed at construction together with the row's subject id.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PaidCourseTopicActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.MyCourseStudyModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PaidCourseStudyAdapter extends RecyclerView.Adapter<PaidCourseStudyAdapter.ViewHold> {

    private List<MyCourseStudyModel> list;
    private Context context;
    /**
     * Same for every row and sent unchanged with each click.
     */
    String courseid;

    public PaidCourseStudyAdapter(Context context, List<MyCourseStudyModel> list, String courseid) {
        this.context = context;
        // Kept by reference and must be non-null, since getItemCount calls size on it.
        this.list = list;
        this.courseid = courseid;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_element, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {

        final MyCourseStudyModel uploadCurrent = list.get(position);

        holder.name.setText(uploadCurrent.getSubject_name());

        // A TextView runs a marquee only while selected, so this lets a long subject name scroll
        // if its layout sets marquee ellipsizing.
        holder.name.setSelected(true);

        // Caches both the original download and the resized result on disk; the circular shape
        // comes from the CircleImageView itself, not from Glide.
        Glide.with(context).load(uploadCurrent.getSubject_logo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);
        // Each bind sets a new listener, so a recycled row always opens the subject it now shows.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaidCourseTopicActivity.class);
                intent.putExtra("courseid",courseid);
                intent.putExtra("subjectid",uploadCurrent.getSubjectid());
                context.startActivity(intent);
            }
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

        ViewHold(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageView3);
            name = itemView.findViewById(R.id.textView2);
            linearLayout = itemView.findViewById(R.id.mainlayout);

        }
    }

}
