/*
 * Shows a list of test series as rows with a logo, a title and a free/premium count line, and
 * sends a row tap down one of two navigation paths. The path depends on the constructor used: the
 * four-argument form keeps screenName empty and calls the two listeners it was given, while the
 * three-argument form with "SEARCH" uses the host activity as a SearchListener. The list is held
 * by reference, so callers change it and then call updateList. A share action builds a text
 * message, optionally with the app logo saved as a PNG, and opens the system chooser.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.SearchListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesFragmentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class TestSeriesAdapter extends RecyclerView.Adapter<TestSeriesAdapter.SingleItemRowHolder> {

    public static final String TAG = TestSeriesAdapter.class.getSimpleName();
    private List<TestSeriesModel> testSeriesModelList;
    private TestSeriesListener testSeriesListener;
    private TestSeriesFragmentListener testSeriesFragmentListener;
    private Activity activity;
    /**
     * Empty unless the three-argument constructor sets it; the tap handler acts only on the empty
     * value and on "SEARCH".
     */
    private String screenName = "";

    /**
     * Used by the fragment flow; screenName stays empty, so taps go to the two listeners given
     * here.
     */
    public TestSeriesAdapter(Activity activity, TestSeriesListener testSeriesListener,
                             TestSeriesFragmentListener testSeriesFragmentListener,
                             List<TestSeriesModel> testSeriesModelList) {
        this.testSeriesModelList = testSeriesModelList;
        this.activity = activity;
        this.testSeriesListener = testSeriesListener;
        this.testSeriesFragmentListener = testSeriesFragmentListener;
    }

    /**
     * Leaves both listeners null; with screenName "SEARCH", taps use the activity as a
     * SearchListener instead.
     */
    public TestSeriesAdapter(Activity activity, String screenName,
                             List<TestSeriesModel> testSeriesModelList) {
        this.testSeriesModelList = testSeriesModelList;
        this.activity = activity;
        this.screenName = screenName;
    }

    @NonNull
    @Override
    public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new SingleItemRowHolder(layoutInflater.inflate(R.layout.element_test_series, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SingleItemRowHolder holder, final int position) {
        final TestSeriesModel singleItem = testSeriesModelList.get(position);
        holder.name.setText(singleItem.getTitle());

        // Both levels of checks must pass before any number is parsed; if any of the four counts
        // is null or empty, the subtitle is left unchanged.
        if (singleItem.getFreeTest() != null && singleItem.getTotalTestTitle() != null
                && singleItem.getFreeTestpdf() != null && singleItem.getPaidTestpdf() != null) {
            if (!singleItem.getFreeTest().isEmpty() && !singleItem.getTotalTestTitle().isEmpty()
                    && !singleItem.getFreeTestpdf().isEmpty() && !singleItem.getPaidTestpdf().isEmpty()) {

                // freeSize adds free tests and free PDFs, and premiumSize is paid PDFs plus the
                // total test count minus freeSize. For example, freeTest 2, freeTestpdf 1,
                // paidTestpdf 4 and totalTestTitle 10 give freeSize 3 and premiumSize 11, shown as
                // "3 <free plus> 11 <premium>". A non-numeric count makes Integer.parseInt throw
                // NumberFormatException.
                int freeSize = Integer.parseInt(singleItem.getFreeTest())
                        + Integer.parseInt(singleItem.getFreeTestpdf());
                int premiumSize = (Integer.parseInt(singleItem.getPaidTestpdf())
                        + Integer.parseInt(singleItem.getTotalTestTitle()))
                        - (Integer.parseInt(singleItem.getFreeTest()) + Integer.parseInt(singleItem.getFreeTestpdf()));

                // Zero counts are dropped from the text: both zero gives an empty subtitle, and a
                // single non-zero side is shown alone.
                if (freeSize == 0 && premiumSize == 0) {
                    holder.subtitle.setText("");
                } else if (freeSize == 0) {
                    holder.subtitle.setText(String.valueOf(premiumSize) + " " + activity.getResources().getString(R.string.premium_tests));
                } else if (premiumSize == 0) {
                    holder.subtitle.setText(String.valueOf(freeSize) + " " + activity.getResources().getString(R.string.free_test));
                } else {
                    holder.subtitle.setText(String.valueOf(freeSize) + " " + activity.getResources().getString(R.string.free_test_plus)
                            + " " + String.valueOf(premiumSize) + " " + activity.getResources().getString(R.string.premium_tests));
                }
            }
        }

        // DiskCacheStrategy.ALL keeps both the downloaded and the resized logo on disk, so rows
        // scrolled back into view reuse it.
        Glide.with(activity).load(singleItem.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-name branch needs both listeners from the four-argument constructor; a
                // screenName that is neither empty nor "SEARCH" makes the tap do nothing.
                if (screenName.isEmpty()) {
                    testSeriesFragmentListener.setMyTest();
                    testSeriesFragmentListener.setSelectedTestSeries(singleItem);
                    testSeriesListener.moveToTestTitleFragment();
                } else if ("SEARCH".equals(screenName)) {
                    // The host activity must implement SearchListener, or this cast throws
                    // ClassCastException.
                    SearchListener searchListener = (SearchListener) activity;
                    // Any paid value other than "0", including "true", is passed as true. The
                    // model is then rewritten in place, with "true" becoming "1" and every other
                    // value "0", before it is handed to setSelectedTestSeries.
                    searchListener.setMyTest(!"0".equals(singleItem.isPaid()));
                    singleItem.setPaid("true".equals(singleItem.isPaid()) ? "1" : "0");
                    searchListener.setSelectedTestSeries(singleItem);
                    searchListener.moveToTestTitleFragment();
                }
            }
        });

        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing writes to external storage, so it runs only when WRITE_EXTERNAL_STORAGE
                // is already granted; otherwise the permission is requested with code 9 and
                // nothing is shared on this tap.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

                    share(position);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            9);
                }
            }
        });

        // Even positions are white and odd ones grey, giving alternating stripes; setting the
        // colour on every bind keeps reused holders correct.
        if (position % 2 == 0)
            holder.layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        else
            holder.layout.setBackgroundColor(activity.getResources().getColor(R.color.background_list_grey));
    }


    /**
     * The adapter holds the caller's list itself, so changes made to that list appear after this
     * full refresh.
     */
    public void updateList() {
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return testSeriesModelList.size();
    }

    /**
     * Caches the row's views once per holder. The share layout is set GONE here for every row, and
     * onBindViewHolder never makes it visible.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        private TextView name, subtitle;
        private ImageView image;
        private LinearLayout layout, shareLayout;

        public SingleItemRowHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            subtitle = view.findViewById(R.id.subtitle);
            layout = view.findViewById(R.id.layout);
            shareLayout = view.findViewById(R.id.share_layout);
            shareLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the share intent for the row at position. The logo is written to save.png in the
     * external storage root only if that file is absent, so an existing file is attached as it is.
     * A title containing "PREVIOUS" (case-sensitive) selects the previous-paper wording, any other
     * title selects the test-series wording, and the download line follows on a new line.
     */
    public void share(int position) {
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_logo);
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outStream = null;

        File file = new File(extStorageDirectory, "save.png");
        Uri uri;
        if (!file.exists()) {
            try {
                outStream = new FileOutputStream(file);
                logo.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Flushing and closing run only when the stream was opened; a failure is printed and
            // the share still goes ahead.
            try {
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Without the image file the message goes out alone.
        uri = file.exists() ? Uri.fromFile(file) : null;

        String title = testSeriesModelList.get(position).getTitle();
        String shareMsg =
                activity.getResources().getString(R.string.test_series_get)
                        + " \""
                        + title
                        + "\" "
                        + (title.contains("PREVIOUS")
                        ? activity.getResources().getString(R.string.prev_paper_from)
                        : activity.getResources().getString(R.string.test_series_from))
            + "\n" + activity.getResources().getString(R.string.download_app);

        // Installs an empty VM policy, replacing any earlier StrictMode detections for the whole
        // process. This means the file URI in EXTRA_STREAM is not flagged.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (uri != null)
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        intent.setType(uri != null ? "image/*" : "text/plain");

        activity.startActivity(Intent.createChooser(intent, "Share with"));
    }
}
