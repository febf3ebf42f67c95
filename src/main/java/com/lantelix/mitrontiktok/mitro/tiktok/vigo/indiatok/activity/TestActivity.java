/*
 * Runs a timed online test: it picks a start, resume or result flow from the view model's test
 * mode, shows one question at a time with its options, and drives an overall countdown alongside a
 * per-question elapsed-seconds counter. TestViewModel holds the paper, sections, answers and
 * positions; the activity calls its fetch and navigation methods and renders through the
 * overridden listener methods onSuccess, setView, setTimer and setLayoutForNoConnection. The
 * paper's time string picks the timing scheme: a '+' means strict per-section timers, a ',' means
 * per-section timers with free switching between sections, and anything else is one timer for the
 * whole test. millisLeft is shared by the overall timer, updateUI, getRemainingTime and the
 * section logic. timeConsumed holds the shown question's seconds and is written back to the view
 * model before every move to another question or section.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestNavAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestSeriesOptionAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.TestSeriesConstants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.ResultFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.TestTermsFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestQuestionListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestTermsListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestAttemptServerResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestOptionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestPaperModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestResultResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSectionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSectionServerModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FragmentHelper;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TestActivity extends CustomAppCompatActivity implements TestQuestionListener, TestTermsListener {

    private static final String TAG = "TestActivity";
    private TextView timer, clearResponse, markAndNext, markedForReview;
    private TabLayout tabLayout;
    private TestSeriesOptionAdapter adapter;
    private RelativeLayout layout, navLayout, noInternetLayout;
    private LinearLayout shade;
    private FrameLayout frameLayout;
    private ImageView navImage, next, previous, timerImage;
    /**
     * Sections as returned by the view model; tab i matches element i, and each element remembers
     * the question number last shown in it.
     */
    private List<TestSectionServerModel> sectionServerModels;
    private TestViewModel testViewModel;
    private ProgressDialog progressDialog;
    private TabsPagerAdapter tabPagerAdapter;
    /**
     * The question on screen, set by setView; the navigation handlers read its number to save the
     * time spent on it.
     */
    private TestQuestionModel testQuestionModel;
    private RecyclerView testOptionsList;
    private TextView testTitle;
    private TestSeriesOptionAdapter testSeriesOptionAdapter;
    private CircularProgressBar circularProgressBar;
    private Button saveAndNext, submitBtn, submitSection, centerSubmitSection, centerSubmitTest, retryBtn;
    private TestActivity testActivity;
    /**
     * countDownTimer counts down the whole test or the current section; questionTimer counts
     * seconds on the shown question and is rebuilt in every setView.
     */
    private CountDownTimer questionTimer, countDownTimer;
    /**
     * Becomes true only on a tick of the overall timer, and false on pause or finish; the question
     * counter only advances while it is true, so pausing freezes both clocks.
     */
    private boolean isTimerRunning;
    /**
     * Remaining milliseconds of the overall timer; every new CountDownTimer starts from this
     * value, so a pause followed by a restart resumes from the last tick.
     */
    private long millisLeft = 0;
    /**
     * 0 shows the navigation panel as a grid, 1 as a list; passed to TestNavAdapter.
     */
    private int viewType = 0;
    /**
     * Seconds spent on the shown question, seeded from the question model in setView and raised by
     * one on each running tick.
     */
    private int timeConsumed = 0;
    private TestPaperModel testPaperModel;
    /**
     * Copy of the view model's section list, indexed like the tabs; section moves read section ids
     * from it by tab position.
     */
    private List<TestSectionModel> testSectionModels;
    /**
     * Length in minutes of the whole test or of the current section; updateUI derives elapsed time
     * from it.
     */
    private long timerLength;
    /**
     * Throttle so touches on blocked tabs raise at most one toast per second.
     */
    private boolean toastEnabled = true;
    /**
     * Dialog shown while the result report loads; kept apart from progressDialog, which covers
     * loading the test itself.
     */
    private ProgressDialog pDialog;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_test);
        pDialog = new ProgressDialog(this);
        // The view model is scoped to this activity, so the paper, answers and mode survive
        // configuration changes.
        testViewModel = ViewModelProviders.of(TestActivity.this).get(TestViewModel.class);
        testActivity = TestActivity.this;
        timer = findViewById(R.id.test_timer);
        tabLayout = findViewById(R.id.test_tabs);
        layout = findViewById(R.id.test_activity_layout);
        // The question layout stays hidden until onSuccess; until then the fragment container
        // holds the terms or result screen.
        layout.setVisibility(View.GONE);
        shade = findViewById(R.id.test_shade);
        shade.setVisibility(View.GONE);
        noInternetLayout = findViewById(R.id.test_no_connection_layout);
        noInternetLayout.setVisibility(View.GONE);
        retryBtn = findViewById(R.id.testNoInternetRetry);
        clearResponse = findViewById(R.id.clearResponse);
        centerSubmitSection = findViewById(R.id.center_submit_section);
        centerSubmitTest = findViewById(R.id.center_submit_test);
        markAndNext = findViewById(R.id.markAndNext);
        next = findViewById(R.id.next);
        previous = findViewById(R.id.previous);
        navImage = findViewById(R.id.test_nav_image);
        navLayout = findViewById(R.id.test_activity_nav);
        frameLayout = findViewById(R.id.test_fragment_container);
        navLayout.setVisibility(View.GONE);
        testOptionsList = findViewById(R.id.test_option_list);
        testTitle = findViewById(R.id.test_title);
        circularProgressBar = findViewById(R.id.test_progress);
        submitBtn = findViewById(R.id.test_submit_btn);
        submitSection = findViewById(R.id.test_submit_section);
        timerImage = findViewById(R.id.test_pause_image);
        timerImage.setImageResource(R.drawable.ic_pause);
        saveAndNext = findViewById(R.id.saveAndNext);
        markedForReview = findViewById(R.id.marked_for_review);

        // Tapping the circular progress ring pauses or resumes the overall timer.
        circularProgressBar.setOnClickListener(v -> startStop());
        // Retry repeats the start decision made at the end of onCreate, but only once the network
        // is back; otherwise nothing changes and the offline layout stays up.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtil.isNetworkAvailable(testActivity)) {
                    noInternetLayout.setVisibility(View.GONE);
                    if (testViewModel.getTestMode() == TestSeriesConstants.RESULT) {
                        Log.e(TAG, "RESULT");
                        // Result mode skips the test entirely and loads the report.
                        ObserveResult();
                    } else if (testViewModel.getTestMode() == TestSeriesConstants.RESUME) {
                        Log.e(TAG, "RESUME");
                        progressDialog = new ProgressDialog(testActivity);
                        progressDialog.setMessage("Loading Test...");
                        progressDialog.setTitle("Please wait");
                        progressDialog.show();
                        // Resume mode skips the terms screen, so the question layout is shown at
                        // once while fetchTestSectionResume loads the saved attempt; onSuccess
                        // later dismisses the progress dialog.
                        layout.setVisibility(View.VISIBLE);
                        frameLayout.setVisibility(View.GONE);
                        testViewModel.fetchTestSectionResume(testActivity);
                    } else {
                        Log.e(TAG, "START");
                        // Start mode shows the terms screen first; the test itself is fetched
                        // later through killFragment.
                        addFragment(new TestTermsFragment());
                    }
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting the test always goes through a Yes/No confirmation; only Yes reaches
                // submitTest.
                AlertDialog.Builder builder = new AlertDialog.Builder(testActivity);
                builder.setMessage("Are you sure you want to submit the test?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitTest();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog d = builder.create();
                d.show();
            }
        });
        centerSubmitSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The centre buttons delegate to the regular submit buttons so that both paths
                // share the same confirmation dialogs.
                submitSection.performClick();
            }
        });
        centerSubmitTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBtn.performClick();
            }
        });
        submitSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting a section is also confirmed first; Yes calls moveToNextSection, which
                // changes section position, timer and tab.
                AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this.testActivity);
                builder.setMessage("Are you sure you want to submit this section?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        moveToNextSection();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog d = builder.create();
                d.show();
            }
        });

        saveAndNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stops the question counter before its value is saved so it cannot tick on while
                // the next question loads.
                if (questionTimer != null) {
                    questionTimer.cancel();
                }
                // Any navigation action resumes a paused test, since the user is clearly working
                // on it again.
                if (!isTimerRunning) {
                    Toast.makeText(TestActivity.this, "Test Resumed", Toast.LENGTH_LONG).show();
                    startTimer();
                    timerImage.setImageResource(R.drawable.ic_pause);
                }
                // Saves the seconds spent on the current question, then asks for the next question
                // and persists the attempt; plain Next does not persist the attempt.
                if (testQuestionModel != null) {
                    testViewModel.updateQuestionTimeConsumed(testQuestionModel.getQuestionNumber(), timeConsumed);
                }
                testViewModel.getNextQuestion(testActivity);
                testViewModel.updateTestAttempt(testActivity);
            }
        });

        markAndNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTimerRunning) {
                    Toast.makeText(TestActivity.this, "Test Resumed", Toast.LENGTH_LONG).show();
                    startTimer();
                    timerImage.setImageResource(R.drawable.ic_pause);
                }
                if (questionTimer != null) {
                    questionTimer.cancel();
                }
                // Marks the question for review before moving on, so the navigation panel can show
                // it with the review state.
                testViewModel.updateQuestionTimeConsumed(testQuestionModel.getQuestionNumber(), timeConsumed);
                testViewModel.updateQuestionState(testQuestionModel.getQuestionNumber(), TestSeriesConstants.MARKED_FOR_REVIEW);
                testViewModel.getNextQuestion(TestActivity.this);
                Toast.makeText(TestActivity.this, "Marked for Review", Toast.LENGTH_LONG).show();
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTimerRunning) {
                    Toast.makeText(TestActivity.this, "Test Resumed", Toast.LENGTH_LONG).show();
                    startTimer();
                    timerImage.setImageResource(R.drawable.ic_pause);
                }
                if (questionTimer != null) {
                    questionTimer.cancel();
                }
                testViewModel.updateQuestionTimeConsumed(testQuestionModel.getQuestionNumber(), timeConsumed);
                Log.e(TAG, "Millis Left : " + millisLeft);
                // Moving back saves the time spent but does not persist the attempt.
                testViewModel.getPreviousQuestion(TestActivity.this);

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTimerRunning) {
                    Toast.makeText(TestActivity.this, "Test Resumed", Toast.LENGTH_LONG).show();
                    startTimer();
                    timerImage.setImageResource(R.drawable.ic_pause);
                }
                if (questionTimer != null) {
                    questionTimer.cancel();
                }
                testViewModel.updateQuestionTimeConsumed(testQuestionModel.getQuestionNumber(), timeConsumed);
                Log.e(TAG, "Millis Left : " + millisLeft);
                testViewModel.getNextQuestion(TestActivity.this);
            }
        });

        clearResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionTimer != null) {
                    questionTimer.cancel();
                }
                if (!isTimerRunning) {
                    Toast.makeText(TestActivity.this, "Test Resumed", Toast.LENGTH_LONG).show();
                    startTimer();
                    timerImage.setImageResource(R.drawable.ic_pause);
                }
                testViewModel.updateQuestionTimeConsumed(testQuestionModel.getQuestionNumber(), timeConsumed);
                // Clearing stays on the same question; the view model receives the activity so it
                // can redraw the question through setView.
                testViewModel.clearQuestionResponse(testQuestionModel.getQuestionNumber(), TestActivity.this);
            }
        });

        // Opening the navigation panel rebuilds the section progress and section list each time,
        // so it reflects answers given since the last opening.
        navImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navLayout.setVisibility(View.VISIBLE);
                shade.setVisibility(View.VISIBLE);
                TextView gridView = findViewById(R.id.test_nav_grid_view);
                TextView listView = findViewById(R.id.test_nav_list_view);
                RecyclerView navRecyclerView = findViewById(R.id.test_nav_recyclerView);
                navRecyclerView.setLayoutManager(new LinearLayoutManager(TestActivity.this));
                navRecyclerView.setHasFixedSize(true);
                ArrayList<Integer> progressList = new ArrayList<>();
                // One progress value per section, in tab order; the int cast drops any fraction,
                // so 66.7 becomes 66.
                for (int i = 0; i < sectionServerModels.size(); i++) {
                    progressList.add((int) testViewModel.getSectionProgress(sectionServerModels.get(i).getSectionId()));
                }
                // A fresh copy is used so the panel's adapter is not tied to the view model's
                // list.
                testSectionModels = new ArrayList<>();
                if (testViewModel.getTestSections() != null)
                    testSectionModels.addAll(testViewModel.getTestSections());
                viewType = 0;
                gridView.setTextSize(16f);
                gridView.setTextColor(Color.parseColor("#000000"));
                listView.setTextSize(14f);
                listView.setTextColor(Color.parseColor("#818080"));
                TestNavAdapter testNavAdapter = new TestNavAdapter(testSectionModels, TestActivity.this, viewType, progressList);
                navRecyclerView.setAdapter(testNavAdapter);
                testNavAdapter.notifyDataSetChanged();
                // Switching between grid and list rebuilds the adapter with the new viewType but
                // reuses progressList, so progress is only refreshed by reopening the panel.
                gridView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewType = 0;
                        gridView.setTextSize(16f);
                        gridView.setTextColor(Color.parseColor("#000000"));
                        listView.setTextSize(14f);
                        listView.setTextColor(Color.parseColor("#818080"));
                        TestNavAdapter testNavAdapter = new TestNavAdapter(testSectionModels, TestActivity.this, viewType, progressList);
                        navRecyclerView.setAdapter(testNavAdapter);
                        testNavAdapter.notifyDataSetChanged();
                    }
                });
                listView.setOnClickListener(v1 -> {
                    viewType = 1;
                    gridView.setTextSize(14f);
                    gridView.setTextColor(Color.parseColor("#818080"));
                    listView.setTextSize(16f);
                    listView.setTextColor(Color.parseColor("#000000"));
                    TestNavAdapter testNavAdapter1 = new TestNavAdapter(testSectionModels, TestActivity.this, viewType, progressList);
                    navRecyclerView.setAdapter(testNavAdapter1);
                    testNavAdapter1.notifyDataSetChanged();
                });
                // viewType is still 0 here because the listeners above have not run yet, so the
                // panel always opens in grid view.
                gridView.setTextSize(16f);
                gridView.setTextColor(Color.parseColor("#000000"));
                listView.setTextSize(14f);
                listView.setTextColor(Color.parseColor("#818080"));
                TestNavAdapter testNavAdapter1 = new TestNavAdapter(testSectionModels, TestActivity.this, viewType, progressList);
                navRecyclerView.setAdapter(testNavAdapter1);
                testNavAdapter1.notifyDataSetChanged();
            }
        });
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed area behind the panel closes it.
                if (navLayout.getVisibility() == View.VISIBLE) {
                    navLayout.setVisibility(View.GONE);
                    shade.setVisibility(View.GONE);
                }
            }
        });

        // Initial screen choice: online picks the result, resume or start flow by test mode;
        // offline hides everything except the no-connection layout so the retry button can restart
        // the flow.
        if (AppUtil.isNetworkAvailable(testActivity)) {
            noInternetLayout.setVisibility(View.GONE);
            if (testViewModel.getTestMode() == TestSeriesConstants.RESULT) {
                Log.e(TAG, "RESULT");
                ObserveResult();
            } else if (testViewModel.getTestMode() == TestSeriesConstants.RESUME) {
                Log.e(TAG, "RESUME");
                progressDialog = new ProgressDialog(TestActivity.this);
                progressDialog.setMessage("Loading Test...");
                progressDialog.setTitle("Please wait");
                progressDialog.show();
                layout.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                testViewModel.fetchTestSectionResume(testActivity);
            } else {
                Log.e(TAG, "START");
                addFragment(new TestTermsFragment());
            }
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            shade.setVisibility(View.GONE);
            navLayout.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }
        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_star);
        // Relative compound drawables need API 17, so on older devices the star icon is simply not
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            markedForReview.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Ends the attempt: closes the panel, cancels the overall timer so its onFinish cannot submit
     * a second time, tells the view model to end the attempt, then shows a non-cancelable dialog
     * whose only way out is viewing the result.
     */
    private void submitTest() {
        if (navLayout.getVisibility() == View.VISIBLE) {
            navLayout.setVisibility(View.GONE);
            shade.setVisibility(View.GONE);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        testViewModel.endTestAttempt(testActivity);

        Dialog dialog = new Dialog(testActivity);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.end_test_dialog);
        Button viewResultBtn = dialog.findViewById(R.id.test_view_result_btn);
        viewResultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ObserveResult();
            }
        });
        dialog.show();
    }

    /**
     * Shows the loading dialog and fetches the test paper; onSuccess dismisses that dialog and
     * removes the terms fragment.
     */
    public void killFragment() {
        progressDialog = new ProgressDialog(TestActivity.this);
        progressDialog.setMessage("Loading Test...");
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        testViewModel.fetchTestSection(testActivity);
    }

    /**
     * Pausing cancels the running timer but leaves millisLeft at its last tick, so startTimer
     * resumes from there.
     */
    private void startStop() {
        if (isTimerRunning) {
            countDownTimer.cancel();
            isTimerRunning = false;
            timerImage.setImageResource(R.drawable.ic_play_icon);
        } else {
            startTimer();
            timerImage.setImageResource(R.drawable.ic_pause);
        }
    }

    /**
     * Always cancels any earlier timer first, so at most one overall countdown runs at a time;
     * isTimerRunning becomes true on its first tick.
     */
    private void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                isTimerRunning = true;
                updateUI();
            }

            @Override
            public void onFinish() {
                isTimerRunning = false;
                circularProgressBar.setProgressWithAnimation(100, 1L);
                millisLeft = 0;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (questionTimer != null) {
                    questionTimer.cancel();
                    questionTimer.onFinish();
                }
                if (testViewModel.isSectionWisePaper() && testViewModel.isLastSection()) {
                    submitTest();
                } else if (testViewModel.isSectionWisePaper() && testViewModel.isSectionWiseUnrestrictedPaper()) {
                    testViewModel.setSectionCompletedStatus(testViewModel.getCurrentTestSectionId());
                    disableTabClicks(testViewModel.getCurrentSectionPosition());
                    moveToNextSection();
                } else if (testViewModel.isSectionWisePaper()) {
                    moveToNextSection();
                } else {
                    submitTest();
                }
            }
        }.start();
    }

    private void updateUI() {
        // Example: millisLeft 3,725,000 gives 1 hour, (3,725,000 / 60,000) % 60 = 2 minutes and
        // 3,725 % 60 = 5 seconds, shown as 01:02:05.
        long hours = millisLeft / 3600000;
        long minutes = (millisLeft / 60000) % 60;
        long seconds = (millisLeft / 1000) % 60;
        // Elapsed milliseconds for the ring; with timerLength 90 and the value above, 5,400,000 −
        // 3,725,000 = 1,675,000. This local shadows the per-question timeConsumed field.
        long timeConsumed = timerLength * 60 * 1000 - millisLeft;
        circularProgressBar.setProgressWithAnimation(timeConsumed);
        timer.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
    }

    /**
     * replace keeps at most one fragment in the container, so the terms and result screens never
     * stack.
     */
    private void addFragment(Fragment fragment) {
        frameLayout.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.test_fragment_container, fragment).commit();
    }

    @Override
    public void setLayoutForNoConnection() {
        noInternetLayout.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        shade.setVisibility(View.GONE);
        navLayout.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {

        if (testViewModel.getTestMode() != TestSeriesConstants.RESUME) {
            getSupportFragmentManager().beginTransaction().
                    remove(getSupportFragmentManager().findFragmentById(R.id.test_fragment_container))
                    .commit();
        }
        frameLayout.setVisibility(View.GONE);
        progressDialog.dismiss();
        testPaperModel = testViewModel.getTestPaper();

        if(testPaperModel != null) {
            testTitle.setText(testPaperModel.getTitle());

            // '+' selects strict section timers and ',' unrestricted ones, and in both the first
            // section's minutes come from the view model; a plain number is the whole test's
            // minutes, so "60" gives timerLength 60.
            if (testPaperModel.getTime().contains("+")) {
                testViewModel.setSectionWiseTimer(true);
                testViewModel.setSectionWiseUnrestrictedTimer(false);
                timerLength = Integer.valueOf(testViewModel.getTimerValue(0, testPaperModel.getTime()));
                submitSection.setVisibility(View.VISIBLE);
            } else if (testPaperModel.getTime().contains(",")) {
                testViewModel.setSectionWiseTimer(true);
                testViewModel.setSectionWiseUnrestrictedTimer(true);
                timerLength = Integer.valueOf(testViewModel.getUnrestrictedTimerValue(0, testPaperModel.getTime()));
                submitSection.setVisibility(View.VISIBLE);
            } else {
                testViewModel.setSectionWiseTimer(false);
                testViewModel.setSectionWiseUnrestrictedTimer(false);
                timerLength = Integer.valueOf(testPaperModel.getTime());
                submitSection.setVisibility(View.GONE);
            }

            // Minutes to milliseconds, e.g. 60 becomes 3,600,000; the ring's maximum is the full
            // length so it fills as time is used.
            millisLeft = timerLength * 60 * 1000;
            circularProgressBar.setProgressMax(millisLeft);
            startTimer();
        }
        layout.setVisibility(View.VISIBLE);

        // Tabs are built before the first question is requested, because setView reads the
        // selected tab to update the section's position.
        sectionServerModels = new ArrayList<>();
        sectionServerModels = testViewModel.getSections(this);
        setSections(sectionServerModels);
        if (sectionServerModels.size() > 0) {
            // Loads question 1 of the first section and makes that section current; an empty
            // section list leaves the question area blank.
            testViewModel.getQuestion(sectionServerModels.get(0).getSectionId(), 1, this);
            testViewModel.setCurrentTestSectionId(sectionServerModels.get(0).getSectionId());
        }
        testSectionModels = new ArrayList<>();
        if (testViewModel.getTestSections() != null)
            testSectionModels.addAll(testViewModel.getTestSections());
    }

    @Override
    public void setTimer(String time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        millisLeft = Integer.parseInt(time) * 1000;
        circularProgressBar.setProgressMax(millisLeft);
        startTimer();
    }

    /**
     * Adds one tab per section in list order; three or fewer tabs share the width, more become
     * scrollable.
     */
    public void setSections(List<TestSectionServerModel> sectionServerModels) {
        for (int i = 0; i < sectionServerModels.size(); i++)
            tabLayout.addTab(tabLayout.newTab().setText(sectionServerModels.get(i).getSectionTitle()));
        tabPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        if (tabLayout.getTabCount() <= 3)
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        else
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (questionTimer != null) {
                    questionTimer.cancel();
                }
                if (testQuestionModel != null) {
                    testViewModel.updateQuestionTimeConsumed(testQuestionModel.getQuestionNumber(), timeConsumed);
                }
                Log.e(TAG, "Unrestricted " + tab.getPosition() + " " + testViewModel.isCurrentTabDisabled(tab.getPosition()));
                testViewModel.setCurrentTestSectionId(tab.getPosition());
                testViewModel.getCurrentQuestion(testActivity);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (questionTimer != null) {
                    questionTimer.cancel();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (questionTimer != null) {
                    questionTimer.cancel();
                }
            }
        });
        // Strict section papers block every tab touch and select the current section; unrestricted
        // papers only select it. On the last section the section-submit button is hidden since
        // only submitting the test remains.
        if (testViewModel.isSectionWisePaper()
                && !testViewModel.isSectionWiseUnrestrictedPaper()) {
            disableTabClicks();
            tabLayout.getTabAt(testViewModel.getCurrentSectionPosition()).select();
            if (testViewModel.isLastSection()) {
                submitSection.setVisibility(View.GONE);
            }
        } else if (testViewModel.isSectionWisePaper()
                && testViewModel.isSectionWiseUnrestrictedPaper()) {
            tabLayout.getTabAt(testViewModel.getCurrentSectionPosition()).select();
            if (testViewModel.isLastSection()) {
                submitSection.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setView(TestQuestionModel testQuestionModel) {
        this.testQuestionModel = testQuestionModel;
        if (questionTimer != null) {
            questionTimer.cancel();
        }
        Log.e(TAG, this.testQuestionModel.toString());
        // Back is hidden on the very first question; section-wise papers also hide it on question
        // 1 of every section.
        if (tabLayout.getSelectedTabPosition() == 0
                && this.testQuestionModel.getQuestionNumber() == 1)
            previous.setVisibility(View.GONE);
        else
            previous.setVisibility(View.VISIBLE);
        if (testViewModel.isSectionWisePaper()
                && this.testQuestionModel.getQuestionNumber() == 1)
            previous.setVisibility(View.GONE);
        // Keeps the section's stored position and the view model's current section and question in
        // step with what is on screen.
        sectionServerModels.get(tabLayout.getSelectedTabPosition()).setCurrentQuestion(this.testQuestionModel.getQuestionNumber());
        testViewModel.setCurrentTestSectionId(sectionServerModels.get(tabLayout.getSelectedTabPosition()).getSectionId());
        testViewModel.setCurrentQuestionNumber(sectionServerModels.get(tabLayout.getSelectedTabPosition()).getSectionId(), sectionServerModels.get(tabLayout.getSelectedTabPosition()).getCurrentQuestion());
        TextView questionNo, posMarks, negMarks, question;
        final TextView quesTimer;
        ImageView image1, image2, image3;
        ImageView report;
        questionNo = findViewById(R.id.test_question_no);
        posMarks = findViewById(R.id.test_positive_marks);
        negMarks = findViewById(R.id.test_negative_marks);
        question = findViewById(R.id.test_question);
        quesTimer = findViewById(R.id.test_question_timer);
        image1 = findViewById(R.id.test_image1);
        image2 = findViewById(R.id.test_image2);
        image3 = findViewById(R.id.test_image3);
        report = findViewById(R.id.test_report);
        Drawable warning = AppCompatResources.getDrawable(TestActivity.this, R.drawable.ic_warning);
        // The report dialog allows one issue at a time; submitting without a choice only shows a
        // prompt, and the chosen view's label text is what gets reported.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(testActivity);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.report_dialog);
                Button submitBtn = dialog.findViewById(R.id.test_report_submit_btn);
                final TextView wrongQues = dialog.findViewById(R.id.test_report_wrong_ques);
                final TextView format = dialog.findViewById(R.id.test_report_format);
                final TextView other = dialog.findViewById(R.id.test_report_other);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    wrongQues.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, warning, null);
                    format.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, warning, null);
                    other.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, warning, null);
                }
                // One-element arrays let the anonymous listeners change values captured from this
                // scope, since captured locals must be effectively final.
                final Boolean[] clicked = {false};
                final String[] issue = {""};
                wrongQues.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wrongQues.setBackgroundResource(R.drawable.option_selected_drawable);
                        format.setBackgroundColor(Color.WHITE);
                        other.setBackgroundColor(Color.WHITE);
                        issue[0] = wrongQues.getText().toString();
                        clicked[0] = true;
                    }
                });
                format.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wrongQues.setBackgroundColor(Color.WHITE);
                        format.setBackgroundResource(R.drawable.option_selected_drawable);
                        other.setBackgroundColor(Color.WHITE);
                        issue[0] = format.getText().toString();
                        clicked[0] = true;
                    }
                });
                other.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wrongQues.setBackgroundColor(Color.WHITE);
                        format.setBackgroundColor(Color.WHITE);
                        other.setBackgroundResource(R.drawable.option_selected_drawable);
                        issue[0] = other.getText().toString();
                        clicked[0] = true;
                    }
                });
                submitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clicked[0]) {
                            testViewModel.reportQuestion(testQuestionModel.getQuestionId(), issue[0]);
                            Toast.makeText(testActivity, "Report Submitted Successfully", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(testActivity, "Select an issue", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                dialog.show();
            }
        });
        // Example: 125 stored seconds show as 02:05, and counting continues from there.
        timeConsumed = testQuestionModel.getTimeConsumed();
        final int[] min = {timeConsumed / 60}, sec = {timeConsumed % 60};
        quesTimer.setText(String.format(Locale.getDefault(), "%02d:%02d", min[0], sec[0]));
        // An hour-long countdown used only as a one-second ticker; ticks count only while the
        // overall timer runs, and onFinish saves the seconds and hides the label.
        questionTimer = new CountDownTimer(3600000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                if (isTimerRunning) {
                    quesTimer.setVisibility(View.VISIBLE);
                    timeConsumed = timeConsumed + 1;
                    min[0] = timeConsumed / 60;
                    sec[0] = timeConsumed % 60;
                    quesTimer.setText(String.format(Locale.getDefault(), "%02d:%02d", min[0], sec[0]));
                }
            }

            @Override
            public void onFinish() {
                quesTimer.setVisibility(View.GONE);
                testViewModel.updateQuestionTimeConsumed(testQuestionModel.getQuestionNumber(), timeConsumed);
            }
        };
        questionTimer.start();

        // A link that is empty or "0" hides the image slot; otherwise Glide loads it with full
        // disk caching.
        if (this.testQuestionModel.getImageLink1().isEmpty() || this.testQuestionModel.getImageLink1().equals("0"))
            image1.setVisibility(View.GONE);
        else {
            Glide.with(this)
                    .load(this.testQuestionModel.getImageLink1())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image1);
            image1.setVisibility(View.VISIBLE);
        }

        if (this.testQuestionModel.getImageLink2().isEmpty() || this.testQuestionModel.getImageLink2().equals("0"))
            image2.setVisibility(View.GONE);
        else {
            Glide.with(this)
                    .load(this.testQuestionModel.getImageLink2())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image2);
            image2.setVisibility(View.VISIBLE);
        }

        if (this.testQuestionModel.getImageLink3().isEmpty() || this.testQuestionModel.getImageLink3().equals("0"))
            image3.setVisibility(View.GONE);
        else {
            Glide.with(this)
                    .load(this.testQuestionModel.getImageLink3())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image3);
            image3.setVisibility(View.VISIBLE);
        }

        testOptionsList.setLayoutManager(new LinearLayoutManager(this));
        questionNo.setText(String.valueOf(this.testQuestionModel.getQuestionNumber()));
        // Marks are shown with one decimal, e.g. "2" becomes "+2.0" and "0.5" becomes "-0.5".
        posMarks.setText(String.format("+%.1f", Float.parseFloat(this.testQuestionModel.getPositiveMarks())));
        negMarks.setText(String.format("-%.1f", Float.parseFloat(this.testQuestionModel.getNegativeMarks())));
        question.setText(this.testQuestionModel.getQuestion());
        // The list is copied but the option objects are shared, so selections made in
        // updateOptionState show up in the adapter's items.
        final List<TestOptionModel> testOptionModelArrayList = new ArrayList<>();
        testOptionModelArrayList.addAll(this.testQuestionModel.getTestOptionModelArrayList());

        testSeriesOptionAdapter = new TestSeriesOptionAdapter(testOptionModelArrayList, this, this.testQuestionModel);
        testOptionsList.setAdapter(testSeriesOptionAdapter);
        testSeriesOptionAdapter.notifyDataSetChanged();

        // Centre submit buttons start hidden for every question; only navClick shows the section
        // one.
        setCenterSectionSubmitVisibility(false);
        setCenterTestSubmitVisibility(false);
        // Unrestricted sections recompute remaining time on each question, e.g. a 20-minute
        // section with 300 seconds used gives (1,200 − 300) × 1,000 = 900,000 ms, against a ring
        // maximum of 1,200,000.
        if (testViewModel.isSectionWisePaper()
                && testViewModel.isSectionWiseUnrestrictedPaper()) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            testViewModel.setCurrentSectionPositionById(testViewModel.getCurrentTestSectionId());
            timerLength = Integer.valueOf(testViewModel.getUnrestrictedTimerValue(testViewModel.getCurrentSectionPosition(), testViewModel.getTestPaper().getTime()));
            // section length is in minutes, consumed time in seconds
            millisLeft = (timerLength * 60 - testViewModel.getSectionConsumedTime()) * 1000;
            circularProgressBar.setProgressMax(timerLength * 60 * 1000);
            if (testViewModel.isLastSection()) {
                submitSection.setVisibility(View.GONE);
            }
            startTimer();
        }
    }

    @Override
    public int getRemainingTime() {
        return (int) (millisLeft / 1000);
    }

    @Override
    public void moveToNextSection() {
        Log.e(TAG, "moveToNextSection");
        if (navLayout.getVisibility() == View.VISIBLE) {
            navLayout.setVisibility(View.GONE);
            shade.setVisibility(View.GONE);
        }
        if (testViewModel.isSectionWisePaper() && testViewModel.isLastSection()) {
            Toast.makeText(testActivity, getResources().getString(R.string.last_question), Toast.LENGTH_LONG).show();
        } else if (testViewModel.isSectionWisePaper()
                && !testViewModel.isSectionWiseUnrestrictedPaper()) {
            Toast.makeText(testActivity, getResources().getString(R.string.section_alert_2), Toast.LENGTH_SHORT).show();
            testViewModel.setCurrentSectionPosition(testViewModel.getCurrentSectionPosition() + 1);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The next section's own minutes, e.g. 30 gives a fresh 1,800,000 ms countdown.
            timerLength = Integer.valueOf(testViewModel.getTimerValue(testViewModel.getCurrentSectionPosition(), testViewModel.getTestPaper().getTime()));
            millisLeft = timerLength * 60 * 1000;
            circularProgressBar.setProgressMax(millisLeft);
            if (testViewModel.isLastSection()) {
                submitSection.setVisibility(View.GONE);
            }
            startTimer();
        } else if (testViewModel.isSectionWisePaper()
                && testViewModel.isSectionWiseUnrestrictedPaper()) {
            testViewModel.setCurrentSectionPosition(testViewModel.getCurrentSectionPosition() + 1);
            if (testViewModel.isLastSection()) {
                submitSection.setVisibility(View.GONE);
            }
        }
        // The tab only moves if it is not already the last one; unrestricted papers jump to the
        // next section the view model reports as available, skipping completed ones.
        if (tabLayout.getSelectedTabPosition() < testSectionModels.size() - 1) {
            if(testViewModel.isSectionWiseUnrestrictedPaper()) {
                tabLayout.getTabAt(testViewModel.getNextAvailableSectionPosition(tabLayout.getSelectedTabPosition())).select();
            } else {
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition() + 1).select();
            }
            if (questionTimer != null) {
                questionTimer.cancel();
            }
            // The tab selection above already ran the tab listener; these calls save the time, set
            // the section and load its current question again, then persist the attempt.
            testViewModel.updateQuestionTimeConsumed(testQuestionModel.getQuestionNumber(), timeConsumed);
            testViewModel.setCurrentTestSectionId(testSectionModels.get(tabLayout.getSelectedTabPosition()).getSectionId());
            testViewModel.getCurrentQuestion(testActivity);
            testViewModel.updateTestAttempt(testActivity);
        } else
            Toast.makeText(testActivity, getResources().getString(R.string.last_question), Toast.LENGTH_LONG).show();
    }

    @Override
    public void moveToPreviousSection() {
        if (tabLayout.getSelectedTabPosition() > 0) {
            if(testViewModel.isSectionWiseUnrestrictedPaper()) {
                tabLayout.getTabAt(testViewModel.getPreviousAvailableSectionPosition(tabLayout.getSelectedTabPosition())).select();
            } else {
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition() - 1).select();
            }
            if (questionTimer != null) {
                questionTimer.cancel();
            }
            Log.e(TAG, testQuestionModel.toString());
            Log.e(TAG, "tabLayout.getSelectedTabPosition() : " + tabLayout.getSelectedTabPosition());
            Log.e(TAG, testSectionModels.get(tabLayout.getSelectedTabPosition()).getSectionId());
            testViewModel.updateQuestionTimeConsumed(testQuestionModel.getQuestionNumber(), timeConsumed);
            testViewModel.setCurrentTestSectionId(testSectionModels.get(tabLayout.getSelectedTabPosition()).getSectionId());
            testViewModel.getSectionLastQuestion(testActivity);
            testViewModel.updateTestAttempt(testActivity);
        }
    }

    @Override
    public void restartQuestionTimer() {
        // Restarts the hour-long ticker; counting continues from the timeConsumed field, so it
        // needs setView to have run first.
        questionTimer.start();
    }

    @Override
    public void setCenterSectionSubmitVisibility(boolean visible) {
        centerSubmitSection.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCenterTestSubmitVisibility(boolean visible) {
        centerSubmitTest.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the test screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void updateOptionState(TestQuestionModel question, int option, boolean state) {
        // Passes a selection straight to the view model by question number without touching the
        // shown models.
        testViewModel.updateOptionState(question.getQuestionNumber(), option, state);
    }

    /**
     * optionState is the option's number and optionAt its index in the list. Multiple-correct
     * questions toggle just that option; the question is marked attempted in every case, including
     * deselection.
     */
    public void updateOptionState(int optionState, int optionAt) {
        if (testQuestionModel.getQuestionType().equals(TestSeriesConstants.MULTIPLE_CORRECT)) {
            if (testQuestionModel.getTestOptionModelArrayList().get(optionAt).isSelected()) {
                testViewModel.updateOptionState(testQuestionModel.getQuestionNumber(), optionState, false);
                testViewModel.updateQuestionState(testQuestionModel.getQuestionNumber(), TestSeriesConstants.ATTEMPTED);
                testQuestionModel.getTestOptionModelArrayList().get(optionAt).setSelected(false);
            } else {
                testViewModel.updateOptionState(testQuestionModel.getQuestionNumber(), optionState, true);
                testViewModel.updateQuestionState(testQuestionModel.getQuestionNumber(), TestSeriesConstants.ATTEMPTED);
                testQuestionModel.getTestOptionModelArrayList().get(optionAt).setSelected(true);
            }
        } else if (testQuestionModel.getQuestionType().equals(TestSeriesConstants.SINGLE_CORRECT)) {
            // Single-correct: the loop selects only the tapped option and only if it was not
            // already selected, clearing all others. With option 2 selected, tapping 3 selects 3
            // and clears 2; tapping 2 again clears everything.
            if (testQuestionModel.getTestOptionModelArrayList().get(optionAt).isSelected()) {
                for (TestOptionModel testOptionModel : testQuestionModel.getTestOptionModelArrayList()) {
                    if (!testOptionModel.isSelected() && testOptionModel.getOptionNumber() == optionState) {
                        testOptionModel.setSelected(true);
                    } else {
                        testOptionModel.setSelected(false);
                    }
                }
                testViewModel.updateOptionState(testQuestionModel.getQuestionNumber(), optionState, false);
                testViewModel.updateQuestionState(testQuestionModel.getQuestionNumber(), TestSeriesConstants.ATTEMPTED);
            } else {
                for (TestOptionModel testOptionModel : testQuestionModel.getTestOptionModelArrayList()) {
                    if (!testOptionModel.isSelected() && testOptionModel.getOptionNumber() == optionState) {
                        testOptionModel.setSelected(true);
                    } else {
                        testOptionModel.setSelected(false);
                    }
                }
                testViewModel.updateOptionState(testQuestionModel.getQuestionNumber(), optionState, true);
                testViewModel.updateQuestionState(testQuestionModel.getQuestionNumber(), TestSeriesConstants.ATTEMPTED);
            }
        }
    }

    /**
     * Jumps to a question from the navigation panel. Strict papers refuse other sections and show
     * the centre section-submit button instead; unrestricted papers refuse completed sections.
     * Otherwise the panel closes, the matching tab is selected, the current question's time is
     * saved and the chosen question is loaded by id.
     */
    public void navClick(String sectionId, String questionId, int questionNumber) {
        if (testViewModel.isSectionWisePaper()
                && !testViewModel.isSectionWiseUnrestrictedPaper()
                && !testViewModel.isCurrentSectionPosition(sectionId)) {
            Toast.makeText(testActivity, getResources().getString(R.string.section_alert_1), Toast.LENGTH_SHORT).show();
            setCenterSectionSubmitVisibility(true);
            return;
        }
        if (testViewModel.isSectionWisePaper()
                && testViewModel.isSectionWiseUnrestrictedPaper()
                && testViewModel.getCompletedStatusBySectionId(sectionId)) {
            Toast.makeText(testActivity, getResources().getString(R.string.section_alert_3), Toast.LENGTH_SHORT).show();
            return;
        }
        if (navLayout.getVisibility() == View.VISIBLE) {
            navLayout.setVisibility(View.GONE);
            shade.setVisibility(View.GONE);
        }
        for (int i = 0; i < sectionServerModels.size(); i++) {
            if (sectionServerModels.get(i).getSectionId().equals(sectionId)) {
                tabLayout.getTabAt(i).select();
            }
        }
        if (questionTimer != null) {
            questionTimer.cancel();
        }
        testViewModel.updateQuestionTimeConsumed(testQuestionModel.getQuestionNumber(), timeConsumed);
        testViewModel.setCurrentTestSectionId(sectionId);
        testViewModel.setCurrentQuestionNumber(sectionId, questionNumber);
        testViewModel.getQuestionById(questionId, TestActivity.this);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open navigation panel; the next one stops the
        // overall timer and leaves.
        if (navLayout.getVisibility() == View.VISIBLE) {
            navLayout.setVisibility(View.GONE);
            shade.setVisibility(View.GONE);
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            super.onBackPressed();
        }
    }

    /**
     * Shows the report dialog, swaps the question layout for the fragment container and observes
     * the result for as long as the activity's lifecycle allows.
     */
    void ObserveResult() {
        showDialog();
        layout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);

        testViewModel.getResult().observe(this, new Observer<TestAttemptServerResponseModel>() {
            @Override
            public void onChanged(TestAttemptServerResponseModel testAttemptServerResponseModel) {
                // Null results and results without solutions or an attempt are ignored, leaving
                // the dialog up until a complete one arrives.
                if (testAttemptServerResponseModel == null)
                    return;
                TestResultResponseModel testResultResponseModel = testAttemptServerResponseModel.getTestResultResponseModel();
                if (testResultResponseModel != null && testResultResponseModel.getTestQuestionSolutionModelArrayList() != null) {
                    if (testResultResponseModel.getTestQuestionSolutionModelArrayList().size() > 0 && testResultResponseModel.getTestAttempt() != null) {
                        // The paper is rebuilt from the attempt's stored answers so the result
                        // screen can show them beside the solutions.
                        FragmentHelper.ReplaceFragment(TestActivity.this, R.id.test_fragment_container,
                                new ResultFragment(testViewModel.getTestPaper(testResultResponseModel.getTestAttempt().getAnswer()),
                                        testResultResponseModel.getTestQuestionSolutionModelArrayList()),
                                ResultFragment.TAG);
                        dismissDialog();
                    }
                }
            }
        });
    }

    public void showDialog() {
        // Uses the dialog created in onCreate. It is dismissed when the result is shown, and on
        // pause, stop and destroy, so it never outlives the visible screen.
        pDialog.show();
        pDialog.setMessage("Generating Report - Please Wait");
        pDialog.setCancelable(false);
    }

    public void dismissDialog() {
        // Guards against calls before the dialog exists and against dismissing a dialog that is
        // not showing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // Timers are not paused here, so the countdown keeps running while the activity is in the
        // background.
        super.onPause();
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled so no tick or finish callback touches views after the activity
        // is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (questionTimer != null) {
            questionTimer.cancel();
        }
        dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissDialog();
    }

    /**
     * Tab views are the children of the TabLayout's first child, its tab strip. A touch listener
     * returning true consumes every touch, so users cannot switch sections while code can still
     * call select().
     */
    public void disableTabClicks() {
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (toastEnabled) {
                        toastEnabled = false;
                        // The flag is reset one second later on the main thread, so repeated
                        // touches show at most one toast per second.
                        Handler toastHandler = new Handler();
                        toastHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toastEnabled = true;
                            }
                        }, 1000);
                        Toast.makeText(TestActivity.this.testActivity, getResources().getString(R.string.section_alert_1), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Blocks only the tab at position, used for a completed section of an unrestricted paper, with
     * the completed-section message instead.
     */
    public void disableTabClicks(int position) {
        Log.e(TAG, "Unrestricted  disableTabClicks position :" + position);
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        tabStrip.getChildAt(position).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (toastEnabled) {
                    toastEnabled = false;
                    Handler toastHandler = new Handler();
                    toastHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toastEnabled = true;
                        }
                    }, 1000);
                    Toast.makeText(TestActivity.this.testActivity, getResources().getString(R.string.section_alert_3), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    public String getTestTitle() {
        // Needs testPaperModel, which is only set in onSuccess.
        return testPaperModel.getTitle();
    }

    /**
     * Pager adapter that reports the section count given when it is built.
     */
    public class TabsPagerAdapter extends FragmentStatePagerAdapter {

        int mNumOfTabs;

        public TabsPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

    }
}
