/*
 * Drives the download flow end to end under Robolectric, against a fresh test server with a
 * signed-in user. Each test opens a player or PDF viewer screen and presses its download control.
 * It then follows the started intent into the Downloads screen and waits for the row status texts
 * to change. Stored files land in one folder under external storage. The tests compare the stored
 * bytes with what the server serves: the stored file differs while nothing views it, matches while
 * a viewer or player is open, and differs again once that viewer is destroyed. Storage permission
 * is granted before any download starts.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.tap;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsActivityTest {

    /**
     * Base of every file URL handed to the screens; each test appends a served file name, and the
     * same name appears in the server log lines checked below.
     */
    private static final String FILES = "http://127.0.0.1:8089/files/";

    /**
     * Runs before every test, so each case starts from a fresh server and a signed-in session.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshServer();
        AppTestSupport.signIn("asha@example.com", "asha1234");
    }

    /** The user allows the storage request the activity made last (the system dialog). */
    private static void allowStorage(Activity activity) {
        // The grant makes later permission checks pass, but Robolectric does not call back into
        // the activity for a request it already made, so the callback below answers that request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Null when the activity never asked, for instance because the grant was already in place;
        // then there is nothing to answer.
        if (request != null) {
            // One PERMISSION_GRANTED per requested permission, because results are paired with the
            // requested names by index.
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    /** The Download button of the paid-lesson player, as the search / course record list opens it; the Downloads screen it starts. */
    private static DownloadsActivity downloadFromPlayer(String file, String title) {
        // Granted before the player is built, so its download button does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent open = new Intent().putExtra("url", FILES + file).putExtra("youtube", "https://www.youtube.com/watch?v=syl0001abc")
                .putExtra("title", title).putExtra("quizTitleId", "0").putExtra("courseId", "901")
                .putExtra("recordId", "9201").putExtra("save_flag", "0");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        VideoDownloadActivity player = Robolectric.buildActivity(VideoDownloadActivity.class, open).setup().get();
        player.findViewById(R.id.download_button).performClick();
        // The click is expected to start the Downloads screen on tab 0; the PDF test expects tab 1
        // instead.
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("tab", -1));
        // The Downloads screen is built from the very intent the player started, so it receives
        // the same extras the app would hand it.
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class, next).setup().get();
        // Lets queued main-thread work run before answering any permission request the screen made
        // on start.
        AppTestSupport.idle(100);
        allowStorage(downloads);
        return downloads;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Matching by prefix lets a status text match even when more text follows it in the same view.
     */
    private static boolean rowShows(Activity a, String prefix) {
        return find(root(a), prefix) != null;
    }

    /**
     * Depth-first search that returns the first shown TextView whose text starts with prefix, or
     * null. Views that are not shown are skipped. Because this method is declared in the class,
     * every unqualified find call here resolves to it, not to the statically imported helper of
     * the same name.
     */
    private static View find(View v, String prefix) {
        if (v instanceof android.widget.TextView && v.isShown()
                && ((android.widget.TextView) v).getText().toString().startsWith(prefix)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), prefix);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Asserts that exactly one file sits in the download folder and returns it; if the folder does
     * not exist, listFiles gives null and this throws instead of reporting a count.
     */
    private static File onlyFile() {
        File[] files = new File(android.os.Environment.getExternalStorageDirectory(), "d").listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void videoDownloadShowsProgressThenDoneStoredEncryptedAndPlaysDecrypted() throws Exception {
        DownloadsActivity downloads = downloadFromPlayer("syllogism-class-1.mp4", "Reasoning: Syllogism Class 1");
        // The row must show the downloading status and then the completed one, so the test checks
        // that progress was displayed and that the download finished.
        AppTestSupport.waitUntil(() -> rowShows(downloads, downloads.getString(R.string.downloading_)));
        AppTestSupport.waitUntil(() -> rowShows(downloads, downloads.getString(R.string.download_completed)));

        File stored = onlyFile();
        // The stored name carries no extension.
        assertFalse(stored.getName().contains("."));
        // Regenerates the exact 1,500,000 bytes the server serves for this file; while no player
        // has it open, the file on disk must differ from them.
        byte[] original = server.Downloads.mp4(1500000);
        assertFalse(Arrays.equals(original, Files.readAllBytes(stored.toPath())));

        tap(root(downloads), downloads.getString(R.string.watch));
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertEquals(ExoActivity.class.getName(), play.getComponent().getClassName());
        // While the player built here is alive, the next assertion expects the on-disk bytes to
        // equal the served ones.
        ActivityController<ExoActivity> player = Robolectric.buildActivity(ExoActivity.class, play).setup();
        assertArrayEquals(original, Files.readAllBytes(stored.toPath()));
        // Taking the player through pause, stop and destroy must leave the file differing from the
        // served bytes again.
        player.pause().stop().destroy();
        assertFalse(Arrays.equals(original, Files.readAllBytes(stored.toPath())));
    }

    @Test
    public void pdfDownloadOpensDecryptedInTheViewer() throws Exception {
        // This test starts from the viewer itself, so it grants storage up front instead of going
        // through downloadFromPlayer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent open = new Intent().putExtra("url", FILES + "syllogism-notes.pdf")
                .putExtra("title", "Reasoning: Syllogism Notes").putExtra("save_flag", "0");
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, open).setup().get();
        // The viewer first loads the remote PDF; the progress bar and the error image both being
        // GONE means it loaded.
        AppTestSupport.waitUntil(() -> viewer.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_error).getVisibility());
        tap(root(viewer), viewer.getString(R.string.download));
        Intent next = shadowOf(viewer).getNextStartedActivity();
        // The PDF viewer opens the Downloads screen on tab 1, unlike the video player's tab 0.
        assertEquals(1, next.getIntExtra("tab", -1));
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class, next).setup().get();
        AppTestSupport.idle(100);
        AppTestSupport.waitUntil(() -> rowShows(downloads, downloads.getString(R.string.download_completed)));

        File stored = onlyFile();
        // Regenerates the bytes the server serves for this document, for comparison with the
        // stored copy.
        byte[] original = server.Downloads.pdf("Reasoning: Syllogism Notes", 3);
        assertFalse(Arrays.equals(original, Files.readAllBytes(stored.toPath())));
        tap(root(downloads), downloads.getString(R.string.view_pdf));
        Intent view = shadowOf(downloads).getNextStartedActivity();
        // Viewing a finished download hands the viewer a file Uri for the stored file.
        assertEquals(Uri.fromFile(stored), view.getParcelableExtra("uri"));
        ActivityController<PdfViewerActivity> local = Robolectric.buildActivity(PdfViewerActivity.class, view).setup();
        assertArrayEquals(original, Files.readAllBytes(stored.toPath()));
        // When opened on a local file, the viewer hides its download button.
        assertEquals(View.GONE, local.get().findViewById(R.id.btn_download_pdf).getVisibility());
        local.pause().stop().destroy();
        assertFalse(Arrays.equals(original, Files.readAllBytes(stored.toPath())));
    }

    @Test
    public void pauseResumeRetryAfterAFailedUrlAndRemove() throws Exception {
        DownloadsActivity downloads = downloadFromPlayer("syllogism-class-1.mp4", "Reasoning: Syllogism Class 1");
        AppTestSupport.waitUntil(() -> rowShows(downloads, downloads.getString(R.string.downloading_)));
        // Pausing mid-transfer and continuing must resume rather than restart, which the log check
        // below verifies.
        tap(root(downloads), downloads.getString(R.string.pause_));
        AppTestSupport.waitUntil(() -> rowShows(downloads, downloads.getString(R.string.download_paused)));
        tap(root(downloads), downloads.getString(R.string.continue_));
        AppTestSupport.waitUntil(() -> rowShows(downloads, downloads.getString(R.string.download_completed)));
        // For a 1,500,000-byte file the last index is 1499999. A logged range such as bytes
        // 524288-1499999 of 1500000 matches, but bytes 0-1499999 does not, because the start must
        // begin with a digit from 1 to 9. So the continued request picked up from a non-zero
        // offset.
        assertTrue(AppServer.log().stream().anyMatch(l -> l.matches(".*syllogism-class-1.mp4: bytes [1-9]\\d*-1499999 of 1500000")));

        // A second download on its own screen; for this file the first attempt is expected to fail
        // and the row to offer retry.
        DownloadsActivity second = downloadFromPlayer("syllogism-class-2.mp4", "Reasoning: Syllogism Class 2");
        AppTestSupport.waitUntil(() -> rowShows(second, second.getString(R.string.download_retry)));
        tap(root(second), second.getString(R.string.download_retry));
        // Done once the row is still listed and shows neither retry, downloading nor waiting,
        // meaning the retried transfer has ended.
        AppTestSupport.waitUntil(() -> find(root(second), "Reasoning: Syllogism Class 2") != null
                && find(root(second), second.getString(R.string.download_retry)) == null
                && !rowShows(second, second.getString(R.string.downloading_))
                && !rowShows(second, second.getString(R.string.waiting)));
        // Two files: the first download and the retried second one.
        assertEquals(2, new File(android.os.Environment.getExternalStorageDirectory(), "d").listFiles().length);

        // Each tap removes one row; the loop runs until no Remove text is shown, idling between
        // taps so the list can redraw.
        while (find(root(second), second.getString(R.string.remove)) != null) {
            tap(root(second), second.getString(R.string.remove));
            AppTestSupport.idle(200);
        }
        // Removing the rows also deletes their files, and the empty-list layout shows once none
        // remain.
        assertEquals(0, new File(android.os.Environment.getExternalStorageDirectory(), "d").listFiles().length);
        assertEquals(View.VISIBLE, second.findViewById(R.id.no_item_layout).getVisibility());
    }

    @Test
    public void olderDownloadsTabDownloadsKeepsTheFileAndPlaysIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Writes the row straight into the local database that the older downloads list reads, so
        // no player screen is needed.
        TinyDb tinyDb = new TinyDb(RuntimeEnvironment.getApplication());
        // The row CoreYoutubePlayerActivity's Download writes.
        tinyDb.insertData("Reasoning: Syllogism Class 2", "", FILES + "syllogism-class-2.mp4", "", "0", "Video", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the older-downloads list from the home screen's navigation.
        main.findViewById(R.id.nav_old_downloads).performClick();
        AppTestSupport.idle(200);
        tap(root(main), main.getString(R.string.download_));
        // The file host fails the first request: the row offers Continue, which starts again.
        AppTestSupport.waitUntil(() -> find(root(main), main.getString(R.string.continue_)) != null);
        tap(root(main), main.getString(R.string.continue_));
        // The Watch text appears once the file has been stored.
        AppTestSupport.waitUntil(() -> find(root(main), main.getString(R.string.watch)) != null);
        AppTestSupport.idle(300);

        // The database maps the file URL to the place where the download was saved.
        String path = tinyDb.getDownloadedPath(FILES + "syllogism-class-2.mp4");
        File stored = new File(path);
        assertTrue(stored.isFile());
        // This file is served as 400,000 bytes.
        byte[] original = server.Downloads.mp4(400000);
        assertFalse(Arrays.equals(original, Files.readAllBytes(stored.toPath())));
        tap(root(main), main.getString(R.string.watch));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoActivity.class.getName(), play.getComponent().getClassName());
        // The player is handed the stored path directly.
        assertEquals(path, play.getStringExtra("path"));
        Robolectric.buildActivity(ExoActivity.class, play).setup();
        // While the player is alive, the file on disk equals the served bytes.
        assertArrayEquals(original, Files.readAllBytes(stored.toPath()));
        tap(root(main), main.getString(R.string.remove));
        // Remove on this list deletes the stored file itself.
        assertFalse(stored.exists());
    }

    @Test
    public void downloadIsAskedForAgainAfterStorageWasRefusedOnce() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Intent open = new Intent().putExtra("url", FILES + "syllogism-class-1.mp4").putExtra("youtube", "https://www.youtube.com/watch?v=syl0001abc")
                .putExtra("title", "Reasoning: Syllogism Class 1").putExtra("quizTitleId", "0");
        for (Class<? extends Activity> screen : Arrays.asList(VideoDownloadActivity.class, CoreYoutubePlayer2Activity.class)) {
            Activity player = Robolectric.buildActivity(screen, open).setup().get();
            player.findViewById(R.id.download_button).performClick();
            // The screen's simple name labels the assertion, so a failure shows which screen did
            // not ask.
            assertNotNull(screen.getSimpleName(), shadowOf(player).getLastRequestedPermission());
        }
    }
}
