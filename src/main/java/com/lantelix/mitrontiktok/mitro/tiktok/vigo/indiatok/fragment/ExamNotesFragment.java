/*
 * Lists the notes of one exam category ten at a time and loads the next batch when the last row
 * scrolls fully into view. The category comes from the arguments bundle, which is read again in
 * onViewCreated, and each new view resets the offset and the loading and end flags.
 * ObserveNotesFetch asks the ViewModel for the batch at the current offset. The scroll listener
 * advances the offset, appends a placeholder row and sets isLoading; the observer then removes
 * that row, appends the received notes and clears isLoading.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.NotesListAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamNotesResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.ExamNotesViewModel;

import java.util.ArrayList;

public class ExamNotesFragment extends Fragment {

    private ExamNotesViewModel viewModel;
    private NotesListAdapter adapter;
    private RecyclerView recyclerView;
    private String exam;
    private int start = 0;
    /**
     * isLoading blocks further requests while a batch is pending, and isLast stops paging after an
     * empty batch.
     */
    boolean isLoading = false, isLast = false;
    public ExamNotesFragment(){}

    /**
     * The category is stored under "exam" in the arguments, which the framework keeps when it
     * recreates the fragment, unlike the fields that are also set here.
     */
    public static ExamNotesFragment newInstance(String exam) {

        ExamNotesFragment fragment = new ExamNotesFragment();
        Bundle args = new Bundle();
        args.putString("exam", exam);
        fragment.setArguments(args);
        fragment.start = 0;
        fragment.exam = exam;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(ExamNotesViewModel.class);
        return inflater.inflate(R.layout.fragment_exam_notes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            exam = getArguments().getString("exam");
        }
        start = 0;
        isLoading = false;
        isLast = false;
        adapter = new NotesListAdapter(getContext(), new ArrayList<>(),R.id.content, getActivity());
        recyclerView = view.findViewById(R.id.notes_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ObserveNotesFetch();
        initScrollingListener();
    }

    void ObserveNotesFetch(){
        // Each call observes the LiveData returned for the current start value, bound to the view
        // lifecycle.
        viewModel.getNotes(start, exam).observe(getViewLifecycleOwner(), new Observer<ExamNotesResponse>() {
            @Override
            public void onChanged(ExamNotesResponse examNotesResponse) {
                // The placeholder appended by the scroll listener is removed before the new items
                // are added, so it never ends up between two batches.
                if(isLoading){
                    ((NotesListAdapter)recyclerView.getAdapter()).RemoveItem();
                    isLoading = false;
                }
                // A null or empty page appends nothing; an empty page marks the end of the list.
                if(examNotesResponse!=null && examNotesResponse.getData()!=null && examNotesResponse.getData().size()>0){
                    adapter.AddList(examNotesResponse.getData());
                } else if (examNotesResponse!=null && examNotesResponse.getData()!=null) {
                    isLast = true;
                }
            }
        });
    }

    void initScrollingListener(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading && !isLast) {
                    // When the last fully visible position equals the last adapter index, the end
                    // of the list is on screen. With an empty adapter both sides are -1, so the
                    // condition also holds then.
                    if (null!=layoutManager && layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                        // Offsets go 0, 10, 20, so a page holds ten notes. The null passed to
                        // AddList is the placeholder that the observer's RemoveItem call takes out
                        // again.
                        start = start + 10;
                        ((NotesListAdapter)recyclerView.getAdapter()).AddList(null);
                        ObserveNotesFetch();
                        ExamNotesFragment.this.isLoading = true;
                    }
                }
            }
        });
    }
}
