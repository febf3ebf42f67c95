package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.TestTitlePurchaseFragment;

/**
 * A purchased test series opened from My purchases (extra "testid"; "courseid" carries its exam
 * and is not needed here): hosts TestTitlePurchaseFragment with the tests and PDFs. Being a
 * CustomAppCompatActivity it is the CommonListener that fragment needs.
 */
public class MyPurchaseTestRedirectActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.tests));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (savedInstanceState == null) {
            Bundle data = new Bundle();
            data.putString("testid", getIntent().getStringExtra("testid"));
            TestTitlePurchaseFragment fragment = new TestTitlePurchaseFragment();
            fragment.setArguments(data);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_host, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
