/*
 * Binds a list of doubt records into RecyclerView rows. Each row shows the asker, the time since
 * posting, the question, an optional attached image loaded from Firebase Storage through Glide,
 * and the first answer with its optional image. The adapter keeps its own copy of the list, which
 * UpdateContent replaces wholesale. Row buttons do no work themselves: each click looks up the
 * row's current adapter position and hands the matching record to the DoubtAnswerSubmitListener.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.storage.StorageReference;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.GlideApp;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.DoubtAnswerSubmitListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtsModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DoubtsAdapter extends RecyclerView.Adapter<DoubtsAdapter.DoubtsViewHolder> {

    private Context mContext;
    private DoubtAnswerSubmitListener submitListener;
    private List<DoubtsModel> doubtsModels;
    private StorageReference storageReference;

    /**
     * Copies models into a new ArrayList, so later changes to the caller's list don't appear until
     * UpdateContent is called. A null list leaves doubtsModels null, which getItemCount reports as
     * zero rows.
     */
    public DoubtsAdapter(Context mContext, List<DoubtsModel> models, DoubtAnswerSubmitListener submitListener, StorageReference storageReference) {
        this.mContext = mContext;
        if (models != null)
            this.doubtsModels = new ArrayList<>(models);
        this.submitListener = submitListener;
        this.storageReference = storageReference;
    }

    @Override
    public DoubtsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.doubt_list_content, parent, false);
        return new DoubtsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DoubtsViewHolder holder, int position) {
        DoubtsModel doubtsModel = doubtsModels.get(position);
        // Concatenating with "" turns a null doubt into the text "null" instead of passing null to
        // setText.
        holder.doubt.setText(doubtsModel.getDoubt() + "");
        holder.username.setText(doubtsModel.getUserName());
        holder.date.setText(getTime(doubtsModel.getTimestamp()) + " ago");

        // Rows are recycled, so visibility is set in both branches; otherwise a row reused from
        // one that had an image would keep showing that image's container.
        if (doubtsModel.getImageLink() != null && !doubtsModel.getImageLink().isEmpty()) {
            holder.image_view_holder.setVisibility(View.VISIBLE);
            // The stored image link is resolved as a child path under the shared storageReference
            // before Glide loads it.
            StorageReference imageReference = storageReference.child(doubtsModel.getImageLink());
            GlideApp.with(mContext).load(imageReference).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.doubt_image);
        } else
            holder.image_view_holder.setVisibility(View.GONE);

        // Only the first entry of getAllComments is shown as the top answer, and the see-all link
        // appears only when at least one answer exists.
        if (doubtsModel.getAllComments() != null && doubtsModel.getAllComments().size() > 0) {
            holder.seeAllAnswer.setVisibility(View.VISIBLE);
            holder.topAnswer.setText(doubtsModel.getAllComments().get(0).getComment());
            if (doubtsModel.getAllComments().get(0).getImageLink() != null && !doubtsModel.getAllComments().get(0).getImageLink().isEmpty()) {
                holder.answer_image.setVisibility(View.VISIBLE);
                StorageReference imageReference = storageReference.child(doubtsModel.getAllComments().get(0).getImageLink());
                GlideApp.with(mContext).load(imageReference).
                        diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.answer_image);
            } else {
                // Clearing cancels any pending Glide request on this recycled view, so an answer
                // image started for an earlier row can't land here later.
                GlideApp.with(mContext).clear(holder.answer_image);
                holder.answer_image.setVisibility(View.GONE);
            }

        } else {
            GlideApp.with(mContext).clear(holder.answer_image);
            holder.answer_image.setVisibility(View.GONE);
            holder.topAnswer.setText("No Answers yet");
            holder.seeAllAnswer.setVisibility(View.GONE);
        }

    }

    /**
     * Passes the record's timestamp (epoch milliseconds) and the current time to
     * AppUtil.getDateDiff; onBindViewHolder appends " ago" to the result.
     */
    String getTime(long timeStamp) {
        return AppUtil.getDateDiff(new Date(timeStamp),
                new Date(System.currentTimeMillis()));
    }

    @Override
    public int getItemCount() {
        return doubtsModels != null ? doubtsModels.size() : 0;
    }

    /**
     * Replaces the list with a copy and redraws every row, since notifyDataSetChanged carries no
     * per-item change information.
     */
    public void UpdateContent(List<DoubtsModel> doubtsModelList) {
        doubtsModels = new ArrayList<>(doubtsModelList);
        notifyDataSetChanged();
    }

    /**
     * Non-static, so the click handlers read the adapter's current doubtsModels and submitListener
     * at click time rather than at bind time.
     */
    public class DoubtsViewHolder extends RecyclerView.ViewHolder {

        public TextView username;
        public TextView date;
        public TextView doubt;
        public LinearLayout image_view_holder;
        public LinearLayout answer_view_holder;
        public TextView topAnswer;
        public TextView seeAllAnswer;
        public Button submit;
        public EditText your_answer;
        public Button attach_imageButton;
        public ImageView doubt_image, attach_image, answer_image;

        public DoubtsViewHolder(View itemView) {
            super(itemView);
            username = itemView.findViewById(R.id.username);
            date = itemView.findViewById(R.id.time);
            doubt = itemView.findViewById(R.id.doubt_text);
            image_view_holder = itemView.findViewById(R.id.optional_view);
            doubt_image = itemView.findViewById(R.id.doubt_image);
            answer_view_holder = itemView.findViewById(R.id.answerContentHolder);
            topAnswer = itemView.findViewById(R.id.top_answer);
            seeAllAnswer = itemView.findViewById(R.id.seeAllAnswer);
            submit = itemView.findViewById(R.id.submit);
            your_answer = itemView.findViewById(R.id.your_answer);
            attach_imageButton = itemView.findViewById(R.id.attach_image_button);
            attach_image = itemView.findViewById(R.id.image_to_upload);
            answer_image = itemView.findViewById(R.id.answer_image);

            submit.setOnClickListener(view -> {
                int pos = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while an update is pending or after the
                // row is removed; returning early avoids indexing the list with that value.
                if (pos == RecyclerView.NO_POSITION) return;
                // The answer text is read from this row's EditText when the button is clicked, and
                // the field is not cleared here.
                submitListener.SubmitAnswer(your_answer.getText().toString(), doubtsModels.get(pos));
            });
            seeAllAnswer.setOnClickListener(view -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                submitListener.SeeAllAnswer(doubtsModels.get(pos));
            });

            attach_imageButton.setOnClickListener(view -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // Unlike the other two callbacks, this one also receives the row position along
                // with the record.
                submitListener.onImageAttach(doubtsModels.get(pos), pos);
            });


        }
    }
}
