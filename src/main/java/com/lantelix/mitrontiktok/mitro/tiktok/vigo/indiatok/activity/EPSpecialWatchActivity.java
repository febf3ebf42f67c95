/*
 * Shows an exam-special item's title, and on a download tap makes sure both external-storage
 * permissions are held before calling downloadVideo, either directly or from the permission
 * result. The static DownloadAndEncryptFileTask streams an HTTP response body through a supplied
 * Cipher into a local file on a background thread. If any step throws, it records the failure and
 * deletes the file. initencrypt names an encrypted file in app-private storage, gets a cipher from
 * CipherUtils, and uses hasFile to see whether that file already exists with content.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.work.OneTimeWorkRequest;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.ActivityEpSpecialWatchBinding;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.CipherUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

public class EPSpecialWatchActivity extends CustomAppCompatActivity {

    private static final String TAG = "EPSpecialWatchActivity";
    /**
     * Set only in initencrypt.
     */
    private String encryptedfileName;
    ActivityEpSpecialWatchBinding binding;
    private ExamSpecialModel special;
    private String[] links = {
            "http://mirrors.standaloneinstaller.com/video-sample/Panasonic_HDC_TM_700_P_50i.mp4",
            "http://mirrors.standaloneinstaller.com/video-sample/page18-movie-4.mp4",
    };
    /**
     * Request code that onRequestPermissionsResult matches to tell this storage request apart from
     * others.
     */
    private int STORAGE_PERMISSION_REQUEST = 10011;
    List<OneTimeWorkRequest> oneTimeWorkRequests = new ArrayList<>();
    TinyDb tinyDb;
    SQLiteDatabase db;

    /**
     * Null until initencrypt runs; hasFile treats null as no file.
     */
    private File encryptedFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        tinyDb = new TinyDb(this);
        db = tinyDb.getWritableDatabase();
        tinyDb.close();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ep_special_watch);
        // A lifecycle owner lets LiveData used in the layout's binding expressions update while
        // the activity is active.
        binding.setLifecycleOwner(this);
        if (getIntent() != null) {
            // The extra must be an ExamSpecialModel under "data"; without it, the title binding is
            // left unset.
            special = (ExamSpecialModel) getIntent().getSerializableExtra("data");
            if (special != null) {
                binding.setTitle(special.getTitle());
            }
        }
        binding.btnDownload.setOnClickListener(view -> {
            // Both storage permissions are required. If either is missing, they are requested,
            // after a rationale toast when one is due.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                // shouldShowRequestPermissionRationale is true after the user has denied once
                // without choosing not to be asked again. Both branches request the same two
                // permissions.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    Toast.makeText(this, getResources().getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            STORAGE_PERMISSION_REQUEST
                    );
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            STORAGE_PERMISSION_REQUEST
                    );
                }

            } else {
                downloadVideo();
            }
        });
    }

    public void downloadVideo() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because it comes
            // first in the request. An empty array, as when the request is interrupted, shows the
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadVideo();
            } else {
                Toast.makeText(this, getResources().getString(R.string.allow_permission_to_continue), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Being static, it keeps no reference to the activity, so a running download does not hold the
     * screen in memory.
     */
    public static class DownloadAndEncryptFileTask extends AsyncTask<Void, Void, Void> {
        private String mUrl;
        private File mFile;
        private Cipher mCipher;
        private boolean mFailed;

        public DownloadAndEncryptFileTask(String url, File dst, Cipher cipher) {
            // Rejects only a null or empty url; dst and cipher are stored without checks.
            if (url == null || url.isEmpty())
                throw new IllegalArgumentException("You need to supply a url to a clear MP4 file to download and encrypt, or modify the code to use a local encrypted mp4");
            mUrl = url;
            mFile = dst;
            mCipher = cipher;
        }

        private void downloadAndEncrypt() throws Exception {
            URL url = new URL(mUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // Throws before mFile is opened, so a non-200 response writes nothing.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("server error: " + conn.getResponseCode() + ", " + conn.getResponseMessage());
            InputStream inStream = conn.getInputStream();
            OutputStream outsteam = null;
            OutputStream cout = null;
            try {
                outsteam = new FileOutputStream(mFile);
                cout = new CipherOutputStream(outsteam, mCipher);
                // Reads up to 1 MiB per call; read may return fewer bytes, so only chunk bytes are
                // written each time.
                byte[] buffer = new byte[1024 * 1024]; // 1 meg buffer
                int chunk = -1;
                while ((chunk = inStream.read(buffer)) != -1) {
                    Log.d(getClass().getCanonicalName(), "reading from http...");
                    cout.write(buffer, 0, chunk);
                }
            } finally {
                try {
                    inStream.close();
                } finally {
                    try {
                        // Closing the CipherOutputStream finishes the cipher, writing any final
                        // block, and closes the file stream beneath it. The file stream is closed
                        // on its own only when the cipher stream was never created.
                        if (cout != null) {
                            cout.close();
                        } else if (outsteam != null) {
                            outsteam.close();
                        }
                    } finally {
                        // The nested finally blocks make disconnect run even if a close throws.
                        conn.disconnect();
                    }
                }
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Any exception, including the non-200 IOException, sets mFailed and deletes the
            // partly written file.
            try {
                downloadAndEncrypt();
            } catch (Exception ex) {
                Log.e(TAG, "doInBackground: ", ex);
                mFailed = true;
                if (mFile != null) {
                    mFile.delete();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground and only logs the outcome.
            Log.d(getClass().getCanonicalName(), mFailed ? "failed" : "done");
        }
    }

    /**
     * A zero-length file counts as missing, so an empty leftover is not taken for a finished one.
     */
    private boolean hasFile() {
        return encryptedFile != null && encryptedFile.exists() && encryptedFile.length() > 0;
    }

    public void initencrypt() {
        Cipher cipher = null;
        encryptedfileName = "test3.epv";
        encryptedFile = new File(getFilesDir(), encryptedfileName);
        // Any of the four crypto exceptions is only logged and leaves cipher null, so the check
        // below does nothing.
        try {
            cipher = CipherUtils.getCipher(this);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException
                | InvalidKeyException | InvalidAlgorithmParameterException e) {
            Log.e(TAG, "onCreate: ", e);
        }
        // Only logs when both a cipher and a non-empty file exist; nothing is downloaded or
        // encrypted here.
        if (cipher != null && hasFile()) {
            Log.d(getClass().getCanonicalName(), "encrypted file found, no need to recreate");

        }
    }
}
