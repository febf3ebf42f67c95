/*
 * Lists quiz questions of a single outcome in a RecyclerView, each row with its number, its text
 * and a full-solution button. Tapping the button adds a FullSolutionFragment for that question
 * into the container whose id was given to the constructor.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AttemptType;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.FullSolutionFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizQuestionsModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

public class AttemptListAdapter extends RecyclerView.Adapter<AttemptListAdapter.AttemptHolder> {

    private static final String TAG = AttemptListAdapter.class.getSimpleName();

    private List<QuizQuestionsModel> quizAttemptList;
    private Context mContext;
    private AttemptType type;
    /**
     * Id of the view that hosts FullSolutionFragment when a solution is opened.
     */
    private int fragmentHolder;

    public AttemptListAdapter(Context mContext, List<QuizQuestionsModel> list, AttemptType type, int holder) {
        this.mContext = mContext;
        // Copy taken at construction; the adapter has no method to replace or refresh it
        // afterwards.
        this.quizAttemptList = new ArrayList<>(list);
        this.type = type;
        this.fragmentHolder = holder;
    }

    public class AttemptHolder extends RecyclerView.ViewHolder {

        public TextView question_number, solution;
        public Button full_solution;

        public AttemptHolder(View itemView) {
            super(itemView);
            question_number = itemView.findViewById(R.id.attempt_question_number);
            solution = itemView.findViewById(R.id.question_solution);
            full_solution = itemView.findViewById(R.id.full_solution);

            // The tint depends only on the adapter-wide type, so it is applied once per holder at
            // creation rather than on each bind. Below API 21 the default background stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                switch (type) {
                    case correct:
                        question_number.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.green_500));
                        break;
                    case wrong:
                        question_number.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.red_500));
                        break;
                    case unattempted:
                        question_number.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.grey_40));
                        break;
                }

            // The position is read at tap time, so a recycled holder opens the question it
            // currently shows.
            full_solution.setOnClickListener(v -> {
                FragmentHelper.AddFragment(mContext, fragmentHolder,
                        new FullSolutionFragment(quizAttemptList.get(getAdapterPosition())),
                        FullSolutionFragment.TAG);
            });
        }
    }

    @NonNull
    @Override
    public AttemptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.quiz_attempt_list_content, parent, false);
        return new AttemptHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final AttemptHolder holder, final int position) {
        final QuizQuestionsModel model = quizAttemptList.get(position);
        // Only the text and the number are bound here; the tint and the click handler were set up
        // in the holder.
        holder.solution.setText(model.getQuestion());
        holder.question_number.setText(model.getId());
    }

    @Override
    public int getItemCount() {
        if (quizAttemptList != null)
            return quizAttemptList.size();
        else
            return 0;
    }


}
