/*
 * Keeps a test-taking session in SharedPreferences as Gson JSON. The section list lives under
 * TEST_SECTION_LIST, the built paper with each answer under TEST_PAPER, and the current section id
 * and server attempt id under their own keys. A fresh start runs fetchTestSection, then
 * fetchTestQuestions, then setTestPaper, which builds the paper, seeds per-section counters,
 * notifies the listener and calls startTestAttempt. A resume runs fetchTestSectionResume, then
 * fetchTestAttempt, which rebuilds the paper from the answer JSON the server saved. No state is
 * cached in memory. Every getter parses the stored JSON again, and every mutator parses, edits and
 * commits the whole value back, so a change to a returned object is lost unless it is written
 * back.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.TestSeriesConstants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestQuestionListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestTermsListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuestionResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ReportQuestionRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StartTestAttemptRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StartTestAttemptResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StatusResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestAttemptServerResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestOptionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestPaperModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSectionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSectionResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSectionServerModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.UpdateTestAttemptRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.TestRepository;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AndroidViewModel, so the Application is available for preferences, toasts and resources, and the
 * instance outlives configuration changes
 */
public class TestViewModel extends AndroidViewModel {

    private static final String TAG = "TestViewModel";
    /**
     * Both stored JSON documents and the flags and ids are read from this one preferences file
     */
    private SharedPreferences sharedpreferences;
    /**
     * Single editor shared by every writer here. Each write is followed by commit(), which saves
     * synchronously, so a read on the next line sees the new value
     */
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    /**
     * Built during field initialisation, before the constructor body runs, so it is usable from
     * the first call
     */
    private Api api = RetrofitClient.getInstance().getApi();
    /**
     * Scratch reflection type for Gson, reassigned right before each parse, so no value carries
     * meaning between calls
     */
    Type type;
    /**
     * Filled by the Appx test component in the constructor. Only getResult uses it
     */
    @Inject
    TestRepository repository;

    public TestViewModel(Application application) {
        super(application);
        // Preferences must be fetched before edit() can be called on them on the next line
        sharedpreferences = AppUtil.getAppPreferences(application);
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(application);
        Appx appx = (Appx) application;
        // Injection is the last step, so repository is set before any public method can run
        appx.getmTestComponent().Inject(this);
    }

    /**
     * Parses a paper from the given JSON instead of from storage. When Gson returns null, an empty
     * TestPaperModel is returned so callers never get null
     */
    public TestPaperModel getTestPaper(String value) {
        type = new TypeToken<TestPaperModel>() {
        }.getType();
        TestPaperModel paperModel = new Gson().fromJson(value, type);
        if (paperModel == null) {
            paperModel = new TestPaperModel();
        }
        return paperModel;
    }

    /**
     * Falls back to TestSeriesConstants.START when no mode has been stored
     */
    public int getTestMode() {
        return sharedpreferences.getInt("SHOW_RESULT", TestSeriesConstants.START);
    }

    /**
     * Result lookup keyed by the logged-in user and the id of the stored selected test title
     */
    public LiveData<TestAttemptServerResponseModel> getResult() {
        return repository.getResult(loginManager.getuserid(), getSelectedTestTitle().getId());
    }

    /**
     * First step of a fresh attempt. Sections are fetched for the selected test, stored, and then
     * questions are fetched. A non-2xx response ends the chain silently, without calling the
     * listener or showing a toast
     */
    public void fetchTestSection(TestTermsListener testTermsListener) {
        TestTitleModel testTitleModel = getSelectedTestTitle();
        Log.e(TAG, testTitleModel.toString());
        // With no network nothing is queued, and the else branch shows the offline layout and
        // toast instead
        if (AppUtil.isNetworkAvailable(getApplication()))
            api.getTestSection(loginManager.gettoken(), loginManager.getuserid(), Integer.parseInt(testTitleModel.getId())).enqueue(new Callback<TestSectionResponseModel>() {
                @Override
                public void onResponse(Call<TestSectionResponseModel> call, Response<TestSectionResponseModel> response) {
                    // Only a 2xx response continues the chain
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Log.e(TAG, "Number of Sections :" + response.body().getData().size());
                        }
                        // The list must be stored before the chained call, because setTestPaper
                        // builds its sections from this stored value
                        editor.putString("TEST_SECTION_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();

                        // Chaining here keeps the order sections, then questions, then paper
                        fetchTestQuestions(testTermsListener);
                    }
                }

                @Override
                public void onFailure(Call<TestSectionResponseModel> call, Throwable t) {
                    // A transport failure shows the offline layout, the same as no network, but
                    // with a server-error toast
                    Log.e(TAG, "fetchTestSection Failure : " + t.toString());
                    if (testTermsListener != null) {
                        testTermsListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        else {
            Log.e(TAG, "fetchTestSection No Network");
            if (testTermsListener != null) {
                testTermsListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resume counterpart of fetchTestSection. It stores the sections the same way but then loads
     * the saved attempt instead of fresh questions
     */
    public void fetchTestSectionResume(TestTermsListener testTermsListener) {
        TestTitleModel testTitleModel = getSelectedTestTitle();
        Log.e(TAG, testTitleModel.toString());
        if (AppUtil.isNetworkAvailable(getApplication()))
            api.getTestSection(loginManager.gettoken(), loginManager.getuserid(), Integer.parseInt(testTitleModel.getId())).enqueue(new Callback<TestSectionResponseModel>() {
                @Override
                public void onResponse(Call<TestSectionResponseModel> call, Response<TestSectionResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Log.e(TAG, "Number of Sections :" + response.body().getData().size());
                        }
                        editor.putString("TEST_SECTION_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();

                        // Sections must be stored first, because fetchTestAttempt recomputes their
                        // totals from the stored list
                        fetchTestAttempt(testTermsListener);
                    }
                }

                @Override
                public void onFailure(Call<TestSectionResponseModel> call, Throwable t) {
                    Log.e(TAG, "fetchTestSection Failure : " + t.toString());
                    if (testTermsListener != null) {
                        testTermsListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        else {
            Log.e(TAG, "fetchTestSection No Network");
            if (testTermsListener != null) {
                testTermsListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the question bank for the selected test and its series. Both ids are parsed with
     * Integer.parseInt, so they must be numeric strings
     */
    public void fetchTestQuestions(TestTermsListener testTermsListener) {

        TestTitleModel testTitleModel = getSelectedTestTitle();
        Log.e(TAG, testTitleModel.toString());
        if (AppUtil.isNetworkAvailable(getApplication()))
            api.getTestQuestions(loginManager.gettoken(), loginManager.getuserid(), Integer.parseInt(testTitleModel.getId()), Integer.parseInt(testTitleModel.getTestSeriesId())).enqueue(new Callback<TestQuestionResponseModel>() {
                @Override
                public void onResponse(Call<TestQuestionResponseModel> call, Response<TestQuestionResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Log.e(TAG, "Number of Questions :" + response.body().getData().size());
                        }

                        // The paper is built only when a listener is present, so a null listener
                        // means no paper is stored and no attempt is started
                        if (testTermsListener != null) {
                            setTestPaper(response.body().getData(), testTermsListener);
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestQuestionResponseModel> call, Throwable t) {
                    Log.e(TAG, "fetchTestQuestions Failure : " + t.toString());
                    if (testTermsListener != null) {
                        testTermsListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        else {
            Log.e(TAG, "fetchTestQuestions No Network");
            if (testTermsListener != null) {
                testTermsListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resume path. Restores the paper from the answer JSON the server saved for this attempt,
     * stores it, re-derives the section counters, then tells the listener and restores its timer
     */
    public void fetchTestAttempt(TestTermsListener testTermsListener) {


        TestTitleModel testTitleModel = getSelectedTestTitle();
        Log.e(TAG, testTitleModel.toString());
        if (AppUtil.isNetworkAvailable(getApplication()))
            api.getTestAttempt(loginManager.gettoken(), loginManager.getuserid(), Integer.parseInt(testTitleModel.getId()), Integer.parseInt(loginManager.getuserid())).enqueue(new Callback<TestAttemptServerResponseModel>() {
                @Override
                public void onResponse(Call<TestAttemptServerResponseModel> call, Response<TestAttemptServerResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        type = new TypeToken<TestPaperModel>() {
                        }.getType();
                        TestPaperModel paperModel;
                        // Every link from body down to the answer string is checked, and any
                        // missing link yields a null paper that becomes an empty one below
                        if (response.body() != null && response.body().getTestResultResponseModel() != null && response.body().getTestResultResponseModel().getTestAttempt() != null && response.body().getTestResultResponseModel().getTestAttempt().getAnswer() != null) {
                            paperModel = new Gson().fromJson(response.body().getTestResultResponseModel().getTestAttempt().getAnswer(), type);
                        } else {
                            paperModel = null;
                        }
                        if (paperModel == null) {
                            paperModel = new TestPaperModel();
                        }
                        // Stored before the section loop so that later getTestPaper calls see the
                        // resumed answers
                        editor.putString("TEST_PAPER", new Gson().toJson(paperModel));
                        editor.commit();

                        type = new TypeToken<List<TestSectionServerModel>>() {
                        }.getType();
                        List<TestSectionServerModel> serverModels = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
                        if (serverModels == null) {
                            serverModels = new ArrayList<>();
                        }
                        // Each stored section takes its total from the paper section with the same
                        // id, and its position resets to question 1. A stored section with no
                        // match in the paper keeps whatever counts it already had
                        for (TestSectionServerModel server : serverModels) {
                            for (TestSectionModel model : paperModel.getTestSectionModelArrayList()) {
                                if (server.getSectionId().equals(model.getSectionId())) {
                                    server.setTotalQuestion(model.getTestQuestionModelArrayList().size());
                                    server.setCurrentQuestion(1);
                                }
                            }
                        }
                        editor.putString("TEST_SECTION_LIST", new Gson().toJson(serverModels));
                        editor.commit();

                        // onSuccess fires even when the saved answer was missing and the paper is
                        // empty
                        if (testTermsListener != null) {
                            testTermsListener.onSuccess();
                            // The timer is restored only when the attempt object exists, and its
                            // remaining time is passed through unchanged
                            if (response.body() != null && response.body().getTestResultResponseModel() != null && response.body().getTestResultResponseModel().getTestAttempt() != null)
                                testTermsListener.setTimer(response.body().getTestResultResponseModel().getTestAttempt().getTimeRemaining());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestAttemptServerResponseModel> call, Throwable t) {
                    Log.e(TAG, "fetchTestQuestions Failure : " + t.toString());
                    if (testTermsListener != null) {
                        testTermsListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        else {
            Log.e(TAG, "fetchTestQuestions No Network");
            if (testTermsListener != null) {
                testTermsListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns the flat question list into sectioned, numbered questions, stores the paper, seeds the
     * section counters, notifies the listener, and finally registers the attempt on the server
     */
    public void setTestPaper(List<QuestionResponseModel> data, TestTermsListener testTermsListener) {

        // Sorts the caller's list in place by numeric id, so "9" comes before "10". Every id must
        // parse as a long
        Collections.sort(data, new Comparator<QuestionResponseModel>() {
            @Override
            public int compare(QuestionResponseModel o1, QuestionResponseModel o2) {
                return Long.compare(Long.parseLong(o1.getId()), Long.parseLong(o2.getId()));
            }
        });
        // The paper's title comes from the stored selection, not from the response
        TestTitleModel testTitleModel = getSelectedTestTitle();
        ArrayList<TestSectionModel> testSectionModelArrayList = new ArrayList<>();
        List<TestSectionServerModel> list = getSectionList();
        // Sections are created empty, in the stored section-list order, which becomes the paper's
        // section order
        for (TestSectionServerModel server : list) {
            testSectionModelArrayList.add(new TestSectionModel(server.getSectionId(), server.getSectionTitle(), server.getSectionImageLink(), new ArrayList<TestQuestionModel>()));
        }
        // For example, sorted ids 5, 9 and 12 all in section A become questions 1, 2 and 3 of A. A
        // question whose section id matches no section is dropped
        for (QuestionResponseModel responseModel : data) {
            // Options are built once per question, before the section match
            ArrayList<TestOptionModel> options = getTestOptionList(responseModel);
            for (TestSectionModel sectionModel : testSectionModelArrayList) {
                if (sectionModel.getSectionId().equals(responseModel.getSectionId())) {
                    // The count before adding plus one gives 1-based numbering within the section
                    int questionnumber = sectionModel.getTestQuestionModelArrayList().size();
                    sectionModel.getTestQuestionModelArrayList().add(new TestQuestionModel(++questionnumber, responseModel, options));
                }
            }
        }

        TestPaperModel paperModel = new TestPaperModel(testTitleModel, testSectionModelArrayList);
        editor.putString("TEST_PAPER", new Gson().toJson(paperModel));
        editor.commit();

        // Re-reads the list just used above and writes each section's question count back, with
        // the current question set to 1, so navigation bounds match the paper
        type = new TypeToken<List<TestSectionServerModel>>() {
        }.getType();
        List<TestSectionServerModel> serverModels = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
        if (serverModels == null) {
            serverModels = new ArrayList<>();
        }
        for (TestSectionServerModel server : serverModels) {
            for (TestSectionModel model : paperModel.getTestSectionModelArrayList()) {
                if (server.getSectionId().equals(model.getSectionId())) {
                    server.setTotalQuestion(model.getTestQuestionModelArrayList().size());
                    server.setCurrentQuestion(1);
                }
            }
        }
        editor.putString("TEST_SECTION_LIST", new Gson().toJson(serverModels));
        editor.commit();

        // The listener is notified only after both documents are committed, so anything it reads
        // sees the new paper
        if (testTermsListener != null) {
            testTermsListener.onSuccess();
        }

        // The serialized paper can exceed one log entry, so it goes through longLog
        longLog(paperModel.toString());

        // Must run after TEST_PAPER is committed, because the start request carries that stored
        // JSON
        startTestAttempt();
    }

    /**
     * Returns the stored section list, or an empty list when none is stored. The listener argument
     * is not consulted
     */
    public List<TestSectionServerModel> getSections(TestQuestionListener mListener) {
        type = new TypeToken<List<TestSectionServerModel>>() {
        }.getType();
        List<TestSectionServerModel> modelList = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        return modelList;
    }

    /**
     * Shows the question with the given 1-based number in the given section. The section id must
     * exist in the stored paper. A number with no match calls setView zero times
     */
    public void getQuestion(String sectionId, int questionNumber, TestQuestionListener testQuestionListener) {
        TestSectionModel section = getTestSection(sectionId);
        for (TestQuestionModel questionModel : section.getTestQuestionModelArrayList()) {
            if (questionModel.getQuestionNumber() == questionNumber) {
                testQuestionListener.setView(questionModel);
            }
        }
    }

    /**
     * Shows the section's stored current question. The stored number is read again on each
     * comparison
     */
    public void getCurrentQuestion(String sectionId, TestQuestionListener testQuestionListener) {
        TestSectionModel section = getTestSection(sectionId);
        for (TestQuestionModel questionModel : section.getTestQuestionModelArrayList()) {
            // A -1 from an unknown section matches no question number, so nothing is shown
            if (questionModel.getQuestionNumber() == getCurrentQuestionNumber(sectionId)) {
                testQuestionListener.setView(questionModel);
            }
        }
    }

    /**
     * Same as the overload above, but the section comes from CURRENT_TEST_SECTION_ID
     */
    public void getCurrentQuestion(TestQuestionListener testQuestionListener) {
        String sectionId = getCurrentTestSectionId();
        TestSectionModel section = getTestSection(sectionId);
        for (TestQuestionModel questionModel : section.getTestQuestionModelArrayList()) {
            if (questionModel.getQuestionNumber() == getCurrentQuestionNumber(sectionId)) {
                testQuestionListener.setView(questionModel);
            }
        }
    }

    /**
     * Numbers run 1..total, so matching the stored total shows the section's last question
     */
    public void getSectionLastQuestion(TestQuestionListener testQuestionListener) {
        String sectionId = getCurrentTestSectionId();
        TestSectionModel section = getTestSection(sectionId);
        for (TestQuestionModel questionModel : section.getTestQuestionModelArrayList()) {
            if (questionModel.getQuestionNumber() == getSectionLastQuestionNumber(sectionId)) {
                testQuestionListener.setView(questionModel);
            }
        }
    }

    /**
     * Steps back one question. For example, current 3 stores 2 and shows question 2. From question
     * 1 the target is 0, which lets updateCurrentQuestionPrevious hand the move to the listener
     */
    public void getPreviousQuestion(TestQuestionListener testQuestionListener) {
        String sectionId = getCurrentTestSectionId();
        int question = getCurrentQuestionNumber(sectionId);
        Log.e(TAG, "Curent Question : " + question);
        // A return of 1 means the listener is now handling a section change or a submit prompt, so
        // nothing is shown here
        int currentQuestion = updateCurrentQuestionPrevious(sectionId, question - 1, testQuestionListener);
        if (currentQuestion == 0) {
            TestSectionModel section = getTestSection(sectionId);
            Log.e(TAG, "Section ID : " + sectionId + " Current Question : " + getCurrentQuestionNumber(sectionId));
            for (TestQuestionModel questionModel : section.getTestQuestionModelArrayList()) {
                if (questionModel.getQuestionNumber() == getCurrentQuestionNumber(sectionId)) {
                    testQuestionListener.setView(questionModel);
                }
            }
        }
    }

    /**
     * Steps forward one question. With 10 questions, moving from 4 shows 5, while moving from 10
     * asks for 11 and lets updateCurrentQuestion hand the move to the listener
     */
    public void getNextQuestion(TestQuestionListener testQuestionListener) {
        String sectionId = getCurrentTestSectionId();
        int question = getCurrentQuestionNumber(sectionId);
        Log.e(TAG, "Current Question : " + question);
        int currentQuestion = updateCurrentQuestion(sectionId, question + 1, testQuestionListener);
        if (currentQuestion == 0) {
            TestSectionModel section = getTestSection(sectionId);
            Log.e(TAG, "Section ID : " + sectionId + " Current Question : " + getCurrentQuestionNumber(sectionId));
            for (TestQuestionModel questionModel : section.getTestQuestionModelArrayList()) {
                if (questionModel.getQuestionNumber() == getCurrentQuestionNumber(sectionId)) {
                    testQuestionListener.setView(questionModel);
                }
            }
        }
    }

    /**
     * Percentage of the section's questions whose state is not UNATTEMPTED, so marked-for-review
     * questions also count
     */
    public float getSectionProgress(String sectionId) {
        int totQuestions = 0;
        int answeredQuestions = 0;
        List<TestSectionModel> modelList = getTestPaper().getTestSectionModelArrayList();
        for (TestSectionModel sectionModel : modelList) {
            if (sectionModel.getSectionId().equals(sectionId)) {
                totQuestions = sectionModel.getTestQuestionModelArrayList().size();
                for (TestQuestionModel questionModel : sectionModel.getTestQuestionModelArrayList()) {
                    if (questionModel.getState() != TestSeriesConstants.UNATTEMPTED) {
                        answeredQuestions++;
                    }
                }
            }
        }
        // Integer division happens before the result widens to float. For example, 2 of 3 answered
        // gives 200 / 3 = 66, returned as 66.0
        if (totQuestions > 0) {
            return (answeredQuestions * 100) / totQuestions;
        }
        // A section with no questions, or an id not in the paper, reports 1 rather than 0
        return 1f;
    }

    /**
     * Bounded forward move within one section. At the last question the update is refused, and the
     * same question is shown again
     */
    public void getNextQuestion(String sectionId, TestQuestionListener testQuestionListener) {
        updateCurrentQuestion(sectionId, getCurrentQuestionNumber(sectionId) + 1);
        TestSectionModel section = getTestSection(sectionId);
        for (TestQuestionModel questionModel : section.getTestQuestionModelArrayList()) {
            if (questionModel.getQuestionNumber() == getCurrentQuestionNumber(sectionId)) {
                testQuestionListener.setView(questionModel);
            }
        }
    }

    /**
     * Bounded backward move. From question 1 the target is 0, which updateCurrentQuestion ignores,
     * so question 1 stays shown
     */
    public void getPreviousQuestion(String sectionId, TestQuestionListener testQuestionListener) {
        updateCurrentQuestion(sectionId, getCurrentQuestionNumber(sectionId) - 1);
        TestSectionModel section = getTestSection(sectionId);
        for (TestQuestionModel questionModel : section.getTestQuestionModelArrayList()) {
            if (questionModel.getQuestionNumber() == getCurrentQuestionNumber(sectionId)) {
                testQuestionListener.setView(questionModel);
            }
        }
    }

    /**
     * Returns the stored question total for the section, or -1 when the id is not in the list
     */
    public int getSectionLastQuestionNumber(String sectionId) {
        type = new TypeToken<List<TestSectionServerModel>>() {
        }.getType();
        List<TestSectionServerModel> modelList = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        for (TestSectionServerModel model : modelList) {
            if (sectionId.equals(model.getSectionId())) {
                return model.getTotalQuestion();
            }
        }
        return -1;
    }

    /**
     * Returns the stored 1-based position for the section, or -1 when the id is unknown
     */
    public int getCurrentQuestionNumber(String sectionId) {
        type = new TypeToken<List<TestSectionServerModel>>() {
        }.getType();
        List<TestSectionServerModel> modelList = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        for (TestSectionServerModel model : modelList) {
            if (sectionId.equals(model.getSectionId())) {
                return model.getCurrentQuestion();
            }
        }
        return -1;
    }

    /**
     * Stores the position without any range check, unlike updateCurrentQuestion. The list is
     * written back even when no id matched
     */
    public void setCurrentQuestionNumber(String sectionId, int currentQuestion) {
        type = new TypeToken<List<TestSectionServerModel>>() {
        }.getType();
        List<TestSectionServerModel> modelList = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        for (TestSectionServerModel model : modelList) {
            if (sectionId.equals(model.getSectionId())) {
                model.setCurrentQuestion(currentQuestion);
            }
        }
        editor.putString("TEST_SECTION_LIST", new Gson().toJson(modelList));
        editor.commit();
    }

    /**
     * Accepts only 1..total for the section. Any other value leaves the stored position unchanged,
     * with no callback
     */
    public void updateCurrentQuestion(String sectionId, int currentQuestion) {
        // Zero and negative targets skip the read and the write entirely
        if (currentQuestion > 0) {
            type = new TypeToken<List<TestSectionServerModel>>() {
            }.getType();
            List<TestSectionServerModel> modelList = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
            if (modelList == null) {
                modelList = new ArrayList<>();
            }
            for (TestSectionServerModel model : modelList) {
                if (sectionId.equals(model.getSectionId())) {
                    if (currentQuestion <= model.getTotalQuestion()) {
                        model.setCurrentQuestion(currentQuestion);
                    }
                }
            }
            editor.putString("TEST_SECTION_LIST", new Gson().toJson(modelList));
            editor.commit();
        }
    }



    /**
     * Linear search over the freshly parsed paper. Returns the first section with the id, or null
     * when there is none
     */
    public TestSectionModel getTestSection(String sectionId) {
        List<TestSectionModel> sectionModels = getTestSections();
        for (TestSectionModel testSectionModel : sectionModels) {
            if (sectionId.equals(testSectionModel.getSectionId())) {
                return testSectionModel;
            }
        }
        return null;
    }

    public List<TestSectionModel> getTestSections() {
        return getTestPaper().getTestSectionModelArrayList();
    }

    /**
     * Each call parses a new object graph from storage, so edits to it persist only if the caller
     * writes it back
     */
    public TestPaperModel getTestPaper() {
        type = new TypeToken<TestPaperModel>() {
        }.getType();
        TestPaperModel paperModel = new Gson().fromJson(sharedpreferences.getString("TEST_PAPER", ""), type);
        if (paperModel == null) {
            paperModel = new TestPaperModel();
        }
        return paperModel;
    }

    /**
     * Sets or clears one option of a question in the current section, keeps the question's state
     * in step with whether any option is selected, and writes the paper back
     */
    public void updateOptionState(int currentQuestion, int optionPosition, boolean isSelected) {
        String sectionId = getCurrentTestSectionId();
        TestPaperModel paperModel = getTestPaper();
        List<TestSectionModel> sectionModels = paperModel.getTestSectionModelArrayList();
        boolean setFlag = false;
        // Starts true when the option is being selected. It also becomes true if any other option
        // is still selected, and it decides below whether the question falls back to UNATTEMPTED
        boolean stateFlag = isSelected;
        mainLoop:
        for (TestSectionModel sectionModel : sectionModels) {
            if (sectionModel.getSectionId().equals(sectionId)) {
                for (TestQuestionModel questionModel : sectionModel.getTestQuestionModelArrayList()) {
                    if (questionModel.getQuestionNumber() == currentQuestion) {
                        for (TestOptionModel optionModel : questionModel.getTestOptionModelArrayList()) {
                            // A single-correct question clears every option on the way through, so
                            // at most the chosen option ends up selected
                            if (questionModel.getQuestionType().equals(TestSeriesConstants.SINGLE_CORRECT))
                                optionModel.setSelected(false);
                            // Options are matched by their own number, not by list position,
                            // because numbering can have gaps
                            if (optionModel.getOptionNumber() == optionPosition) {
                                optionModel.setSelected(isSelected);
                                if (isSelected) {
                                    // Selecting an option sets ATTEMPTED whatever the earlier
                                    // state was, including marked for review
                                    questionModel.setState(TestSeriesConstants.ATTEMPTED);
                                }
                            } else {
                                // For single-correct questions this check always finds false,
                                // because the option was just cleared above
                                if (optionModel.isSelected()) {
                                    stateFlag = true;
                                }
                            }
                            // Becomes true once the matched question has at least one option. That
                            // ends both loops after this question
                            setFlag = true;
                        }
                        // For example, on a multi-correct question with options 1 and 3 selected,
                        // deselecting 3 leaves 1 set, so the state is kept. Deselecting the only
                        // selected option makes the question UNATTEMPTED
                        if (setFlag && !stateFlag)
                            questionModel.setState(TestSeriesConstants.UNATTEMPTED);
                    }
                    if (setFlag) {
                        break mainLoop;
                    }
                }
            }
            if (setFlag) {
                break mainLoop;
            }
        }
        // The whole paper is rewritten even when no question matched
        editor.putString("TEST_PAPER", new Gson().toJson(paperModel));
        editor.commit();
    }

    /**
     * Searches all sections in order and shows the first question with this id. An unknown id
     * calls nothing
     */
    public void getQuestionById(String questionId, TestQuestionListener mListener) {
        List<TestSectionModel> sectionModels = getTestPaper().getTestSectionModelArrayList();
        mainLoop:
        for (TestSectionModel sectionModel : sectionModels) {
            for (TestQuestionModel questionModel : sectionModel.getTestQuestionModelArrayList()) {
                if (questionModel.getQuestionId().equals(questionId)) {
                    mListener.setView(questionModel);
                    break mainLoop;
                }
            }
        }
    }

    /**
     * Deselects every option of the numbered question in the current section and writes the paper
     * back
     */
    public void clearQuestionResponse(int currentQuestion, TestQuestionListener mListener) {
        String sectionId = getCurrentTestSectionId();
        TestPaperModel paperModel = getTestPaper();
        List<TestSectionModel> sectionModels = paperModel.getTestSectionModelArrayList();
        boolean setFlag = false;
        mainLoop:
        for (TestSectionModel sectionModel : sectionModels) {
            if (sectionModel.getSectionId().equals(sectionId)) {
                for (TestQuestionModel questionModel : sectionModel.getTestQuestionModelArrayList()) {
                    if (questionModel.getQuestionNumber() == currentQuestion) {
                        for (TestOptionModel optionModel : questionModel.getTestOptionModelArrayList()) {
                            optionModel.setSelected(false);
                        }
                        // Only ATTEMPTED falls back to UNATTEMPTED. Other states such as
                        // MARKED_FOR_REVIEW are kept
                        if (questionModel.getState() == TestSeriesConstants.ATTEMPTED) {
                            questionModel.setState(TestSeriesConstants.UNATTEMPTED);
                        }
                        // The listener gets the updated in-memory question before the paper is
                        // committed at the end
                        mListener.setView(questionModel);
                        setFlag = true;
                    }
                    if (setFlag) {
                        break mainLoop;
                    }
                }
            }
            if (setFlag) {
                break mainLoop;
            }
        }
        editor.putString("TEST_PAPER", new Gson().toJson(paperModel));
        editor.commit();
    }

    /**
     * Sets the given state on the numbered question of the current section and saves the paper
     */
    public void updateQuestionState(int currentQuestion, int state) {
        String sectionId = getCurrentTestSectionId();
        TestPaperModel paperModel = getTestPaper();
        List<TestSectionModel> sectionModels = paperModel.getTestSectionModelArrayList();
        for (TestSectionModel sectionModel : sectionModels) {
            if (sectionModel.getSectionId().equals(sectionId)) {
                for (TestQuestionModel questionModel : sectionModel.getTestQuestionModelArrayList()) {
                    if (questionModel.getQuestionNumber() == currentQuestion) {
                        // A question marked for review keeps that state when it gets answered
                        if (questionModel.getState() == TestSeriesConstants.MARKED_FOR_REVIEW && state == TestSeriesConstants.ATTEMPTED) {
                            // Leaves only the inner question loop. The outer loop carries on and
                            // the paper is still written back
                            break;
                        } else {
                            questionModel.setState(state);
                        }
                    }
                }
            }
        }
        editor.putString("TEST_PAPER", new Gson().toJson(paperModel));
        editor.commit();
    }


    /**
     * Replaces, rather than adds to, the question's consumed time. getSectionConsumedTime sums
     * these stored values
     */
    public void updateQuestionTimeConsumed(int currentQuestion, int timeConsumed) {
        String sectionId = getCurrentTestSectionId();
        TestPaperModel paperModel = getTestPaper();
        List<TestSectionModel> sectionModels = paperModel.getTestSectionModelArrayList();
        for (TestSectionModel sectionModel : sectionModels) {
            if (sectionModel.getSectionId().equals(sectionId)) {
                for (TestQuestionModel questionModel : sectionModel.getTestQuestionModelArrayList()) {
                    if (questionModel.getQuestionNumber() == currentQuestion) {
                        questionModel.setTimeConsumed(timeConsumed);
                    }
                }
            }
        }
        editor.putString("TEST_PAPER", new Gson().toJson(paperModel));
        editor.commit();
    }

    /**
     * Flag read by isSectionWiseUnrestrictedPaper. Together with the section-wise flag it decides
     * what happens at section edges in the update methods
     */
    public void setSectionWiseUnrestrictedTimer(boolean isSectionWiseUnrestrictedTimer) {
        editor.putBoolean("IS_SECTION_WISE_PAPER_UNRESTRICTED", isSectionWiseUnrestrictedTimer);
        editor.commit();
    }

    public boolean isSectionWiseUnrestrictedPaper() {
        return sharedpreferences.getBoolean("IS_SECTION_WISE_PAPER_UNRESTRICTED", false);
    }

    /**
     * When set, running past a section's edge prompts for a submit instead of moving on, unless
     * the paper is also unrestricted or the section is the last one
     */
    public void setSectionWiseTimer(boolean isSectionWiseTimer) {
        editor.putBoolean("IS_SECTION_WISE_PAPER", isSectionWiseTimer);
        editor.commit();
    }

    public boolean isSectionWisePaper() {
        return sharedpreferences.getBoolean("IS_SECTION_WISE_PAPER", false);
    }

    /**
     * Removes a review mark from the numbered question in the current section. The question
     * becomes ATTEMPTED if any option is selected, otherwise UNATTEMPTED
     */
    public void unMarkQuestionState(int currentQuestion) {
        String sectionId = getCurrentTestSectionId();
        TestPaperModel paperModel = getTestPaper();
        List<TestSectionModel> sectionModels = paperModel.getTestSectionModelArrayList();
        for (TestSectionModel sectionModel : sectionModels) {
            if (sectionModel.getSectionId().equals(sectionId)) {
                for (TestQuestionModel questionModel : sectionModel.getTestQuestionModelArrayList()) {
                    if (questionModel.getQuestionNumber() == currentQuestion) {
                        // Questions in any other state are left untouched
                        if (questionModel.getState() == TestSeriesConstants.MARKED_FOR_REVIEW) {
                            questionModel.setState(TestSeriesConstants.UNATTEMPTED);
                            for (TestOptionModel optionModel : questionModel.getTestOptionModelArrayList()) {
                                if (optionModel.isSelected()) {
                                    questionModel.setState(TestSeriesConstants.ATTEMPTED);
                                }
                            }
                        }
                    }
                }
            }
        }
        editor.putString("TEST_PAPER", new Gson().toJson(paperModel));
        editor.commit();
    }

    /**
     * Logs every section, question and option of the given paper in nesting order. The paper is
     * not changed
     */
    public void generateLogs(TestPaperModel mPaper) {
        for (TestSectionModel sectionModel : mPaper.getTestSectionModelArrayList()) {
            Log.e(TAG, "--------------------------------------------");
            Log.e(TAG, "Section - " + sectionModel.toString());
            Log.e(TAG, "");
            for (TestQuestionModel questionModel : sectionModel.getTestQuestionModelArrayList()) {
                Log.e(TAG, "--------------------------------------------");
                Log.e(TAG, "Question - " + questionModel.toString());
                Log.e(TAG, "");
                for (TestOptionModel optionModel : questionModel.getTestOptionModelArrayList()) {
                    Log.e(TAG, "--------------------------------------------");
                    Log.e(TAG, "Option - " + optionModel.toString());
                    Log.e(TAG, "");
                }
            }
        }
    }

    /**
     * Tries the ten fixed option slots in order and keeps each one that has content, with its slot
     * number. For example, if slot 3 is empty the list holds options 1, 2 and 4
     */
    private ArrayList<TestOptionModel> getTestOptionList(QuestionResponseModel model) {
        ArrayList<TestOptionModel> testOptionModelList = new ArrayList<>();
        TestOptionModel testOptionModel = getOptionValue(1, model.getOption1(), model.getOptionImage1());
        if (testOptionModel != null) {
            testOptionModelList.add(testOptionModel);
        }
        testOptionModel = getOptionValue(2, model.getOption2(), model.getOptionImage2());
        if (testOptionModel != null) {
            testOptionModelList.add(testOptionModel);
        }
        testOptionModel = getOptionValue(3, model.getOption3(), model.getOptionImage3());
        if (testOptionModel != null) {
            testOptionModelList.add(testOptionModel);
        }
        testOptionModel = getOptionValue(4, model.getOption4(), model.getOptionImage4());
        if (testOptionModel != null) {
            testOptionModelList.add(testOptionModel);
        }
        testOptionModel = getOptionValue(5, model.getOption5(), model.getOptionImage5());
        if (testOptionModel != null) {
            testOptionModelList.add(testOptionModel);
        }
        testOptionModel = getOptionValue(6, model.getOption6(), model.getOptionImage6());
        if (testOptionModel != null) {
            testOptionModelList.add(testOptionModel);
        }
        testOptionModel = getOptionValue(7, model.getOption7(), model.getOptionImage7());
        if (testOptionModel != null) {
            testOptionModelList.add(testOptionModel);
        }
        testOptionModel = getOptionValue(8, model.getOption8(), model.getOptionImage8());
        if (testOptionModel != null) {
            testOptionModelList.add(testOptionModel);
        }
        testOptionModel = getOptionValue(9, model.getOption9(), model.getOptionImage9());
        if (testOptionModel != null) {
            testOptionModelList.add(testOptionModel);
        }
        testOptionModel = getOptionValue(10, model.getOption10(), model.getOptionImage10());
        if (testOptionModel != null) {
            testOptionModelList.add(testOptionModel);
        }
        return testOptionModelList;
    }

    /**
     * Returns null unless both text and image are non-null. Between them at least one must be
     * non-empty, so an image-only option with empty text is kept
     */
    private TestOptionModel getOptionValue(int number, String text, String image) {
        if (text != null && image != null) {
            if (!text.equals("") || !image.equals("")) {
                return new TestOptionModel(number, text, image, false);
            }
        }
        return null;
    }

    /**
     * Writes the message in 4000-character pieces, because logcat cuts off longer entries. For
     * example, 9000 characters log as 4000, 4000 and 1000. The recursion depth grows with the
     * message length
     */
    public static void longLog(String message) {
        final int maxLogSize = 4000;
        if (message.length() > maxLogSize) {
            Log.e(TAG, message.substring(0, maxLogSize));
            longLog(message.substring(maxLogSize));
        } else {
            Log.e(TAG, message);
        }
    }

    /**
     * The null default and the empty-string default used elsewhere both end in an empty list,
     * because the null result is replaced
     */
    private List<TestSectionServerModel> getSectionList() {
        type = new TypeToken<List<TestSectionServerModel>>() {
        }.getType();
        List<TestSectionServerModel> list = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", null), type);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Reads the selected test title from storage. When it is absent, an empty TestTitleModel is
     * returned, whose fields are whatever that class defaults to
     */
    public TestTitleModel getSelectedTestTitle() {
        type = new TypeToken<TestTitleModel>() {
        }.getType();
        TestTitleModel testTitleModel = new Gson().fromJson(sharedpreferences.getString("SELECTED_TEST_TITLE", null), type);
        if (testTitleModel == null) {
            testTitleModel = new TestTitleModel();
        }
        return testTitleModel;
    }

    /**
     * The position indexes the stored section list. An out-of-range position throws
     * IndexOutOfBoundsException before anything is written
     */
    public void setCurrentTestSectionId(int position) {
        List<TestSectionServerModel> list = getSectionList();
        editor.putString("CURRENT_TEST_SECTION_ID", list.get(position).getSectionId());
        editor.commit();
    }

    public void setCurrentTestSectionId(String sectionId) {
        editor.putString("CURRENT_TEST_SECTION_ID", sectionId);
        editor.commit();
    }

    /**
     * Every current-section lookup goes through this key. When it is unset, the empty default is
     * returned
     */
    public String getCurrentTestSectionId() {
        return sharedpreferences.getString("CURRENT_TEST_SECTION_ID", "");
    }

    public String getTestAttemptId() {
        return sharedpreferences.getString("TEST_ATTEMPT_ID", "");
    }

    /**
     * Registers an attempt on the server with the selected test, the user, the first timer value
     * in seconds, and the stored paper JSON. On a 2xx reply it keeps the returned attempt id for
     * later updates
     */
    public void startTestAttempt() {
        TestTitleModel model = getSelectedTestTitle();
        // In seconds. For example, "30+20" takes "30" and gives 1800, "15,25" gives 900, and "60"
        // gives 3600. The time string must be numeric in each case
        int time;
        Log.e(TAG, model.toString());
        // The time is given in minutes; "+" or "," separated values are per-section timers
        if (model.getTime().contains("+"))
            time = Integer.parseInt(getTimerValue(0, model.getTime())) * 60;
        else if (model.getTime().contains(","))
            time = Integer.parseInt(getUnrestrictedTimerValue(0, model.getTime())) * 60;
        else
            time = Integer.parseInt(model.getTime()) * 60;
        // The paper is sent as the raw stored JSON string, so setTestPaper has to commit it before
        // this call
        StartTestAttemptRequestModel startTestAttemptRequestModel = new StartTestAttemptRequestModel(model.getId(), loginManager.getuserid(), String.valueOf(time), sharedpreferences.getString("TEST_PAPER", ""));
        if (AppUtil.isNetworkAvailable(getApplication()))
            api.startTestAttempt(loginManager.gettoken(), loginManager.getuserid(), startTestAttemptRequestModel).enqueue(new Callback<StartTestAttemptResponseModel>() {
                @Override
                public void onResponse(Call<StartTestAttemptResponseModel> call, Response<StartTestAttemptResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        // Until this runs, getTestAttemptId returns its empty default, and update
                        // or end requests go out with it
                        editor.putString("TEST_ATTEMPT_ID", response.body().getTestAttemptId());
                        editor.commit();
                        Log.e(TAG, response.body().toString());
                    }
                }

                @Override
                public void onFailure(Call<StartTestAttemptResponseModel> call, Throwable t) {
                    Log.e(TAG, "startTestAttempt Failure : " + t.toString());
                }
            });
        else {
            Log.e(TAG, "startTestAttempt No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pushes the stored paper and the listener's remaining time to the server under the stored
     * attempt id. With no network the update is skipped without a message
     */
    public void updateTestAttempt(TestQuestionListener listener) {
        UpdateTestAttemptRequestModel model = new UpdateTestAttemptRequestModel(getTestAttemptId(), sharedpreferences.getString("TEST_PAPER", ""), String.valueOf(listener.getRemainingTime()));
        Log.e(TAG, model.toString());
        // The reply is only logged. Its status code and body are not examined
        if (AppUtil.isNetworkAvailable(getApplication()))
            api.updateTestAttempt(loginManager.gettoken(), loginManager.getuserid(), model).enqueue(new Callback<StatusResponseModel>() {
                @Override
                public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                    Log.e(TAG, "Test Attempt Updated Successfully ");
                }

                @Override
                public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                    Log.e(TAG, "updateTestAttempt Failure : " + t.toString());
                }
            });
    }

    /**
     * Same payload as updateTestAttempt, sent to the end-attempt call. The reply is only logged
     */
    public void endTestAttempt(TestQuestionListener listener) {
        UpdateTestAttemptRequestModel model = new UpdateTestAttemptRequestModel(getTestAttemptId(), sharedpreferences.getString("TEST_PAPER", ""), String.valueOf(listener.getRemainingTime()));
        Log.e(TAG, model.toString());
        if (AppUtil.isNetworkAvailable(getApplication()))
            api.endTestAttempt(loginManager.gettoken(), loginManager.getuserid(), model).enqueue(new Callback<TestAttemptServerResponseModel>() {
                @Override
                public void onResponse(Call<TestAttemptServerResponseModel> call, Response<TestAttemptServerResponseModel> response) {
                    Log.e(TAG, "End Test Attempt Updated Successfully ");
                }

                @Override
                public void onFailure(Call<TestAttemptServerResponseModel> call, Throwable t) {
                    Log.e(TAG, "endTestAttempt Failure : " + t.toString());
                }
            });
    }

    // Returns 1 when the move leaves the current section, otherwise 0
    public int updateCurrentQuestion(String sectionId, int currentQuestion, TestQuestionListener listener) {
        // Stays 0 unless the target lies past the section's end
        int setFlag = 0;
        // A non-positive target changes nothing and returns 0
        if (currentQuestion > 0) {
            type = new TypeToken<List<TestSectionServerModel>>() {
            }.getType();
            List<TestSectionServerModel> modelList = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
            if (modelList == null) {
                modelList = new ArrayList<>();
            }
            for (TestSectionServerModel model : modelList) {
                if (sectionId.equals(model.getSectionId())) {
                    // For example, with 10 questions, a target of 7 is stored and 0 is returned
                    if (currentQuestion <= model.getTotalQuestion()) {
                        model.setCurrentQuestion(currentQuestion);
                        setFlag = 0;
                    } else if (sectionId.equals(model.getSectionId()) && currentQuestion > model.getTotalQuestion()) {
                        // Checked first, so the last section of a section-wise paper offers the
                        // test submit even when the paper is unrestricted
                        if (isSectionWisePaper() && isLastSection()) {
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.last_section), Toast.LENGTH_SHORT).show();
                            listener.restartQuestionTimer();
                            listener.setCenterTestSubmitVisibility(true);
                        } else if (isSectionWisePaper() && !isSectionWiseUnrestrictedPaper()) {
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.section_alert_1), Toast.LENGTH_SHORT).show();
                            listener.restartQuestionTimer();
                            listener.setCenterSectionSubmitVisibility(true);
                        } else {
                            // Papers that are not section-wise, and unrestricted section-wise
                            // papers, move on to the next section directly
                            listener.moveToNextSection();
                        }
                        // The stored position is not changed in this branch, so it stays at the
                        // section's last question
                        setFlag = 1;
                    }
                }
            }
            // The list is rewritten on every positive target, even when nothing changed
            editor.putString("TEST_SECTION_LIST", new Gson().toJson(modelList));
            editor.commit();
        }
        return setFlag;
    }

    // Returns 1 when the move leaves the current section, otherwise 0
    public int updateCurrentQuestionPrevious(String sectionId, int currentQuestion, TestQuestionListener listener) {
        // Moves back within the section. A target of 0 means stepping back from question 1, which
        // hands the move to the listener
        Log.e(TAG, "currentQuestion : " + currentQuestion);
        int setFlag = 0;
        type = new TypeToken<List<TestSectionServerModel>>() {
        }.getType();
        List<TestSectionServerModel> modelList = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        for (TestSectionServerModel model : modelList) {
            // Any non-zero target is stored without checking it against the section total
            if (sectionId.equals(model.getSectionId()) && currentQuestion != 0) {
                model.setCurrentQuestion(currentQuestion);
                setFlag = 0;
            } else if (sectionId.equals(model.getSectionId()) && currentQuestion == 0) {
                // A restricted section-wise paper asks for a section submit. Every other paper
                // moves to the previous section. There is no first-section check here
                if (isSectionWisePaper() && !isSectionWiseUnrestrictedPaper()) {
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.section_alert_1), Toast.LENGTH_SHORT).show();
                    listener.restartQuestionTimer();
                    listener.setCenterSectionSubmitVisibility(true);
                } else {
                    listener.moveToPreviousSection();
                }
                // The stored position stays at 1 in this branch
                setFlag = 1;
            }
        }
        editor.putString("TEST_SECTION_LIST", new Gson().toJson(modelList));
        editor.commit();
        return setFlag;
    }

    /**
     * Sends a text report about one question of the selected test. The outcome is shown as a toast
     */
    public void reportQuestion(String questionId, String reportText) {
        ReportQuestionRequestModel reportQuestionRequestModel = new ReportQuestionRequestModel(loginManager.getuserid(), questionId, getSelectedTestTitle().getId(), reportText);

        // With no network nothing is sent and no message is shown. A transport failure is only
        // logged
        if (AppUtil.isNetworkAvailable(getApplication()))
            api.reportQuestion(loginManager.gettoken(), loginManager.getuserid(), reportQuestionRequestModel).enqueue(new Callback<StatusResponseModel>() {
                @Override
                public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.report_submitted_successfully), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Report Submitted Successfully ");
                    } else {
                        Log.e(TAG, "Report Submitted Failure : " + response.code());
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                    Log.e(TAG, "Report Submitted Failure : " + t.toString());
                }
            });
    }

    /**
     * Returns the position-th entry of a "+"-separated timer string. For example, with "10+20+30",
     * position 0 gives "10" and position 2 gives "30". Position 0 needs at least one "+",
     * otherwise substring throws
     */
    public String getTimerValue(int position, String timer) {
        if (position == 0) {
            return timer.substring(0, timer.indexOf('+'));
        } else if (AppUtil.countChar(timer, '+') == position) {
            // The position equals the number of separators only for the last entry, which runs to
            // the end of the string
            return timer.substring(timer.lastIndexOf('+') + 1);
        }
        // Middle entries lie between the separators found by AppUtil.nthIndexOf for this position
        // and the next one
        return timer.substring(AppUtil.nthIndexOf(timer, '+', position) + 1, AppUtil.nthIndexOf(timer, '+', position + 1));
    }

    /**
     * Comma-separated counterpart of getTimerValue with the same position rules. For example,
     * "15,25" at position 0 gives "15"
     */
    public String getUnrestrictedTimerValue(int position, String timer) {
        if (position == 0) {
            return timer.substring(0, timer.indexOf(','));
        } else if (AppUtil.countChar(timer, ',') == position) {
            return timer.substring(timer.lastIndexOf(',') + 1);
        }
        Log.e(TAG, "time : " + timer + " position : " + position);
        Log.e(TAG, "nthIndexOf(time,',',position) : " + AppUtil.nthIndexOf(timer, ',', position) + " nthIndexOf(time,',',position+1) : " + AppUtil.nthIndexOf(timer, ',', (position + 1)));
        // Middle entries lie between the separators found by AppUtil.nthIndexOf for this position
        // and the next one
        return timer.substring(AppUtil.nthIndexOf(timer, ',', position) + 1, AppUtil.nthIndexOf(timer, ',', (position + 1)));
    }

    public int getCurrentSectionPosition() {
        TestPaperModel paper = getTestPaper();
        return paper.getCurrentSectionPosition();
    }

    /**
     * Section position lives inside the stored paper, so the whole paper is rewritten to change it
     */
    public void setCurrentSectionPosition(int currentSectionPosition) {
        TestPaperModel paper = getTestPaper();
        paper.setCurrentSectionPosition(currentSectionPosition);
        editor.putString("TEST_PAPER", new Gson().toJson(paper));
        editor.commit();
    }

    /**
     * The stored position must be a valid index into the paper's sections, or get throws
     */
    public boolean isCurrentSectionPosition(String sectionId) {
        TestPaperModel paper = getTestPaper();
        if (sectionId.equals(paper.getTestSectionModelArrayList().get(paper.getCurrentSectionPosition()).getSectionId())) {
            return true;
        }
        return false;
    }

    /**
     * Compares the stored position with the index of the final section in the paper
     */
    public boolean isLastSection() {
        TestPaperModel paper = getTestPaper();
        if (paper.getCurrentSectionPosition() == (paper.getTestSectionModelArrayList().size() - 1)) {
            return true;
        }
        return false;
    }

    /**
     * Sums the stored consumed time of every question in the section at the current position. That
     * position must be a valid index
     */
    public int getSectionConsumedTime() {
        TestPaperModel paper = getTestPaper();
        int time = 0;
        for (TestQuestionModel questionModel : paper.getTestSectionModelArrayList().get(paper.getCurrentSectionPosition()).getTestQuestionModelArrayList()) {
            time = time + questionModel.getTimeConsumed();
        }
        return time;
    }

    /**
     * The id must exist in the paper. With duplicate ids, the last matching section is the one
     * summed
     */
    public int getSectionConsumedTimeById(String sectionId) {
        TestPaperModel paper = getTestPaper();
        TestSectionModel sectionModel = null;
        for (TestSectionModel model : paper.getTestSectionModelArrayList()) {
            if (sectionId.equals(model.getSectionId())) {
                sectionModel = model;
            }
        }

        int time = 0;
        // With an unknown id, sectionModel is still null here and this loop throws
        // NullPointerException
        for (TestQuestionModel questionModel : sectionModel.getTestQuestionModelArrayList()) {
            time = time + questionModel.getTimeConsumed();
        }
        return time;
    }

    /**
     * Converts a section id into its index and stores it
     */
    public void setCurrentSectionPositionById(String id) {
        TestPaperModel paper = getTestPaper();
        int position = -1;
        for (int i = 0; i < paper.getTestSectionModelArrayList().size(); i++) {
            if (id.equals(paper.getTestSectionModelArrayList().get(i).getSectionId())) {
                position = i;
            }
        }
        // Stores -1 when the id is not found. Any later lookup that indexes sections by the stored
        // position would then throw
        setCurrentSectionPosition(position);
    }

    /**
     * Flags every section with this id as completed and saves the paper
     */
    public void setSectionCompletedStatus(String id) {
        TestPaperModel paper = getTestPaper();
        for (int i = 0; i < paper.getTestSectionModelArrayList().size(); i++) {
            if (id.equals(paper.getTestSectionModelArrayList().get(i).getSectionId())) {
                paper.getTestSectionModelArrayList().get(i).setSectionCompleted(true);
            }
        }
        editor.putString("TEST_PAPER", new Gson().toJson(paper));
        editor.commit();
    }

    /**
     * Returns the completed flag of the first section with this id
     */
    public boolean getCompletedStatusBySectionId(String id) {
        TestPaperModel paper = getTestPaper();
        for (int i = 0; i < paper.getTestSectionModelArrayList().size(); i++) {
            if (id.equals(paper.getTestSectionModelArrayList().get(i).getSectionId())) {
                return paper.getTestSectionModelArrayList().get(i).isSectionCompleted();
            }
        }
        // An id not in the paper counts as completed
        return true;
    }

    /**
     * Finds the nearest section after currentPosition that is not completed. For example, with
     * sections [done, current, done, open] and currentPosition 1, it returns 3
     */
    public int getNextAvailableSectionPosition(int currentPosition) {
        TestPaperModel paper = getTestPaper();
        int i;
        for (i = (currentPosition + 1); i < paper.getTestSectionModelArrayList().size(); i++) {
            if (!paper.getTestSectionModelArrayList().get(i).isSectionCompleted()) {
                Log.e(TAG, "Unrestricted getNextAvailableSectionPosition currentPosition : " + currentPosition + " i : " + i);
                return i;
            }
        }
        // When every later section is completed, the current position is returned unchanged
        return currentPosition;
    }

    /**
     * Mirror of getNextAvailableSectionPosition, searching backwards from currentPosition - 1 down
     * to 0
     */
    public int getPreviousAvailableSectionPosition(int currentPosition) {
        TestPaperModel paper = getTestPaper();
        int i;
        for (i = (currentPosition - 1); i >= 0; i--) {
            if (!paper.getTestSectionModelArrayList().get(i).isSectionCompleted()) {
                Log.e(TAG, "Unrestricted getPreviousAvailableSectionPosition currentPosition : " + currentPosition + " i : " + i);
                return i;
            }
        }
        // When every earlier section is completed, the current position is returned unchanged
        return currentPosition;
    }

    /**
     * A completed section's tab counts as disabled. The position must be a valid index
     */
    public boolean isCurrentTabDisabled(int currentPosition) {
        TestPaperModel paper = getTestPaper();
        return paper.getTestSectionModelArrayList().get(currentPosition).isSectionCompleted();
    }

}
