/*
 * Lists the saved downloads of type "pdf" from the TinyDb table and shows an empty-state layout
 * when there are none. onViewCreated reads the optional url and title arguments, then calls
 * updateList. updateList rebuilds the list and a fresh DownloadPdfAdapter and passes url and title
 * on through setToDownload. updateList is public and the adapter receives this fragment.
 * recyclerView and noDownloads are public static fields that hold the views of the most recently
 * created instance.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.DownloadPdfAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DownloadModel;

import java.util.ArrayList;
import java.util.List;

public class DownloadPDFsFragment extends Fragment {

    private final String TAG = DownloadPDFsFragment.class.getSimpleName();
    public static RecyclerView recyclerView;

    private List<DownloadModel> recyclerViewItems = new ArrayList<>();

    private DownloadPDFsFragment downloadPDFsFragment;

    private TinyDb tinyDb;
    public static LinearLayout noDownloads;
    private String url,title;

    public DownloadPDFsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_pdfs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored so updateList can hand this fragment to each new adapter.
        downloadPDFsFragment = this;
        recyclerView = view.findViewById(R.id.rv_downloading_pdf);
        tinyDb = new TinyDb(getContext());
        // Arguments are read before updateList so url and title are set when the adapter is built.
        FetchDataFromBundle(getArguments());

        noDownloads = view.findViewById(R.id.no_item_layout);
        noDownloads.setVisibility(View.GONE);

        updateList();
    }

    public void updateList() {
        // The list is cleared and refilled in place, so each call reflects the table's current
        // rows.
        recyclerViewItems.clear();

        try {
            Cursor cursor = tinyDb.GetAllTable();
            if (cursor.moveToFirst()) {
                do {
                    DownloadModel temp = new DownloadModel(
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getString(cursor.getColumnIndex("image")),
                            cursor.getString(cursor.getColumnIndex("link")),
                            cursor.getString(cursor.getColumnIndex("path")),
                            cursor.getString(cursor.getColumnIndex("type")),
                            cursor.getString(cursor.getColumnIndex("isdownload")),
                            cursor.getString(cursor.getColumnIndex("save_flag")));
                    Log.e(TAG, "name = " + temp.getNAME() + "\n link = " + temp.getDOWNLOAD_LINK() + "\ntype = " + temp.getTYPE() + "\n downloaded = " + temp.getIS_DOWNLOADED());
                    // Only rows whose type is exactly "pdf" are shown, since the comparison is
                    // case-sensitive.
                    if (temp.getTYPE().equals("pdf"))
                        recyclerViewItems.add(temp);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), getActivity().getResources().getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
        }

        // Without a context the adapter is not rebuilt, but the visibility switch below still
        // runs.
        if (getContext() != null) {
            DownloadPdfAdapter downloadPdfAdapter = new DownloadPdfAdapter(getContext(), recyclerViewItems, recyclerView, downloadPDFsFragment);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            downloadPdfAdapter.setToDownload(title,url);
            recyclerView.setAdapter(downloadPdfAdapter);
        }
        // An empty list shows the no-downloads layout in place of the list.
        if (recyclerViewItems.isEmpty())
        {
            noDownloads.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else
        {
            noDownloads.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Each key is read on its own; a null bundle or a missing key leaves that field unchanged,
     * which is null at first.
     */
    void FetchDataFromBundle(Bundle bundle)
    {
        if(bundle == null)
            return;
        if(bundle.containsKey("url"))
        {
            url = bundle.getString("url");
        }
        if(bundle.containsKey("title"))
        {
            title = bundle.getString("title");
        }
    }
}
