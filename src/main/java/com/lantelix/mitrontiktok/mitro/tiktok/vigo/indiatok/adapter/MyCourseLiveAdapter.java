/*
 * Lists live-class entries, each with a title, thumbnail, video button, optional PDF button and
 * play icon, and starts player or PDF activities through Intents that carry the item's link,
 * title, thumbnail and id. The context must be an Activity. That activity is also used to measure
 * the physical screen diagonal, and on screens of 4.5 inches or less every row's layout weights
 * are rewritten. The single Dialog handed in is reused as a player picker when ytFlag is 1. When
 * ytFlag is 0, ExoLiveActivity opens directly. The play icon always opens
 * CoreYoutubePlayerLiveChat2, whatever the flag.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.CoreYoutubePlayerLiveChat2;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.ExoLiveActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PdfViewerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerLiveChatActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveMyCourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;

import java.util.List;

public class MyCourseLiveAdapter extends RecyclerView.Adapter<MyCourseLiveAdapter.ViewHold> {

    private static final String TAG = "MyCourseLiveAdapter";

    private Context context;
    private List<LiveMyCourseModel> list;
    private Integer fragmentNo;
    private Activity activity;
    private Dialog dialog;

    /**
     * The cast throws ClassCastException if context is not an Activity. Every row shares the one
     * dialog, and showPopupToSelectPlayer replaces its content on each call.
     */
    public MyCourseLiveAdapter(Context context, List<LiveMyCourseModel> list, Dialog dialog) {
        this.context = context;
        this.list = list;
        this.activity=(Activity)context;
        this.dialog=dialog;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mycourseliverow, parent, false);
        return new ViewHold(view);
    }

    /**
     * Returns the diagonal in inches from real pixel size divided by dpi. For example, 1080 x 1920
     * pixels at 420 dpi gives 2.571 and 4.571 inches, squares of 6.61 and 20.90, and a square root
     * of about 5.24. That is above 4.5, so the row layout is left alone.
     */
    private double getScreenSizeInches(Activity activity){
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int mWidthPixels = metrics.widthPixels;
        int mHeightPixels = metrics.heightPixels;

        // includes window decorations (statusbar bar/navigation bar)
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17)
            try {
                mWidthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                mHeightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception ignored) {
            }

        // includes window decorations (statusbar bar/navigation bar)
        if (Build.VERSION.SDK_INT >= 17)
            try {
                // getRealSize fills the Point in place. On failure, the metrics width and height
                // stay in use.
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                mWidthPixels = realSize.x;
                mHeightPixels = realSize.y;
            } catch (Exception ignored) {
            }

        // A fresh metrics object is read here only for its xdpi and ydpi.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // An int divided by the float xdpi is floating-point division, so fractional inches are
        // not truncated.
        double x = Math.pow(mWidthPixels / displayMetrics.xdpi, 2);
        double y = Math.pow(mHeightPixels / displayMetrics.ydpi, 2);
        return Math.sqrt(x + y);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        // currentItem is effectively final, so each lambda below keeps the item of this bind.
        LiveMyCourseModel currentItem = list.get(position);
        Log.e(TAG, currentItem.toString());
        holder.name.setText(currentItem.getTitle());
        // When the thumbnail is null or empty, a thumbnail derived from the file link by
        // Tools.GetYoutubeThumbnail is shown instead.
        if(currentItem.getThumbnail()!=null && !currentItem.getThumbnail().isEmpty()){
            String url =currentItem.getThumbnail();
            Tools.displayImageOriginal(context, holder.thumbnail, url);
        }else {
            String youTubeThumbnail = Tools.GetYoutubeThumbnail(currentItem.getFile_link());
            Tools.displayImageOriginal(context, holder.thumbnail, youTubeThumbnail);
        }

        // Position is never negative, so mod is always 0 or 1 and every row gets one of the two
        // alternating backgrounds.
        int mod = position % 2;
        if (mod == 0) {
            holder.layout.setBackgroundColor(Color.parseColor("#FCFCFC"));
        } else if (mod == 1) {
            holder.layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }

        // Rows whose ytFlag is neither 1 nor 0 react to neither the row tap nor the video button.
        holder.layout.setOnClickListener(v -> {
            if (currentItem.getYtFlag()==1) {
                showPopupToSelectPlayer(currentItem);
            }else if (currentItem.getYtFlag()==0) {
                showTestExoPlayer(currentItem);
            }
        });
        holder.viewvideo.setOnClickListener(v -> {
            if (currentItem.getYtFlag()==1) {
                showPopupToSelectPlayer(currentItem);
            }else if (currentItem.getYtFlag()==0) {
                showTestExoPlayer(currentItem);
            }
        });

        // equalsIgnoreCase is called on the PDF link, so a non-null link is required here. A value
        // of "0" or "" removes the button with GONE.
        if (currentItem.getPdf_link().equalsIgnoreCase("0") || currentItem.getPdf_link().isEmpty()) {
            holder.viewpdf.setVisibility(View.GONE);
        } else {
            holder.viewpdf.setVisibility(View.VISIBLE);
            holder.viewpdf.setOnClickListener(v -> {

                Intent intent = new Intent(context, PdfViewerActivity.class);
                intent.putExtra("url", currentItem.getPdf_link());
                intent.putExtra("title", currentItem.getTitle());
                intent.putExtra("save_flag", currentItem.getSave_flag());
                context.startActivity(intent);
            });
        }

        // The play icon skips the ytFlag check and the picker dialog, and always opens the same
        // chat player with the class id.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CoreYoutubePlayerLiveChat2.class);
                intent.putExtra("url", currentItem.getFile_link());
                intent.putExtra("title", currentItem.getTitle());
                intent.putExtra("image", currentItem.getThumbnail());
                intent.putExtra("classid", currentItem.getId());
                context.startActivity(intent);

                Log.e("ALL RECORD ",
                        currentItem.getFile_link()+"  DOWNLAOD LINK"+currentItem.getDownload_link());
            }
        });

        // The screen is measured on every bind. The result depends only on the device, so all rows
        // take the same branch and recycled holders stay consistent.
        double screenSizeInches = getScreenSizeInches(activity);
        if(screenSizeInches<=4.5){
            // A weight of 7 on the row and a zero width with weight 4 on the data layout make the
            // data part fill 4 of the row's weight units. Padding is given in raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 7f);
            holder.layout.setLayoutParams(params);
            LinearLayout.LayoutParams dataLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 4f);
            holder.dataLayout.setLayoutParams(dataLayoutParams);
            holder.layout.setPadding(5,5,5,5);
        }
    }

    /**
     * Unlike the picker's choices, this Intent carries no classid extra.
     */
    private void showTestExoPlayer(LiveMyCourseModel model) {
        Intent intent = new Intent(context, ExoLiveActivity.class);
        intent.putExtra("url", model.getFile_link());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("image",model.getThumbnail());
        context.startActivity(intent);
    }

    /**
     * setContentView is called on each use, so the buttons are looked up again and listeners from
     * an earlier row are replaced. The third button is always hidden.
     */
    private void showPopupToSelectPlayer(LiveMyCourseModel model) {
        dialog.setContentView(R.layout.select_player_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button player1 = dialog.findViewById(R.id.player1);
        Button player2 = dialog.findViewById(R.id.player2);
        Button demo = dialog.findViewById(R.id.player3);
        demo.setVisibility(View.GONE);
        ImageView close = dialog.findViewById(R.id.close);
        player1.setOnClickListener(view -> {
            Intent intent = new Intent(context, YoutubePlayerLiveChatActivity.class);
            intent.putExtra("url", model.getFile_link());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("image",model.getThumbnail());
            intent.putExtra("classid", model.getId());
            // callOnClick runs close's listener, which is set further down but before dialog.show,
            // so the dialog is dismissed before the player starts.
            close.callOnClick();
            context.startActivity(intent);
        });
        player2.setOnClickListener(view -> {
            Intent intent = new Intent(context, CoreYoutubePlayerLiveChat2.class);
            intent.putExtra("url", model.getFile_link());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("image",model.getThumbnail());
            intent.putExtra("classid", model.getId());
            close.callOnClick();
            context.startActivity(intent);
        });
        close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHold extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) has set itemView, so these lookups see the
         * inflated row.
         */
        ImageView thumbnail = itemView.findViewById(R.id.icon);
        TextView name = itemView.findViewById(R.id.youtubelive_title);
        LinearLayout viewvideo = itemView.findViewById(R.id.youtubevideobutton);
        LinearLayout dataLayout = itemView.findViewById(R.id.data_layout);
        TextView viewpdf = itemView.findViewById(R.id.viewpdfbutton);
        LinearLayout layout = itemView.findViewById(R.id.layout);
        ImageView play=itemView.findViewById(R.id.play);

        ViewHold(View itemView) {
            super(itemView);
        }
    }
}
