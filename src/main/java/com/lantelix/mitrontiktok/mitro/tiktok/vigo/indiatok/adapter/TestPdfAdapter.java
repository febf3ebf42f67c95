/*
 * Lists a test series' PDFs, one row per entry in testPdfModelList. isLocked decides each row's
 * state from the shared testSeriesModel and the PDF's free flag, and the row's button text follows
 * it. A tap on a locked row only shows a toast. A tap on an open row first reports a lead through
 * the listener, then starts PdfViewerActivity with the PDF's title, save flag and URL.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PdfViewerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestTitleFragmentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestPdfModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;

import java.util.List;

/**
 * Rows for the PDFs of a test series. A PDF opens in PdfViewerActivity unless the series is known
 * to be unbought (isPaid "0") and the PDF is not flagged free.
 */
public class TestPdfAdapter extends RecyclerView.Adapter<TestPdfAdapter.SingleItemRowHolder> {

    public static final String TAG = "TestPdfAdapter";
    /**
     * Used for string lookups, the toast and starting the viewer.
     */
    private Activity activity;
    /**
     * Called on every open tap, before the viewer starts.
     */
    private TestTitleFragmentListener testTitleFragmentListener;
    private List<TestPdfModel> testPdfModelList;
    private TestSeriesModel testSeriesModel;

    public TestPdfAdapter(Activity activity, TestTitleFragmentListener testTitleFragmentListener,
                          List<TestPdfModel> testPdfModelList, TestSeriesModel testSeriesModel) {
        this.activity = activity;
        this.testTitleFragmentListener = testTitleFragmentListener;
        this.testPdfModelList = testPdfModelList;
        // May be null (the series is not known on that screen); then no PDF is locked.
        this.testSeriesModel = testSeriesModel;
    }

    @NonNull
    @Override
    public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_test_pdf, parent, false);
        return new SingleItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleItemRowHolder holder, int position) {
        final TestPdfModel singleItem = testPdfModelList.get(position);
        // Worked out once per bind and captured by the click listener. If the series' paid state
        // changes, rows keep the old lock until they are bound again.
        final boolean locked = isLocked(singleItem);

        holder.name.setText(singleItem.getTitle());
        holder.viewPdfText.setText(activity.getResources().getString(locked ? R.string.pdf_locked : R.string.view_pdf));

        holder.viewPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locked) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.buy_test_series_to_open_pdf), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener records a lead only for a series the user has not bought.
                testTitleFragmentListener.insertLead("Test Series PDF Viewed");
                // The viewer is handed title, save_flag and url under these keys.
                Intent intent = new Intent(activity, PdfViewerActivity.class);
                intent.putExtra("title", singleItem.getTitle());
                intent.putExtra("save_flag", singleItem.getSaveFlag());
                intent.putExtra("url", singleItem.getPdfUrl());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Comparing the constant first keeps null fields from throwing. Take isPaid "0": a freeFlag of
     * "1" gives open, while null or any other value gives locked. Any isPaid other than "0",
     * including null, leaves every PDF open.
     */
    private boolean isLocked(TestPdfModel testPdfModel) {
        return testSeriesModel != null && "0".equals(testSeriesModel.isPaid())
                && !"1".equals(testPdfModel.getFreeFlag());
    }

    @Override
    public int getItemCount() {
        return testPdfModelList.size();
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView viewPdfText;
        private LinearLayout viewPdf;

        public SingleItemRowHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.name);
            this.viewPdfText = view.findViewById(R.id.view_pdf_text);
            this.viewPdf = view.findViewById(R.id.view_pdf);
        }
    }
}
