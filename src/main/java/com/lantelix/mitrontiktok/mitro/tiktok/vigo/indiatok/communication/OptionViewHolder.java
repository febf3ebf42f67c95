/*
 * Looks up the four views of one option row once, so a RecyclerView adapter can set text, image
 * and clicks on these fields each time it binds the row, without searching the tree again.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

/**
 * Row of layout element_options: the option's number, text and image inside a clickable layout.
 */
public class OptionViewHolder extends RecyclerView.ViewHolder {

    public TextView number;
    public TextView option;
    public View layout;
    public ImageView image;

    public OptionViewHolder(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout has no view with this id, and the
        // field then stays null.
        number = itemView.findViewById(R.id.option_number);
        option = itemView.findViewById(R.id.option_text);
        layout = itemView.findViewById(R.id.option_layout);
        image = itemView.findViewById(R.id.option_image);
    }
}
