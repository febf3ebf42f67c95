/*
 * Builds the outer list of course sections, where each row shows an optional label and hosts a
 * nested RecyclerView of that section's courses. The nested list uses a single-column
 * GridLayoutManager and a MyCourseItemRecyclerAdapter built from the section's item list, handing
 * the same context down so the child's tap handling can check which activity hosts it.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.MyCourseModel;

import java.util.List;

public class MyCourseNewAdapter extends RecyclerView.Adapter<MyCourseNewAdapter.SectionViewHolder> {
    private static final String TAG = "MyCourseNewAdapter";
    private Context context;
    private List<MyCourseModel> sectionModelArrayList;

    public MyCourseNewAdapter(Context context, List<MyCourseModel> sectionModelArrayList) {
        this.context = context;
        this.sectionModelArrayList = sectionModelArrayList;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_custom_row_layout, parent, false);

        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        MyCourseModel sectionModel = sectionModelArrayList.get(position);
        // The label is set back to VISIBLE explicitly, so that a holder recycled from a section
        // with a null label shows it again.
        if ((sectionModel.getSectionLabel()) != null) {
            holder.sectionLabel.setVisibility(View.VISIBLE);
            holder.sectionLabel.setText(sectionModel.getSectionLabel());
        } else {
            holder.sectionLabel.setVisibility(View.GONE);
        }

        // A new layout manager and adapter are created on every bind, so the nested list is
        // rebuilt each time a section row is bound.
        holder.itemRecyclerView.setHasFixedSize(true);
        holder.itemRecyclerView.setNestedScrollingEnabled(false);

        holder.itemRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));


        MyCourseItemRecyclerAdapter itemRecyclerAdapter = new MyCourseItemRecyclerAdapter(context, sectionModel.getItemArrayList());
        // This call overrides the false set a few lines earlier, so nested scrolling ends up
        // enabled.
        holder.itemRecyclerView.setNestedScrollingEnabled(true);
        holder.itemRecyclerView.setAdapter(itemRecyclerAdapter);
    }

    @Override
    public int getItemCount() {
        return sectionModelArrayList.size();
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView sectionLabel;
        private RecyclerView itemRecyclerView;
        private TextView showAllButton;

        public SectionViewHolder(View itemView) {
            super(itemView);

            sectionLabel = itemView.findViewById(R.id.section_label);

            itemRecyclerView = itemView.findViewById(R.id.item_recycler_view);
        }
    }
}
