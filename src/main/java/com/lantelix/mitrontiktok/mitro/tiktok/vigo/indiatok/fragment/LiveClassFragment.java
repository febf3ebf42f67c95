/*
 * Hosts one child fragment, LiveClassesFragment, in the frameContainer of its own layout.
 * loadFragment keys each child by its class name on the child back stack. If an entry with that
 * name exists, it pops back to it; otherwise it replaces the container's content and pushes a new
 * entry.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class LiveClassFragment extends Fragment {

    private View fragmentView;
    public static final String TAG = LiveClassFragment.class.getSimpleName();

    public LiveClassFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.liveclassfragment, container, false);

        loadFragment(new LiveClassesFragment());

        return fragmentView;
    }



    /* this method used for add Fragment to Fragment */
    public void loadFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        FragmentManager fm = getChildFragmentManager();
        // With flags 0 this pops down to the most recent entry with that name and keeps it; it
        // returns false when no such entry exists.
        boolean fragmentPopped = fm.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frameContainer,fragment);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }

}
