/*
 * Runs one quiz: it fetches the questions for quizId, shows them one at a time with four options
 * that may carry text or images, marks the chosen answer, and submits the results before replacing
 * itself with a ResultFragment. The quiz state lives in QuizViewModel. This fragment observes the
 * model's current question, completion flag and question list, and reads and writes its
 * currentQuestion and total_question counters. A tap calls CheckAnswer, which highlights the right
 * and wrong buttons and passes the choice to SubmitResponse after one second; Skip passes 0
 * straight away. isAnswered blocks a second submission for a question until RefreshQuestionUI
 * shows the next one.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AttemptType;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.QuizQuestionsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizQuestionsModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizSolutionResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.QuizRepository;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FragmentHelper;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.QuizViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QuizFragment extends Fragment {
    public static final String TAG = QuizFragment.class.getSimpleName();

    @Inject
    QuizRepository repository;
    QuizViewModel viewModel;
    private TextView question_number, question, total_questions, quiz_title;
    private Button skip;
    private ImageView questionImage;
    /**
     * Index i in this list and the two below belongs to option i + 1; onViewCreated fills all
     * three lists in option order.
     */
    private List<ImageView> optionsImage = new ArrayList<>();
    private List<TextView> options = new ArrayList<>();
    private List<LinearLayout> optionsButton = new ArrayList<>();
    private ProgressBar quiz_progress, loadingBar;
    /**
     * ObserveQuestionChange sets this value, and CheckAnswer reads the correct answer from it.
     */
    QuizQuestionsModel currentQuizQuestion;
    private Handler handler = new Handler();
    private Drawable defaultDrawable, wrong, correct;
    /**
     * This flag is true from the first tap on an option until RefreshQuestionUI shows the next
     * question.
     */
    boolean isAnswered;
    private String quizTopic;
    /**
     * This is the container id used to add the ResultFragment, and it is also passed into that
     * fragment; the no-argument constructor leaves it 0.
     */
    private int fragmentHolder;

    private int quizId;

    public QuizFragment() {
    }

    public QuizFragment(String title, String quizId, int fragmentHolder) {
        // quizId arrives as text, so "42" becomes 42, and Integer.parseInt throws
        // NumberFormatException for anything that is not a decimal integer.
        this.quizId = Integer.parseInt(quizId);
        this.quizTopic = title;
        this.fragmentHolder = fragmentHolder;
    }

    public String getTitle() {
        return this.quizTopic;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-created by the system with no quiz: nothing to show.
        if (fragmentHolder == 0) {
            return;
        }
        ((Appx) getActivity().getApplication()).getQuizComponent().inject(this);

        // The repository is injected just above because Init receives it.
        viewModel = ViewModelProviders.of(this).get(QuizViewModel.class);
        viewModel.Init(repository);
        quiz_title = view.findViewById(R.id.quiz_title);
        question_number = view.findViewById(R.id.question_number);
        question = view.findViewById(R.id.question_text);
        total_questions = view.findViewById(R.id.total_question);
        quiz_progress = view.findViewById(R.id.quiz_progress);
        loadingBar = view.findViewById(R.id.loading_bar);
        skip = view.findViewById(R.id.skip);
        questionImage = view.findViewById(R.id.question_image);
        options.add(view.findViewById(R.id.option1));
        options.add(view.findViewById(R.id.option2));
        options.add(view.findViewById(R.id.option3));
        options.add(view.findViewById(R.id.option4));
        optionsButton.add(view.findViewById(R.id.option1Button));
        optionsButton.add(view.findViewById(R.id.option2Button));
        optionsButton.add(view.findViewById(R.id.option3Button));
        optionsButton.add(view.findViewById(R.id.option4Button));
        optionsImage.add(view.findViewById(R.id.option_image_1));
        optionsImage.add(view.findViewById(R.id.option_image_2));
        optionsImage.add(view.findViewById(R.id.option_image_3));
        optionsImage.add(view.findViewById(R.id.option_image_4));
        // This drawable is kept so RefreshQuestionUI can compare each button's background against
        // it.
        defaultDrawable = ContextCompat.getDrawable(getContext(), R.drawable.options_button_selector);
        loadingBar.setVisibility(View.VISIBLE);
        // The quiz content stays hidden behind the loading bar until the questions arrive.
        ShowAllViews(false);
        ObserveQuestionChange();
        ObserveQuizComplete();
        ObserveQuizData();
        // Listeners are set last, after every option view has been added to its list.
        SetOnClickListners();

    }

    void SetOnClickListners() {

        // The button, text and image of an option all call CheckAnswer with the same one-based
        // number. currentOption is a new copy on each pass because the lambda can capture only an
        // effectively final value.
        for (int i = 0; i < optionsButton.size(); i++) {
            int currentOption = i + 1;
            optionsButton.get(i).setOnClickListener((View view) -> {
                        CheckAnswer(currentOption);
                    }
            );
        }
        for (int i = 0; i < optionsImage.size(); i++) {
            int currentOption = i + 1;
            optionsImage.get(i).setOnClickListener((View view) -> {
                        CheckAnswer(currentOption);
                    }
            );
        }
        for (int i = 0; i < options.size(); i++) {
            int currentOption = i + 1;
            options.get(i).setOnClickListener((View view) -> {
                        CheckAnswer(currentOption);
                    }
            );
        }

        skip.setOnClickListener((View view) -> {
            // An answered question is already being submitted.
            if (isAnswered) return;
            // Skip sends 0, a value no option can send, since the options send 1 to 4.
            viewModel.SubmitResponse(0);
        });
    }

    void ObserveQuestionChange() {
        viewModel.getCurrentQuestion().observe(getViewLifecycleOwner(), new Observer<QuizQuestionsModel>() {
            @Override
            public void onChanged(QuizQuestionsModel quizQuestionsModel) {
                // The question is stored before the redraw, so CheckAnswer always checks against
                // the question on screen.
                currentQuizQuestion = quizQuestionsModel;
                RefreshQuestionUI(quizQuestionsModel);
            }
        });
    }

    void ObserveQuizData() {
        viewModel.getQuizQuestions(viewModel.startIndex, quizId).observe(getViewLifecycleOwner(), new Observer<QuizQuestionsResponse>() {
            @Override
            public void onChanged(QuizQuestionsResponse quizQuestionsResponse) {
                loadingBar.setVisibility(View.GONE);
                // A null response only removes the loading bar, and the quiz views stay hidden.
                if (quizQuestionsResponse != null) {
                    // The counters come from the size of the returned list. For example, 10
                    // questions give a total of 10, a progress maximum of 10 and the total label
                    // "10", and currentQuestion goes back to -1 before LoadNextQuestion is called.
                    viewModel.total_question = quizQuestionsResponse.getData().size();
                    viewModel.currentQuestion = -1;
                    total_questions.setText("" + viewModel.total_question);
                    quiz_progress.setProgress(0);
                    quiz_progress.setMax(viewModel.total_question);
                    quiz_title.setText(quizTopic);
                    viewModel.LoadNextQuestion();
                    ShowAllViews(true);

                }
            }
        });
    }

    void ObserveQuizComplete() {
        viewModel.isQuizComplete().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A false value does nothing. A true value fills the progress bar to its maximum
                // and starts the submission.
                if (aBoolean) {
                    quiz_progress.setProgress(viewModel.total_question);
                    loadingBar.setVisibility(View.VISIBLE);
                    ObserveResponseSubmit();
                }
            }
        });
    }

    void ObserveResponseSubmit() {
        loadingBar.setVisibility(View.VISIBLE);
        viewModel.saveResponse(quizId).observe(getViewLifecycleOwner(), new Observer<QuizSolutionResponseModel>() {
            @Override
            public void onChanged(QuizSolutionResponseModel responseModel) {
                loadingBar.setVisibility(View.GONE);
                if (responseModel != null) {
                    // Only status 200 moves on. Any other status, or a null model, just hides the
                    // loading bar and leaves the quiz screen as it was.
                    if (responseModel.getStatus() == 200) {
                        // The quiz is popped off the back stack before the result is added into
                        // the same container.
                        FragmentHelper.PopBackStack(getContext());
                        // The score screen with the review of each answer beside it.
                        FragmentHelper.AddFragment(getContext(), fragmentHolder,
                                new ResultFragment(quizId, quizTopic, responseModel.getData(), fragmentHolder),
                                ResultFragment.TAG);
                    }
                }
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    void RefreshQuestionUI(QuizQuestionsModel model) {
        // A new question clears the lock, so taps count again.
        isAnswered = false;
        question.setText(model.getQuestion());
        // The label shows the one-based number followed by a slash, and the total sits in its own
        // view; for example, currentQuestion 2 gives "3/" after the question string.
        question_number.setText(getActivity().getResources().getString(R.string.question) + " " + (viewModel.currentQuestion + 1) + "/");
        // Progress is the zero-based index, so it counts the questions already passed: on question
        // 3 it shows 2.
        quiz_progress.setProgress(viewModel.currentQuestion);
        skip.setVisibility(View.VISIBLE);
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            options.get(i).setClickable(true);
            optionsButton.get(i).setVisibility(View.VISIBLE);
            // The test compares objects, not appearance. Any background that is not the same
            // instance as defaultDrawable, such as the green or red left by the last answer, is
            // reset together with the dark blue text colour.
            if (optionsButton.get(i).getBackground() != defaultDrawable) {
                optionsButton.get(i).setBackgroundResource(R.drawable.options_button_selector);
                options.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.dark_blue));
            }
            String string = "";
            String image = "";
            // Option k of the model goes to view index k - 1, which matches the one-based number
            // CheckAnswer receives.
            switch (i) {
                case 0:
                    string = model.getOption1();
                    image = model.getOptionImage1();
                    break;
                case 1:
                    string = model.getOption2();
                    image = model.getOptionImage2();
                    break;
                case 2:
                    string = model.getOption3();
                    image = model.getOptionImage3();
                    break;
                case 3:
                    string = model.getOption4();
                    image = model.getOptionImage4();
                    break;
            }
            options.get(i).setText(string);

            Log.e(TAG, "" + i + " " + image);
            Glide.with(getActivity()).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).into(optionsImage.get(i));
            // An option image shows only for a non-null, non-empty path. Otherwise its view is
            // hidden and the option is text only.
            if (image != null && !image.isEmpty()) {
                Log.e(TAG, "Visible");
                optionsImage.get(i).setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(image).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(optionsImage.get(i));
            } else {
                Log.e(TAG, "Gone");
                optionsImage.get(i).setVisibility(View.GONE);
            }
        }

        Log.e(TAG, "Question Image : " + model.getQuestionImage());
        // The question image follows the same rule: it shows only for a non-null, non-empty path.
        if (model.getQuestionImage() != null && !model.getQuestionImage().isEmpty()) {
            Log.e(TAG, "Visible");
            questionImage.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(model.getQuestionImage()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(questionImage);
        } else {
            Log.e(TAG, "Gone");
            questionImage.setVisibility(View.GONE);
        }
    }

    /**
     * Both highlight methods take a zero-based button index.
     */
    void HighlightWrongAnswer(int currentQuestion) {
        optionsButton.get(currentQuestion).setBackgroundResource(R.drawable.red_button_normal);
    }

    void HighlighCorrectAnswer(int currentQuestion) {
        optionsButton.get(currentQuestion).setBackgroundResource(R.drawable.green_button_normal);
    }


    private void ShowAllViews(boolean status) {
        // The option buttons and the loading bar are not part of this set.
        int visibilty = status ? View.VISIBLE : View.GONE;
        quiz_progress.setVisibility(visibilty);
        quiz_title.setVisibility(visibilty);
        questionImage.setVisibility(visibilty);
        for (TextView text : options) text.setVisibility(visibilty);
        skip.setVisibility(visibilty);
        question.setVisibility(visibilty);
        question_number.setVisibility(visibilty);
        total_questions.setVisibility(visibilty);
    }

    private void CheckAnswer(int response) {
        if (isAnswered) return;
        isAnswered = true;
        // The answer is stored as the one-based option number. For example, with answer "3", a tap
        // on option 1 turns button 2 green and button 0 red, while a tap on option 3 only turns
        // button 2 green.
        int currentQuestion = Integer.parseInt(currentQuizQuestion.getAnswer());
        HighlighCorrectAnswer(currentQuestion - 1);
        if (response != currentQuestion) HighlightWrongAnswer(response - 1);
        // The one-second delay keeps the highlight on screen before the choice goes to
        // SubmitResponse.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.SubmitResponse(response);
            }
        }, 1000);
    }
}
