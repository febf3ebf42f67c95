/*
 * Shows a PDF from either a local Uri or a remote URL, both taken from the launching Intent, with
 * screen capture blocked. validate() reads the extras and picks the source. A Uri is opened
 * directly; unless the user is a tester, doDecrypt runs on it first and onDestroy calls doEncrypt
 * later. A URL is streamed on a worker thread, and the UI changes are posted back to the main
 * thread. Two buttons act on the URL: download passes a NewDownloadModel to the shared view model
 * and opens DownloadsActivity, while export queues a DownloadManager request. Both first check
 * storage permission and resume in onRequestPermissionsResult, where isExportPdf records which
 * button asked.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NewDownloadModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FileEnDecryptManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.NetworkCheck;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.NewDownloadViewModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class PdfViewerActivity extends CustomAppCompatActivity {
    private static final String TAG = "PdfViewerActivity";
    private static final int BUFFER_SIZE = 1024 * 4;
    private static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/Download";
    ExtendedFloatingActionButton btnDownloadPdf;
    private ProgressDialog progressDialog;
    private long downloadID;
    /**
     * Path stored in TinyDb for the current url; a non-empty value keeps the download button
     * hidden, both in validate and after a remote PDF loads.
     */
    private String downloadedPath;
    private PDFView pdfView;
    private ExtendedFloatingActionButton btnExportPdf;
    /**
     * One request code shared by downloadPdf and downloadFile; onRequestPermissionsResult tells
     * them apart through isExportPdf, not through the code.
     */
    private int STORAGE_PERMISSION_REQUEST = 10011;
    /**
     * Set from doDecrypt's result in validate; onDestroy calls doEncrypt only when this is true.
     */
    boolean isDecrypted = false;
    /**
     * Set by the two button handlers so a permission grant resumes the action that asked for it.
     */
    boolean isExportPdf = false;
    private PdfViewerActivity pdfViewerActivity;
    /**
     * Copied from url by the export handler; downloadToExternalStorage reads the address from here
     * rather than from url.
     */
    String fileURL = "";
    private FileEnDecryptManager fileEnDecryptManager;
    ProgressBar progressBar;
    int currentpage;
    private TinyDb tinyDb;
    File file;
    ImageView ivError;
    private NewDownloadViewModel newDownloadViewModel;
    LoginManager loginManager;
    FrameLayout frameLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system block screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        pdfViewerActivity = this;
        setContentView(R.layout.pdf_view);
        loginManager=new LoginManager(this);
        newDownloadViewModel= ViewModelProviders.of(this).get(NewDownloadViewModel.class);
        frameLayout=findViewById(R.id.frame_layout);
        btnLandscapePdf = findViewById(R.id.btn_landscape_pdf);
        btnPortraitPdf = findViewById(R.id.btn_portrait_pdf);
        btnExportPdf = findViewById(R.id.btn_export_pdf);
        ivError=findViewById(R.id.iv_error);
        btnDownloadPdf = findViewById(R.id.btn_download_pdf);
        progressBar = findViewById(R.id.progressBar);
        pdfView = findViewById(R.id.pdf_view);
        progressDialog = new ProgressDialog(this);
        tinyDb = new TinyDb(this);
        // permitAll turns off every main-thread check, so disk or network work on the UI thread is
        // neither reported nor stopped.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Must run after the view lookups and TinyDb creation above, because validate uses all of
        // them.
        validate();

        // Paired with unregisterReceiver in onDestroy; without that pair, unregistering would
        // throw IllegalArgumentException.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // On recreation, for example after landscape() changes orientation, the saved flag picks
        // which toggle is shown, so the visible button always offers the other orientation.
        if (savedInstanceState != null) {
            islandscape = savedInstanceState.getBoolean("islandscape");
        }
        if (islandscape) {
            btnLandscapePdf.setVisibility(View.GONE);
            btnPortraitPdf.setVisibility(View.VISIBLE);
        } else {
            btnLandscapePdf.setVisibility(View.VISIBLE);
            btnPortraitPdf.setVisibility(View.GONE);
        }
    }

    /**
     * Can run more than once, since the offline Retry action calls it again. Each call re-reads
     * the extras and attaches the click listeners again, which replaces the earlier ones. A uri
     * takes priority over a url, and a url is loaded only when a connection is present.
     */
    private void validate() {
        downloadedPath = tinyDb.getDownloadedPath(url);
        progressBar.setVisibility(View.VISIBLE);
        ivError.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        uri = getIntent().getParcelableExtra("uri");
        title = getIntent().getStringExtra("title");
        saveFlag = getIntent().getStringExtra("save_flag");
        // The export button appears only when save_flag is exactly "1". Calling equals on the
        // literal means a missing extra (null) just hides the button.
        if ("1".equals(saveFlag)) {
            btnExportPdf.setVisibility(View.VISIBLE);
        } else {
            btnExportPdf.setVisibility(View.GONE);
        }
        if (uri != null) {
            loginManager=new LoginManager(this);
            // Testers skip doDecrypt, so isDecrypted stays false and onDestroy makes no doEncrypt
            // call.
            if(!loginManager.getIsTester()){
                fileEnDecryptManager = FileEnDecryptManager.getInstance();
                isDecrypted = fileEnDecryptManager.doDecrypt(uri.getPath());
            }
            Log.e(TAG, "Decrypted = " + isDecrypted);
            loadPdf(uri);
            // A local file needs no download, and the progress bar is hidden at once because
            // loadPdf(Uri) leaves its onLoad callback empty.
            btnDownloadPdf.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (url != null) {
            if(NetworkCheck.isConnect(this)) {
                loadPdf(url);
            }else{
                btnDownloadPdf.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                ivError.setVisibility(View.VISIBLE);
                // Retry runs all of validate again, so connectivity is checked afresh before any
                // load is attempted.
                Snackbar.make(frameLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).setAction("Retry", view -> {
                    validate();
                }).show();
            }
        } else {
            btnDownloadPdf.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            ivError.setVisibility(View.VISIBLE);
            Snackbar.make(frameLayout, "URL Not found", Snackbar.LENGTH_LONG).show();
        }
        // A url of "0" hides the download button. INVISIBLE keeps the button's layout space,
        // whereas GONE would not.
        if (url != null && url.equalsIgnoreCase("0")) {
            btnDownloadPdf.setVisibility(View.INVISIBLE);
        }
        // Read again here because url now holds the extra's value.
        downloadedPath = tinyDb.getDownloadedPath(url);
        if (downloadedPath != null && !downloadedPath.isEmpty()) {
            btnDownloadPdf.setVisibility(View.INVISIBLE);
        }
        btnLandscapePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                landscape();
            }
        });
        btnPortraitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                portrait();
            }
        });
        btnDownloadPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so that, if permission must be requested, the grant resumes the
                // view-model path instead of the export path.
                isExportPdf = false;
                downloadPdf(url, title);
            }
        });
        btnExportPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before downloadFile so that a permission prompt raised inside it resumes the
                // export when granted.
                isExportPdf = true;
                try {
                    Toast.makeText(PdfViewerActivity.this, "Downloading File", Toast.LENGTH_LONG).show();
                    fileURL = url;
                    downloadFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No completion broadcasts reach onDownloadComplete after this call.
        unregisterReceiver(onDownloadComplete);
        // Re-encrypts only a file this activity decrypted. The flag is cleared first so a second
        // pass skips it, and any failure is logged.
        if (uri != null && isDecrypted) {
            try {
                isDecrypted = false;
                Log.e(TAG, "encryped = " + fileEnDecryptManager.doEncrypt(uri.getPath()));
            } catch (Exception e) {
                Log.e(TAG, "Re-encryption failed for " + uri.getPath(), e);
            }
        }
    }

    /**
     * Orientation last requested through the toggles; saved in onSaveInstanceState and read back
     * in onCreate.
     */
    private boolean islandscape = false;
    private ExtendedFloatingActionButton btnLandscapePdf;
    private ExtendedFloatingActionButton btnPortraitPdf;
    int pageNumber = 0;
    /**
     * uri, title, saveFlag and url are filled from the Intent extras "uri", "title", "save_flag"
     * and "url" in validate.
     */
    Uri uri;
    String title;
    String saveFlag;
    String url;

    public void landscape() {
        // The flag is set before the orientation request, which can recreate the activity, so
        // onSaveInstanceState stores the new value.
        islandscape = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void portrait() {
        islandscape = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Each call creates a new single-thread executor, so opening the URL stream never blocks the
     * UI. If the stream cannot be opened, the error UI is shown and PDFView is not touched. The
     * load callbacks switch to the UI thread with runOnUiThread before changing any view.
     */
    private void loadPdf(String url) {
        if (url != null) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(() -> {
                InputStream inputStream = null;
                try {
                    // MalformedURLException is a subclass of IOException, so a badly formed
                    // address lands in the same catch block as a connection failure.
                    inputStream = new URL(url).openStream();
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnDownloadPdf.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            ivError.setVisibility(View.VISIBLE);
                            Snackbar.make(frameLayout, getResources().getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
                        }
                    });
                    Log.e(TAG, "PDF URL ERROR : ", e);
                    // Returns early so that fromStream is never given a null stream.
                    return;
                }
                pdfView.fromStream(inputStream)
                        .onLoad(nbPages -> {
                            runOnUiThread(() -> {
                                ivError.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                // The download button is shown only after a successful load, and
                                // only when TinyDb has no path recorded for this url.
                                if (downloadedPath == null || downloadedPath.isEmpty()) {
                                    btnDownloadPdf.setVisibility(View.VISIBLE);
                                }
                            });
                        })
                        .onError(t -> {
                            runOnUiThread(() -> {
                                btnDownloadPdf.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                ivError.setVisibility(View.VISIBLE);
                                // A stream that opened but could not be read as a PDF ends here,
                                // with the invalid-URL message rather than the generic one.
                                Snackbar.make(frameLayout, getResources().getString(R.string.invalid_url), Snackbar.LENGTH_LONG).show();
                                Log.e(TAG, "PDF LOAD ERROR : ", t);
                            });
                        }).load();
            });
        }
    }

    /**
     * Runs on the calling UI thread, starting at currentpage. onLoad does nothing because validate
     * has already hidden the progress bar and the download button for this path.
     */
    private void loadPdf(Uri url) {
        if (url != null) {
            Log.e(TAG, "pdf path " + url.getPath());
            pdfView.fromUri(url)
                    .defaultPage(currentpage)
                    .onLoad(nbPages -> {

                    })
                    .onError(t -> {
                        progressBar.setVisibility(View.GONE);
                        ivError.setVisibility(View.VISIBLE);
                        Snackbar.make(frameLayout, getResources().getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
                        Log.e(TAG, "loadPdf: .", t);
                    }).load();

        }
    }

    /**
     * The button is hidden at once to stop repeat taps. When both storage permissions are held,
     * the request is handed to DownloadsActivity through the view model. Otherwise both
     * permissions are requested, with a toast first if the system says a rationale is due, and the
     * flow continues in onRequestPermissionsResult.
     */
    private void downloadPdf(String url, String title) {
        btnDownloadPdf.setVisibility(View.GONE);
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), title + ".pdf");
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
              // Where the PDF will be stored depends on whether the user is a tester, through
              // AppUtil.getPdfFilePath.
              String filepath = AppUtil.getPdfFilePath(url, loginManager.getIsTester());
            NewDownloadModel newDownloadModel = new NewDownloadModel(title, "", url, filepath, "pdf", "0", saveFlag, "0");
            newDownloadViewModel.setLatestPdfDownloadModel(newDownloadModel);
            Intent intent = new Intent(this, DownloadsActivity.class);
            // Opens DownloadsActivity on tab index 1.
            intent.putExtra("tab", 1);
            startActivity(intent);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(this, getResources().getString(R.string.storage_permission), Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_REQUEST);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_REQUEST);
        }
    }

    /**
     * Responds to every DownloadManager completion broadcast the app receives, not only this
     * screen's, and hides the download button each time.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            //Find Download Id
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), title + ".pdf");

            btnDownloadPdf.setVisibility(View.GONE);
            if (downloadID == id) {
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isExportPdf) {
                    try {
                        downloadFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Same steps as the granted branch of downloadPdf, repeated here because the
                    // original call ended at the permission prompt.
                    NewDownloadModel newDownloadModel = new NewDownloadModel(title, "", url, AppUtil.getPdfFilePath(url,loginManager.getIsTester()), "pdf", "0", saveFlag, "0");
                    newDownloadViewModel.setLatestPdfDownloadModel(newDownloadModel);
                    Intent intent = new Intent(this, DownloadsActivity.class);
                    intent.putExtra("tab", 1);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.allow_permission_to_continue), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uses the same permission logic as downloadPdf but ends with a DownloadManager enqueue, and
     * returns null on every path.
     */
    public String downloadFile() throws IOException {
        Log.e(TAG, "File URL : " + fileURL + " saveDir : " + DOWNLOAD_PATH);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The dialog is shown first and dismissed by downloadToExternalStorage right after the
            // enqueue, so it covers only the queuing, not the download itself.
            showDialog();
            downloadToExternalStorage();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(this, getResources().getString(R.string.storage_permission), Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_REQUEST);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_REQUEST);
        }
        return null;
    }

    /**
     * Queues the file at fileURL into the public Downloads folder under a name made from seconds
     * since the epoch. For example, a time of 1234567 ms gives 1234567 / 1000 = 1234, so the file
     * is named "1234.pdf". The system service carries on with the download after this activity
     * closes.
     */
    public void downloadToExternalStorage() {
        Timber.e("downloadToExternalStorage");
        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.downloading_file), Toast.LENGTH_SHORT).show();
        String url = fileURL;
        Uri downloadUri = Uri.parse(url);
        String fileName = Long.valueOf(System.currentTimeMillis() / 1000).toString() + ".pdf";
        Timber.e("Url : " + url);
        Timber.e("File Name : " + fileName);
        DownloadManager dm = (DownloadManager) getApplication().getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle(fileName);
        request.setDescription(fileName);
        request.allowScanningByMediaScanner();
        // The notification is visible while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setMimeType("*/*");
        dm.enqueue(request);
        hideDialog();
    }

    /**
     * Cannot be cancelled, so the back key cannot dismiss it; hideDialog is the only way it is
     * closed here.
     */
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.downloading_file));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideDialog() {
        // The isShowing check means a second call, or a call with no dialog shown, does nothing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so that, after recreation, the toggle shows the opposite
        // orientation.
        outState.putBoolean("islandscape", islandscape);
    }
}
