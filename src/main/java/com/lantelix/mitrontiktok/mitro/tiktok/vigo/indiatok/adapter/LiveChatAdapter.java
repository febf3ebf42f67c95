/*
 * Shows live chat messages, each row spanning the list's width with the sender's name, comment and
 * time. UpdateData swaps in a copy of a new message list and redraws every row.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveUserModel;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.ViewHold> {


    private Context context;
    private List<LiveUserModel> list;
    String flag;
    String time;
    private static final String TAG = "LiveChatAdapter";

    public LiveChatAdapter(Context context, List<LiveUserModel> list) {
        this.context = context;
        this.list = list;
        flag = flag;
        time = time;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.element_live_chat, parent, false);
        // Replaces the inflated layout params so each row fills the list's width and its height
        // wraps the message.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(layoutParams);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        LiveUserModel liveUserModel = list.get(position);
        Log.e(TAG, liveUserModel.toString());
        holder.name.setText(liveUserModel.getUserName());
        holder.comment.setText(liveUserModel.getUserComment());
        holder.time.setText(liveUserModel.getUserTime());

        // Colours are set on every bind, so a recycled row always gets the same white background,
        // black text and green name.
        holder.liveChatLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.comment.setTextColor(context.getResources().getColor(R.color.black));
        holder.time.setTextColor(context.getResources().getColor(R.color.black));
        holder.name.setTextColor(context.getResources().getColor(R.color.green_900));

    }

    public void UpdateData(List<LiveUserModel> list) {
        // Copies the list, so later changes to the caller's list do not reach the adapter until
        // the next UpdateData call. The argument must not be null.
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHold extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(view) has set itemView, so these lookups search the
         * inflated row.
         */
        TextView name = itemView.findViewById(R.id.name);
        TextView comment = itemView.findViewById(R.id.comment);
        TextView time = itemView.findViewById(R.id.time);
        ConstraintLayout liveChatLayout = itemView.findViewById(R.id.live_chat_layout);

        ViewHold(View view) {
            super(view);
        }
    }

}
