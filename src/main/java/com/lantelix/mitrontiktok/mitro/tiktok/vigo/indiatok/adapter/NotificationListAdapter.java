/*
 * Shows stored notification entities as rows of title, message and time, and turns a tapped row
 * into an Intent for one of four screens. The adapter keeps its own copy of the list. Each holder
 * reads its current position when clicked, and getIntent maps the entity's numeric item type to a
 * target activity with the matching extras. A row whose type maps to no screen does nothing when
 * tapped.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SliderCourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SliderTestSeriesActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.WebViewActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.entity.NotificationEntity;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder> {
    private static final String TAG = "NotificationListAdapter";

    private Context mContext;
    /**
     * Private copy taken in the constructor, so later changes to the caller's list never show
     * here; the adapter has no method that replaces it.
     */
    private List<NotificationEntity> notifications;

    public NotificationListAdapter(Context context, List<NotificationEntity> notificationEntities){
        mContext = context;
        // Copying needs a non-null argument; passing null throws NullPointerException from the
        // ArrayList constructor.
        notifications = new ArrayList<>(notificationEntities);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.notification_list_content, viewGroup, false);
        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int i) {
        // Binding sets only text, because click handling lives in the holder, so rebinding a
        // recycled view needs no new listener.
        final NotificationEntity notification = notifications.get(i);
        holder.title.setText(notification.getNotification_title());
        holder.message.setText(notification.getMessage());
        holder.time.setText(notification.getTime());
    }

    @Override
    public int getItemCount() {
        if (notifications != null) {
            return notifications.size();
        } else {
            return 0;
        }
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView message;
        TextView time;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder and looks up getAdapterPosition at click
            // time, so a recycled holder opens the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationEntity model = notifications.get(getAdapterPosition());
                    Intent redirect = getIntent(model);
                    // getIntent returns null for unknown types, so the tap is ignored rather than
                    // starting anything.
                    if (redirect != null)
                        mContext.startActivity(redirect);
                }
            });
            title = itemView.findViewById(R.id.title);
            message = itemView.findViewById(R.id.message);
            time = itemView.findViewById(R.id.time);
        }


    }

    /**
     * Returns an Intent for types 1 to 4 and null otherwise. The item type is stored as a string,
     * so a non-numeric value makes parseInt throw NumberFormatException. For example, type "3"
     * opens the YouTube player with title, url and is_slider set to true, while "7" matches no
     * case and yields null.
     */
    public Intent getIntent(NotificationEntity model) {
        Intent intent = null;
        if (model != null && model.getItemtype() != null) {
            switch (Integer.parseInt(model.getItemtype())) {
                case 1:
                    intent = new Intent(mContext, SliderCourseActivity.class);
                    intent.putExtra("type", model.getItemtype());
                    intent.putExtra("id", model.getItemid());
                    intent.putExtra("url", model.getUrl());
                    intent.putExtra("is_notification", false);
                    break;
                case 2:
                    intent = new Intent(mContext, SliderTestSeriesActivity.class);
                    intent.putExtra("type", model.getItemtype());
                    intent.putExtra("id", model.getItemid());
                    intent.putExtra("is_notification", false);
                    break;
                case 3:
                    intent = new Intent(mContext, YoutubePlayerActivity.class);
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("url", model.getUrl());
                    intent.putExtra("is_notification", false);
                    intent.putExtra("is_slider", true);
                    break;
                case 4:
                    Log.e(TAG, "Slider Model : " + model.toString());
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", model.getUrl());
                    intent.putExtra("is_notification", false);
                    break;
            }
            // NEW_TASK together with CLEAR_TASK starts the target in a task whose existing
            // activities are cleared, so Back from the target does not return to this list.
            if(intent!=null)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        return intent;
    }

}
