/*
 * Drives the app's quiz screens under Robolectric against the test server prepared by
 * AppTestSupport.freshServer, checking what the screens show and the lines AppServer.log()
 * records. setUp logs in through the app's own Retrofit API and stores the token and user id in
 * LoginManager before any activity is built. The tests then use the helpers in order: openQuizzes
 * opens the quizzes tab, list waits for a tab's rows, attempt starts a quiz, answer waits for a
 * named question before clicking, and result waits for the score screen. The helpers poll with
 * waitUntil or idle because the screens load their data asynchronously.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MainActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.VideoQuizAttemptActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignInResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Filled by setUp with the server's token and user id; videoQuizRunsFromItsTitle reads them
     * back for its request headers.
     */
    private LoginManager login;
    /**
     * Replaced on each openQuizzes call, so main.recreate and main.get act on the activity opened
     * last.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshServer();
        // The view model factory keeps the first test's application; each test has its own.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Logs in synchronously with execute() so the token exists before any activity starts; a
        // response without a body or data throws a NullPointerException here, and every test fails
        // in setUp.
        SignInResponse r = RetrofitClient.getInstance().getApi()
                .postLogin("asha@example.com", "asha1234", "", "").execute().body();
        login = new LoginManager(RuntimeEnvironment.getApplication());
        login.SetLoginStatus(false);
        login.settoken(r.getData().getToken());
        login.setuserid(r.getData().getId());
    }

    @Test
    public void examTabsListQuizzesPageByPage() {
        MainActivity a = openQuizzes();
        ViewPager pager = a.findViewById(R.id.quiz_pager);
        assertEquals("Latest", pager.getAdapter().getPageTitle(0));
        assertEquals("SSC", pager.getAdapter().getPageTitle(1));
        assertEquals("Banking", pager.getAdapter().getPageTitle(2));
        RecyclerView latest = list(pager, 0);
        assertEquals("Daily GK Quiz 1", title(latest, 0));
        // The first load gives ten rows. Scrolling to the last row and then 50 pixels further
        // fires a scroll event, after which the list must grow to 16, that is ten plus six more.
        assertEquals(10, latest.getAdapter().getItemCount());
        latest.scrollToPosition(9);
        latest.scrollBy(0, 50);
        waitUntil(() -> latest.getAdapter().getItemCount() == 16);
        // Switching without smooth scrolling shows the Banking page at once, so list can find its
        // fragment's view.
        pager.setCurrentItem(2, false);
        RecyclerView banking = list(pager, 2);
        // list only waits for at least one row; this wait pins the count at exactly one.
        waitUntil(() -> banking.getAdapter().getItemCount() == 1);
        assertEquals("Banking Awareness Quiz 1", title(banking, 0));
    }

    @Test
    public void quizShowsOneQuestionAtATimeThenTheScoreAndTheReview() {
        MainActivity a = openQuizzes();
        attempt(list(a.findViewById(R.id.quiz_pager), 0), 0);
        // Opening the quiz records an "Attempted" lead for user 1 and quiz 15 before any answer is
        // given.
        assertTrue(AppServer.log().contains("[server] lead: user 1, item 15 type 5: Attempted"));

        answer(a, "Who wrote the national anthem of India?", R.id.option1Button);
        assertEquals(R.drawable.green_button_normal, background(a, R.id.option1Button));
        // A skip while the answer shows is not counted for this question or the next.
        a.findViewById(R.id.skip).performClick();
        waitUntil(() -> text(a, R.id.question_text).startsWith("Which planet"));
        // This skip counts for the planet question, the one actually on screen.
        a.findViewById(R.id.skip).performClick();
        answer(a, "How many players are there in a cricket team?", R.id.option1Button);
        // On a wrong pick the chosen button turns red and the right option, here the third, turns
        // green.
        assertEquals(R.drawable.red_button_normal, background(a, R.id.option1Button));
        assertEquals(R.drawable.green_button_normal, background(a, R.id.option3Button));

        ViewPager result = result(a);
        // One right answer out of three questions gives "1/3", matching the server's right 1,
        // wrong 1, skipped 1.
        assertEquals("1/3", text(a, R.id.score));
        assertTrue(AppServer.log().contains("[server] quiz 15 attempted by user 1: right 1, wrong 1, skipped 1"));
        // Overview, then correct, wrong and unattempted answers, one each.
        assertEquals(4, result.getAdapter().getCount());
        for (int page = 1; page <= 3; page++) {
            assertEquals(1, reviewed(result, page));
        }
        View share = a.findViewById(R.id.share_layout);
        assertEquals(View.VISIBLE, share.getVisibility());
    }

    @Test
    public void allRightScoresFull() {
        MainActivity a = openQuizzes();
        // Row 1 is a two-question quiz answered right twice: "2/2", both answers on the
        // right-answers page and none on the other two, which reviewed reports as 0 when a page
        // has no adapter.
        attempt(list(a.findViewById(R.id.quiz_pager), 0), 1);
        answer(a, "If A = 1 and B = 2, what is Z?", R.id.option3Button);
        answer(a, "Which number comes next: 2, 4, 8, 16?", R.id.option2Button);
        ViewPager result = result(a);
        assertEquals("2/2", text(a, R.id.score));
        assertEquals(2, reviewed(result, 1));
        assertEquals(0, reviewed(result, 2));
        assertEquals(0, reviewed(result, 3));

        // Another quiz from the score screen shows its own score.
        a.findViewById(R.id.attempt_another_quiz).performClick();
        attempt(list(a.findViewById(R.id.quiz_pager), 0), 2);
        answer(a, "RBI stands for", R.id.option1Button);
        answer(a, "Repo rate is set by", R.id.option1Button);
        result(a);
        // One of the two picks is right, so the score is "1/2".
        assertEquals("1/2", text(a, R.id.score));

        // A list loaded afresh offers the quizzes taken as re-attempts.
        RecyclerView again = list(openQuizzes().findViewById(R.id.quiz_pager), 0);
        for (int row = 1; row <= 2; row++) {
            TextView button = again.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.quiz_attempt);
            assertEquals(a.getString(R.string.reattempt), button.getText().toString());
        }
    }

    @Test
    public void aQuizItsResultAndASolutionAreRecreatedAfterRotation() {
        MainActivity a = openQuizzes();
        attempt(list(a.findViewById(R.id.quiz_pager), 0), 1);
        answer(a, "If A = 1 and B = 2, what is Z?", R.id.option3Button);
        // Turned mid-quiz, the screen comes back without its quiz instead of crashing.
        main.recreate();
        // a now refers to a newly built activity, and the same quiz starts again from its first
        // question.
        a = openQuizzes();
        attempt(list(a.findViewById(R.id.quiz_pager), 0), 1);
        answer(a, "If A = 1 and B = 2, what is Z?", R.id.option3Button);
        answer(a, "Which number comes next: 2, 4, 8, 16?", R.id.option2Button);
        ViewPager result = result(a);
        // Page 1 of the result pager lists the right answers; full_solution on its first row opens
        // the solution.
        RecyclerView right = ((FragmentPagerAdapter) result.getAdapter()).getItem(1).getView().findViewById(R.id.quiz_attempt_recycler);
        right.getChildAt(0).findViewById(R.id.full_solution).performClick();
        // The idles let fragment transactions finish before the activity is recreated and let the
        // restored fragments attach afterwards.
        AppTestSupport.idle(300);
        main.recreate();
        AppTestSupport.idle(300);
        // main.get() returns the recreated activity, whose fragment manager must have restored
        // both fragments under their tags.
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag(ResultFragment.TAG) != null);
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag(FullSolutionFragment.TAG) != null);
    }

    @Test
    public void videoQuizRunsFromItsTitle() throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-ID", login.getuserid());
        headers.put("Authorization", login.gettoken());
        QuizTitleModel quiz = RetrofitClient.getInstance().getApi().getQuizTitleById(headers, "13", login.getuserid())
                .execute().body().getData();
        // The quiz with id "13" is handed to VideoQuizAttemptActivity under the extra key
        // quizTitleModel, bypassing MainActivity.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoQuizAttemptActivity.class).putExtra("quizTitleModel", quiz);
        VideoQuizAttemptActivity v = Robolectric.buildActivity(VideoQuizAttemptActivity.class, i).setup().get();
        answer(v, "RBI stands for", R.id.option1Button);
        answer(v, "Repo rate is set by", R.id.option1Button);
        result(v);
        assertEquals("1/2", text(v, R.id.score));
    }

    // ---- the app's way through

    private MainActivity openQuizzes() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        AppTestSupport.idle(500);
        a.findViewById(R.id.nav_quizzes).performClick();
        // Each part is checked in turn because the pager is null until the quizzes screen shows,
        // and its adapter is set only once the tabs have loaded.
        waitUntil(() -> a.findViewById(R.id.quiz_pager) != null
                && ((ViewPager) a.findViewById(R.id.quiz_pager)).getAdapter() != null
                && ((ViewPager) a.findViewById(R.id.quiz_pager)).getAdapter().getCount() == 3);
        return a;
    }

    private static RecyclerView list(ViewPager pager, int page) {
        androidx.fragment.app.Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        waitUntil(() -> f.getView() != null);
        RecyclerView rv = f.getView().findViewById(R.id.quiz_list_recycler);
        // Waiting for laid-out children, not only adapter items, lets title and attempt find view
        // holders by position; a row never laid out gives a NullPointerException there.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    private static String title(RecyclerView rv, int row) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.quiz_title)).getText().toString();
    }

    private static void attempt(RecyclerView rv, int row) {
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.quiz_attempt).performClick();
        AppTestSupport.idle(300);
    }

    private static void answer(Activity a, String question, int option) {
        // Waiting for the exact question keeps a click from landing on the previous question while
        // the next is still coming.
        waitUntil(() -> text(a, R.id.question_text).equals(question));
        a.findViewById(option).performClick();
    }

    private static ViewPager result(FragmentActivity a) {
        // Both are required, since the fragment can be added before its view exists.
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(ResultFragment.TAG) != null
                && a.findViewById(R.id.score) != null);
        AppTestSupport.idle(300);
        return a.findViewById(R.id.result_pager);
    }

    /** The number of answers the review page lists. */
    private static int reviewed(ViewPager result, int page) {
        androidx.fragment.app.Fragment f = ((FragmentPagerAdapter) result.getAdapter()).getItem(page);
        RecyclerView rv = f.getView().findViewById(R.id.quiz_attempt_recycler);
        // A page with nothing to list counts as 0 when its list has no adapter.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static int background(Activity a, int id) {
        // Robolectric's shadow reports which drawable resource the background was created from, so
        // tests compare against R.drawable ids.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // A missing view reads as an empty string, so waitUntil conditions can poll before the
        // view is on screen.
        return v == null ? "" : v.getText().toString();
    }
}
