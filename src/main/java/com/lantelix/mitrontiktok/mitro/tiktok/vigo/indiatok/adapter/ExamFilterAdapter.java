/*
 * Keeps one marked index over a list of exam names. onBindViewHolder paints the marked entry dark
 * blue with white text and every other entry dim white with black text. A tap moves the index,
 * redraws only the old and new rows, and reports the tapped name to ExamFilterListener. UpdateData
 * replaces the names and puts the mark back on index 0.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ExamFilterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of exam names above the doubt list. Tapping one marks it and hands its name to the
 * listener; the first entry ("All") is marked until another is chosen.
 */
public class ExamFilterAdapter extends RecyclerView.Adapter<ExamFilterAdapter.ExamHolder> {

    private final Context context;
    private final ExamFilterListener listener;
    private final List<String> exams = new ArrayList<>();
    /**
     * Adapter position of the marked entry; reset to 0 on each UpdateData, so the first name is
     * marked after every new list.
     */
    private int selected = 0;

    public ExamFilterAdapter(Context context, ExamFilterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void UpdateData(List<String> exams) {
        this.exams.clear();
        this.exams.addAll(exams);
        // The listener is not called here; only a tap reports a name.
        selected = 0;
        // A full refresh is used because both the items and the mark may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.element_exam_filter, parent, false);
        return new ExamHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExamHolder holder, int position) {
        holder.examName.setText(exams.get(position));
        boolean isSelected = position == selected;
        holder.examName.setBackgroundColor(ContextCompat.getColor(context,
                isSelected ? R.color.dark_blue : R.color.dim_white));
        holder.examName.setTextColor(ContextCompat.getColor(context,
                isSelected ? R.color.white : R.color.black));
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }

    class ExamHolder extends RecyclerView.ViewHolder {
        TextView examName;

        ExamHolder(@NonNull View itemView) {
            super(itemView);
            examName = itemView.findViewById(R.id.exam_name);
            examName.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // A tap on a row that is being removed, or that has not been laid out yet, has no
                // position and is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int previous = selected;
                selected = position;
                // The old row loses the highlight and the new row gains it; tapping the already
                // marked entry redraws it twice and reports its name again.
                notifyItemChanged(previous);
                notifyItemChanged(position);
                listener.onExamFilterClicked(exams.get(position));
            });
        }
    }
}
