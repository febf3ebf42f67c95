package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewpager;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.NewDownloadFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.NewDownloadPdfFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.NewDownloadVideoFragment;

/**
 * The two download tabs of NewDownloadFragment: videos at 0, PDFs at 1 (the `tab` extra of
 * DownloadsActivity uses the same order).
 */
public class DownloadViewPagerAdapter extends FragmentPagerAdapter {

    private final Activity activity;
    private final NewDownloadFragment newDownloadFragment;

    public DownloadViewPagerAdapter(FragmentManager fragmentManager, Activity activity,
                                    NewDownloadFragment newDownloadFragment) {
        // Both tabs get resumed, so each keeps its Fetch listener (progress, encryption when done)
        // while the other tab is shown.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.activity = activity;
        this.newDownloadFragment = newDownloadFragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new NewDownloadVideoFragment(newDownloadFragment);
        }
        return new NewDownloadPdfFragment(newDownloadFragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getResources().getString(position == 0 ? R.string.videos : R.string.pdfs);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
