/*
 * Tests for the doubts screens against a freshly reset server and seeded Firebase data. setUp
 * loads the seed, signs in and builds MainActivity. open clicks a menu item, then waits for
 * doubt_recycler to reach an expected row count. read fetches the children of a database path once
 * through a single-value listener and blocks by polling a flag, and field pulls one key from a
 * child's map value, so the tests check what the screen wrote to the database. pickImage answers a
 * pending gallery request with a small PNG, so it must be called right after the click that starts
 * the pick.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.idle;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.waitUntil;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.ReadingTestSupport.count;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.ReadingTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.ReadingTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MainActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase.FireBaseDatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import launcher.FirebaseSeed;

@RunWith(RobolectricTestRunner.class)
public class DoubtFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        FirebaseSeed.load();
        AppTestSupport.signIn("asha@example.com", "asha1234");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * rows is the exact count to wait for: waitUntil keeps polling until count(list) equals it,
     * not merely reaches it.
     */
    private RecyclerView open(int menuItem, int rows) {
        main.findViewById(menuItem).performClick();
        idle(100);
        RecyclerView list = main.findViewById(R.id.doubt_recycler);
        waitUntil(() -> count(list) == rows);
        return list;
    }

    /**
     * Reads doubt_text from every row in adapter order, so an index in the returned list is the
     * adapter position that row expects.
     */
    private List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            texts.add(((TextView) row(list, i, R.id.doubt_text)).getText().toString());
        }
        return texts;
    }

    /** The children of a database location, read once. */
    private static List<DataSnapshot> read(String path) {
        List<DataSnapshot> children = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag, since a captured local
        // must be effectively final.
        boolean[] done = {false};
        FirebaseDatabase.getInstance("https://course-db.example/").getReference().child(path)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot c : snapshot.getChildren()) {
                            children.add(c);
                        }
                        done[0] = true;
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        waitUntil(() -> done[0]);
        return children;
    }

    private static Object field(DataSnapshot snapshot, String key) {
        // The child's value must be a map of fields; a child stored as a plain value would fail
        // the cast.
        return ((Map<?, ?>) snapshot.getValue()).get(key);
    }

    /** Answers the gallery pick (request 22) with a picture file, as the system picker would. */
    private void pickImage() throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The gallery pick must be the next activity started for result, with request code 22;
        // anything else started first fails here.
        assertEquals(22, pick.requestCode);
        File png = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8 by 8 bitmap compressed as PNG gives a small but non-empty file, so the upload
            // stores bytes the later check can read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen reads the chosen picture from RESULT_OK and the file Uri set as the result's
        // data.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void allDoubtsShowApprovedAndOwnOnesAndFilterByExam() {
        // The doubt about the IBPS PO interview is in the data but must not appear, because this
        // user may not see it.
        RecyclerView list = open(R.id.nav_doubts, 3);
        List<String> shown = texts(list);
        assertTrue(shown.contains("Is CSAT only qualifying in the UPSC Prelims?"));
        assertTrue(shown.stream().noneMatch(t -> t.contains("IBPS PO interview")));

        RecyclerView exams = main.findViewById(R.id.exam_filter_recycler);
        // There are four exam filter rows. Clicking position 2 narrows the list to the single SSC
        // CGL doubt, and position 3 empties it.
        waitUntil(() -> count(exams) == 4);
        row(exams, 2, R.id.exam_name).performClick();
        waitUntil(() -> count(list) == 1);
        assertEquals("How many questions are there in SSC CGL Tier 1?", texts(list).get(0));
        // Banking has no doubts this user may see: the list empties.
        row(exams, 3, R.id.exam_name).performClick();
        waitUntil(() -> count(list) == 0);
        // With no rows, no_data must be visible.
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void myDoubtsListOnlyTheUsersOwn() {
        // My doubts lists one row, the user's own doubt, out of the three shown under all doubts.
        RecyclerView list = open(R.id.nav_my_doubts, 1);
        assertEquals("Is CSAT only qualifying in the UPSC Prelims?", texts(list).get(0));
    }

    @Test
    public void aDoubtIsPostedWithItsImage() throws Exception {
        open(R.id.nav_doubts, 3);
        ((EditText) main.findViewById(R.id.ask_question)).setText("What is the GDP deflator?");
        main.findViewById(R.id.upload_image).performClick();
        pickImage();
        main.findViewById(R.id.post_doubt).performClick();
        // allDoubts must reach 5 children after this one post, so the data held 4 before it, one
        // more than this user sees.
        waitUntil(() -> read("allDoubts").size() == 5);
        DataSnapshot posted = read("allDoubts").stream()
                .filter(d -> "What is the GDP deflator?".equals(field(d, "doubt"))).findFirst().get();
        // "1" is the signed-in user's id as stored with the doubt.
        assertEquals("1", field(posted, "userId"));
        String image = (String) field(posted, "imageLink");
        // imageLink holds a Storage path under /images/, so the check below resolves it through
        // the app's storage reference.
        assertTrue(image.startsWith("/images/"));
        // The picture is in Storage under that path.
        byte[][] stored = {null};
        // getBytes caps the download at 1 << 20 = 1 048 576 bytes. A one-element array carries the
        // bytes out of the success listener.
        FireBaseDatabaseManager.getInstance(main).getStorageReference().child(image).getBytes(1 << 20)
                .addOnSuccessListener(bytes -> stored[0] = bytes);
        waitUntil(() -> stored[0] != null);
        assertTrue(stored[0].length > 0);
    }

    @Test
    public void anAnswerCarriesItsImageAndAnEmptyOneIsRefused() throws Exception {
        RecyclerView list = open(R.id.nav_doubts, 3);
        int ssc = texts(list).indexOf("How many questions are there in SSC CGL Tier 1?");
        // Submitting with an empty answer box must write nothing: after 200 ms allComments still
        // holds its single existing comment.
        row(list, ssc, R.id.submit).performClick();
        idle(200);
        assertEquals(1, read("allComments").size());

        row(list, ssc, R.id.attach_image_button).performClick();
        pickImage();
        ((EditText) row(list, ssc, R.id.your_answer)).setText("100 questions");
        row(list, ssc, R.id.submit).performClick();
        waitUntil(() -> read("allComments").size() == 2);
        // The new answer is expected as the second child, after the one already there.
        DataSnapshot answer = read("allComments").get(1);
        assertEquals("100 questions", field(answer, "comment"));
        // doubtId links the answer to the SSC CGL doubt's database key, -Nd0002.
        assertEquals("-Nd0002", field(answer, "doubtId"));
        assertTrue(((String) field(answer, "imageLink")).startsWith("/images/"));
        DataSnapshot doubt = read("allDoubts").stream().filter(d -> "-Nd0002".equals(d.getKey())).findFirst().get();
        // The counter is read back as a Long, so the expected value is 1L after this one answer.
        assertEquals(1L, field(doubt, "totalComments"));
    }

    @Test
    public void seeAllOpensTheExpandedDoubtWithItsAnswers() {
        RecyclerView list = open(R.id.nav_doubts, 3);
        int withAnswer = texts(list).indexOf("Which article of the Constitution covers the Finance Commission?");
        // seeAllAnswer on the doubt that has one stored answer opens DoubtExpandedFragment, found
        // by its TAG.
        row(list, withAnswer, R.id.seeAllAnswer).performClick();
        idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(DoubtExpandedFragment.TAG).isVisible());
        RecyclerView answers = main.findViewById(R.id.answer_recycler);
        waitUntil(() -> count(answers) == 1);
        assertEquals("Article 280.", ((TextView) row(answers, 0, R.id.top_answer)).getText().toString());
        // Rotation re-creates the screen with the doubt's page still on top.
        controller.recreate();
        // After recreate the new activity is read from controller.get(); main still refers to the
        // destroyed one.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag(DoubtExpandedFragment.TAG) != null);
    }
}
