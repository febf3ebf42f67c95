/*
 * Shows a question's options after the test, coloured by outcome: options whose number is in the
 * answers list get the green background, other selected options get the red one, and the rest get
 * none. Each row also shows the option's number, text and image when it has one. It has no click
 * handling.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.OptionViewHolder;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestOptionModel;

import java.util.ArrayList;
import java.util.List;

public class TestSeriesOptionsResultAdapter extends RecyclerView.Adapter<OptionViewHolder> {

    private List<TestOptionModel> optionsList;
    private Context activity;
    /**
     * Option numbers of the correct answers; the list is kept by reference and checked with
     * contains for each row.
     */
    private List<Integer> answers;

    public TestSeriesOptionsResultAdapter(List<TestOptionModel> optionsList, Context activity, List<Integer> answerlist) {
        // keeps its own copy of the given options
        this.optionsList = new ArrayList<>(optionsList);
        this.activity = activity;
        this.answers = answerlist;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new OptionViewHolder(layoutInflater.inflate(R.layout.element_options, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        final TestOptionModel testOptionModel = optionsList.get(position);
        holder.number.setText(testOptionModel.getOptionNumber() + ".");
        holder.option.setText(testOptionModel.getOption());
        // Matches against the option's number, as in the answer. A correct option is green even
        // when it was also selected. For example, with answers [2] and option 3 selected, option 2
        // is green and option 3 is red.
        if (answers.contains(testOptionModel.getOptionNumber()))
            holder.layout.setBackground(activity.getResources().getDrawable(R.drawable.round_green));
        else {
            if (testOptionModel.isSelected()) {
                holder.layout.setBackground(activity.getResources().getDrawable(R.drawable.round_red));
            } else {
                // A null background clears any colour left from the previous row bound to this
                // reused holder.
                holder.layout.setBackground(null);
            }
        }
        // Applied after the background so every row ends with the same 10-pixel padding, whichever
        // background was chosen.
        holder.layout.setPadding(10, 10, 10, 10);
        // An empty or "0" image value means the option has no image, and the view is hidden for
        // reused rows.
        if (!testOptionModel.getOptionImage().isEmpty() && !testOptionModel.getOptionImage().equals("0")) {
            Glide.with(activity)
                    .load(testOptionModel.getOptionImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
        } else
            holder.image.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        if(optionsList!=null)
            return optionsList.size();
        else
            return 0;
    }
}
