/*
 * Shows each section's courses as card rows with a name and a thumbnail, and turns a tap into
 * navigation on whichever activity the stored context turns out to be. MyCourseNewAdapter creates
 * one of these per section through the package-private constructor. On a tap the context is
 * checked in a fixed order: CourseActivity, then SearchActivity, then MainActivity. Any other
 * context makes the tap do nothing. Inside SearchActivity, the course's paid flag chooses between
 * paidCourseActivity and selecting the course before showing the detail fragment.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.CourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MainActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SearchActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;

import java.util.ArrayList;

public class MyCourseItemRecyclerAdapter extends RecyclerView.Adapter<MyCourseItemRecyclerAdapter.ItemViewHolder>{
    private Context context;
    public static String TAG = "MyCourseItemRecyclerApapter";
    private ArrayList<CourseModel> arrayList;

    /**
     * The list is stored, not copied, so getItemCount and the click handlers read whatever it
     * holds at the moment they run.
     */
    MyCourseItemRecyclerAdapter(Context context, ArrayList<CourseModel> arrayList) {

        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false lets the row's XML layout params resolve against
        // the RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycourse_row, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Title and thumbnail are read again on every bind, because a recycled holder still shows
        // the previous row's values until they are overwritten here.
        String title = arrayList.get(position).getCourseName();
        holder.itemLabel.setText(title);

        String url =arrayList.get(position).getCourseThumbnail();
        Tools.displayImageOriginal(context, holder.imageView, url);

        // The listener captures the bind-time position and looks the course up again in the list
        // when it is clicked, rather than holding the CourseModel itself.
        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: Clicked");
                // For CourseActivity and MainActivity the id and the test series id are passed on
                // directly, with no paid check.
                if(context instanceof CourseActivity){
                    ((CourseActivity)context).nextActivity(arrayList.get(position).getId(),arrayList.get(position).getTest_series_id());
                }else if (context instanceof SearchActivity){
                    Log.e(TAG, "onClick: "+arrayList.get(position).getIsPaid());
                    // Calling "1".equals on the flag avoids a NullPointerException when isPaid is
                    // null. A null flag, or any value other than "1" or "0", matches neither
                    // branch, so the tap does nothing.
                    if ("1".equals(arrayList.get(position).getIsPaid())){
                        ((SearchActivity)context).
                                paidCourseActivity(arrayList.get(position).getId(),arrayList.get(position).getTest_series_id());
                    }else if ("0".equals(arrayList.get(position).getIsPaid())){
                        ((SearchActivity)context).setSelectedCourse(arrayList.get(position));
                        ((SearchActivity)context).moveToCourseDetailFragment();
                    }
                }else if (context instanceof MainActivity){
                    ((MainActivity) context).nextActivity(arrayList.get(position).getId(),arrayList.get(position).getTest_series_id());
                }
            }
        });
        // The details button repeats the card's dispatch exactly, without the log line, so both
        // controls lead to the same screen.
        holder.viewdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(context instanceof CourseActivity){
                    ((CourseActivity)context).nextActivity(arrayList.get(position).getId(),arrayList.get(position).getTest_series_id());
                }else if (context instanceof SearchActivity){
                    if ("1".equals(arrayList.get(position).getIsPaid())){
                        ((SearchActivity)context).
                                paidCourseActivity(arrayList.get(position).getId(),arrayList.get(position).getTest_series_id());
                    }else if ("0".equals(arrayList.get(position).getIsPaid())){
                        ((SearchActivity)context).setSelectedCourse(arrayList.get(position));
                        ((SearchActivity)context).moveToCourseDetailFragment();
                    }
                }else if (context instanceof MainActivity){
                    ((MainActivity) context).nextActivity(arrayList.get(position).getId(),arrayList.get(position).getTest_series_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Resolves the card, label, image and details button once per inflated row, so binding never
     * repeats the findViewById lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView itemLabel;
        private TextView totalvideo;
        private Button viewdetails;
        private ImageView imageView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            itemLabel = itemView.findViewById(R.id.item_label);
            cardView = itemView.findViewById(R.id.cardviewrow);
            imageView = itemView.findViewById(R.id.exam_icon);
            viewdetails =  itemView.findViewById(R.id.view_details);
        }
    }
}
