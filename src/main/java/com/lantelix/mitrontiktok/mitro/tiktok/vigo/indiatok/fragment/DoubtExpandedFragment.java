/*
 * Shows one doubt (user name, time, text and optional image) with a live list of answers, and lets
 * the user post an answer, optionally with an attached image. The doubt and, optionally, a shared
 * DoubtsViewModel come in through the constructor; without a doubt the views are bound but never
 * filled. Posting takes one of two paths. With no image chosen, Submit hands the text straight to
 * the view model. Once onUriUpdate has stored a picked image, Submit instead waits on the upload
 * and posts the answer with the returned link. Tapping reply on an answer prefills the input with
 * an "@" mention.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.AllCommentsAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.GlideApp;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase.FireBaseDatabaseManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CommentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtCommentModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtsModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.DoubtsViewModel;

import java.io.IOException;

public class DoubtExpandedFragment extends Fragment implements CommentListener {

    public static final String TAG = DoubtExpandedFragment.class.getSimpleName();

    private TextView username;
    private TextView time;
    private TextView doubtText;
    private ImageView quest_Image;
    private TextView answer_count;
    private RecyclerView answerRecycler;
    private EditText myAnswer;
    private Button submitAnswer;
    private ImageView uploadImage;
    private Button uploadImageButton;


    /**
     * Non-null means the next Submit uploads this image first; it is set only after the bitmap
     * decodes and cleared after a successful upload.
     */
    private Uri imageUri;

    private DoubtsModel doubtsModel;
    private AllCommentsAdapter adapter;
    /**
     * When passed in by the constructor it is shared with the caller; otherwise onViewCreated
     * creates one scoped to this fragment.
     */
    DoubtsViewModel viewModel;

    /**
     * Leaves doubtsModel null, so onViewCreated binds the views and returns without filling them.
     */
    public DoubtExpandedFragment() {
    }

    public DoubtExpandedFragment(DoubtsModel model, DoubtsViewModel viewModel) {
        this.doubtsModel = model;
        this.viewModel = viewModel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doubt_expanded, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(DoubtsViewModel.class);
        }

        username = view.findViewById(R.id.username);
        time = view.findViewById(R.id.time);
        doubtText = view.findViewById(R.id.doubt_text);
        quest_Image = view.findViewById(R.id.doubt_image);
        answer_count = view.findViewById(R.id.total_answers);
        answerRecycler = view.findViewById(R.id.answer_recycler);
        myAnswer = view.findViewById(R.id.your_answer);
        submitAnswer = view.findViewById(R.id.submit);
        uploadImage = view.findViewById(R.id.uploaded_expanded_image);
        uploadImageButton = view.findViewById(R.id.upload_image);
        // Views are bound before this check so they exist even when there is no doubt to show.
        if (doubtsModel == null) {
            return;
        }

        SetUI();
    }

    void SetUI() {
        username.setText(doubtsModel.getUserName());
        // The timestamp is shown as its raw number, not formatted as a date.
        time.setText(String.valueOf(doubtsModel.getTimestamp()));
        doubtText.setText(doubtsModel.getDoubt());
        // Loaded only for a non-empty link, a Storage path as in DoubtsAdapter; otherwise the image
        // view keeps its layout default.
        if (doubtsModel.getImageLink() != null && !doubtsModel.getImageLink().isEmpty()) {
            GlideApp.with(getContext()).load(FireBaseDatabaseManager.getInstance(getContext()).getStorageReference().child(doubtsModel.getImageLink())).diskCacheStrategy(DiskCacheStrategy.ALL).into(quest_Image);
        }
        // Appending "" turns the Editable into a String; blank input is then ignored by Submit.
        submitAnswer.setOnClickListener(v -> Submit(myAnswer.getText() + ""));

        // The picked image only takes effect once onUriUpdate sets imageUri.
        uploadImageButton.setOnClickListener(v -> viewModel.SelectImage(getActivity()));

        answerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AllCommentsAdapter(getContext(), this);
        answerRecycler.setAdapter(adapter);
        ObserveAllComments();
    }

    void ObserveAllComments() {
        // The fragment is the lifecycle owner; null or empty lists are skipped, so the adapter
        // keeps whatever it showed before.
        viewModel.getAllComments(doubtsModel.getDoubtId()).observe(DoubtExpandedFragment.this, models -> {
            if (models != null && models.size() > 0) {
                adapter.UpdateContent(models);
            }
        });
    }

    void ObserveImageUpload() {
        // Each call adds a new observer to the LiveData returned for this Uri, and the answer text
        // is read from the input when the upload reports back, not when Submit was called.
        viewModel.isImageUploaded(getContext(), imageUri).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                // A non-empty string is taken as the uploaded image link; null or empty shows a
                // toast and leaves imageUri set, so the next Submit tries the upload again.
                if (string != null && !string.isEmpty()) {
                    DoubtCommentModel model = new DoubtCommentModel();
                    model.setComment(myAnswer.getText().toString() + "");
                    model.setImageLink(string);
                    viewModel.SubmitAnswer(model, doubtsModel);
                    imageUri = null;

                } else {
                    Toast.makeText(getContext(), getActivity().getResources().getString(R.string.failed_to_upload_image), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void onReplyClick(DoubtCommentModel model) {
        myAnswer.requestFocus();
        myAnswer.setText("@" + model.getUserName());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(myAnswer, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Empty text posts nothing, even when an image has been chosen.
     */
    void Submit(String comment) {
        if (comment != null && !comment.isEmpty()) {
            if (imageUri != null) {
                ObserveImageUpload();
            } else {
                DoubtCommentModel model = new DoubtCommentModel();
                model.setComment(comment);
                viewModel.SubmitAnswer(model, doubtsModel);
            }
        }
    }

    public void onUriUpdate(Uri mFilePath) {
        try {
            // The Uri is decoded into a bitmap first; if that throws, imageUri and the preview
            // stay unchanged and only the stack trace is printed.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mFilePath);
            imageUri = mFilePath;
            Glide.with(getContext()).load(bitmap).diskCacheStrategy(DiskCacheStrategy.ALL).into(uploadImage);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
