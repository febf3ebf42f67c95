/*
 * Feeds an auto image slider. It loads each slide's image with Glide and, on a tap, opens a screen
 * chosen by the slide's numeric type flag. Flags 1 to 5 map to the course, test series, YouTube
 * player, course list and web view screens, each with its own extras; any other number does
 * nothing. The slide count comes straight from the list given to the constructor.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.CourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SliderCourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SliderTestSeriesActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.WebViewActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SliderModel;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private Context context;
    private List<SliderModel> sliderlist;
    private int mCount;

    public SliderAdapterExample(Context context, List<SliderModel> sliderlist) {
        this.context = context;
        this.sliderlist = sliderlist;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the item layout's own root layout_ attributes are not
        // applied to the view.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        // Glide.with(itemView) ties the request to the view's lifecycle; fitCenter scales the
        // image to fit the slide without cropping.
        Glide.with(viewHolder.itemView)
                .load(sliderlist.get(position).getImage())
                .fitCenter()
                .into(viewHolder.imageViewBackground);
        // The listener reads the slide at the position captured when the slide was bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag string is parsed again for each comparison, so a non-numeric flag makes
                // Integer.parseInt throw on the tap. Flag 1 passes type, id and url. Flag 2 passes
                // type and id. Flag 3 passes title and url plus is_slider true. Flag 4 passes no
                // extras. Flag 5 passes url. Every flag except 4 also sets is_notification to
                // false.
                if (Integer.parseInt(sliderlist.get(position).getTypeflag()) == 1){
                    Intent intent = new Intent(context, SliderCourseActivity.class);
                    intent.putExtra("type", sliderlist.get(position).getTypeflag());
                    intent.putExtra("id", sliderlist.get(position).getItemid());
                    intent.putExtra("url", sliderlist.get(position).getUrl());
                    intent.putExtra("is_notification", false);
                    context.startActivity(intent);
                }
                else if (Integer.parseInt(sliderlist.get(position).getTypeflag()) == 2){
                    Intent intent = new Intent(context, SliderTestSeriesActivity.class);
                    intent.putExtra("type", sliderlist.get(position).getTypeflag());
                    intent.putExtra("id", sliderlist.get(position).getItemid());
                    intent.putExtra("is_notification", false);
                    context.startActivity(intent);
                }
                else if (Integer.parseInt(sliderlist.get(position).getTypeflag()) == 3){
                    Intent intent = new Intent(context, YoutubePlayerActivity.class);
                    intent.putExtra("title", sliderlist.get(position).getTitle());
                    intent.putExtra("url", sliderlist.get(position).getUrl());
                    intent.putExtra("is_notification", false);
                    intent.putExtra("is_slider", true);
                    context.startActivity(intent);
                }
                else if (Integer.parseInt(sliderlist.get(position).getTypeflag()) == 4){
                    Intent intent = new Intent(context, CourseActivity.class);
                    context.startActivity(intent);
                }
                else if (Integer.parseInt(sliderlist.get(position).getTypeflag()) == 5){
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", sliderlist.get(position).getUrl());
                    intent.putExtra("is_notification", false);
                    context.startActivity(intent);
                }
            }
        });

    }


    @Override
    public int getCount() {
        return sliderlist.size();
    }

    /**
     * Keeps its own reference to the inflated view so that onBindViewHolder can load into it and
     * attach the click listener.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        ImageView imageViewBackground;
        ImageView imageGifContainer;
        View itemView;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            this.itemView = itemView;
        }
    }
}
