/*
 * Lists exams as card rows, each showing a name, an image and a lesson count. Tapping a card opens
 * FreeCourseActivity with that exam's id and name. The constructor is package-private, so only
 * classes in this package can create the adapter.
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
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.FreeCourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeClassExamListModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;

import java.util.ArrayList;

public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewAdapter.ItemViewHolder> {

    private Context context;
    private ArrayList<YoutubeClassExamListModel> arrayList;

    ItemRecyclerViewAdapter(Context context, ArrayList<YoutubeClassExamListModel> arrayList){

        this.context=context;
        this.arrayList=arrayList;

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_row_layout, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        holder.itemLabel.setText(arrayList.get(position).getExam_name());
        // The count is joined to the text, so a value of 12 shows as "12 lessons".
        holder.totalvideo.setText(arrayList.get(position).getTotalvideos()+" lessons");

        // The logo is loaded with the adapter's context rather than the row view's own context.
        Tools.displayImageOriginal(context,holder.imageView,arrayList.get(position).getExam_logo());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read again at tap time using the position captured at bind, so the
                // extras describe whatever item is at that index when the card is tapped.
                Intent intent = new Intent(context, FreeCourseActivity.class);
                // examid and examName are the keys FreeCourseActivity must read back.
                intent.putExtra("examid",arrayList.get(position).getId());
                intent.putExtra("examName",arrayList.get(position).getExam_name());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView itemLabel,totalvideo;
        private CardView cardView;
        private ImageView imageView;

        ItemViewHolder(View itemView) {
            super(itemView);
            itemLabel = itemView.findViewById(R.id.item_label);
            cardView = itemView.findViewById(R.id.cardviewrow);
            imageView = itemView.findViewById(R.id.exam_icon);
            totalvideo = itemView.findViewById(R.id.item_label_video);
        }
    }
}
