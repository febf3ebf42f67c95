/*
 * Lists study-material PDFs with alternating white and grey row backgrounds. A row that is free or
 * already purchased gets a view button that opens PdfViewerActivity with the title, link and save
 * flag. Any other row shows its price on that button and shows a buy button instead. The buy
 * button asks the hosting StudyMaterialActivity to show its payment dialog, so buying only works
 * when the adapter is built with that activity as its context.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PdfViewerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.StudyMaterialActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StudyModel;

import java.util.List;

public class RcvAdapter extends RecyclerView.Adapter<RcvAdapter.ViewHold> {

    private Context context;
    private List<StudyModel> list;

    public RcvAdapter(Context context, List<StudyModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rcv, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, int position) {

        final StudyModel uploadCurrent = list.get(position);

        // Even positions are white and odd positions grey; the colour is set on every bind because
        // rows are recycled.
        if (position % 2 == 0) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (position % 2 == 1) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.background_list_grey));
        }
        holder.name.setText(uploadCurrent.getTitle());
        // A selected TextView is what lets marquee ellipsizing scroll a long title.
        holder.name.setSelected(true);

        // Both status fields must hold integer strings, and either one equal to 1 unlocks viewing.
        if (Integer.parseInt(uploadCurrent.getFreeStatus()) == 1 || Integer.parseInt(uploadCurrent.getPurchasedStatus()) == 1) {
            holder.view.setText(context.getResources().getString(R.string.view_pdf));
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled for 2.5 seconds after a tap, so a quick double tap
                    // cannot start the viewer twice.
                    holder.view.setEnabled(false);
                    new Handler().postDelayed(() -> holder.view.setEnabled(true), 2500);
                    Intent intent = new Intent(context, PdfViewerActivity.class);
                    intent.putExtra("title", uploadCurrent.getTitle());
                    intent.putExtra("url", uploadCurrent.getPdfLink());
                    intent.putExtra("save_flag", uploadCurrent.getSaveFlag());
                    context.startActivity(intent);
                }
            });
            holder.buyBtn.setVisibility(View.GONE);
        } else {
            final String price = uploadCurrent.getPrice();
            // Shows the currency string, a space and the price, for example the rs string followed
            // by " 99".
            holder.view.setText(context.getResources().getString(R.string.rs) + " " + price);
            // a recycled row may still carry the open-pdf listener of a free item
            holder.view.setOnClickListener(null);
            holder.buyBtn.setVisibility(View.VISIBLE);
        }
        // Set for every row, but the buy button is only visible on locked rows. The click still
        // re-checks the free flag before asking for payment.
        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(uploadCurrent.getFreeStatus()) != 1) {
                    // When the context is any other type, the tap does nothing.
                    if (context instanceof StudyMaterialActivity) {
                        ((StudyMaterialActivity) context).showBottomPaymentDialog(
                                Integer.parseInt(uploadCurrent.getId()),
                                2,
                                uploadCurrent.getTitle(),
                                uploadCurrent.getPrice()
                        );
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHold extends RecyclerView.ViewHolder {
        TextView name;
        ConstraintLayout layout;
        TextView view;
        TextView buyBtn;

        ViewHold(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.study_item_name);
            view = itemView.findViewById(R.id.study_item_view_Btn);
            layout = itemView.findViewById(R.id.study_item_layout);
            buyBtn = itemView.findViewById(R.id.study_item_buy_btn);
        }
    }
}
