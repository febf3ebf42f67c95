/*
 * Shows a list of quiz questions in a vertical RecyclerView through AttemptListAdapter. The
 * three-argument constructor stores the questions, the attempt type and an int container value in
 * fields, and onViewCreated hands all three to the adapter. When the fragment is built with the
 * no-argument constructor, the list stays null and the recycler is left without an adapter.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.AttemptListAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AttemptType;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizQuestionsModel;

import java.util.List;

public class QuizAttemptFragment extends Fragment {
    private RecyclerView recyclerView;
    private AttemptType attemptType;
    private List<QuizQuestionsModel> questionslList;
    private int fragmentHolder;

    public QuizAttemptFragment() {
    }

    /**
     * These values live only in fields, not in fragment arguments, so an instance made with the
     * no-argument constructor has none of them.
     */
    public QuizAttemptFragment(AttemptType attemptType, List<QuizQuestionsModel> questionslList, int fragmentHolder) {
        this.attemptType = attemptType;
        this.questionslList = questionslList;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_attempt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.quiz_attempt_recycler);
        // The list is null when the fragment came from the no-argument constructor. The recycler
        // is still looked up, but it gets no layout manager or adapter.
        if (questionslList == null) {
            return;
        }
        AttemptListAdapter adapter = new AttemptListAdapter(getContext(), questionslList, attemptType, fragmentHolder);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}
