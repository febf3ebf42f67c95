/*
 * Binds one row per section, and each row holds its own nested list of question cells. The outer
 * adapter reads the section's percent from progressList at the same position, picks a grid or
 * linear layout manager from the adapter-wide viewType, and gives the section to a new
 * QuestionAdapter. That inner adapter is non-static, so it reads the same viewType and
 * testActivity. It picks the cell layout, colours each number by the question's state and sends
 * taps to testActivity. progressList must follow section order, or percents land on the wrong
 * rows.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.TestActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.TestSeriesConstants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSectionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Question navigator of a running test: one row per section with its progress and its questions,
 * as a grid of numbers (view type 0) or a list with the question text (view type 1). A tap goes
 * to TestActivity.navClick, which applies the section locks.
 */
public class TestNavAdapter extends RecyclerView.Adapter<TestNavAdapter.SectionHolder> {

    public static final String TAG = "TestNavAdapter";
    /**
     * Only VIEW_TYPE_GRID is ever tested. Any other value, not just VIEW_TYPE_LIST, gives the list
     * layout.
     */
    public static final int VIEW_TYPE_GRID = 0;
    public static final int VIEW_TYPE_LIST = 1;
    /**
     * Numbers per grid row. For example, a section of 12 questions fills three rows of 5, 5 and 2.
     */
    private static final int GRID_COLUMNS = 5;

    /**
     * The caller's list is held as is. Changes to it show only after the caller notifies the
     * adapter.
     */
    private List<TestSectionModel> testSectionModels;
    private TestActivity testActivity;
    /**
     * Fixed for the adapter's life and not returned from getItemViewType. It drives both the
     * section's layout manager and the cell layout chosen in QuestionAdapter.
     */
    private int viewType;
    /**
     * Percent of answered or marked questions, one entry per section in section order.
     */
    private ArrayList<Integer> progressList;

    public TestNavAdapter(List<TestSectionModel> testSectionModels, TestActivity testActivity, int viewType,
                          ArrayList<Integer> progressList) {
        this.testSectionModels = testSectionModels;
        this.testActivity = testActivity;
        this.viewType = viewType;
        this.progressList = progressList;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Every section row uses this one layout. The type argument is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_test_nav_section, parent, false);
        return new SectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        TestSectionModel sectionModel = testSectionModels.get(position);
        holder.title.setText(sectionModel.getSectionTitle());

        // A progressList shorter than the sections shows 0 for the rest. With 3 sections and 2
        // entries, the third row reads 0%.
        int progress = position < progressList.size() ? progressList.get(position) : 0;
        holder.progressBar.setProgress(progress);
        holder.progressText.setText(progress + "%");

        if (viewType == VIEW_TYPE_GRID) {
            // A new manager is built on every bind because a layout manager can be attached to
            // only one RecyclerView. A recycled row therefore cannot keep one shared with another
            // row.
            holder.questionList.setLayoutManager(new GridLayoutManager(testActivity, GRID_COLUMNS));
        } else {
            holder.questionList.setLayoutManager(new LinearLayoutManager(testActivity));
        }
        // A new inner adapter per bind reads the section's questions and states as they are now.
        // Rebinding a row is what redraws changed colours.
        holder.questionList.setAdapter(new QuestionAdapter(sectionModel));
    }

    @Override
    public int getItemCount() {
        return testSectionModels.size();
    }

    public class SectionHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ProgressBar progressBar;
        private TextView progressText;
        private RecyclerView questionList;

        public SectionHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.nav_section_title);
            this.progressBar = view.findViewById(R.id.nav_section_progress);
            this.progressText = view.findViewById(R.id.nav_section_progress_text);
            this.questionList = view.findViewById(R.id.nav_question_list);
        }
    }

    /**
     * The questions of one section. State 1 not answered, 2 answered, 3 marked for review.
     */
    private class QuestionAdapter extends RecyclerView.Adapter<QuestionHolder> {

        private TestSectionModel sectionModel;
        private List<TestQuestionModel> questions;

        QuestionAdapter(TestSectionModel sectionModel) {
            this.sectionModel = sectionModel;
            // A section without a question list gets an empty one, so its inner list shows no
            // cells instead of failing in getItemCount.
            this.questions = sectionModel.getTestQuestionModelArrayList() != null
                    ? sectionModel.getTestQuestionModelArrayList() : new ArrayList<>();
        }

        @NonNull
        @Override
        public QuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            // The list layout carries the question text view. The grid layout has only the number.
            int layout = viewType == VIEW_TYPE_GRID ? R.layout.element_test_nav_grid : R.layout.element_test_nav_list;
            return new QuestionHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull QuestionHolder holder, int position) {
            TestQuestionModel questionModel = questions.get(position);
            holder.number.setText(String.valueOf(questionModel.getQuestionNumber()));
            // In the grid layout findViewById returned null, so the question text is set only in
            // list mode.
            if (holder.question != null) {
                holder.question.setText(questionModel.getQuestion());
            }

            int background;
            int textColor;
            // Every state other than ATTEMPTED and MARKED_FOR_REVIEW, including unanswered, falls
            // to the dim white default.
            switch (questionModel.getState()) {
                case TestSeriesConstants.ATTEMPTED:
                    background = R.color.green_500;
                    textColor = R.color.white;
                    break;
                case TestSeriesConstants.MARKED_FOR_REVIEW:
                    background = R.color.yellow;
                    textColor = R.color.black;
                    break;
                default:
                    background = R.color.dim_white;
                    textColor = R.color.black;
                    break;
            }
            // ContextCompat.getColor turns the resource id into a colour value. Passing the id
            // itself to setBackgroundColor would be read as a colour.
            holder.number.setBackgroundColor(ContextCompat.getColor(testActivity, background));
            holder.number.setTextColor(ContextCompat.getColor(testActivity, textColor));

            // The listener is replaced on each bind, so a recycled cell targets the question bound
            // now and not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Section id, question id and displayed number are all passed. Which of these
                    // navClick relies on is decided there.
                    testActivity.navClick(sectionModel.getSectionId(), questionModel.getQuestionId(),
                            questionModel.getQuestionNumber());
                }
            });
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }
    }

    private static class QuestionHolder extends RecyclerView.ViewHolder {

        private TextView number;
        // Only in the list layout.
        private TextView question;

        QuestionHolder(View view) {
            super(view);
            this.number = view.findViewById(R.id.nav_question_number);
            this.question = view.findViewById(R.id.nav_question_text);
        }
    }
}
