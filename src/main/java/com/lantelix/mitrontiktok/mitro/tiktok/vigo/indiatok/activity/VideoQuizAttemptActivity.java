package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.QuizFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FragmentHelper;

/**
 * Runs the quiz attached to a class video. Extra "quizTitleModel" (Serializable QuizTitleModel,
 * from get/quiztitlebyid). The quiz and then its score screen live in R.id.quiz_container; once
 * nothing is left there the activity closes and the video shows again.
 */
public class VideoQuizAttemptActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_quiz_attempt);

        QuizTitleModel quizTitleModel = (QuizTitleModel) getIntent().getSerializableExtra("quizTitleModel");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(quizTitleModel.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // On completion QuizFragment pops itself and then adds the score screen, which
                // momentarily empties the stack, so look again once that has run.
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && fragmentManager.getBackStackEntryCount() == 0) {
                                finish();
                            }
                        }
                    });
                }
            }
        });

        if (savedInstanceState == null) {
            // On the back stack, as QuizFragment pops itself when the quiz is submitted.
            FragmentHelper.AddFragment(this, R.id.quiz_container,
                    new QuizFragment(quizTitleModel.getTitle(), quizTitleModel.getId(), R.id.quiz_container),
                    QuizFragment.TAG);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
