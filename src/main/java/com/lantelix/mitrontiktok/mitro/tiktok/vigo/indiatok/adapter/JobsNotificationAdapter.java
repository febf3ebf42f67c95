/*
 * Backs a RecyclerView of job notifications in which a null entry in the list stands for a loading
 * row. AddList appends a page of entries, or that loading row when given null. RemoveItem drops
 * the last entry, which is the loading row when that was the last thing added. Each real row shows
 * a title. Its info button opens the entry's link in a WebViewFragment, and its share area builds
 * a message chosen by category and sends it, with the app logo, through the system share sheet.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.WebViewFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.JobNotification;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FragmentHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class JobsNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int VIEW_TYPE_ITEM = 0;
  private static final int VIEW_TYPE_LOADING = 1;
  private Context context;
  /**
   * Held by reference, so AddList and RemoveItem change the caller's own list. It may be null
   * until AddList creates one, and getItemCount reports 0 meanwhile.
   */
  private List<JobNotification> jobs;
  private Activity activity;
  /**
   * Selects the share message: 1, 2 and 3 each have their own text. The three-argument constructor
   * leaves this at 0 and leaves activity null.
   */
  private int category;
  /**
   * Passed to FragmentHelper.AddFragment together with the WebViewFragment when a row's info
   * button is tapped.
   */
  private int content;

  public JobsNotificationAdapter(Context context, List<JobNotification> jobs, int content,
      int category, Activity activity) {
    this.context = context;
    this.jobs = jobs;
    this.content = content;
    this.category = category;
    this.activity = activity;
  }

  public JobsNotificationAdapter(Context context, List<JobNotification> jobs, int content) {
    this.context = context;
    this.jobs = jobs;
    this.content = content;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == VIEW_TYPE_ITEM) {
      View view = LayoutInflater.from(context).inflate(R.layout.notes_list_content, parent, false);
      return new WebContentHolder(view);
    } else {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_loading, parent, false);
      return new LoadingViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // The entry is null for the loading row, so it is only dereferenced in the item branch.
    JobNotification jobNotification = jobs.get(position);
    if (holder instanceof WebContentHolder) {
      ((WebContentHolder) holder).itemName.setText(jobNotification.getTitle());
    } else {
      showLoadingView((LoadingViewHolder) holder, position);
    }
  }

  @Override
  public int getItemCount() {
    if (jobs != null) {
      return jobs.size();
    }
    return 0;
  }

  @Override
  public int getItemViewType(int position) {
    // A null entry marks the loading row, and onCreateViewHolder then inflates the progress layout
    // instead of the note row.
    return jobs.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
  }

  public void RemoveItem() {
    // The list must not be empty. After removal, size() equals the removed index: with 11 entries
    // and the loading row at 10, size becomes 10, so notifyItemRemoved(10) names the right row.
    jobs.remove(jobs.size() - 1);
    notifyItemRemoved(jobs.size());
  }

  public void AddList(List<JobNotification> jobs) {
    if (this.jobs == null) {
      this.jobs = new ArrayList<>();
    }

    // The size is read before adding so that notifications start at the first new index. With 5
    // entries, adding 3 calls notifyItemRangeInserted(5, 3), while a null argument appends one
    // loading row at index 5.
    int sizeInit = this.jobs.size();
    if (jobs == null) {
      this.jobs.add(null);
      notifyItemInserted(sizeInit);
    } else {
      this.jobs.addAll(jobs);
      notifyItemRangeInserted(sizeInit, jobs.size());
    }
  }

  public void share(int position) {
    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
    OutputStream outputStream = null;
    String filePath = Environment.getExternalStorageDirectory().toString();
    File file = new File(filePath, "save.png");
    // The logo is written to save.png at the external storage root only when that file is absent,
    // so later shares reuse it.
    if (!file.exists()) {
      try {
        outputStream = new FileOutputStream(file);
        bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
      // Flush and close run only if the stream opened. A FileNotFoundException leaves the stream
      // null and the file absent, so the stream extra is left out below.
      try {
        if (outputStream != null) {
          outputStream.flush();
          outputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  Uri uri = Uri.fromFile(file);
    String jobTitle = jobs.get(position).getTitle();
    String shareText = "";

    // Each category wraps the quoted title in its own lead-in text, then adds the link and a
    // download line. Any other category leaves shareText empty.
    switch (category) {
      case 1:
        shareText =
            context.getResources().getString(R.string.job_vacancy) + " \"" + jobTitle + " \"\n"
                + jobs.get(position).getLink() + "\n"
                + context.getResources().getString(R.string.download_app);
        break;

      case 2:
        shareText =
            context.getResources().getString(R.string.job_results) + " \"" + jobTitle + " \" " + context
                .getResources().getString(R.string.job_results_more) + "\n"
                + jobs.get(position).getLink() + "\n" + context.getResources()
                .getString(R.string.download_app);
        break;

      case 3:
        shareText =
            context.getResources().getString(R.string.job_admit_card) + " \"" + jobTitle + " \" "
                + context.getResources().getString(R.string.job_admit_card_more) + "\n"
                + jobs.get(position).getLink() + "\n" + context.getResources()
                .getString(R.string.download_app);
        break;
    }

    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());

    Intent share = new Intent(Intent.ACTION_SEND);
    // Needed because context may not be an Activity, and starting an activity from a non-Activity
    // context requires a new task.
    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (file.exists()) {
      share.putExtra(Intent.EXTRA_STREAM, uri);
    }
    share.putExtra(Intent.EXTRA_TEXT, shareText);
    share.setType("image/*");
    context.startActivity(Intent.createChooser(share, "Share with"));
  }

  private void showLoadingView(LoadingViewHolder viewHolder, int position) {
  }

  public class WebContentHolder extends RecyclerView.ViewHolder {

    public TextView itemName;
    public TextView infoButton;
    public LinearLayout button;
    public LinearLayout shareLayout;
    public LinearLayout jobLayout;

    public WebContentHolder(View view) {
      super(view);
      itemName = view.findViewById(R.id.name);
      button = view.findViewById(R.id.info_button);
      jobLayout = view.findViewById(R.id.job_layout);
      shareLayout = view.findViewById(R.id.share_layout);
      infoButton = itemName.findViewById(R.id.info_button);

      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A row that is removed or awaiting layout has no entry to open.
          if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
          }
          FragmentHelper.AddFragment(context, content,
                  WebViewFragment.newInstance(jobs.get(getAdapterPosition()).getLink()),
              WebViewFragment.TAG);
        }
      });

      shareLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Writing save.png needs storage permission. Without it, the tap only requests the
          // permission with code 9, whose result goes to the activity's permission callback, and
          // share is not called.
          if (ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE)
              == PackageManager.PERMISSION_GRANTED) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
              share(getAdapterPosition());
            }
          } else {
            ActivityCompat.requestPermissions(activity, new String[] { WRITE_EXTERNAL_STORAGE }, 9);
          }
        }
      });
    }
  }

  private class LoadingViewHolder extends RecyclerView.ViewHolder {
    ProgressBar progressBar;

    public LoadingViewHolder(View view) {
      super(view);
      progressBar = view.findViewById(R.id.progressBar);
    }
  }
}
