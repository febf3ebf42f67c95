/*
 * Shows one result row per test section. Each row has the section name, four time totals formatted
 * by getTimeString from seconds, and the correct, incorrect and unattempted counts. The adapter
 * keeps the caller's list reference, so a caller can change that list and then call updateList to
 * redraw every row.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SectionOverviewEntity;

import java.util.ArrayList;

public class SectionResultAdapter extends RecyclerView.Adapter<SectionResultAdapter.SingleItemRowHolder> {
    public static final String TAG = "SectionResultAdapter";
    private Activity activity;
    private ArrayList<SectionOverviewEntity> sectionOverviewEntityArrayList;

    public SectionResultAdapter(Activity activity,ArrayList<SectionOverviewEntity> sectionOverviewEntityArrayList) {
        this.sectionOverviewEntityArrayList = sectionOverviewEntityArrayList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_section_result,parent,false);
        return new SingleItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleItemRowHolder holder, int position) {
        SectionOverviewEntity sectionOverviewEntity = sectionOverviewEntityArrayList.get(position);
        holder.title.setText(sectionOverviewEntity.sectionName);
        // The time fields are whole seconds, which getTimeString turns into readable hours,
        // minutes and seconds.
        holder.totalTime.setText(getTimeString(sectionOverviewEntity.totalTimeConsumed));
        holder.correctTime.setText(getTimeString(sectionOverviewEntity.correctAnswerTimeConsumed));
        holder.incorrectTime.setText(getTimeString(sectionOverviewEntity.wrongAnswerTimeConsumed));
        holder.unattemptedTime.setText(getTimeString(sectionOverviewEntity.unAttemptedAnswerTimeConsumed));
        // Concatenating with an empty string makes setText receive a String built from the numeric
        // count.
        holder.correctQuestion.setText(""+sectionOverviewEntity.correct);
        holder.incorrectQuestion.setText(""+sectionOverviewEntity.incorrect);
        holder.unattemptedQuestion.setText(""+sectionOverviewEntity.unattempted);
    }

    /**
     * Splits seconds into hours, then minutes and seconds from the remainder, and leaves out
     * leading zero units. 3725 gives "1 hr 2 min 5 sec", 125 gives "2 min 5 sec", 45 gives "45
     * sec" and 0 gives "0 sec". Once hours are shown, zero minutes are still printed: 3605 gives
     * "1 hr 0 min 5 sec".
     */
    public String getTimeString(long sec){
        long hr_ = sec/3600;
        long min_;
        long sec_;
        long temp = sec % 3600;
        min_ = temp/60;
        sec_ = temp % 60;

        if (hr_ > 0){
            return hr_+" hr "+min_+" min "+sec_+" sec";
        }
        else if (min_ > 0){
            return min_+" min "+sec_+" sec";
        }
        else {
            return sec_+" sec";
        }
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder{
        private TextView title, correctTime, incorrectTime, unattemptedTime, correctQuestion, incorrectQuestion, unattemptedQuestion, totalTime;

        public SingleItemRowHolder(@NonNull View view) {
            super(view);
            totalTime = view.findViewById(R.id.section_total_time);
            correctTime = view.findViewById(R.id.correct_time);
            incorrectTime = view.findViewById(R.id.incorrect_time);
            unattemptedTime = view.findViewById(R.id.unattempt_time);
            title = view.findViewById(R.id.title);
            correctQuestion = view.findViewById(R.id.correct_question);
            incorrectQuestion = view.findViewById(R.id.wrong_question);
            unattemptedQuestion = view.findViewById(R.id.unattempt_question);
        }
    }

    /**
     * Rebinds every row from the list passed to the constructor, which is the same reference the
     * caller holds.
     */
    public void updateList() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sectionOverviewEntityArrayList.size();
    }
}
