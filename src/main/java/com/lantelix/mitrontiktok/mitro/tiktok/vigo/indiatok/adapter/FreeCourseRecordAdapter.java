/*
 * Lists a concept's study material and chooses, per row, between a PDF layout and a video layout
 * based on the item's material type. getItemViewType decides the type and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then casts the holder back and delegates to its
 * bindData, so all three must agree on the type constants. PDF rows open PdfViewerActivity with
 * the file link. Video rows build a thumbnail from the file link, pass the same link to
 * YoutubePlayerActivity as the video id, and may also offer an attached PDF.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PdfViewerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllRecordYoutubeClassModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;

import java.util.List;

public class FreeCourseRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AllRecordYoutubeClassModel> list;

    /**
     * View-type codes returned by getItemViewType; every material type other than PDF falls to
     * ITEM_TYPE_VIDEO.
     */
    public final static int ITEM_TYPE_PDF = 0;
    public final static int ITEM_TYPE_VIDEO = 1;

    public FreeCourseRecordAdapter(Context context, List<AllRecordYoutubeClassModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison ignores case, so "pdf" and "Pdf" also give ITEM_TYPE_PDF, while an empty
        // or any other string gives ITEM_TYPE_VIDEO. A null material type throws
        // NullPointerException here.
        if (list.get(position).getMaterial_type().equalsIgnoreCase("PDF")) {
            return ITEM_TYPE_PDF;
        } else {
            return ITEM_TYPE_VIDEO;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each branch returns the holder class that onBindViewHolder casts to for the same type,
        // so adding a type needs a matching branch in both places.
        if (viewType == ITEM_TYPE_PDF) {
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            View mainGroup = mInflater.inflate(R.layout.pdf_row, parent, false);
            return new PdfViewHolder(mainGroup);
        } else {
            View v =LayoutInflater.from(context).inflate(R.layout.video_row, parent, false);
            return new MyNormalViewHolder(v);
        }

    }

    class PdfViewHolder extends RecyclerView.ViewHolder {
        private TextView titleLabel, descriptionLabel;
        private ImageView thumbnailimage;
        private LinearLayout watchbutton;

        public PdfViewHolder(View itemView) {
            super(itemView);
            titleLabel = itemView.findViewById(R.id.name);
            thumbnailimage = itemView.findViewById(R.id.icon);
            watchbutton=itemView.findViewById(R.id.info_button);

        }

        /**
         * Sets only the title. A tap opens the PDF viewer with the file link as url and passes
         * save_flag through unchanged.
         */
        public void bindData(final AllRecordYoutubeClassModel model ) {
            titleLabel.setText(model.getTitle());
            watchbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, PdfViewerActivity.class);
                    intent.putExtra("url", model.getFile_link());
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("save_flag",model.getSave_flag());
                    context.startActivity(intent);
                }
            });


        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final AllRecordYoutubeClassModel model = list.get(position);
        // The type is recomputed from the item, so it selects the same cast that
        // onCreateViewHolder's branch made for this row.
        final int viewType = getItemViewType(position);

        if (viewType == ITEM_TYPE_PDF) {
            ((PdfViewHolder) holder).bindData(list.get(position));
        } else if(viewType == ITEM_TYPE_VIDEO){
            ((MyNormalViewHolder) holder).bindData(list.get(position));
        }

        // The play icon is fetched on every bind but attached only to video rows, as the
        // start-side drawable of the watch button. Below API level 17 the button keeps whatever
        // icon its layout defines.
        Drawable iconFav = AppCompatResources.getDrawable(context, R.drawable
                .ic_play);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (viewType == ITEM_TYPE_VIDEO) {
                ((MyNormalViewHolder) holder).watchbutton.setCompoundDrawablesRelativeWithIntrinsicBounds(iconFav, null, null, null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyNormalViewHolder extends RecyclerView.ViewHolder {
        private TextView titleLabel, descriptionLabel;
        private ImageView thumbnailimage;
        private Button watchbutton,viewpdf;

        public MyNormalViewHolder(View itemView) {
            super(itemView);
            titleLabel = itemView.findViewById(R.id.youtubelive_title);
            descriptionLabel = itemView.findViewById(R.id.youtubelive_examName);
            thumbnailimage = itemView.findViewById(R.id.icon);
            watchbutton=itemView.findViewById(R.id.youtubevideobutton);
            viewpdf=itemView.findViewById(R.id.viewpdfbutton);
        }

        public void bindData(final AllRecordYoutubeClassModel model) {
            titleLabel.setText(model.getTitle());
            descriptionLabel.setText(model.getConcept());

            // The same file link feeds both the thumbnail lookup in Tools.GetYoutubeThumbnail and
            // the videoId extra below.
            Tools.displayImageOriginal(context, thumbnailimage, Tools.GetYoutubeThumbnail(model.getFile_link()));
            watchbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, YoutubePlayerActivity.class);
                    intent.putExtra("videoId", model.getFile_link());
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("is_notification",false);
                    context.startActivity(intent);
                }
            });

            // A pdf link of "0" or the empty string hides the button. Both branches set visibility
            // because holders are recycled and would otherwise keep the previous row's state. The
            // "0" test runs first, so a null link throws instead of hiding the button.
            if(!model.getPdf_link().equalsIgnoreCase("0") && !model.getPdf_link().isEmpty()){
                viewpdf.setVisibility(View.VISIBLE);
                viewpdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context, PdfViewerActivity.class);
                        intent.putExtra("url",model.getPdf_link());
                        intent.putExtra("title",model.getTitle());
                        intent.putExtra("save_flag",model.getSave_flag());
                        context.startActivity(intent);
                    }
                });
            }
            else {
                // INVISIBLE rather than GONE keeps the button's space, so the row layout stays the
                // same with or without an attached PDF.
                viewpdf.setVisibility(View.INVISIBLE);
            }

        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView name;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.topicrowcard);
            name = itemView.findViewById(R.id.textviewtopic);

        }
    }
}
