/*
 * Blocks screenshots, titles the action bar, and puts a NavigationLiveClassFragment into its
 * container on first creation only. Up closes the screen.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.NavigationLiveClassFragment;

/**
 * Featured classes: hosts the live-class list (NavigationLiveClassFragment).
 */
public class NavigationLiveClassActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView, so the window is secure from its first frame and stays out of
        // screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_navigation_live_class);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.featured_classes));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // After a recreation the FragmentManager restores the fragment it already had, so adding
        // another here would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.navigation_live_class_container, new NavigationLiveClassFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the Up press as handled, so the superclass does not see it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
