/*
 * Hosts a two-tab pager with downloaded videos on tab 0 and PDFs on tab 1. Both child fragments
 * get this fragment's own arguments, so they read the same url and title. A "type" argument of any
 * value opens the PDFs tab.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.QuizPagerAdapter;

public class DownloadsTabFragment extends Fragment {

    private ViewPager pager;
    private TabLayout tabLayout;

    public static final String TAG = DownloadsTabFragment.class.getSimpleName();

    /**
     * Only whether type is non-null matters. url and title are read here, but the children take
     * them from the shared arguments instead.
     */
    public String url,title,type = null ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloads_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = view.findViewById(R.id.download_pager);
        tabLayout = view.findViewById(R.id.download_tabs);
        // The tabs are linked to the pager before it has an adapter; their titles follow the
        // adapter set later in SetUpPager.
        tabLayout.setupWithViewPager(pager);
        // Arguments must be read before SetUpPager, which checks type.
        FetchDataFromBundle(getArguments());
        SetUpPager();

    }

    void SetUpPager() {
        QuizPagerAdapter pagerAdapter = new QuizPagerAdapter(getChildFragmentManager());

        DownloadsClassesFragment classesFragment = new DownloadsClassesFragment();
        classesFragment.setArguments(getArguments());
        DownloadPDFsFragment pdfsFragment = new DownloadPDFsFragment();
        pdfsFragment.setArguments(getArguments());

        pagerAdapter.addFragment(classesFragment, getActivity().getResources().getString(R.string.videos));
        pagerAdapter.addFragment(pdfsFragment, getActivity().getResources().getString(R.string.pdfs));
        // Keeps both pages alive while switching tabs, so neither child's list is rebuilt on
        // return.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
        // Selecting tab 1 after the adapter is set opens the PDFs page whenever a type argument
        // was present.
        if(type!=null)
            tabLayout.selectTab(tabLayout.getTabAt(1));

    }
    void FetchDataFromBundle(Bundle bundle)
    {
        if(bundle == null)
            return;
        if(bundle.containsKey("url"))
        {
            url = bundle.getString("url");
        }
        if(bundle.containsKey("title"))
        {
            title = bundle.getString("title");
        }
        if(bundle.containsKey("type"))
        {
            type = bundle.getString("type");
        }
    }


}
