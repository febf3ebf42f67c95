/*
 * Shows a list of comments, each with the author name, the comment text and an optional picture
 * stored in Firebase Storage. The list stays empty until UpdateContent supplies data. Reply taps
 * go out through CommentListener, which receives the comment model of the tapped row.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.storage.StorageReference;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.GlideApp;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase.FireBaseDatabaseManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CommentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtCommentModel;

import java.util.ArrayList;
import java.util.List;

public class AllCommentsAdapter extends RecyclerView.Adapter<AllCommentsAdapter.CommentsViewHolder> {

    /**
     * Null until UpdateContent runs; meanwhile getItemCount reports 0, so no row is bound against
     * it.
     */
    private List<DoubtCommentModel> commentList;
    private Context mContext;
    private CommentListener listener;
    private StorageReference storageReference;

    public AllCommentsAdapter(Context context, CommentListener listener) {
        this.mContext = context;
        this.listener = listener;
        // The storage root is fetched once here; each row's image path is resolved relative to it.
        storageReference = FireBaseDatabaseManager.getInstance(context).getStorageReference();
    }

    class CommentsViewHolder extends RecyclerView.ViewHolder {
        public TextView username, answer, reply;
        public ImageView answerImage;

        public CommentsViewHolder(@NonNull View itemView) {
            super(itemView);
            username = itemView.findViewById(R.id.username);
            answer = itemView.findViewById(R.id.top_answer);
            answerImage = itemView.findViewById(R.id.answerImage);
            reply = itemView.findViewById(R.id.reply);
            // The listener is attached once per holder, and the comment is looked up at tap time
            // through getAdapterPosition, so a recycled holder reports the comment it currently
            // shows.
            reply.setOnClickListener(v -> {
                if (listener != null)
                    listener.onReplyClick(commentList.get(getAdapterPosition()));
            });
        }
    }

    @NonNull
    @Override
    public AllCommentsAdapter.CommentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.answer_list_content, parent, false);
        return new CommentsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final AllCommentsAdapter.CommentsViewHolder holder, final int position) {
        final DoubtCommentModel model = commentList.get(position);
        holder.username.setText(model.getUserName());
        holder.answer.setText(model.getComment());

        // Both branches set visibility because holders are reused: a row without an image must
        // hide a picture left there by an earlier row.
        if (model.getImageLink() != null
                && !model.getImageLink().isEmpty()) {
            holder.answerImage.setVisibility(View.VISIBLE);
            // imageLink is treated as a path under the storage root, e.g. a link "a/b.jpg" loads
            // root/a/b.jpg; the result is cached on disk in all forms.
            StorageReference imRef = storageReference.child(model.getImageLink());
            GlideApp.with(mContext)
                    .load(imRef)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.answerImage);
        } else {
            holder.answerImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (commentList != null)
            return commentList.size();
        else
            return 0;
    }

    public void UpdateContent(List<DoubtCommentModel> answerList) {
        // Copies the caller's list, so later changes to that list do not show until the next call;
        // every row is then redrawn.
        this.commentList = new ArrayList<>(answerList);
        notifyDataSetChanged();
    }
}
