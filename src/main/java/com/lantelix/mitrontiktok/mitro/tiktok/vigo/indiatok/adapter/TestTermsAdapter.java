/*
 * Lists test terms, one text row each, with a dot drawable placed before the text.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestTermsModel;

import java.util.List;

public class TestTermsAdapter extends RecyclerView.Adapter<TestTermsAdapter.TestViewHolder> {

    private List<TestTermsModel> termsList;
    private Activity activity;

    public TestTermsAdapter(Activity activity, List<TestTermsModel> termsList) {
        this.activity = activity;
        this.termsList = termsList;
    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new TestViewHolder(layoutInflater.inflate(R.layout.item_test_terms, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {
        TestTermsModel item = termsList.get(position);
        holder.terms.setText(item.getTerms());
        Drawable drawable = AppCompatResources.getDrawable(activity, R.drawable.dot);
        // The dot goes at the relative start, which is the left in left-to-right layouts and the
        // right in right-to-left ones. That call needs API 17, so older devices show the text
        // without the dot.
        if (Build.VERSION.SDK_INT >= 17) {
            holder.terms.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null,null, null);
        }
    }

    @Override
    public int getItemCount() {
        return termsList.size();
    }

    /**
     * Holds the single text view from item_test_terms, looked up once per holder instead of on
     * every bind.
     */
    class TestViewHolder extends RecyclerView.ViewHolder {

        TextView terms;

        TestViewHolder(@NonNull View itemView) {
            super(itemView);
            terms = itemView.findViewById(R.id.item_test_terms);
        }
    }
}
