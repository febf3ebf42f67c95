package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.NewDownloadFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.NewDownloadPdfFragment;

/**
 * The downloads screen. Int extra "tab" picks the page shown first: 0 videos, 1 PDFs. The item to
 * download was already handed over through NewDownloadViewModel; the tabs queue it.
 */
public class DownloadsActivity extends CustomAppCompatActivity {

    private static final String FRAGMENT_TAG = "NewDownloadFragment";
    /**
     * NewDownloadPdfFragment asks for storage through the activity with this code.
     */
    private static final int STORAGE_PERMISSION_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_downloads);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }
        if (savedInstanceState == null) {
            int tab = getIntent().getIntExtra("tab", 0);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.downloads_container, new NewDownloadFragment(tab), FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * The PDF tab requests storage with ActivityCompat, so its answer arrives here; it is passed on
     * so the tab can queue the pending PDF.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != STORAGE_PERMISSION_CODE) {
            return;
        }
        Fragment host = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (host == null) {
            return;
        }
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof NewDownloadPdfFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
