/*
 * Binds a list of ExamNotesModel supplied by the caller to rows that show each title; a null entry
 * is drawn from item_loading as a loading row. AddList(null) appends that loading row, RemoveItem
 * drops the last entry, and AddList with a page appends its notes at the end. Info passes a
 * WebViewFragment for the note's link to FragmentHelper.AddFragment with the container id content.
 * Share opens a chooser with the title, the link and the download_app text.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.WebViewFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamNotesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists exam notes. Info opens the note's page in a WebViewFragment on top of the content
 * container; share sends its title and link. A null entry is a loading row.
 */
public class NotesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    private Context context;
    /**
     * The caller's list is kept without copying and is changed in place by AddList and RemoveItem;
     * it may be null until AddList creates one.
     */
    private List<ExamNotesModel> notes;
    /**
     * View id of the container that receives the WebViewFragment.
     */
    private int content;
    private FragmentActivity activity;

    public NotesListAdapter(Context context, List<ExamNotesModel> notes, int content, FragmentActivity activity) {
        this.context = context;
        this.notes = notes;
        this.content = content;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.notes_list_content, parent, false);
            return new NoteHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only note rows get a title; loading rows are shown as inflated.
        if (holder instanceof NoteHolder) {
            ((NoteHolder) holder).itemName.setText(notes.get(position).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before any data
        // arrives.
        return notes == null ? 0 : notes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return notes.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Removes the last entry, the loading row that AddList(null) appended.
     */
    public void RemoveItem() {
        // The list must not be empty, and its last entry should be the loading row. After the
        // removal, size() equals the removed index: with 11 entries, index 10 is removed and
        // position 10 is notified.
        notes.remove(notes.size() - 1);
        notifyItemRemoved(notes.size());
    }

    /**
     * A null argument appends one loading row; otherwise the page is appended.
     */
    public void AddList(List<ExamNotesModel> notes) {
        if (this.notes == null) {
            this.notes = new ArrayList<>();
        }
        // The old size is the first new position: 10 notes plus a page of 5 notifies positions 10
        // to 14.
        int sizeInit = this.notes.size();
        if (notes == null) {
            this.notes.add(null);
            notifyItemInserted(sizeInit);
        } else {
            this.notes.addAll(notes);
            notifyItemRangeInserted(sizeInit, notes.size());
        }
    }

    private void share(ExamNotesModel note) {
        // The title goes in quotes on the first line, the link on the second, then the app's
        // download text.
        String text = "\"" + note.getTitle() + "\"\n" + note.getLink() + "\n"
                + context.getResources().getString(R.string.download_app);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, "Share with"));
    }

    public class NoteHolder extends RecyclerView.ViewHolder {

        public TextView itemName;
        public LinearLayout button;
        public LinearLayout shareLayout;

        public NoteHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.name);
            button = view.findViewById(R.id.info_button);
            shareLayout = view.findViewById(R.id.share_layout);

            button.setOnClickListener(v -> {
                // The position is read at click time instead of being captured in bind, so it
                // stays correct after rows above it are inserted or removed.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    FragmentHelper.AddFragment(activity, content,
                            WebViewFragment.newInstance(notes.get(position).getLink()),
                            WebViewFragment.TAG);
                }
            });
            shareLayout.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    share(notes.get(position));
                }
            });
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View view) {
            super(view);
        }
    }
}
