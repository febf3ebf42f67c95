/*
 * Binds the answer options of one test question and records taps on them. Each tap first reports
 * the intended new state to TestActivity.updateOptionState, then updates the option models held by
 * this adapter. For single-correct questions a tap clears every option and toggles the tapped one,
 * so at most one stays selected; for other types each option toggles on its own. The click handler
 * reads the question model, which only the three-argument constructor sets.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.TestActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.OptionViewHolder;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.TestSeriesConstants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestOptionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionModel;

import java.util.List;

public class TestSeriesOptionAdapter extends RecyclerView.Adapter<OptionViewHolder> {

    private static final String TAG = TestSeriesOptionAdapter.class.getSimpleName();
    private List<TestOptionModel> optionsList;
    private TestActivity activity;
    private TestQuestionModel testQuestionModel;


    public TestSeriesOptionAdapter(List<TestOptionModel> optionsList, TestActivity activity) {
        this.optionsList = optionsList;
        this.activity = activity;
    }

    public TestSeriesOptionAdapter(List<TestOptionModel> optionsList, TestActivity activity,
                                   TestQuestionModel testQuestionModel) {
        this.optionsList = optionsList;
        this.activity = activity;
        this.testQuestionModel = testQuestionModel;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new OptionViewHolder(layoutInflater.inflate(R.layout.element_options, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final OptionViewHolder holder, int position) {
        final TestOptionModel testOptionModel = optionsList.get(position);
        Log.e(TAG, testOptionModel.toString());
        holder.number.setText(testOptionModel.getOptionNumber() + ".");
        holder.option.setText(testOptionModel.getOption());
        // The background is reset on every bind before the selected drawable is applied, because
        // holders are reused across rows.
        holder.layout.setBackgroundColor(Color.parseColor("#FCFCFC"));
        // An image value that is empty or "0" means no image; the view is hidden so a reused row
        // does not show another option's picture.
        if (!testOptionModel.getOptionImage().isEmpty() && !testOptionModel.getOptionImage().equals("0")) {
            Glide.with(activity)
                    .load(testOptionModel.getOptionImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        if (testOptionModel.isSelected()) {
            holder.layout.setBackgroundResource(R.drawable.option_selected_drawable);
        }
        holder.layout.setOnClickListener(view -> {
            Log.e(TAG, "Question Type : " + testQuestionModel.getQuestionType());
            final int optionClickedPosition = testOptionModel.getOptionNumber();
            // The activity receives the toggled value, computed from the state before this tap, so
            // it learns the new state before the local model changes.
            if (activity != null)
                activity.updateOptionState(testQuestionModel, optionClickedPosition,
                        !testOptionModel.isSelected());
            boolean isSelected = testOptionModel.isSelected();
            // With options 1 to 4 and option 2 selected, tapping 3 clears all, selects 3 and
            // redraws every row; tapping 3 again leaves nothing selected.
            if (testQuestionModel.getQuestionType().equals(TestSeriesConstants.SINGLE_CORRECT)) {
                for (TestOptionModel options : optionsList)
                    options.setSelected(false);
                testOptionModel.setSelected(!isSelected);
                notifyDataSetChanged();
            } else if (isSelected) {
                holder.layout.setBackgroundColor(Color.parseColor("#FCFCFC"));
                testOptionModel.setSelected(false);
            } else {
                holder.layout.setBackgroundResource(R.drawable.option_selected_drawable);
                testOptionModel.setSelected(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionsList.size();
    }
}
