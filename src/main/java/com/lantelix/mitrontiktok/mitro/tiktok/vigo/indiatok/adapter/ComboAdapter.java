/*
 * Shows purchasable combos as cards with a title, three feature lines and a thumbnail, and opens a
 * payment dialog for the chosen combo. The adapter keeps the caller's own list instance, not a
 * copy, so the caller changes that list and then calls updateList to redraw.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ComboListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ComboModel;

import java.util.List;

public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.SingleItemRowHolder> {
    public static final String TAG = "ComboAdapter";
    /**
     * Shared with the caller and must not be null, since getItemCount calls size on it directly.
     */
    private List<ComboModel> ComboModelArrayList;
    private Activity activity;
    private ComboListener comboListener;

    public ComboAdapter(Activity activity, ComboListener comboListener, List<ComboModel> list) {
        this.ComboModelArrayList = list;
        this.activity = activity;
        this.comboListener = comboListener;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_combo, viewGroup, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        final ComboModel singleItem = ComboModelArrayList.get(i);
        holder.name.setText(singleItem.getTitle());
        holder.feature1.setText(singleItem.getFeature1());
        holder.feature2.setText(singleItem.getFeature2());
        holder.feature3.setText(singleItem.getFeature3());

        // The thumbnail is loaded from imageLink with disk caching on and the memory cache
        // skipped, so each bind decodes from disk rather than reusing a bitmap already held in
        // memory.
        Glide.with(activity)
                .load(singleItem.getImageLink())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(holder.thumbnail);

        // The activity must implement CourseListener, since it is cast to that type on each tap.
        // The combo id must be a decimal integer string for Integer.parseInt. The parsed id and
        // the price are passed to showBottomPaymentDialog.
        holder.comboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CourseListener) activity).showBottomPaymentDialog(Integer.parseInt(singleItem.getId()), singleItem.getPrice(), activity);
            }
        });
    }

    /**
     * Redraws every card after the caller has changed the shared list.
     */
    public void updateList() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ComboModelArrayList.size();
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        private TextView name, feature1, feature2, feature3, viewDetails, comboButton, description;
        private ImageView thumbnail;
        private CardView comboCardView;

        public SingleItemRowHolder(View view) {
            super(view);
            comboCardView = view.findViewById(R.id.combo_cardview);
            thumbnail = view.findViewById(R.id.thumbnail);
            name = view.findViewById(R.id.name);
            viewDetails = view.findViewById(R.id.view_details);
            feature1 = view.findViewById(R.id.feature_1);
            feature2 = view.findViewById(R.id.feature_2);
            feature3 = view.findViewById(R.id.feature_3);
            comboButton = view.findViewById(R.id.combo_button);

        }

    }
}
