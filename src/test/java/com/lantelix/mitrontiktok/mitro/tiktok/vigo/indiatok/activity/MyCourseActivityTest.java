/*
 * Walks a signed-in user through owned content, and checks through the API that a course not
 * bought is refused. The content covers my courses, a bought course's tabs, the subject, topic and
 * record screens, my purchases, the time table and the free course. open() builds any activity
 * from name-value extras and returns its window root, and main() opens the home screen on a menu
 * entry. Most checks wait for text, tap it and compare the class name of the next started screen.
 * started() is called once before a tap to clear earlier starts, then again to read the new one.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.CourseTestSupport.dialog;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.find;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.CourseTestSupport.started;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.tap;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.CourseTestSupport.tapIn;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.CourseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.CourseTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.VideoTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.MyCourseFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** My courses, a bought course's tabs, subjects → topics → records, my purchases, time table, the free course. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshServer();
        AppTestSupport.signIn("asha@example.com", "asha1234");
    }

    /**
     * Extras come in pairs, for example "courseid", "2", "testid", "2" puts courseid=2 and
     * testid=2; an odd count throws ArrayIndexOutOfBoundsException on the last name.
     */
    private static <T extends Activity> View open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
    }

    /**
     * Builds the home screen, clicks the given menu item and idles so the opened fragment can
     * settle.
     */
    private static MainActivity main(int menuItem) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(menuItem).performClick();
        AppTestSupport.idle(100);
        return main;
    }

    @Test
    public void myCoursesAreGroupedByExamAndOpenTheCourse() {
        MainActivity main = main(R.id.nav_my_courses);
        View list = main.getSupportFragmentManager().findFragmentByTag(MyCourseFragment.TAG).getView();
        // Waits for the course to load before checking its exam heading.
        waitFor(list, "IBPS PO Foundation");
        assertNotNull(find(list, "Banking"));
        // Only what the user bought is listed.
        assertNull(find(list, "SBI Clerk Mains Batch"));
        // Clears any start left over from building the home screen, so the next read reflects only
        // the tap.
        started();
        tap(list, "View course");
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyCourseActivity.class.getName(), next.getComponent().getClassName());
        // The bought course's id is passed on as courseid.
        assertEquals("2", next.getStringExtra("courseid"));
    }

    @Test
    public void browseCourseOpensAllCoursesBesideTheComboTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The combo list is fetched into preferences at start-up; the test waits for it before
        // browsing.
        AppTestSupport.waitUntil(() -> AppUtil.getAppPreferences(main).getString("COMBO_LIST", "").contains("Banking Combo"));
        main.findViewById(R.id.nav_my_courses).performClick();
        AppTestSupport.idle(100);
        main.getSupportFragmentManager().findFragmentByTag(MyCourseFragment.TAG).getView().findViewById(R.id.browse_course).performClick();
        ViewPager pager = main.findViewById(R.id.course_tabs_viewPager);
        // Browse lands on the All courses tab, not the combo tab.
        assertEquals("All courses", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void boughtCourseTabsListLiveUpcomingAndSubjects() {
        View screen = open(MyCourseActivity.class, "courseid", "2", "testid", "2");
        waitFor(screen, "Percentage: Live Doubt Class");
        ((ViewPager) screen.findViewById(R.id.my_course_viewPager)).setCurrentItem(2, false);
        waitFor(screen, "Syllogism: All and Some");
        assertNotNull(find(screen, "Live at 2030-01-10 18:00:00"));
        ((ViewPager) screen.findViewById(R.id.my_course_viewPager)).setCurrentItem(4, false);
        waitFor(screen, "Live Test 1");
        ((ViewPager) screen.findViewById(R.id.my_course_viewPager)).setCurrentItem(3, false);
        waitFor(screen, "Quantitative Aptitude");
        started();
        tap(screen, "Quantitative Aptitude");
        assertEquals(PaidCourseTopicActivity.class.getName(), started());
    }

    @Test
    public void subjectTopicRecordsOpenThePlayerChooserOrThePdf() {
        View topics = open(PaidCourseTopicActivity.class, "courseid", "2", "subjectid", "1");
        waitFor(topics, "Percentage");
        started();
        tap(topics, "Simple Interest");
        assertEquals(PaidCourseRecordActivity.class.getName(), started());

        View records = open(PaidCourseRecordActivity.class, "courseid", "2", "subjectid", "1", "topicid", "1");
        waitFor(records, "Simple Interest: Basics");
        assertNotNull(find(records, "Interest for part of a year"));
        tap(records, "Simple Interest: Basics");
        // Tapping a record opens a player chooser dialog; choosing the second player starts that
        // player's screen.
        tap(dialog(), "Player 2 (YouTube)");
        assertEquals(CoreYoutubePlayer2Activity.class.getName(), started());
        // tapIn taps the View pdf control inside the practice sheet's row.
        tapIn(records, "Simple Interest Practice Sheet", "View pdf");
        assertEquals(PdfViewerActivity.class.getName(), started());
    }

    @Test
    public void myPurchasesRouteEachItemToItsScreen() {
        MainActivity main = main(R.id.nav_my_purchases);
        View screen = main.getWindow().getDecorView();
        waitFor(screen, "Go to tests");
        started();
        tap(screen, "View course");
        assertEquals(MyCourseActivity.class.getName(), started());
        tap(screen, "Go to tests");
        assertEquals(MyPurchaseTestRedirectActivity.class.getName(), started());
        tap(screen, "View pdf");
        assertEquals(PdfViewerActivity.class.getName(), started());
    }

    @Test
    public void timeTablePlaysLiveClassesOnly() {
        View screen = open(TimeTableActivity.class);
        waitFor(screen, "Live at 2030-01-10 18:00:00");
        started();
        // Tapping an upcoming class starts nothing and opens no chooser; only a live class's Watch
        // button does.
        tap(screen, "Syllogism: All and Some");
        assertNull(started());
        assertNull(dialog());
        tapIn(screen, "Percentage: Live Doubt Class", "Watch");
        assertNotNull(dialog());
        tap(dialog(), "Player 2 (YouTube)");
        // Player 2 opens the class beside its chat.
        Intent player = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built from the started intent, so the chat belongs to the class that Player 2 opened.
        Activity chat = Robolectric.buildActivity(CoreYoutubePlayerLiveChat2.class, player).setup().get();
        ((EditText) chat.findViewById(R.id.comment_box)).setText("Is this recorded?");
        chat.findViewById(R.id.sendbutton).performClick();
        // The sent message shows up in the chat list.
        waitFor(chat.getWindow().getDecorView(), "Is this recorded?");
    }

    @Test
    public void freeCourseExamSubjectTopicLesson() {
        View exams = open(YoutubeClassActivity.class);
        waitFor(exams, "SSC CGL");
        started();
        tap(exams, "SSC CGL");
        assertEquals(FreeCourseActivity.class.getName(), started());

        View course = open(FreeCourseActivity.class, "examid", "1", "examName", "SSC CGL");
        waitFor(course, "History");
        tap(course, "History");
        assertEquals(FreeCourseTopicActivity.class.getName(), started());

        View topics = open(FreeCourseTopicActivity.class, "examid", "1", "subjectid", "1");
        waitFor(topics, "Modern History");
        tap(topics, "Modern History");
        assertEquals(FreeCourseRecordActivity.class.getName(), started());

        View lessons = open(FreeCourseRecordActivity.class, "examid", "1", "subjectid", "1", "topicid", "1");
        waitFor(lessons, "Non-Cooperation Movement");
        // An upcoming lesson is not among the lessons.
        assertNull(find(lessons, "Civil Disobedience: Upcoming"));
        tapIn(lessons, "Non-Cooperation Movement", "Watch");
        Intent watch = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View player = Robolectric.buildActivity(YoutubePlayerActivity.class, watch).setup().get().getWindow().getDecorView();
        // The player page ends up showing a text that names the lesson's video id.
        AppTestSupport.waitUntil(() -> VideoTestSupport.texts(player).stream().anyMatch(t -> t.startsWith("YouTube video s-6ILi8IHn5 ")));
    }

    @Test
    public void aCourseNotBoughtIsNeitherListedNorServed() throws Exception {
        // Signs in as another user, replacing the session set up before the test.
        AppTestSupport.signIn("rahul@example.com", "rahul1234");
        LoginManager login = new LoginManager(RuntimeEnvironment.getApplication());
        // Rahul bought only the RRB NTPC course (3).
        assertEquals("3", RetrofitClient.getInstance().getApi().getMyCourses(login.gettoken(), "2", "2").execute().body().getData().get(0).getId());
        Map<String, String> headers = new HashMap<>();
        headers.put("User-ID", "2");
        headers.put("Authorization", login.gettoken());
        Map<String, String> params = new HashMap<>();
        params.put("courseid", "2");
        // A direct request for course 2 with user id 2 and this token must be refused with HTTP
        // 403, so the server itself withholds the course, not only the list screen.
        assertEquals(403, RetrofitClient.getInstance().getApi().getMyCourseStudy(headers, params).execute().code());
    }
}
