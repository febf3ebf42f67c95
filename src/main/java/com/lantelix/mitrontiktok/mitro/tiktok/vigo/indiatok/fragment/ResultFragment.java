/*
 * Builds the results screen shown after a quiz or a test paper, with an overview page and, unless
 * solutions are hidden, correct, incorrect and unattempted pages in a tabbed pager. Which
 * constructor is used picks the mode: a quiz solution model is split into three attempt lists by
 * comparing each selected option with its answer, while a test paper is scored question by
 * question into per-section lists and an overview entity. onViewCreated finds the views, sets the
 * heading and calls SetPager, which runs the matching preparation step and then fills the pager.
 * In test-paper mode, tapping a question opens its full solution by looking it up in the stored
 * solution list.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.TestActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.QuizPagerAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AttemptType;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.OverviewEntity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SectionOverviewEntity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ResultListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizQuestionsModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizSolutionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestPaperModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionSolutionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSectionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FragmentHelper;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestSeriesViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Also acts as the ResultListener for the test-paper attempt lists, so their full-solution taps
 * come back to OnFullSolutionClick.
 */
public class ResultFragment extends Fragment implements ResultListener {

    public static final String TAG = ResultFragment.class.getSimpleName();
    /**
     * Used only in test-paper mode; OnFullSolutionClick searches it by question id.
     */
    private ArrayList<TestQuestionSolutionModel> solutionsList;
    private TabLayout tabLayout;
    private ViewPager pager;
    private int quizId;
    private QuizSolutionModel solutionResponseModel;
    /**
     * Quiz-mode buckets; only the quiz constructor adds the three keys, and
     * ProcessSolutionResponse refills them.
     */
    private HashMap<AttemptType, List<QuizQuestionsModel>> attemptResponses = new HashMap<>();
    private TextView result_title;
    /**
     * Static, so it is shared by every instance. The test-paper constructor clears it, so the
     * heading shows no quiz name in that mode.
     */
    public static String quizName;
    private OverviewEntity entity = new OverviewEntity();
    /**
     * Test-paper buckets are keyed by section title, so each attempt page can group its questions
     * by section.
     */
    private HashMap<String, List<TestQuestionModel>> correctAnswers = new HashMap<>();
    private HashMap<String, List<TestQuestionModel>> wrongAnswer = new HashMap<>();
    private HashMap<String, List<TestQuestionModel>> unattemptedAnswer = new HashMap<>();
    /**
     * Number of questions per section title, passed to each attempt-list page alongside its
     * bucket.
     */
    private HashMap<String, Integer> totalQuestion = new HashMap<>();
    /**
     * Passed unchanged to each QuizAttemptFragment.
     */
    private int fragmentHolder;
    private TestActivity testActivity;
    private TestPaperModel testPaperModel;

    private TestSeriesViewModel testSeriesViewModel;

    public ResultFragment() {
        super();
    }

    /**
     * Quiz mode: the three attempt lists are created empty here so ProcessSolutionResponse can
     * clear and fill them.
     */
    public ResultFragment(int quizId, String quizName, QuizSolutionModel solutionResponseModel, int fragmentHolder) {
        super();
        this.quizId = quizId;
        ResultFragment.quizName = quizName;
        this.solutionResponseModel = solutionResponseModel;
        attemptResponses.put(AttemptType.unattempted, new ArrayList<>());
        attemptResponses.put(AttemptType.correct, new ArrayList<>());
        attemptResponses.put(AttemptType.wrong, new ArrayList<>());
        this.fragmentHolder = fragmentHolder;
    }

    /**
     * Test-paper mode: the solutions are copied into a new list, so later adds or removes on the
     * caller's list do not change lookups here.
     */
    public ResultFragment(TestPaperModel testPaperModel, ArrayList<TestQuestionSolutionModel> solutionsList) {
        super();
        this.testPaperModel = testPaperModel;
        this.solutionsList = new ArrayList<>(solutionsList);
        ResultFragment.quizName = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the no-argument constructor both models stay null, so the views are left unset and
        // the pager empty.
        if (testPaperModel == null && solutionResponseModel == null) {
            return;
        }
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);

        result_title = view.findViewById(R.id.result_heading);
        pager = view.findViewById(R.id.result_pager);
        tabLayout = view.findViewById(R.id.result_tabs);
        tabLayout.setupWithViewPager(pager);

        // The quiz name is appended after " : " only when set; in test-paper mode the heading is
        // just the results string.
        result_title.setText(getActivity().getResources().getString(R.string.results_) + (quizName == null ? "" : " : " + quizName));

        SetPager();
    }

    /**
     * The four pages are built first and added afterwards, so the hide-solution check decides how
     * many reach the adapter.
     */
    private void SetPager() {
        Fragment quizOverviewFragment;
        Fragment quizAttemptCorrect;
        Fragment quizAttemptIncorrect;
        Fragment quizAttemptUnattempted;

        if (testPaperModel != null) {
            PrepareTestData();

            quizOverviewFragment = new TestOverViewFragment(entity);

            quizAttemptCorrect = new TestAttemptListFragment(correctAnswers, AttemptType.correct, this::OnFullSolutionClick, totalQuestion);

            quizAttemptIncorrect = new TestAttemptListFragment(wrongAnswer, AttemptType.wrong, this::OnFullSolutionClick, totalQuestion);

            quizAttemptUnattempted = new TestAttemptListFragment(unattemptedAnswer, AttemptType.unattempted, this::OnFullSolutionClick, totalQuestion);

        } else {
            /*  process Response */
            ProcessSolutionResponse();

            // Total is the sum of the three buckets, so every question counts once: for example 6
            // correct, 3 wrong and 1 unattempted gives 6 out of 10.
            int correct = attemptResponses.get(AttemptType.correct).size();
            int total = attemptResponses.get(AttemptType.correct).size() +
                    attemptResponses.get(AttemptType.wrong).size() +
                    attemptResponses.get(AttemptType.unattempted).size();

            quizOverviewFragment = new QuizOverviewFragment(correct, total, quizName);
            quizAttemptCorrect = new QuizAttemptFragment(AttemptType.correct, attemptResponses.get(AttemptType.correct), fragmentHolder);
            quizAttemptIncorrect = new QuizAttemptFragment(AttemptType.wrong, attemptResponses.get(AttemptType.wrong), fragmentHolder);
            quizAttemptUnattempted = new QuizAttemptFragment(AttemptType.unattempted, attemptResponses.get(AttemptType.unattempted), fragmentHolder);

        }


        QuizPagerAdapter adapter = new QuizPagerAdapter(getChildFragmentManager());

        adapter.addFragment(quizOverviewFragment, getActivity().getResources().getString(R.string.overview));

        // With solutions hidden only the overview page is added, and the tab strip is hidden since
        // it would have a single tab.
        if (testSeriesViewModel.getHideSolution()) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            adapter.addFragment(quizAttemptCorrect, getActivity().getResources().getString(R.string.correct_));
            adapter.addFragment(quizAttemptIncorrect, getActivity().getResources().getString(R.string.incorrect_));
            adapter.addFragment(quizAttemptUnattempted, getActivity().getResources().getString(R.string.unattempted_));

            // A limit of 4 covers the three pages beside the current one, so all four pages stay
            // alive while swiping.
            pager.setOffscreenPageLimit(4);
        }

        pager.setAdapter(adapter);

    }

    /**
     * The entity is rebuilt on each call, so counts, total and the section list start from zero.
     * Maps are keyed by section title, so a repeated title replaces the earlier section's lists.
     */
    void PrepareTestData() {
        entity = new OverviewEntity();
        // Replaced for each question, so after the loop it holds the option numbers chosen for the
        // last one.
        List<Integer> attemptedOptionList = new ArrayList<>();

        double score = 0.0;
        boolean isAttemptTypeSelected;

        for (TestSectionModel subjectNode : testPaperModel.getTestSectionModelArrayList()) {

            correctAnswers.put(subjectNode.getSectionTitle(), new ArrayList<>());
            wrongAnswer.put(subjectNode.getSectionTitle(), new ArrayList<>());
            unattemptedAnswer.put(subjectNode.getSectionTitle(), new ArrayList<>());
            // Question counts and empty lists are set per section before any question is checked,
            // so a section with no answers still has a list.
            totalQuestion.put(subjectNode.getSectionTitle(), subjectNode.getTestQuestionModelArrayList().size());

            SectionOverviewEntity sectionOverviewEntity = new SectionOverviewEntity();

            sectionOverviewEntity.sectionName = subjectNode.getSectionTitle();

            for (TestQuestionModel questionNode : subjectNode.getTestQuestionModelArrayList()) {

                // The answer is a comma-separated list of option numbers; for "1,3" this gives "1"
                // and "3".
                String[] correctAnswer = questionNode.getAnswer().split(",");

                // Marks are parsed as doubles and cut to int before adding, so a question worth
                // "2.5" adds 2 to the totals while the score keeps 2.5.
                sectionOverviewEntity.total = sectionOverviewEntity.total + (int) (Double.parseDouble(questionNode.getPositiveMarks()));
                attemptedOptionList = new ArrayList<>();
                entity.total = entity.total + (int) (Double.parseDouble(questionNode.getPositiveMarks()));
                // Reset per question; true once any option is selected, which separates wrong from
                // unattempted.
                isAttemptTypeSelected = false;
                for (int counter = 0; counter < questionNode.getTestOptionModelArrayList().size(); counter++) {
                    if (questionNode.getTestOptionModelArrayList().get(counter).isSelected()) {
                        // The option's own number, as in the answer format.
                        attemptedOptionList.add(questionNode.getTestOptionModelArrayList().get(counter).getOptionNumber());
                        isAttemptTypeSelected = true;

                    }
                }

                boolean isCorrectAnswer = false;
                // Correct only when the selection has as many options as the answer and each
                // answer number is among them: answer "1,3" with options 3 and 1 selected is
                // correct, while option 1 alone is wrong.
                if (attemptedOptionList.size() == correctAnswer.length) {
                    isCorrectAnswer = true;
                    for (String answer : correctAnswer) {
                        // A non-numeric part of the answer throws NumberFormatException here.
                        if (!attemptedOptionList.contains(Integer.parseInt(answer))) {
                            isCorrectAnswer = false;
                        }
                    }
                }

                // A question that is not correct counts as wrong when something was selected, and
                // as unattempted otherwise; only wrong ones lose the negative marks.
                if (!isCorrectAnswer) {
                    if (isAttemptTypeSelected) {
                        score = score - Double.parseDouble(questionNode.getNegativeMarks());
                        entity.incorrect += 1;
                        sectionOverviewEntity.incorrect += 1;
                        entity.wrongAnswerTimeConsumed += questionNode.getTimeConsumed();
                        sectionOverviewEntity.wrongAnswerTimeConsumed += questionNode.getTimeConsumed();
                        wrongAnswer.get(subjectNode.getSectionTitle()).add(questionNode);
                    } else {
                        entity.unattempted += 1;
                        sectionOverviewEntity.unattempted += 1;
                        entity.unAttemptedAnswerTimeConsumed += questionNode.getTimeConsumed();
                        sectionOverviewEntity.unAttemptedAnswerTimeConsumed += questionNode.getTimeConsumed();
                        unattemptedAnswer.get(subjectNode.getSectionTitle()).add(questionNode);
                    }
                } else {
                    score = score + Double.parseDouble(questionNode.getPositiveMarks());

                    entity.correctAnswerTimeConsumed += questionNode.getTimeConsumed();
                    entity.correct += 1;
                    sectionOverviewEntity.correctAnswerTimeConsumed += questionNode.getTimeConsumed();
                    sectionOverviewEntity.correct += 1;
                    correctAnswers.get(subjectNode.getSectionTitle()).add(questionNode);
                }

                // The running score is passed through AppUtil.truncate after every question, not
                // only at the end.
                score = AppUtil.truncate(score);

                Log.e(TAG, "Question ID : " + questionNode.getQuestionId() + " | Answer : " + questionNode.getAnswer()
                        + " | Attempt : " + attemptedOptionList.toString() + " | isCorrectAnswer : " + isCorrectAnswer
                        + " | Positive Marks : " + questionNode.getPositiveMarks()
                        + " | Negative Marks : " + questionNode.getNegativeMarks() + " | Score : " + score);

                // Time is added to the overall and section totals for every question, whatever its
                // outcome.
                entity.totalTimeConsumed += questionNode.getTimeConsumed();
                sectionOverviewEntity.totalTimeConsumed += questionNode.getTimeConsumed();
            }
            // Section entries are appended in the order the test paper lists its sections.
            entity.sectionOverviewEntityArrayList.add(sectionOverviewEntity);

        }
        entity.score = score;
    }

    /**
     * Used only in quiz mode, where the constructor created the three lists.
     */
    private void ProcessSolutionResponse() {
        // Clearing first means a second call, such as when the view is rebuilt, does not list any
        // question twice.
        attemptResponses.get(AttemptType.unattempted).clear();
        attemptResponses.get(AttemptType.correct).clear();
        attemptResponses.get(AttemptType.wrong).clear();
        for (QuizQuestionsModel solution : solutionResponseModel.getQuestions()) {
            // A selected option of 0 marks the question as unattempted; a non-numeric value throws
            // here.
            if (Integer.parseInt(solution.getSelectedOption()) == 0) {
                attemptResponses.get(AttemptType.unattempted).add(solution);
                continue;
            }
            // Plain string comparison: answer "2" with selected "2" is correct, and with selected
            // "3" it is wrong.
            if (solution.getAnswer().equals(solution.getSelectedOption())) {
                attemptResponses.get(AttemptType.correct).add(solution);
            } else {
                attemptResponses.get(AttemptType.wrong).add(solution);
            }
        }
    }

    @Override
    public void OnFullSolutionClick(TestQuestionModel questionModel) {
        // Finds the first solution whose id equals the question id; orNull turns a failed search
        // into null, which is then passed on.
        TestQuestionSolutionModel solution = Iterables.tryFind(solutionsList, new Predicate<TestQuestionSolutionModel>() {
            @Override
            public boolean apply(@NullableDecl TestQuestionSolutionModel testQuestionSolutionModel) {
                return testQuestionSolutionModel.getId().equals(questionModel.getQuestionId());
            }
        }).orNull();
        // The solution page is added into test_fragment_container of the current context.
        FragmentHelper.AddFragment(getContext(), R.id.test_fragment_container, new TestFullSolutionFragment(questionModel, solution), FullSolutionFragment.TAG);
    }
}
