package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment changes in the activity that the context is.
 */
public class FragmentHelper {

    /**
     * Puts the fragment on top of the container; back removes it again.
     */
    public static void AddFragment(Context context, int containerId, Fragment fragment, String tag) {
        ((FragmentActivity) context).getSupportFragmentManager()
                .beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Swaps the container's content for the fragment, without a back-stack entry.
     */
    public static void ReplaceFragment(Context context, int containerId, Fragment fragment, String tag) {
        ((FragmentActivity) context).getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment, tag)
                .commit();
    }

    public static void PopBackStack(Context context) {
        ((FragmentActivity) context).getSupportFragmentManager().popBackStack();
    }
}
