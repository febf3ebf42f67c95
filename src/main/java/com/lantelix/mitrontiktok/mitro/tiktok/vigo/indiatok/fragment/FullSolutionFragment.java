/*
 * Shows the full solution for one quiz question: the question, the user's wrong choice if any, the
 * correct option, the solution text, and an image loaded with Glide from the solution video value.
 * Data arrives only through constructor arguments; onViewCreated binds the views and fills them
 * from QuizQuestionsModel. When that model is absent, for example after Android recreates the
 * fragment through the empty constructor, the views are left unfilled. Option numbers stored as
 * strings are turned into option text by getOptionText.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizQuestionsModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionSolutionModel;

public class FullSolutionFragment extends Fragment {
    public static final String TAG = FullSolutionFragment.class.getSimpleName();
    TestQuestionModel testQuestionModel;
    TestQuestionSolutionModel solutionModel;
    private QuizQuestionsModel questionsModel;
    private TextView question;
    private TextView solution;
    TextView wrongOption;
    TextView correctOption;
    RelativeLayout videoSolution;
    ImageView videoSolution_Image;


    public FullSolutionFragment() {
    }

    public FullSolutionFragment(TestQuestionModel testQuestionModel, TestQuestionSolutionModel solutionModel) {
        this.testQuestionModel = testQuestionModel;
        this.solutionModel = solutionModel;
    }

    public FullSolutionFragment(QuizQuestionsModel questionsModel) {
        this.questionsModel = questionsModel;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_full_solution, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        question = view.findViewById(R.id.question_text);
        solution = view.findViewById(R.id.solution_text);
        correctOption = view.findViewById(R.id.correct_option);
        wrongOption = view.findViewById(R.id.wrong_option);
        videoSolution = view.findViewById(R.id.youtube_button);
        videoSolution_Image = view.findViewById(R.id.video_image);
        // Without a quiz model there is nothing to show, so SetUI, which dereferences
        // questionsModel throughout, is skipped.
        if (questionsModel == null) {
            return;
        }

        SetUI();
    }

    void SetUI() {

            question.setText(questionsModel.getQuestion());

        // Answer and selection are compared as strings, so getAnswer must not be null. With answer
        // "2" and selection "3", the wrong view shows option 3 and the correct view shows option
        // 2.
        if(questionsModel.getAnswer().equals(questionsModel.getSelectedOption())){
            wrongOption.setVisibility(View.GONE);
        }else{
            wrongOption.setVisibility(View.VISIBLE);
            // The selection must parse as an integer or NumberFormatException is thrown; a value
            // such as "0" shows "Un-attempted".
            wrongOption.setText(getOptionText(Integer.parseInt(questionsModel.getSelectedOption())));
        }

        correctOption.setText(getOptionText(Integer.parseInt(questionsModel.getAnswer())));
        solution.setText(questionsModel.getSolutionText());

        // Glide needs an attached context here, which holds because this runs from onViewCreated.
        Glide.with(getContext())
                .load(questionsModel.getSolutionVideo())
                .into(videoSolution_Image);

    }

    /**
     * Maps option numbers 1 to 4 to the model's option texts; any other number returns the
     * "Un-attempted" label.
     */
    private String getOptionText(int optionNumber) {
        switch (optionNumber) {
            case 1:
                return questionsModel.getOption1();
            case 2:
                return questionsModel.getOption2();
            case 3:
                return questionsModel.getOption3();
            case 4:
                return questionsModel.getOption4();
            default:
                return "Un-attempted";
        }
    }
}
