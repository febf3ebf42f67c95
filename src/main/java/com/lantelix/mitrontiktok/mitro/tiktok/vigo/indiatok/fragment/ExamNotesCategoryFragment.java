/*
 * Shows one tab per exam category, each page a notes list for that category. Once the view exists,
 * the tab strip is bound to the pager and the category list from this fragment's
 * ExamNotesViewModel is observed. Every non-empty answer rebuilds the pager with a fresh adapter
 * and a new ExamNotesFragment per category, and the category string is also the tab title. The
 * pages created are kept in fragmentList so that onDestroy can detach them from the child fragment
 * manager.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.QuizPagerAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DistinctExamsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamCategory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.ExamNotesViewModel;

import java.util.ArrayList;
import java.util.List;

public class ExamNotesCategoryFragment extends Fragment {
    public static final String TAG = ExamNotesCategoryFragment.class.getSimpleName();
    private ViewPager pager;
    private TabLayout tabLayout;
    ExamNotesViewModel viewModel;

    /**
     * Holds the pages from the latest SetPager call; it is cleared and refilled on every rebuild
     * and read by onDestroy.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    public ExamNotesCategoryFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment; each notes page asks with itself as owner and so holds a
        // separate instance.
        viewModel = ViewModelProviders.of(this).get(ExamNotesViewModel.class);
        return inflater.inflate(R.layout.fragment_exam_notes_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(R.id.notes_pager);
        tabLayout = view.findViewById(R.id.notes_tabs);
        tabLayout.setupWithViewPager(pager);
        ObserveExamNotesCategory();
    }

    void ObserveExamNotesCategory(){

        // Bound to the view lifecycle, so a new observer is added for each new view. A null
        // response, null data or an empty list leaves the current pager as it is.
        viewModel.getExams().observe(getViewLifecycleOwner(), new Observer<DistinctExamsResponse>() {
            @Override
            public void onChanged(DistinctExamsResponse response) {
                if(response!=null && response.getData()!=null && response.getData().size() > 0){
                    SetPager(response.getData());
                }
            }
        });
    }

    /**
     * The child fragment manager is used because the pages live inside this fragment. The
     * offscreen limit equals the category count, so with five categories every page stays created
     * once loaded instead of being rebuilt while swiping.
     */
    private void SetPager(List<ExamCategory> data){
        QuizPagerAdapter adapter = new QuizPagerAdapter(getChildFragmentManager());
        fragmentList.clear();
        for(ExamCategory category: data) {
            ExamNotesFragment examNotesFragment = ExamNotesFragment.newInstance(category.getExamCategory());
            Log.e(TAG,category.getExamCategory());
            adapter.addFragment(examNotesFragment, category.getExamCategory());
            fragmentList.add(examNotesFragment);
        }
        pager.setOffscreenPageLimit(data.size());
        pager.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each page is detached in its own transaction, and commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        for(Fragment f: fragmentList){
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.detach(f);
            transaction.commitAllowingStateLoss();
        }
    }
}
