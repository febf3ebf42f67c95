/*
 * Shows a vertical list of labelled sections, and each section row holds its own nested two-column
 * grid of that section's items, driven by ItemRecyclerViewAdapter.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SectionModel;

import java.util.ArrayList;

public class SectionRecyclerViewAdapter extends RecyclerView.Adapter<SectionRecyclerViewAdapter.SectionViewHolder> {
    private ArrayList<SectionModel> sectionModelArrayList;
    private Context context;

    public SectionRecyclerViewAdapter(Context context, ArrayList<SectionModel> sectionModelArrayList) {
        this.context = context;
        this.sectionModelArrayList = sectionModelArrayList;
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_custom_row_layout, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        // Each bind gives the nested list a new GridLayoutManager and adapter, so a recycled
        // section row shows the current section's items and not the previous one's.
        SectionModel sectionModel = sectionModelArrayList.get(position);
        holder.sectionLabel.setText(sectionModel.getSectionLabel());
        holder.itemRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the nested grid does not take scroll gestures that
        // should move the outer section list.
        holder.itemRecyclerView.setNestedScrollingEnabled(false);
        // Two columns: a section with 5 items lays out as three grid rows of 2, 2 and 1.
        holder.itemRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        ItemRecyclerViewAdapter adapter = new ItemRecyclerViewAdapter(context, sectionModel.getItemArrayList());
        holder.itemRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return sectionModelArrayList.size();
    }

    class SectionViewHolder extends RecyclerView.ViewHolder{
        private TextView sectionLabel,showAllButton;
        private RecyclerView itemRecyclerView;
        public SectionViewHolder(@NonNull View view) {
            super(view);
            sectionLabel = view.findViewById(R.id.section_label);
            itemRecyclerView = view.findViewById(R.id.item_recycler_view);
        }
    }
}
