/*
 * Builds the quiz category screen: a TabLayout bound to a ViewPager whose pages are
 * QuizListFragment instances, namely one "Latest" page plus one page per exam from the view model.
 * onCreateView injects the repository and initialises QuizCategoryViewModel with it. onViewCreated
 * links the tabs to the pager and starts observing the exam list, and each usable result rebuilds
 * the pager through SetPager. fragmentList keeps the pages of the last build so onDestroy can
 * detach them.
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
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.QuizPagerAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizExam;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizExamsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.QuizRepository;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.QuizCategoryViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class QuizCategory extends Fragment {
    public static String TAG = QuizCategory.class.getSimpleName();

    /**
     * QuizCategory_MembersInjector assigns this field, which is why it is package-private rather
     * than private.
     */
    @Inject
    QuizRepository repository;
    QuizCategoryViewModel viewModel;
    HashMap<String, List<QuizTitleModel>> quizDictionary = new HashMap<>();
    /**
     * Holds the pages from the most recent SetPager call, so onDestroy knows which pages to
     * detach.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager pager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((Appx) getActivity().getApplication()).getQuizComponent().inject(this);

        // The injection on the line above must run first, because Init receives the repository
        // field.
        viewModel = ViewModelProviders.of(this).get(QuizCategoryViewModel.class);
        viewModel.Init(repository);
        return inflater.inflate(R.layout.fragment_quiz_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(R.id.quiz_pager);
        tabLayout = view.findViewById(R.id.quiz_tabs);
        // The tabs are linked while the pager has no adapter yet; TabLayout picks up the page
        // titles once SetPager sets one.
        tabLayout.setupWithViewPager(pager);
        ObserveQuizCategories();
    }

    void ObserveQuizCategories() {
        // The observer is tied to the view's lifecycle, so results stop arriving once the view is
        // destroyed and never touch a dead pager.
        viewModel.getQuizExams().observe(getViewLifecycleOwner(), new Observer<QuizExamsResponse>() {
            @Override
            public void onChanged(QuizExamsResponse quizExamsResponse) {
                // A null response or null data list leaves the current pages in place.
                if (quizExamsResponse != null && quizExamsResponse.getData() != null) {
                    SetPager(quizExamsResponse.getData());
                }
            }
        });
    }

    private void SetPager(List<QuizExam> exams) {
        Log.e(TAG, "" + quizDictionary.size());
        QuizPagerAdapter adapter = new QuizPagerAdapter(getChildFragmentManager());
        // Every call builds a new adapter and clears the page list, so a repeated emission
        // replaces the pages instead of appending to them.
        fragmentList.clear();
        QuizListFragment fragment = QuizListFragment.newInstance("Latest", null);
        adapter.addFragment(fragment, "Latest");
        fragmentList.add(fragment);
        for (QuizExam exam : exams) {

            // An exam whose name contains "current", in any letter case, gets no tab. For example,
            // exams "SSC" and "Current Affairs" give the tabs Latest and SSC.
            if (!exam.getExam().toLowerCase().contains("current")) {
                QuizListFragment examFragment = QuizListFragment.newInstance(exam.getExam(), null);
                Log.e(TAG, exam.getExam());
                adapter.addFragment(examFragment, exam.getExam());
                fragmentList.add(examFragment);
            }
        }
        pager.setOffscreenPageLimit(quizDictionary.size());
        pager.setAdapter(adapter);
        SetTabs();
    }

    private void SetTabs() {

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
        // Each page is detached in its own transaction. commitAllowingStateLoss lets the commit
        // proceed even after the state has been saved, where a plain commit would throw.
        for (Fragment fragment: fragmentList){
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.detach(fragment);
            ft.commitAllowingStateLoss();
        }
    }
}
