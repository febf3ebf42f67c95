/*
 * Lists current-affairs items in alternating white and grey rows, each showing its title and a
 * view count computed from the current time, the row position and the item's id. The PDF button
 * passes the tapped item to an optional OnViewPdfClickListener and is blocked for 2.5 seconds
 * after each tap. Sharing writes the app logo to external storage once and sends it with a
 * heading, the title and the PDF link. The heading and the permission request depend on occurance
 * and activity, which only the four-argument constructor sets.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CaModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CurrentAffairAdapter extends RecyclerView.Adapter<CurrentAffairAdapter.ViewHold> {


    private Context context;
    private List<CaModel> list;
    private OnViewPdfClickListener onViewPdfClickListener;
    private String occurance;
    private Activity activity;


    /**
     * Leaves occurance and activity null. share and the permission request read both, so they need
     * the four-argument constructor.
     */
    public CurrentAffairAdapter(Context context, List<CaModel> list) {
        this.context = context;
        this.list = list;
    }

    public CurrentAffairAdapter(Context context, List<CaModel> list, String occurance,Activity activity) {
        this.context = context;
        this.list = list;
        this.occurance = occurance;
        this.activity = activity;
    }


    /**
     * Optional callback for PDF taps. Without one, a tap only disables the button for a short
     * time.
     */
    public interface OnViewPdfClickListener {
        void onViewClick(CaModel caModel);
    }

    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.element_current_affairs, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, int position) {
        CaModel caModel = list.get(position);
        // Position parity picks the background: even rows are white and odd rows grey. Positions
        // are never negative, so one of the two branches always runs.
        if (position % 2 == 0) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (position % 2 == 1) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.background_list_grey));
        }
        holder.name.setText(caModel.getTitle());
        setViews(holder,position,caModel);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Click listeners are attached once per holder and read getAdapterPosition at tap time, so a
     * recycled holder acts on the row it currently shows. Taps at NO_POSITION are ignored.
     */
    class ViewHold extends RecyclerView.ViewHolder {
        TextView name, viewCount, buttonName;
        LinearLayout layout;
        LinearLayout btnViewPdf;
        LinearLayout shareLayout;

        ViewHold(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ca_item_name);
            layout = itemView.findViewById(R.id.ca_study_item_layout);
            btnViewPdf = itemView.findViewById(R.id.btn_view_pdf);
            viewCount = itemView.findViewById(R.id.view_count);
            shareLayout = itemView.findViewById(R.id.share_layout);
            shareLayout.setVisibility(View.GONE);
            btnViewPdf.setOnClickListener(v -> {
                // The button is disabled, then re-enabled after 2500 ms through a Handler on the
                // current thread's looper. This stops rapid repeat taps from reaching the listener
                // twice.
                btnViewPdf.setEnabled(false);
                new Handler().postDelayed(() -> btnViewPdf.setEnabled(true), 2500);
                if (onViewPdfClickListener != null) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        onViewPdfClickListener.onViewClick(list.get(getAdapterPosition()));
                }
            });

            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION)
                            share(getAdapterPosition());
                    } else {
                        // When permission is missing, this requests it from activity with code 9
                        // and does not share on this tap.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
                    }
                }
            });

        }
    }

    public void setOnViewPdfClickListener(OnViewPdfClickListener onViewPdfClickListener) {
        this.onViewPdfClickListener = onViewPdfClickListener;
    }

    /**
     * Builds a display count from elapsed time. The AppUtil.dateDiff result between a fixed parsed
     * start and now is multiplied by 2245 on even rows or 2276 on odd rows, then the item id is
     * added; the id must parse as a long. Example: a difference of 40 on an even row gives 89,800,
     * and id 17 makes it 89817. A difference of 45 gives 101,025, so view_cap is shown instead.
     */
    public void setViews(ViewHold holder, int position, CaModel model){

        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date startDate = Calendar.getInstance().getTime();
        try {
            // If parsing fails, startDate keeps the current time, so the difference is taken
            // between two nearly equal times.
            startDate = formatter.parse("01/06/2020");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        Date endDate = cal.getTime();
        long days = AppUtil.dateDiff(startDate,endDate);

        long factor = position % 2 == 0 ? 2245 : 2276;
        long viewFactor = days * factor;

        long viewCount = viewFactor + Long.parseLong(model.getId());

        System.out.println(viewFactor);

        // The cap tests viewFactor alone, so the id never decides whether view_cap appears.
        if(viewFactor >= 100000){
            holder.viewCount.setText(R.string.view_cap);
        } else {
            holder.viewCount.setText(String.valueOf(viewCount));
        }
    }

    /**
     * Writes the logo to save.png only when that file is absent. The heading uses the daily string
     * when occurance equals "Daily" ignoring case, and the monthly string otherwise. The text then
     * adds the quoted title, the PDF link and the download line.
     */
    public void share(int position){
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
        String filename = Environment.getExternalStorageDirectory().toString();
        File file = new File(filename,"save.png");


        if (!file.exists()) {
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Uri uri = Uri.fromFile(file);

        String heading;
        if(occurance.equalsIgnoreCase("Daily")){
            heading = context.getResources().getString(R.string.daily_article_l);
        } else {
            heading = context.getResources().getString(R.string.monthly_article_l);
        }
        String text = heading + " \"" + list.get(position).getTitle() + "\" \n"
                + list.get(position).getPdfLink() + "\n"
                + context.getResources().getString(R.string.download_app);

        Log.d("Link",list.get(position).getPdfLink());
        Log.d("text",text);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (file.exists())
            share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra("android.intent.extra.TEXT", text );
        share.setType("image/*");
        context.startActivity(Intent.createChooser(share, "Share with"));

    }
}
