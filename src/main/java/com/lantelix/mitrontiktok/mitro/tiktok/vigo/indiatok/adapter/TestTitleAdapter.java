/*
 * Shows a list of tests in a RecyclerView, one row per TestTitleModel, with its counts, a
 * status-dependent action label, an optional series logo and an optional PDF button. Binding reads
 * each model and sets text, visibility and click handlers. Clicks are passed outward: the main
 * action shows a wait dialog through the hosting Context, which must implement CommonListener,
 * then sets a mode and selects the test on the fragment listener. The list is held by reference,
 * so callers change it in place and then call updateList to redraw.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PdfViewerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.TestSeriesConstants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CommonListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestTitleFragmentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TestTitleAdapter extends RecyclerView.Adapter<TestTitleAdapter.SingleItemRowHolder> {

    public static final String TAG = "TestTitleAdapter";
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so caller
     * changes appear after updateList.
     */
    private List<TestTitleModel> testTitleModelList;
    private Context activity;
    private CommonListener commonListener;
    private TestTitleFragmentListener testTitleFragmentListener;
    /**
     * Stays null when the three-argument constructor is used, and then no logo is loaded into any
     * row image.
     */
    private TestSeriesModel testSeriesModel = null;

    public TestTitleAdapter(Context activity, TestTitleFragmentListener testTitleFragmentListener,
                            List<TestTitleModel> testTitleModelList) {
        // The cast throws ClassCastException at construction if the Context does not implement
        // CommonListener, rather than failing later on a click.
        this.commonListener = (CommonListener) activity;
        this.testTitleModelList = testTitleModelList;
        this.activity = activity;
        this.testTitleFragmentListener = testTitleFragmentListener;
    }

    public TestTitleAdapter(Context activity, TestTitleFragmentListener testTitleFragmentListener,
                            List<TestTitleModel> testTitleModelList, TestSeriesModel testSeriesModel) {
        this.commonListener = (CommonListener) activity;
        this.testTitleModelList = testTitleModelList;
        this.activity = activity;
        this.testTitleFragmentListener = testTitleFragmentListener;
        this.testSeriesModel = testSeriesModel;
    }

    @Override
    public TestTitleAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.element_test_title, viewGroup, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

        // The click handlers set below capture this model, so a recycled holder gets new handlers
        // on each bind that point at its current item.
        final TestTitleModel singleItem = testTitleModelList.get(position);

        holder.name.setText(singleItem.getTitle());
        holder.subtitle.setText(singleItem.getTitle());
        holder.subtitle.setVisibility(View.GONE);
        // Each count is joined to a localized unit word with a space, e.g. a value of 25 becomes
        // 25, a space, then the questions string.
        holder.questions.setText(singleItem.getQuestions() + " " + activity.getResources().getString(R.string.questions));
        holder.marks.setText(singleItem.getMarks() + " " + activity.getResources().getString(R.string.marks));
        holder.minutes.setText(singleItem.getTime() + " " + activity.getResources().getString(R.string.minutes));
        setAttempts(holder, position, singleItem);

        // Completion outranks attempted: a test that is both completed and attempted is labelled
        // view results, and the click handler below picks its mode in the same order.
        if (singleItem.isCompleted()) {
            holder.attemptText.setText(activity.getResources().getString(R.string.view_results));
        } else {
            if (singleItem.isAttempted()) {
                holder.attemptText.setText(activity.getResources().getString(R.string.resume_test));
            } else {
                holder.attemptText.setText(activity.getResources().getString(R.string.attempt));
            }
        }

        // Every row loads the same series logo; DiskCacheStrategy.ALL makes Glide cache both the
        // source and the transformed image on disk.
        if (testSeriesModel != null) {
            Glide.with(activity)
                    .load(testSeriesModel.getLogo())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);
        }

        holder.attempt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked only at click time; when offline, a toast is shown and
                // neither the wait dialog nor the listener is called.
                if (AppUtil.isNetworkAvailable(activity)) {
                    // The wait dialog is shown before the listener calls, and this adapter never
                    // dismisses it.
                    commonListener.showPleaseWaitDialog();
                    // 3 = view results, 2 = resume, 1 = new attempt
                    if (singleItem.isCompleted()) {
                        testTitleFragmentListener.setTestMode(TestSeriesConstants.RESULT);
                    } else {
                        if (singleItem.isAttempted())
                            testTitleFragmentListener.setTestMode(TestSeriesConstants.RESUME);
                        else
                            testTitleFragmentListener.setTestMode(TestSeriesConstants.START);
                    }
                    // setTestMode runs before selectTestTitle, so the listener already knows the
                    // mode when it receives the chosen test.
                    testTitleFragmentListener.selectTestTitle(singleItem);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Reattempt is offered only after a test has been attempted; unlike the main action, its
        // click does not check the network.
        if (singleItem.isAttempted()) {
            holder.reattempt.setVisibility(View.VISIBLE);
        } else {
            holder.reattempt.setVisibility(View.GONE);
        }
        // A null or empty PDF URL hides both the PDF button and the spacer beside it, so the row
        // is left with no gap.
        if (singleItem.getPdfUrl() != null && singleItem.getPdfUrl().length() > 0) {
            holder.space.setVisibility(View.VISIBLE);
            holder.viewPdf.setVisibility(View.VISIBLE);
        } else {
            holder.space.setVisibility(View.GONE);
            holder.viewPdf.setVisibility(View.GONE);
        }
        holder.reattempt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonListener.showPleaseWaitDialog();
                testTitleFragmentListener.reattemptTest(singleItem);
            }
        });

        holder.viewPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with the Context given to the constructor; the extra keys title,
                // save_flag and url must match what PdfViewerActivity reads.
                Intent i = new Intent(activity, PdfViewerActivity.class);
                i.putExtra("title", singleItem.getTitle());
                i.putExtra("save_flag", singleItem.getSaveFlag());
                i.putExtra("url", singleItem.getPdfUrl());
                activity.startActivity(i);
            }
        });

    }

    /**
     * Rebinds every visible row. Call it after changing the shared list in place, because the
     * adapter makes no finer-grained notify calls.
     */
    public void updateList() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return testTitleModelList.size();
    }

    /**
     * Caches the row's child views once per inflated layout, so binding does not search the view
     * tree each time.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView subtitle;
        private TextView questions;
        private TextView marks;
        private TextView minutes;
        private LinearLayout solution;
        private LinearLayout report;
        private LinearLayout attempt;
        private LinearLayout reattempt;
        private TextView attemptText;
        private ImageView image;
        private TextView attempts;
        private LinearLayout viewPdf;
        private View space;

        public SingleItemRowHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image);
            this.name = view.findViewById(R.id.name);
            this.subtitle = view.findViewById(R.id.subtitle);
            this.questions = view.findViewById(R.id.questions);
            this.marks = view.findViewById(R.id.marks);
            this.minutes = view.findViewById(R.id.minutes);
            this.solution = view.findViewById(R.id.solution);
            this.report = view.findViewById(R.id.report);
            this.attempt = view.findViewById(R.id.attempt);
            this.reattempt = view.findViewById(R.id.reattempt);
            this.attemptText = view.findViewById(R.id.attempt_text);
            this.attempts = view.findViewById(R.id.attmepts);
            this.space = view.findViewById(R.id.space);
            this.viewPdf = view.findViewById(R.id.view_pdf);
        }
    }

    // Attempt count grows with the days elapsed since a fixed start date
    public void setAttempts(SingleItemRowHolder holder, int position, TestTitleModel model) {
        // The shown count comes from the value AppUtil.dateDiff returns for a fixed start date and
        // now, multiplied by a per-row factor: even positions use 2245 and odd positions use 2276.
        // For example, a difference of 10 at position 1 gives 22760 new attempts, and with a model
        // id of 7 the total is 22767.
        Date currentDate = Calendar.getInstance().getTime();
        Date startDate = currentDate;
        try {
            startDate = new SimpleDateFormat("dd/MM/yyyy").parse("01/06/2020");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diffrence = AppUtil.dateDiff(startDate, Calendar.getInstance().getTime());
        long newAttempts = diffrence * ((position % 2 == 0) ? 2245L : 2276L);
        // Long.parseLong throws NumberFormatException if the model id is not a plain decimal
        // integer, and that aborts binding of the row.
        long totalAttempts = newAttempts + Long.parseLong(model.getId());
        // The threshold tests newAttempts, not the total, so once the day-based part reaches
        // 100000 the fixed literal below replaces the number. At 2245 per unit this happens from a
        // difference of 45 (44 gives 98780, 45 gives 101025); at 2276 it happens from 44 (43 gives
        // 97868, 44 gives 100144).
        if (newAttempts >= 100000) {
            holder.attempts.setText("2131952326" + " " + activity.getResources().getString(R.string.attempts));
        } else {
            holder.attempts.setText(String.valueOf(totalAttempts) + " " + activity.getResources().getString(R.string.attempts));
        }
    }
}
