/*
 * Shows a paged list of quiz titles for one exam, or the latest quizzes when the exam is "latest"
 * in any letter case. onViewCreated resets the paging state, takes the view model passed to the
 * constructor or builds one from the injected repository, attaches the adapter and starts the
 * first fetch; the scroll listener then fetches further pages. Each load-more adds a null
 * placeholder row, moves startIndex on by ten and starts a fetch whose observer removes the
 * placeholder and appends the rows. As the adapter's QuizListener it records a lead and stores the
 * picked quiz as JSON under CURRENT_QUIZ_MODEL, which QuizOverviewFragment.getQuiz reads back.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.content.SharedPreferences;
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

import com.google.gson.Gson;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.QuizListAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.QuizListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitlesResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.QuizRepository;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.LeadsViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.QuizCategoryViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QuizListFragment extends Fragment implements QuizListener {

    /**
     * Row list handed to the adapter. newInstance sets it to an empty list; the constructors leave
     * it null, and the adapter then receives null.
     */
    private List<QuizTitleModel> quizList;
    private String exam;
    private QuizCategoryViewModel viewModel;
    /**
     * Offset sent with each fetch: 0 for the first page, then 10, 20 and so on.
     */
    private int startIndex = 0;
    private final String TAG = QuizListFragment.class.getSimpleName();
    private QuizListFragment quizListFragment;
    /**
     * True while the placeholder row is in the list; it stops the scroll listener from starting a
     * second load until an observer clears it.
     */
    boolean isLoading = false;
    /**
     * Set once a page past offset 10 comes back empty; after that, scrolling loads nothing more.
     */
    boolean isLast = false;
    /**
     * Container id given to the adapter; -1 means none was passed and R.id.content is used
     * instead.
     */
    int containerId = -1;

    /**
     * Filled by the quiz component in onViewCreated, and only when no view model was passed in,
     * since it is used solely to Init the new view model.
     */
    @Inject
    QuizRepository repository;

    private RecyclerView quizRecycler;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LeadsViewModel leadsViewModel;

    public QuizListFragment() {
    }

    public QuizListFragment(String exam, QuizCategoryViewModel viewModel, int containerId) {
        this.exam = exam;
        this.viewModel = viewModel;
        this.containerId = containerId;
    }


    /**
     * Stores the exam in the arguments and also sets the field directly; the arguments keep the
     * exam for a fragment rebuilt with the no-argument constructor.
     */
    public static QuizListFragment newInstance(String exam, QuizTitlesResponseModel quizList) {
        QuizListFragment fragment = new QuizListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("exam", exam);
        bundle.putSerializable("serialize", quizList);
        fragment.setArguments(bundle);
        fragment.exam = exam;
        fragment.quizList = new ArrayList<>();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sharedpreferences = AppUtil.getAppPreferences(getActivity());
        editor = sharedpreferences.edit();
        leadsViewModel = ViewModelProviders.of(this).get(LeadsViewModel.class);

        quizListFragment = this;
        // A fragment rebuilt by the system has no exam field set, so it is read back from the
        // arguments.
        if (exam == null && getArguments() != null)
            exam = getArguments().getString("exam");
        // A view rebuilt from the back stack starts over from offset 0, so the old rows are
        // dropped to match.
        if (quizList != null)
            quizList.clear();
        startIndex = 0;
        isLoading = false;
        isLast = false;
        // Injection must run before Init, which takes the repository.
        if (viewModel == null) {
            ((Appx) getContext().getApplicationContext()).getQuizComponent().inject(this);
            viewModel = ViewModelProviders.of(this).get(QuizCategoryViewModel.class);
            viewModel.Init(repository);
        }
        quizRecycler = view.findViewById(R.id.quiz_list_recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        QuizListAdapter quizAdapter;
        if (containerId != -1)
            quizAdapter = new QuizListAdapter(getContext(), quizListFragment, quizList, containerId);
        else
            quizAdapter = new QuizListAdapter(getContext(), quizListFragment, quizList, R.id.content);

        quizRecycler.setLayoutManager(linearLayoutManager);
        quizRecycler.setAdapter(quizAdapter);


        if (exam != null) {
            if (viewModel != null) {
                // The latest source takes only the offset; any other exam is passed with the
                // offset to getQuizTitles.
                if (exam.toLowerCase().equals("latest")) {
                    ObserveLatestListFetch();
                } else {
                    ObserveViewModelListFetch();
                }
            }
        }


        initScrollingListener();
    }


    void initScrollingListener() {
        quizRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
                super.onScrollStateChanged(rv, state);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                if (!isLoading && !isLast) {
                    // Loads when the last row is fully on screen, for example position 9 of 10
                    // rows, and only while both flags are false.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == rv.getAdapter().getItemCount() - 1) {
                        //Load More
                        startIndex += 10;
                        ((QuizListAdapter) quizRecycler.getAdapter()).AddList(null);
                        if (exam.toLowerCase().equals("latest")) {
                            ObserveLatestListFetch();
                        } else {
                            ObserveViewModelListFetch();
                        }

                        isLoading = true;
                    }
                }
            }

        });
    }

    /**
     * Each call observes the result for the current startIndex, with this fragment's view as
     * lifecycle owner. It drops the placeholder first and then appends any returned rows.
     */
    void ObserveViewModelListFetch() {
        // The observer is tied to the view's lifecycle, so it stops receiving results once the
        // view is destroyed.
        viewModel.getQuizTitles(startIndex, exam).observe(getViewLifecycleOwner(), new Observer<QuizTitlesResponseModel>() {
            @Override
            public void onChanged(QuizTitlesResponseModel quizTitlesResponseModel) {
                if (isLoading) {
                    ((QuizListAdapter) quizRecycler.getAdapter()).RemoveItem();
                    isLoading = false;
                }
                if (quizTitlesResponseModel != null && quizTitlesResponseModel.getData() != null && quizTitlesResponseModel.getData().size() > 0) {
                    ((QuizListAdapter) quizRecycler.getAdapter()).AddList(quizTitlesResponseModel.getData());
                } else {
                    // Example: an empty page at offset 20 sets isLast; an empty page at offset 0
                    // or 10 does not, so scrolling can still ask again.
                    if (startIndex > 10)
                        isLast = true;
                }

            }
        });
    }

    /**
     * Same steps as ObserveViewModelListFetch, but the results come from getLatestQuiz, which
     * takes no exam.
     */
    void ObserveLatestListFetch() {
        viewModel.getLatestQuiz(startIndex).observe(getViewLifecycleOwner(), new Observer<QuizTitlesResponseModel>() {
            @Override
            public void onChanged(QuizTitlesResponseModel quizTitlesResponseModel) {
                if (isLoading) {
                    ((QuizListAdapter) quizRecycler.getAdapter()).RemoveItem();
                    isLoading = false;
                }
                if (quizTitlesResponseModel != null && quizTitlesResponseModel.getData() != null && quizTitlesResponseModel.getData().size() > 0) {
                    ((QuizListAdapter) quizRecycler.getAdapter()).AddList(quizTitlesResponseModel.getData());
                } else {
                    if (startIndex > 10)
                        isLast = true;
                }

            }
        });
    }


    @Override
    public void insertLead(QuizTitleModel item) {
        // The quiz id is parsed as an int, so an id that is not a number throws
        // NumberFormatException; 5 and "Attempted" are passed as they stand.
        leadsViewModel.insertLead(Integer.parseInt(item.getId()), 5, "Attempted");
    }

    @Override
    public void setCurrentQuizModel(QuizTitleModel quiz) {
        // commit writes synchronously, so the overview screen's getQuiz can read the JSON right
        // after.
        Gson gson = new Gson();
        String quizJson = gson.toJson(quiz);
        editor.putString("CURRENT_QUIZ_MODEL", quizJson);
        editor.commit();
    }
}
