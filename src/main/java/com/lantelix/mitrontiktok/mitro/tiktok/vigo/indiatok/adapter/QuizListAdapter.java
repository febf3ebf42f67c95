/*
 * Lists quiz titles in a paged RecyclerView, where a null entry in the list stands for a loading
 * row with its own view type and progress-bar layout. Callers append pages with AddList, call
 * AddList(null) to append the loading row, and call RemoveItem to drop it before the next page
 * arrives. Each quiz row shows a title, a question count, an attempt button labelled from the
 * model's attempt flag, and an attempt count computed in setAttempts. Tapping the row or the
 * attempt button adds a QuizFragment to the given container, and the button first hands the model
 * to the QuizListener.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.QuizFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.QuizListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FragmentHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QuizListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "QuizListAdapter";
    private Context context;

    /**
     * View type ids chosen by getItemViewType; any type other than VIEW_TYPE_ITEM is inflated as a
     * loading row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private List<QuizTitleModel> quizList;

    private QuizListener quizListener;

    /**
     * Id of the container view that each opened QuizFragment is added into; the same id is also
     * passed into the QuizFragment.
     */
    private int fragmentContainer;


    public QuizListAdapter(Context context, QuizListener quizListener, List<QuizTitleModel> quizList, int fragmentContainer) {
        this.context = context;
        this.quizListener = quizListener;
        this.quizList = quizList;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == VIEW_TYPE_ITEM){
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.quiz_list_content,parent,false);
            return new QuizListHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // For a loading row this is null, which causes no trouble because the model is only read
        // in the item branch.
        QuizTitleModel model = quizList.get(position);
        if(holder instanceof QuizListHolder){
            QuizListHolder cast = (QuizListHolder) holder;
            cast.quiz_title.setText(model.getTitle());
            cast.quiz_question_count.setText(model.getTotalquestion());
            // getCheckattempt must hold an integer string. A value of 1 switches the button to the
            // reattempt text, and any other value restores the original label, which a recycled
            // holder would otherwise keep.
            if(Integer.parseInt(model.getCheckattempt()) == 1){
                cast.attempt.setText(context.getResources().getString(R.string.reattempt));
            }else{
                cast.attempt.setText(cast.attemptLabel);
            }
            setAttempts(cast,position,model);
        }else if(holder instanceof LoadingViewHolder){
            LoadingViewHolder cast = (LoadingViewHolder) holder;
            showLoadingView(cast,position);
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which AddList later replaces with a new ArrayList.
        if (quizList != null)
            return quizList.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return quizList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Assumes the last entry is the loading placeholder added by AddList(null). notifyItemRemoved
     * is given the new size, which equals the removed index: for example, 11 entries become 10 and
     * index 10 is reported.
     */
    public void RemoveItem(){
        quizList.remove(quizList.size()-1);
        notifyItemRemoved(quizList.size());
    }

    public void AddList(List<QuizTitleModel> temp){
        if (quizList == null)
            quizList = new ArrayList<>();
        int oldSize = quizList.size();

        // A null page appends one null entry, shown as a loading row at index oldSize. Otherwise
        // the page is appended and reported as one inserted range starting at the old end.
        if (temp == null){
            quizList.add(null);
            notifyItemInserted(oldSize);
        }else {
            quizList.addAll(temp);
            notifyItemRangeInserted(oldSize, temp.size());
        }
    }


    public class QuizListHolder extends RecyclerView.ViewHolder {

        public ImageView quiz_Image;
        public TextView quiz_title;
        public TextView quiz_question_count;
        public Button attempt;
        public TextView attempt_count;
        private final CharSequence attemptLabel;

        public QuizListHolder(final View itemView) {
            super(itemView);
            quiz_Image = itemView.findViewById(R.id.quiz_image);
            quiz_title = itemView.findViewById(R.id.quiz_title);
            quiz_question_count = itemView.findViewById(R.id.quiz_question_count);
            attempt = itemView.findViewById(R.id.quiz_attempt);
            attempt_count = itemView.findViewById(R.id.attempt_count);
            // Captures the layout's default button text once, so onBindViewHolder can put it back
            // after a row showed the reattempt text.
            attemptLabel = attempt.getText();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at click time rather than a bound index, so the
                    // model still matches the row after inserts or removals.
                    QuizTitleModel model = quizList.get(getAdapterPosition());

                    FragmentHelper.AddFragment(
                            context,
                            fragmentContainer,
                            new QuizFragment(model.getExam(),
                                    model.getId(),
                                    fragmentContainer),
                            QuizFragment.TAG
                    );
                }
            });

            attempt.setOnClickListener(v -> {
                QuizTitleModel model = quizList.get(getAdapterPosition());
                Log.e(TAG,"QuizTitleModel : "+model.toString());
                // The listener gets insertLead and then setCurrentQuizModel before the fragment is
                // added; a tap on the row itself skips both calls.
                quizListener.insertLead(model);
                quizListener.setCurrentQuizModel(model);

                FragmentHelper.AddFragment(
                        context,
                        fragmentContainer,
                        new QuizFragment(model.getExam(),
                                model.getId(),
                                fragmentContainer),
                        QuizFragment.TAG
                );
            });
        }


    }

    /**
     * The shown count is the quiz id plus the days elapsed since a fixed start date, times a
     * per-row increment of 2245 on even positions or 2276 on odd ones. For example, id 7 with 10
     * days on an even row gives 7 + 22450 = 22457. Once the added part reaches 100000, for example
     * 45 days on an even row (101025), the view_cap string is shown instead.
     */
    public void setAttempts(QuizListHolder holder,int position,QuizTitleModel model){
        String dateStr = "01/06/2020";
        Date currentdate = Calendar.getInstance().getTime();
        try {
            // If parsing fails, currentdate keeps the current time, so both dates passed to
            // dateDiff are then the current time.
            currentdate = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date compareDate = Calendar.getInstance().getTime();

        long increment = position % 2 == 0 ? 2245 : 2276;
        long daycount = AppUtil.dateDiff(currentdate,compareDate);
        // Long.parseLong throws if the model id is not a numeric string.
        long initial_no = Long.parseLong(model.getId()) + (daycount*increment);
        if(daycount*increment >= 100000){
            holder.attempt_count.setText(R.string.view_cap);
        }else{
            holder.attempt_count.setText(String.valueOf(initial_no));
        }

    }

    private void showLoadingView(LoadingViewHolder viewHolder, int position) {

    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;


        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }


}
