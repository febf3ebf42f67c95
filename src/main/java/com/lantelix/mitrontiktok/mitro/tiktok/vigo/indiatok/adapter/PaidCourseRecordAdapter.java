/*
 * Shows a topic's study records as two kinds of rows: a plain PDF row, or a video row with a
 * thumbnail, a watch action and an optional PDF button. The material type picks the view type, and
 * the view type picks the holder and its bindData. Tapping a video row fills the shared dialog
 * passed to the constructor with three player choices, each launching a different activity with
 * the record's links. On screens with a diagonal of 4.5 inches or less, video rows switch to a
 * compact weighted layout.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.CoreYoutubePlayer2Activity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PdfViewerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.StreamingActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.VideoDownloadActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllRecordModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;

import java.util.List;

public class PaidCourseRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; its order also defines item ids through getItemId.
     */
    private List<AllRecordModel> list;
    private Context context;
    TinyDb tinyDb;
    SQLiteDatabase db;

    LoginManager loginManager;
    /**
     * Cast from the constructor's context, so the adapter must be created with an Activity; it is
     * used only to measure the screen.
     */
    private Activity activity;
    /**
     * One dialog is reused for every popup, and each call to showPopupToSelectPlayer replaces its
     * content.
     */
    private Dialog dialog;

    private static final String TAG = "AllRecordAdapter";

    public PaidCourseRecordAdapter(Context context, List<AllRecordModel> list, Dialog dialog) {
        this.context = context;
        this.list = list;
        // Stable ids are switched on before any observer attaches, which RecyclerView requires;
        // the ids come from getItemId, which returns the position.
        setHasStableIds(true);

        tinyDb = new TinyDb(this.context);
        db = tinyDb.getWritableDatabase();
        tinyDb.close();
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        this.dialog = dialog;
    }

    public static final int ITEM_TYPE_PDF = 0;
    public static final int ITEM_TYPE_VIDEO = 1;

    @Override
    public int getItemViewType(int position) {
        // Matches case-insensitively, so "pdf" and "PDF" both give the PDF row; any other value,
        // including an empty one, gives the video row. The material type must not be null.
        if (list.get(position).getMaterial_type().equalsIgnoreCase("PDF")) {
            return ITEM_TYPE_PDF;
        } else {
            return ITEM_TYPE_VIDEO;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_PDF) {
            View normalView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pdf_row, parent, false);
            return new PdfViewHolder(normalView);
        } else {
            return new MyNormalViewHolder(LayoutInflater.from(context).inflate(R.layout.allrecordsrow, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        loginManager = new LoginManager(context);
        // Recomputes the type from the data instead of asking the holder, so the casts below rely
        // on onCreateViewHolder having built the holder for this same type.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_PDF) {
            ((PdfViewHolder) viewHolder).bindData(list.get(position));
        } else if (viewType == ITEM_TYPE_VIDEO) {
            ((MyNormalViewHolder) viewHolder).bindData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each call inflates select_player_layout afresh, so a button hidden in an earlier popup comes
     * back visible and earlier listeners are gone.
     */
    private void showPopupToSelectPlayer(AllRecordModel model) {
        dialog.setContentView(R.layout.select_player_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button player1 = dialog.findViewById(R.id.player1);
        Button player2 = dialog.findViewById(R.id.player2);
        Button player3 = dialog.findViewById(R.id.player3);
        ImageView close = dialog.findViewById(R.id.close);
        // The streaming choice needs a usable download link, so it is hidden when the link is
        // null, empty, "0", or contains an apostrophe.
        if(model.getDownload_link()==null || model.getDownload_link().isEmpty() || model.getDownload_link().equalsIgnoreCase("0") || model.getDownload_link().contains("'")){
            player3.setVisibility(View.GONE);
        }
        player1.setOnClickListener(view -> {
            Intent intent = new Intent(context, VideoDownloadActivity.class);
            intent.putExtra("quizTitleId", model.getQuizTitleId());
            intent.putExtra("courseId", model.getCourse_id());
            // A link containing an apostrophe is sent as an empty string, while a null link is
            // sent as null.
            intent.putExtra("url", model.getDownload_link() != null && model.getDownload_link().contains("'") ? "" : model.getDownload_link());
            intent.putExtra("recordId", model.getId());
            intent.putExtra("youtube", model.getFile_link());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("save_flag", model.getSave_flag());
            // Dismisses the dialog through the close button's listener before the new screen
            // starts; that listener is set further down but is in place before the dialog is
            // shown.
            close.callOnClick();
            context.startActivity(intent);
        });
        player2.setOnClickListener(view -> {
            Intent intent = new Intent(context, CoreYoutubePlayer2Activity.class);
            intent.putExtra("quizTitleId", model.getQuizTitleId());
            intent.putExtra("url", model.getDownload_link() != null && model.getDownload_link().contains("'") ? "" : model.getDownload_link());
            intent.putExtra("youtube", model.getFile_link());
            intent.putExtra("title", model.getTitle());
            close.callOnClick();
            context.startActivity(intent);
        });
        player3.setOnClickListener(view -> {
            Intent intent = new Intent(context, StreamingActivity.class);
            // This button is visible only when the link is non-null, so contains runs on a real
            // string here; the raw link also goes out under "video".
            intent.putExtra("url", model.getDownload_link().contains("'") ? "" : model.getDownload_link());
            intent.putExtra("video", model.getDownload_link());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("youtube", model.getFile_link());
            close.callOnClick();
            context.startActivity(intent);
        });
        close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    class MyNormalViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailimage;
        private TextView titleLabel;
        private TextView descriptionLabel;
        private LinearLayout watchbutton;
        private LinearLayout dataLayout;
        private TextView viewpdf;
        private LinearLayout layout;

        public MyNormalViewHolder(View itemView) {
            super(itemView);

            thumbnailimage = itemView.findViewById(R.id.icon);
            titleLabel = itemView.findViewById(R.id.youtubelive_title);
            descriptionLabel = itemView.findViewById(R.id.youtubelive_examName);
            watchbutton = itemView.findViewById(R.id.youtubevideobutton);
            dataLayout = itemView.findViewById(R.id.data_layout);
            viewpdf = itemView.findViewById(R.id.viewpdfbutton);
            layout = itemView.findViewById(R.id.layout);
        }

        public void bindData(final AllRecordModel model) {
            Log.e(TAG, model.toString());
            titleLabel.setText(model.getTitle());

            // A non-empty thumbnail URL takes priority; otherwise a thumbnail is derived from the
            // YouTube file link.
            if (model.getThumbnail() != null && !model.getThumbnail().isEmpty()) {
                Tools.displayImageOriginal(context, thumbnailimage, model.getThumbnail());
            } else {
                // If deriving or loading the thumbnail throws, the exception is dropped and the
                // image view keeps whatever it showed before.
                try {
                    Tools.displayImageOriginal(context, thumbnailimage, Tools.GetYoutubeThumbnail(model.getFile_link()));
                } catch (Exception ignore) {
                }
            }

            // Both the watch button and the whole row open the player popup for this record.
            watchbutton.setOnClickListener(view -> {
                Log.e(TAG, "onClick: " + model.toString());
                showPopupToSelectPlayer(model);
            });

            layout.setOnClickListener(view -> {
                Log.e(TAG, "onClick: " + model.toString());
                showPopupToSelectPlayer(model);
            });

            // A pdf link of "0" or empty hides the button. The else branch sets the button visible
            // again because a recycled row may arrive with it hidden.
            if (model.getPdf_link().equalsIgnoreCase("0") || model.getPdf_link().isEmpty()) {
                viewpdf.setVisibility(View.GONE);
            } else {
                viewpdf.setVisibility(View.VISIBLE);
                viewpdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PdfViewerActivity.class);
                        intent.putExtra("url", model.getPdf_link());
                        intent.putExtra("title", model.getTitle());
                        intent.putExtra("save_flag", model.getSave_flag());
                        context.startActivity(intent);
                    }
                });
            }

            // compact row layout on small screens
            if (getScreenSizeInches(activity) <= 4.5) {
                // The row takes weight 7, and the data area gets zero width with weight 4, so its
                // width comes from weight sharing among its siblings. The padding is 5 raw pixels,
                // not dp. These params change only on small screens, and every row measures the
                // same screen.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 7);
                layout.setLayoutParams(params);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4);
                dataLayout.setLayoutParams(param);
                layout.setPadding(5, 5, 5, 5);
            }
        }


    }

    class PdfViewHolder extends RecyclerView.ViewHolder {

        private TextView titleLabel;
        private LinearLayout watchbutton;

        public PdfViewHolder(View itemView) {
            super(itemView);
            titleLabel = itemView.findViewById(R.id.name);
            watchbutton = itemView.findViewById(R.id.info_button);
        }

        /**
         * PDF rows open the viewer with the file link, while video rows use the separate pdf link
         * for their PDF button.
         */
        public void bindData(final AllRecordModel model) {
            Log.e(TAG, model.toString());
            titleLabel.setText(model.getTitle());
            watchbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PdfViewerActivity.class);
                    intent.putExtra("url", model.getFile_link());
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("save_flag", model.getSave_flag());
                    context.startActivity(intent);
                }
            });
        }


    }


    /**
     * Computes the diagonal in inches from physical pixels and density as sqrt((w/xdpi)² +
     * (h/ydpi)²). For 1080 by 1920 pixels at 480 dpi on both axes, that is sqrt(2.25² + 4²) =
     * sqrt(21.0625) ≈ 4.59, just above the 4.5 threshold, so that screen keeps the normal layout.
     */
    private double getScreenSizeInches(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;

        // On API 14 to 16 the raw size is read by reflection through getRawWidth and getRawHeight;
        // if that fails, the metrics values read above stay.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                widthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception ignored) {
            }
        }
        // From API 17, getRealSize gives the full display size including system decoration areas,
        // which getMetrics can leave out; on failure the earlier values stay.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                widthPixels = realSize.x;
                heightPixels = realSize.y;
            } catch (Exception ignored) {
            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // widthPixels is an int and xdpi is a float, so the division is done in floating point.
        double x = Math.pow(widthPixels / dm.xdpi, 2);
        double y = Math.pow(heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);//inches
        return screenInches;
    }


    /**
     * Ids equal positions, so an item's id changes when items are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
