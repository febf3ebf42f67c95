/*
 * Supplies ViewPager pages that each show one image loaded with Glide from the model list, and
 * asks CurrentAffairBytesListener for more items when the last page is built. Each page's root
 * view is also its key object, which isViewFromObject and destroyItem rely on.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CurrentAffairBytesListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CurrentAffairBytesModel;

import java.util.List;

public class CurrentAffairBytesAdapter extends PagerAdapter {

    private Activity activity;
    private CurrentAffairBytesListener currentAffairBytesListener;
    private List<CurrentAffairBytesModel> currentAffairBytesModels;
    /**
     * cardview, image and itemView are overwritten on each instantiateItem, so they hold only the
     * most recently built page.
     */
    private CardView cardview;
    private ImageView image;
    private LayoutInflater mLayoutInflater;
    private View itemView;
    private boolean endReached;
    public static final String TAG = "BytesAdapter";

    public CurrentAffairBytesAdapter(Activity activity, CurrentAffairBytesListener currentAffairBytesListener, List<CurrentAffairBytesModel> currentAffairBytesModels, boolean endReached) {
        this.activity = activity;
        this.currentAffairBytesListener = currentAffairBytesListener;
        this.currentAffairBytesModels = currentAffairBytesModels;
        mLayoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.endReached = endReached;
    }

    /**
     * PagerAdapter's default getItemPosition, which is not overridden here, keeps existing pages.
     * This therefore picks up a changed count but does not rebuild pages that already exist.
     */
    public void updateList() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return currentAffairBytesModels.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of element_current_affair_bytes must be a CardView, or this cast fails.
        container.removeView((CardView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        itemView = mLayoutInflater.inflate(R.layout.element_current_affair_bytes, container, false);
        cardview = itemView.findViewById(R.id.cardview);
        image = itemView.findViewById(R.id.image);
        Glide.with(activity).load(currentAffairBytesModels.get(position).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        container.addView(itemView);
        // Reaching the last page asks the listener for more items
        if (currentAffairBytesModels.size() - position == 1) {
            currentAffairBytesListener.loadMore(currentAffairBytesModels.size(),position);
        }
        return itemView;
    }

}
