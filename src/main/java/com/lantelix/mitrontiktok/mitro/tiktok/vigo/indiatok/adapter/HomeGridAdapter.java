/*
 * Shows a two-column home grid of tiles. Each tile has a title, an image, a per-item background
 * and horizontal image padding. Taps are reported to a listener set from outside, and the adapter
 * starts no activity itself. onItemClick receives the tapped view, the item's name and its
 * position, so the caller decides by name what each tile does. Layout params are rebuilt on every
 * bind to give even and odd positions mirrored side margins.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.GridModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class HomeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, then the constructor replaces it with the caller's list; the
     * adapter holds that same list object.
     */
    private List<GridModel> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context ctx;
    /**
     * Used as a scratch field. Each bind assigns a fresh object, so no two rows share a params
     * instance.
     */
    private FrameLayout.LayoutParams params;


    public interface OnItemClickListener {
        void onItemClick(View view, String obj, int position);

    }


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public HomeGridAdapter(Context ctx, List<GridModel> items) {
        this.items = items;
        this.ctx = ctx;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private CardView lyt_parent;
        private TextView title;
        private RelativeLayout homeLayout;

        public OriginalViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            title = v.findViewById(R.id.title);
            homeLayout = v.findViewById(R.id.home_layout);



        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_home_grid, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates OriginalViewHolder, so this check guards the cast below.
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;
            view.title.setText(items.get(position).getName());
            Tools.displayImageOriginal(ctx, view.image, items.get(position).getImage());
            // getBackgroundColor holds a drawable resource id, not a color value, because it is
            // resolved through getDrawable.
            view.homeLayout.setBackground(ctx.getResources().getDrawable(items.get(position).getBackgroundColor()));
            // The same padding goes on the left and right only; top and bottom are set to 0.
            view.image.setPadding(items.get(position).getPadding(),0,items.get(position).getPadding(),0);

            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setOnItemClickListener is called. The position passed
                    // is the one captured when the row was bound.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, items.get(position).getName(), position);
                    }
                }
            });

            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);

            // Alternate side margins so the two grid columns have a gap between them
            if (position % 2 == 0)
                params.setMargins(0,0,15,30);
            else
                params.setMargins(15,0,0,30);


            // For example, position 4 gets a 15 px right margin and position 5 a 15 px left
            // margin, so neighbouring tiles sit 30 px apart; both get a 30 px bottom margin.
            view.lyt_parent.setLayoutParams(params);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
