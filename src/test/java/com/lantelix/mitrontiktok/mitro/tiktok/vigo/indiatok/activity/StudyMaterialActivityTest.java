/*
 * Checks the study-notes screen for a signed-in user. A free note opens the PDF viewer, and a
 * priced note shows its price and stays locked when a payment is only started. After a completed
 * payment that note reads as viewable with no buy button. The activity is built again after each
 * payment step so its rows come fresh from the server rather than from the earlier screen.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.idle;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.waitUntil;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.ReadingTestSupport.count;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.ReadingTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.ReadingTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class StudyMaterialActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        // Every test starts from a fresh server signed in as the same seeded user, whose purchases
        // the assertions depend on.
        AppTestSupport.signIn("asha@example.com", "asha1234");
    }

    /**
     * Rows load asynchronously, so this polls until the list shows the two notes the seeded server
     * holds for this screen.
     */
    private RecyclerView classNotes(StudyMaterialActivity activity) {
        RecyclerView notes = activity.findViewById(R.id.study_list_rcv);
        waitUntil(() -> count(notes) == 2);
        return notes;
    }

    @Test
    public void aFreeNoteOpensTheViewerAndAPricedOneStaysLockedUntilPaid() {
        StudyMaterialActivity activity = Robolectric.buildActivity(StudyMaterialActivity.class).setup().get();
        RecyclerView notes = classNotes(activity);

        // Row 0 is free: its view button opens PdfViewerActivity with the note's PDF URL and
        // save_flag "1".
        row(notes, 0, R.id.study_item_view_Btn).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("url").endsWith("/pdf/study/11.pdf"));
        assertEquals("1", viewer.getStringExtra("save_flag"));

        // Row 1 is priced, so its view button shows the price instead of a view label; the same
        // 149 is passed as the amount to startPayment below.
        assertEquals("Rs 149", ((TextView) row(notes, 1, R.id.study_item_view_Btn)).getText().toString());
        row(notes, 1, R.id.study_item_buy_btn).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Paying starts: the server hears of it but nothing is bought (the gateways answer unpaid here).
        sheet.findViewById(R.id.razorpay_layout).performClick();
        // The log line names item 12 of type 2, the same ids startPayment is called with later.
        waitUntil(() -> AppServer.log().stream().anyMatch(l -> l.contains("purchase initiated: user 1, item 12 type 2")));
        idle(200);
        // A new activity rereads the server; the buy button still being visible shows that
        // starting a payment bought nothing.
        StudyMaterialActivity again = Robolectric.buildActivity(StudyMaterialActivity.class).setup().get();
        assertEquals(View.VISIBLE, row(classNotes(again), 1, R.id.study_item_buy_btn).getVisibility());

        // A completed payment (order step of the course area skipped): the purchase is recorded and the note opens.
        again.startPayment(12, 2, "Modern History: Class Notes", "149");
        again.onPaymentSuccess("pay_test");
        // After the payment success the activity finishes itself; the next build reads the
        // recorded purchase.
        waitUntil(again::isFinishing);
        StudyMaterialActivity paid = Robolectric.buildActivity(StudyMaterialActivity.class).setup().get();
        RecyclerView paidNotes = classNotes(paid);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.view_pdf),
                ((TextView) row(paidNotes, 1, R.id.study_item_view_Btn)).getText().toString());
        // A paid note shows the view-PDF label and hides its buy button.
        assertEquals(View.GONE, row(paidNotes, 1, R.id.study_item_buy_btn).getVisibility());
    }
}
