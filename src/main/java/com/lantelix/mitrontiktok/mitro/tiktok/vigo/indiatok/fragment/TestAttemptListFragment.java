/*
 * Shows the questions of a test attempt grouped under expandable headers, one group per key of the
 * map passed to the constructor. The constructor also takes an attempt type, a result listener and
 * a map of integer totals per key. onViewCreated calls PrepareList, which drops null keys and
 * empty groups. PrepareList builds a header list, a child map and a totals list in one pass, then
 * hands them to the adapter.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.AttemptExpandableListAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AttemptType;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ResultListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestAttemptListFragment extends Fragment {
    private static final String TAG = TestAttemptListFragment.class.getSimpleName();
    ExpandableListView expListView;
    AttemptExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    HashMap<String, List<TestQuestionModel>> listDataChild;
    /**
     * Kept by reference; each group's value list must be non-null, since PrepareList calls size()
     * on it.
     */
    HashMap<String, List<TestQuestionModel>> attemptResponses;
    private HashMap<String, Integer> tempList;
    private List<Integer> totalList;
    private AttemptType type;
    private ResultListener listener;

    /**
     * With this constructor attemptResponses stays null, so onViewCreated returns early and the
     * list gets no adapter.
     */
    public TestAttemptListFragment() {
    }

    public TestAttemptListFragment(HashMap<String, List<TestQuestionModel>> attemptResponses, AttemptType type, ResultListener listener, HashMap<String, Integer> tempList)
    {
        this.type=type;
        this.attemptResponses=attemptResponses;
        this.listener=listener;
        // Copied so that later changes to the caller's map do not change the totals shown.
        this.tempList=new HashMap<>(tempList);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_attempt_list,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expListView = view.findViewById(R.id.lvExp);
        if (attemptResponses == null) {
            return;
        }
        PrepareList();
        listAdapter = new AttemptExpandableListAdapter(getContext(), listDataHeader, listDataChild, type,listener,totalList);
        expListView.setAdapter(listAdapter);
    }

    void PrepareList() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        totalList = new ArrayList<>();

        // HashMap order is unspecified, so the group order follows it. Index i of totalList still
        // matches index i of listDataHeader, because both are appended in the same step.
        for (Map.Entry<String, List<TestQuestionModel>> entry : attemptResponses.entrySet()) {
            if (entry.getKey() != null && entry.getValue().size() != 0) {
                listDataHeader.add(entry.getKey());
                listDataChild.put(entry.getKey(), entry.getValue());
                // A key missing from tempList adds a null total at that index.
                totalList.add(tempList.get(entry.getKey()));
            }
        }

    }
}
