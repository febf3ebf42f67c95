/*
 * Shows one test question with its images, options marked against the correct answer, and the
 * written solution with optional solution images. Both models arrive through the two-argument
 * constructor. onViewCreated binds every view and calls SetUI only when a question is present.
 * SetUI turns the comma-separated answer into integers and passes them, with a copy of the
 * options, to TestSeriesOptionsResultAdapter in a vertical list. The video area is always hidden.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestSeriesOptionsResultAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestOptionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionSolutionModel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class TestFullSolutionFragment extends Fragment {
    @NotNull
    public static final String TAG = FullSolutionFragment.class.getSimpleName();
    /**
     * Stays null with the no-argument constructor, in which case no view is filled.
     */
    private TestQuestionModel questionsModel;
    /**
     * Must be non-null whenever questionsModel is, because SetUI reads it without a check.
     */
    private TestQuestionSolutionModel solutionModel;

    private LinearLayout videoLayout;
    private TextView question;
    private RecyclerView optionsRecycler;
    private YouTubePlayerView youTubePlayerView;
    private TextView solution;
    private ImageView solution1,solution2;
    private ImageView questionImage, questionImage2, questionImage3;

    public TestFullSolutionFragment() {
    }

    public TestFullSolutionFragment(TestQuestionModel questionsModel, TestQuestionSolutionModel solutionModel) {
        this.questionsModel = questionsModel;
        this.solutionModel = solutionModel;

    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_full_solution, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoLayout = view.findViewById(R.id.video_layout);
        question = view.findViewById(R.id.question_text);
        solution = view.findViewById(R.id.solution_text);
        optionsRecycler = view.findViewById(R.id.test_option_list);
        youTubePlayerView = view.findViewById(R.id.video_player);
        questionImage = view.findViewById(R.id.question_image);
        questionImage2 = view.findViewById(R.id.question_image2);
        questionImage3 = view.findViewById(R.id.question_image3);
        solution1=view.findViewById(R.id.solutionImage1);
        solution2=view.findViewById(R.id.solutionImage2);
        if (questionsModel == null) {
            return;
        }
        SetUI();
    }

    void SetUI(){
        question.setText(questionsModel.getQuestion());
        // Question images need only a non-null link; any other view keeps the visibility set in
        // the layout.
        if(questionsModel.getImageLink1()!=null)
        {
            questionImage.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(questionsModel.getImageLink1()).into(questionImage);
        }
        if(questionsModel.getImageLink2()!=null)
        {
            questionImage2.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(questionsModel.getImageLink2()).into(questionImage2);
        }
        if(questionsModel.getImageLink3()!=null)
        {
            questionImage3.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(questionsModel.getImageLink3()).into(questionImage3);
        }
        //set solution image

        if (solutionModel.getSolution_image_1()!= null && !solutionModel.getSolution_image_1().isEmpty()) {
            Log.e(TAG, "Solution 1 Image Present");
            solution1.setVisibility(View.VISIBLE);
            // The first solution image is cached on disk for both source and resized data but
            // bypasses the memory cache, so each display reloads it from disk.
            Glide.with(getActivity())
                    .load(solutionModel.getSolution_image_1())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(solution1);

        }
        if (solutionModel.getSolution_image_2() != null && !solutionModel.getSolution_image_2().isEmpty()) {
            Log.e(TAG, "Solution 2 Image Present");
            solution2.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(solutionModel.getSolution_image_2()).into(solution2);
        }


        // Each comma-separated piece must be a plain integer: "1,3" gives [1, 3], while "1, 3"
        // makes parseInt throw NumberFormatException.
        String[] options = questionsModel.getAnswer().split(",");
        List<Integer> answer = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            answer.add(Integer.parseInt(options[i]));
        }
        List<TestOptionModel> qstn = new ArrayList<>();
        // The adapter gets its own list object holding the same option models.
        qstn.addAll(questionsModel.getTestOptionModelArrayList());
        TestSeriesOptionsResultAdapter optionsAdapter = new TestSeriesOptionsResultAdapter(qstn, getContext(), answer);
        optionsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        optionsRecycler.setAdapter(optionsAdapter);
        solution.setText(solutionModel.getSolutionText());
        // The video area is hidden whatever the solution holds; the player view is bound but not
        // loaded here.
        videoLayout.setVisibility(View.GONE);

    }
}
