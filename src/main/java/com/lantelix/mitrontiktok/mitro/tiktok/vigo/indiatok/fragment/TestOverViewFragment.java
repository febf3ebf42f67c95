/*
 * Fills a result summary from an OverviewEntity given to the constructor: a good or bad picture,
 * colour and review text chosen from the score, the score over the maximum, the three answer
 * counts and their times, and a list of per-section rows. The times are formatted by the same
 * SectionResultAdapter that then serves as the section list's adapter. With no entity, as after
 * the no-argument constructor, the views keep their layout defaults.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.SectionResultAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.OverviewEntity;

/**
 * Overview page of a test result: score against the maximum marks, the correct, incorrect and
 * unattempted counts with the time spent on each, and one row per section.
 */
public class TestOverViewFragment extends Fragment {

    public static final String TAG = TestOverViewFragment.class.getSimpleName();
    /**
     * Held only in a field, not in the arguments bundle, so a fragment re-created by the system
     * through the empty constructor has none and shows the bare layout.
     */
    private OverviewEntity entity;

    public TestOverViewFragment() {
    }

    /**
     * The result to show; onViewCreated reads it once the view exists.
     */
    public TestOverViewFragment(OverviewEntity entity) {
        this.entity = entity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_over_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (entity == null) {
            return;
        }
        ImageView overviewImage = view.findViewById(R.id.overview_image);
        TextView score = view.findViewById(R.id.score);
        TextView review = view.findViewById(R.id.review);
        TextView correct = view.findViewById(R.id.correct_question);
        TextView incorrect = view.findViewById(R.id.wrong_question);
        TextView unattempted = view.findViewById(R.id.unattempt_question);
        TextView totalTime = view.findViewById(R.id.total_time);
        TextView correctTime = view.findViewById(R.id.correct_time);
        TextView incorrectTime = view.findViewById(R.id.incorrect_time);
        TextView unattemptedTime = view.findViewById(R.id.unattempt_time);
        RecyclerView sectionList = view.findViewById(R.id.section_result_list);

        // Same rule as the quiz overview: half of the maximum marks or less is a bad score.
        if (entity.score <= entity.total / 2.0) {
            // Reached, for example, by 22.5 of 45 or 20 of 50; 23 of 45 takes the good branch.
            // Dividing by 2.0 keeps the half of an odd total such as 45 at 22.5.
            overviewImage.setImageResource(R.drawable.bad_score);
            score.setTextColor(ContextCompat.getColor(getContext(), R.color.red_500));
            review.setText(getResources().getString(R.string.bad_score_overview));
        } else {
            overviewImage.setImageResource(R.drawable.good_score);
            score.setTextColor(ContextCompat.getColor(getContext(), R.color.green_400));
            review.setText(getResources().getString(R.string.good_score_overview));
        }
        // The score goes through formatScore, while the total is printed by plain concatenation.
        score.setText(formatScore(entity.score) + "/" + entity.total);

        correct.setText(String.valueOf(entity.correct));
        incorrect.setText(String.valueOf(entity.incorrect));
        unattempted.setText(String.valueOf(entity.unattempted));

        // Built before the times so that its getTimeString can format them; the same instance is
        // then attached to the section list.
        SectionResultAdapter sectionResultAdapter = new SectionResultAdapter(getActivity(), entity.sectionOverviewEntityArrayList);
        totalTime.setText(sectionResultAdapter.getTimeString(entity.totalTimeConsumed));
        correctTime.setText(sectionResultAdapter.getTimeString(entity.correctAnswerTimeConsumed));
        incorrectTime.setText(sectionResultAdapter.getTimeString(entity.wrongAnswerTimeConsumed));
        unattemptedTime.setText(sectionResultAdapter.getTimeString(entity.unAttemptedAnswerTimeConsumed));

        sectionList.setLayoutManager(new LinearLayoutManager(getContext()));
        sectionList.setAdapter(sectionResultAdapter);
    }

    /**
     * 42.0 shows as "42", 41.75 as "41.75".
     */
    private String formatScore(double value) {
        // Math.rint gives the nearest whole value, so the equality holds only for whole numbers,
        // and the cast to long then drops the ".0"; NaN fails the test and prints as "NaN".
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
