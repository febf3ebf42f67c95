/*
 * Shows posted doubts filtered by exam. It lets the user post a new doubt, or answer an existing
 * one, each with an optional picture. onViewCreated initialises the DoubtsViewModel first, then
 * wires views, adapters and listeners, and then starts observing the doubt list and the exam list.
 * Picked images are staged in imageUri, under "-1" for the new-doubt form or under a doubt's id
 * for an answer. Posting or answering first uploads the staged image, then submits with the
 * returned link and drops the staged entry.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.DoubtsAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.ExamFilterAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase.FireBaseDatabaseManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.DoubtAnswerSubmitListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ExamFilterListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ImageUploadListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtCommentModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtsModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FragmentHelper;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.DoubtsViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives the row callbacks passed to DoubtsAdapter and the filter clicks from ExamFilterAdapter;
 * both adapters are given this fragment.
 */
public class DoubtFragment extends Fragment implements DoubtAnswerSubmitListener, ExamFilterListener {

    public static final String TAG = DoubtFragment.class.getSimpleName();

    public static final int PICK_IMAGE_REQUEST = 22;

    private TextView noData;
    private Spinner exam_spinner;
    private Button post_doubt, uploadImage;
    private EditText my_doubtText;
    private ImageView upImage;

    /**
     * Filter text handed to getAllDoubts; it starts empty and changes only through
     * onExamFilterClicked.
     */
    private String currentFilter = "";
    /**
     * Kept so ObserveDoubtList can detach from the previous filter's LiveData before subscribing
     * to the next one.
     */
    private LiveData<List<DoubtsModel>> doubtListData;

    DoubtsViewModel viewModel;
    private ImageUploadListener doubtImageUploadListener, commentImageUploadListener;
    private DoubtsModel currentDoubt;
    /**
     * Adapter position of the row that asked for an image; it is read only while currentDoubt is
     * non-null.
     */
    private int currentDoubtIndex;

    DoubtsAdapter doubtsAdapter;
    private RecyclerView allDoubtRecycler, examFilter;
    /**
     * Staged picture per target: key "-1" for the new-doubt form, or a doubt id for an answer to
     * that doubt. An entry lives from the pick until its upload succeeds, and a second pick for
     * the same key replaces it.
     */
    private HashMap<String, Uri> imageUri = new HashMap<>();

    private ProgressBar progressBar;
    private boolean isMyDoubts = false;

    public DoubtFragment() {
    }

    /**
     * isMyDoubts is only passed on to viewModel.Init in onViewCreated, so the flag takes effect
     * when the view is created.
     */
    public DoubtFragment(boolean isMyDoubts) {
        this.isMyDoubts = isMyDoubts;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doubt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Init with the mode flag runs before pushUserDetails and before any list is requested
        // from the view model.
        viewModel = ViewModelProviders.of(this).get(DoubtsViewModel.class);
        viewModel.Init(isMyDoubts, requireContext());
        viewModel.pushUserDetails();
        post_doubt = view.findViewById(R.id.post_doubt);
        my_doubtText = view.findViewById(R.id.ask_question);
        exam_spinner = view.findViewById(R.id.exam_spinner);
        noData = view.findViewById(R.id.no_data);
        allDoubtRecycler = view.findViewById(R.id.doubt_recycler);
        examFilter = view.findViewById(R.id.exam_filter_recycler);
        uploadImage = view.findViewById(R.id.upload_image);
        uploadImage.setOnClickListener(v -> viewModel.SelectImage(getActivity()));
        upImage = view.findViewById(R.id.uploaded_image);
        progressBar = view.findViewById(R.id.loading_bar);
        post_doubt.setOnClickListener(view1 -> OnPostDoubtClick());
        setUpSpinner();
        ExamFilterAdapter examFilterAdapter = new ExamFilterAdapter(getContext(), this);

        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(RecyclerView.HORIZONTAL);
        examFilter.setLayoutManager(layout);
        examFilter.setAdapter(examFilterAdapter);

        allDoubtRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        doubtsAdapter = new DoubtsAdapter(getContext(), new ArrayList<>(), this, FireBaseDatabaseManager.getInstance(requireContext()).getStorageReference());
        allDoubtRecycler.setAdapter(doubtsAdapter);
        // The listeners, the spinner adapter and doubtsAdapter are all in place before the two
        // observers start, because their callbacks cast the spinner adapter and call
        // UpdateContent.
        InitListeners();
        ObserveDoubtList();
        ObserverGetExams();
    }

    /**
     * The spinner starts with an empty mutable list. ObserverGetExams later inserts exam names
     * into this same ArrayAdapter, so the list must stay modifiable.
     */
    void setUpSpinner() {
        ArrayList<String> examList = new ArrayList<>();
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, examList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        exam_spinner.setAdapter(arrayAdapter);
    }

    /**
     * Builds a doubt with approval flag 0 from the selected exam, the typed text, the logged-in
     * user and the current time. Nothing is posted while the spinner has no selection, which is
     * the case until the exam list has loaded. With an image staged under "-1", the post waits for
     * the upload and is sent by doubtImageUploadListener; otherwise it goes out at once.
     */
    void OnPostDoubtClick() {
        final DoubtsModel doubt = new DoubtsModel();
        doubt.setApprovalFlag(0);
        Object selectedExam = exam_spinner.getSelectedItem();
        if (selectedExam == null)
            return;
        doubt.setExamName(selectedExam.toString());
        doubt.setDoubt(my_doubtText.getText().toString());
        doubt.setUserId(LoginManager.Instance.getuserid());
        doubt.setUserName(LoginManager.Instance.getusername());
        doubt.setTimestamp(System.currentTimeMillis());
        doubt.setAllComments(new ArrayList<>());
        if (imageUri.containsKey("-1"))
            ObserveImageUpload(doubt);
        else
            viewModel.postDoubt(doubt);
    }

    /**
     * Runs again on every filter change, and each call observes the list for currentFilter. The
     * progress bar stays until the first emission. A null or empty list shows noData and empties
     * the adapter.
     */
    void ObserveDoubtList() {
        progressBar.setVisibility(View.VISIBLE);
        // Detaching the previous filter's LiveData keeps its later emissions from overwriting the
        // adapter with the old filter's doubts.
        if (doubtListData != null)
            doubtListData.removeObservers(this);
        doubtListData = viewModel.getAllDoubts(currentFilter);
        doubtListData.observe(this, new Observer<List<DoubtsModel>>() {
            @Override
            public void onChanged(List<DoubtsModel> doubtsModels) {
                progressBar.setVisibility(View.GONE);
                if (doubtsModels != null && doubtsModels.size() > 0) {
                    noData.setVisibility(View.GONE);
                    doubtsAdapter.UpdateContent(doubtsModels);
                } else {
                    noData.setVisibility(View.VISIBLE);
                    doubtsAdapter.UpdateContent(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Upload for the new-doubt form; there is no comment, so null reaches the listener as the
     * comment.
     */
    void ObserveImageUpload(final DoubtsModel doubt) {
        ObserveImageUpload(doubt, null, doubtImageUploadListener);
    }

    /**
     * Picks the staged Uri by key: a doubt with a null or empty id uses "-1", otherwise its id, so
     * an answer image is found under the doubt it belongs to. A non-empty emission is taken as the
     * uploaded link and handed to the listener with the same doubt and comment. A null or empty
     * emission shows a failure toast and leaves the staged Uri in place for the next attempt.
     */
    void ObserveImageUpload(final DoubtsModel doubt, final DoubtCommentModel comment, final ImageUploadListener listener) {
        String key = "-1";
        if (doubt.getDoubtId() != null && !doubt.getDoubtId().isEmpty()) {
            key = doubt.getDoubtId();
        }
        viewModel.isImageUploaded(getContext(), imageUri.get(key))
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (s != null && s.length() > 0) {
                            listener.onImageUpload(s, doubt, comment);
                        } else {
                            Toast.makeText(getContext(), getActivity().getResources().getString(R.string.failed_to_upload_image), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Inserts exam i at spinner position i, so the exams come first in their received order. The
     * filter row gets a separate list with "All" in front, so [A, B] becomes [All, A, B]. A null
     * or empty emission changes neither widget.
     */
    void ObserverGetExams() {
        viewModel.getAllExams().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> list) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ((ArrayAdapter) exam_spinner.getAdapter()).insert(list.get(i), i);
                    }
                    List<String> examList = new ArrayList<>();
                    examList.add("All");
                    examList.addAll(list);
                    ((ExamFilterAdapter) examFilter.getAdapter()).UpdateData(examList);
                }
            }
        });
    }

    @Override
    public void SubmitAnswer(String comment, DoubtsModel doubt) {
        // Null or empty answers are dropped. If this doubt has a staged image, the answer waits
        // for the upload and is submitted by commentImageUploadListener.
        if (comment != null && !comment.isEmpty()) {
            final DoubtCommentModel commentModel = new DoubtCommentModel();
            commentModel.setComment(comment);
            if (imageUri.containsKey(doubt.getDoubtId()))
                ObserveImageUpload(doubt, commentModel, commentImageUploadListener);
            else
                viewModel.SubmitAnswer(commentModel, doubt);
        }
    }

    @Override
    public void SeeAllAnswer(DoubtsModel doubt) {
        // The expanded screen is given this fragment's view model instance, so both screens share
        // it.
        FragmentHelper.AddFragment(getContext(), R.id.content, new DoubtExpandedFragment(doubt, viewModel), DoubtExpandedFragment.TAG);
    }

    @Override
    public void onImageAttach(DoubtsModel doubt, int position) {
        currentDoubt = doubt;
        currentDoubtIndex = position;
        viewModel.SelectImage(getActivity());
    }

    @Override
    public void onExamFilterClicked(String text) {
        // Clicking the active filter again returns early, so the list is not re-subscribed and the
        // progress bar does not reappear.
        if (text.equals(currentFilter))
            return;
        currentFilter = text;
        ObserveDoubtList();
    }

    /**
     * Handles a picked image Uri, decoding the bitmap first; if that throws IOException, nothing
     * is staged or shown. With a pending row, the preview goes into that row's attach image only
     * if its view holder is currently bound, but the Uri is staged under the doubt id either way.
     * Without a pending row, the Uri is staged under "-1" and previewed in the form.
     */
    public void onUriUpdate(Uri filePath) {
        try {
            // Setting image on image view using Bitmap
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), filePath);
            if (currentDoubt != null && currentDoubtIndex >= 0) {
                RecyclerView.ViewHolder ViewHolder = allDoubtRecycler.findViewHolderForAdapterPosition(currentDoubtIndex);
                if (ViewHolder != null)
                    Glide.with(getContext()).load(bitmap).into(((DoubtsAdapter.DoubtsViewHolder) ViewHolder).attach_image);
                imageUri.put(currentDoubt.getDoubtId(), filePath);
                // The next pick is for a new doubt unless a row asks again.
                currentDoubt = null;
            } else {
                imageUri.put("-1", filePath);
                Glide.with(getContext()).load(bitmap).into(upImage);
            }
        } catch (IOException e) {
            // Log the exception
            e.printStackTrace();
        }
    }

    /**
     * Both listeners run after a successful upload. Each sets the link on the doubt or answer,
     * submits it through the view model, then removes the staged Uri ("-1" for a doubt, the doubt
     * id for an answer) so the next post does not upload it again.
     */
    void InitListeners() {
        doubtImageUploadListener = new ImageUploadListener() {
            @Override
            public void onImageUpload(String link, DoubtsModel doubt, DoubtCommentModel commentModel) {
                doubt.setImageLink(link);
                viewModel.postDoubt(doubt);
                imageUri.remove("-1");
            }
        };
        commentImageUploadListener = new ImageUploadListener() {
            @Override
            public void onImageUpload(String link, DoubtsModel doubt, DoubtCommentModel commentModel) {
                commentModel.setImageLink(link);
                viewModel.SubmitAnswer(commentModel, doubt);
                imageUri.remove(doubt.getDoubtId());
            }
        };
    }
}
