/*
 * Lists the concepts of one topic as rows with a circular logo and a name, and opens the record
 * screen for a tapped concept. Course, subject and topic ids come in through the constructor and
 * are shared by every row; only the concept id comes from the row itself.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PaidCourseRecordActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllConceptModel;

import java.util.List;

public class PaidCourseConceptAdapter extends RecyclerView.Adapter<PaidCourseConceptAdapter.ViewHold> {

    private List<AllConceptModel> list;
    private Context context;
    /**
     * Fixed for the adapter's lifetime and passed unchanged with every click, along with the
     * tapped concept's id.
     */
    private String courseid,subjectid,topicid;

    public PaidCourseConceptAdapter(Context context, List<AllConceptModel> list, String courseid, String subjectid, String topicid) {
        this.context = context;
        // Stored without copying, so the caller's list is the data source; it must be non-null
        // because getItemCount calls size on it.
        this.list = list;
        this.courseid = courseid;
        this.subjectid=subjectid;
        this.topicid=topicid;

    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate( R.layout.alltopicrow, parent, false);

        // Forces full width and content height, replacing the layout params the inflated row
        // declared at its root.
        layoutView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHold(layoutView);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {

       final AllConceptModel uploadCurrent = list.get(position);

        // circleCropTransform crops the logo to a circle, and DiskCacheStrategy.ALL keeps both the
        // downloaded image and the cropped result on disk, so later binds can load from the disk
        // cache.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context)
                .load(uploadCurrent.getConcept_logo())
                .apply(RequestOptions.circleCropTransform());
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(holder.logo);
       holder.name.setText(uploadCurrent.getConcept_name());

        // A new listener is set on every bind and captures this position's model, so a recycled
        // card never opens an earlier concept.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PaidCourseRecordActivity.class);
                intent.putExtra("courseid",courseid);
                intent.putExtra("subjectid",subjectid);
                intent.putExtra("topicid",topicid);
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

        TextView name;
        ImageView logo;
        CardView cardView;


        ViewHold(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.topicrowcard);
            name = itemView.findViewById(R.id.textviewtopic);
            logo = itemView.findViewById(R.id.logo);

        }
    }
}
