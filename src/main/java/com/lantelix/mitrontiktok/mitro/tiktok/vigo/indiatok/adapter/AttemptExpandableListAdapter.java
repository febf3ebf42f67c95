/*
 * Shows quiz questions of one outcome (correct, wrong or not attempted) in an expandable list
 * grouped by header string. Each group row shows how many of its questions fall in this outcome
 * against the group's total. Each child row shows the question number and text, with a button that
 * hands the question to ResultListener. The header list, the header-keyed question map and the
 * totals list work in parallel: one group position indexes both the header list and the totals,
 * and the header string keys the map.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AttemptType;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ResultListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionModel;

import java.util.HashMap;
import java.util.List;

public class AttemptExpandableListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader;
    /**
     * Every header in _listDataHeader must be a key here, because getChild, getChildrenCount and
     * getGroupView look groups up by header and call methods on the result.
     */
    private HashMap<String, List<TestQuestionModel>> _listDataChild;
    /**
     * Chooses the tint for question numbers and progress bars; it is the same for every row.
     */
    private AttemptType type;
    private ResultListener listener;
    /**
     * Total questions per group, indexed like _listDataHeader; used as each group's progress bar
     * maximum.
     */
    private List<Integer> listTotal;

    public AttemptExpandableListAdapter(Context context, List<String> listDataHeader,
                                        HashMap<String, List<TestQuestionModel>> listChildData,
                                        AttemptType suffix, ResultListener listener,
                                        List<Integer> total) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.type = suffix;
        this.listener = listener;
        this.listTotal=total;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final TestQuestionModel childText = (TestQuestionModel) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout params declared on the layout root are not
            // applied.
            convertView = infalInflater.inflate(R.layout.quiz_attempt_list_content, null);
        }

        TextView question_number = convertView
                .findViewById(R.id.attempt_question_number);

        TextView solution = convertView
                .findViewById(R.id.question_solution);

        Button full_solution = convertView
                .findViewById(R.id.full_solution);

        // Tint lists need API 21; on older devices the question number keeps its default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            switch (type) {
                case correct:
                    question_number.setBackgroundTintList(ContextCompat.getColorStateList(_context, R.color.green_500));
                    break;
                case wrong:
                    question_number.setBackgroundTintList(ContextCompat.getColorStateList(_context, R.color.red_500));
                    break;
                case unattempted:
                    question_number.setBackgroundTintList(ContextCompat.getColorStateList(_context, R.color.grey_40));
                    break;
            }

        // Text is shown only for text-only questions. A question with any image link gets an empty
        // label, and clearing the label stops a reused view from keeping old text.
        if (childText.getQuestion() != null
                && !childText.getQuestion().isEmpty()
                && !hasImageQuestion(childText)) {
            solution.setText(childText.getQuestion());
        } else {
            solution.setText("");
        }
        question_number.setText(String.valueOf(childText.getQuestionNumber()));
        // A new listener replaces the old one on each bind, so a recycled view always reports its
        // current question.
        full_solution.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnFullSolutionClick(childText);
            }
        });


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expandable_list_group,
                    null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);

        ProgressBar progressBar = convertView
                .findViewById(R.id.group_progress);
        // Example: a group with 10 questions in total, 3 of them in this outcome, draws its bar at
        // 3 of 10. The max is set before the progress so the progress is not clamped to a smaller
        // max left by a reused view.
        progressBar.setMax(listTotal.get(groupPosition));
        progressBar.setProgress(_listDataChild.get(headerTitle).size());

        // Same API 21 guard as the child rows; below it, the bar keeps its theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            switch (type) {
                case correct:
                    progressBar.setProgressTintList(ContextCompat.getColorStateList(_context, R.color.green_500));
                    break;
                case wrong:
                    progressBar.setProgressTintList(ContextCompat.getColorStateList(_context, R.color.red_500));
                    break;
                case unattempted:
                    progressBar.setProgressTintList(ContextCompat.getColorStateList(_context, R.color.grey_40));
                    break;
            }

        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * True when any of the three image links is non-null and non-empty; a null model gives false.
     */
    boolean hasImageQuestion(TestQuestionModel model) {
        return (model != null
                && (
                (model.getImageLink1() != null && !model.getImageLink1().isEmpty())
                        || (model.getImageLink2() != null && !model.getImageLink2().isEmpty())
                        || (model.getImageLink3() != null && !model.getImageLink3().isEmpty())));
    }
}
