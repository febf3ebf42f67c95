/*
 * Tests the PDF viewer against a fresh server. setUp signs in and fetches the first study note
 * over the API, and open starts the viewer on that note's link and title with a given save_flag.
 * The test checks that the file is fetched from the server and that the rotation choice survives
 * activity recreation. It also checks that export is shown and enqueues a download only when
 * save_flag is "1".
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.idle;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StudyModel;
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
import java.util.Map;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerActivityTest {

    private StudyModel note;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshServer();
        AppTestSupport.signIn("asha@example.com", "asha1234");
        // The user id and token stored at sign-in are sent as headers, so the call is made as the
        // signed-in user.
        LoginManager loginManager = new LoginManager(RuntimeEnvironment.getApplication());
        Map<String, String> headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
        Map<String, String> params = new HashMap<>();
        params.put("start", "-1");
        params.put("type", "1");
        // execute runs the call synchronously on the test thread; get(0) assumes the seeded data
        // holds at least one note.
        note = RetrofitClient.getInstance().getApi().getStudyMaterials(headers, params).execute().body().getData().get(0);
    }

    private ActivityController<PdfViewerActivity> open(String saveFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class)
                .putExtra("url", note.getPdfLink())
                .putExtra("title", note.getTitle())
                .putExtra("save_flag", saveFlag);
        // setup drives the activity through create, start and resume; the controller is returned
        // so a test can recreate the activity.
        return Robolectric.buildActivity(PdfViewerActivity.class, intent).setup();
    }

    @Test
    public void streamsTheUrlRotatesAndExportsOnlyWhenSaveFlagIsOne() {
        ActivityController<PdfViewerActivity> controller = open("0");
        // The server's request log proves the viewer fetched the note's file rather than only
        // showing the screen.
        waitUntil(() -> AppServer.log().stream().anyMatch(l -> l.contains("served /pdf/study/11.pdf")));
        assertEquals(View.GONE, controller.get().findViewById(R.id.btn_export_pdf).getVisibility());

        controller.get().findViewById(R.id.btn_landscape_pdf).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        // recreate rebuilds the activity as a configuration change would; the swapped buttons show
        // the landscape choice is restored, not reset.
        controller.recreate();
        assertEquals(View.GONE, controller.get().findViewById(R.id.btn_landscape_pdf).getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.btn_portrait_pdf).getVisibility());

        // Storage permissions are granted before the exporting screen opens, so export is tested
        // with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PdfViewerActivity exporting = open("1").get();
        View export = exporting.findViewById(R.id.btn_export_pdf);
        assertEquals(View.VISIBLE, export.getVisibility());
        export.performClick();
        // A short idle lets work posted by the click run before the request count is read.
        idle(100);
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(note.getPdfLink(), shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }
}
