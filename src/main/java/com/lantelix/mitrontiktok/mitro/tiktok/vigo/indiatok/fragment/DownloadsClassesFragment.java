/*
 * Lists the saved downloads of type "Video" from the TinyDb table in a DownloadVideoAdapter and
 * shows an empty-state layout when there are none. Arguments and views are set up in onCreateView.
 * updateList first runs from onActivityCreated, after the view exists, and being public it can be
 * called again to rebuild the list and adapter. rv and noDownloads are public static fields
 * holding the views of the most recently created instance.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.DownloadVideoAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DownloadModel;

import java.util.ArrayList;
import java.util.List;

public class DownloadsClassesFragment extends Fragment {
    private static final int REQUEST_DOWNLOAD_DETAIL_PAGE = 100;
    private DownloadsClassesFragment downloadsClassesFragment;
    private TinyDb tinyDb;
    public static RecyclerView rv;
    List<DownloadModel> recyclerViewItems;
    DownloadModel downloadModel;
    private DownloadVideoAdapter downloadVideoAdapter;
    public static LinearLayout noDownloads;
    /**
     * Optional values from the arguments, handed to the adapter through setToDownload; they stay
     * null when absent.
     */
    String url,title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloaded_clasess, container, false);
        // Arguments are read here, before updateList runs, so url and title are ready when the
        // adapter is built.
        FetchDataFromBundle(getArguments());
        downloadsClassesFragment = this;
        tinyDb = new TinyDb(getContext());
        rv = view.findViewById(R.id.rv_downloading_classes);
        noDownloads = view.findViewById(R.id.no_item_layout);
        noDownloads.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateList();
    }

    public void updateList() {
        // A new list is made on each call, so an adapter built by an earlier call keeps its own
        // list.
        recyclerViewItems = new ArrayList<>();
        recyclerViewItems.clear();

        try {

            Cursor cursor = tinyDb.GetAllTable();
            if (cursor.moveToFirst()) {
                do {

                    downloadModel = new DownloadModel(
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getString(cursor.getColumnIndex("image")),
                            cursor.getString(cursor.getColumnIndex("link")),
                            cursor.getString(cursor.getColumnIndex("path")),
                            cursor.getString(cursor.getColumnIndex("type")),
                            cursor.getString(cursor.getColumnIndex("isdownload")),
                            cursor.getString(cursor.getColumnIndex("save_flag")));

                    // A row is added only if its type is exactly "Video" and no equal model is
                    // already listed. contains uses DownloadModel.equals, so what counts as a
                    // duplicate depends on that method.
                    if (!recyclerViewItems.contains(downloadModel))
                        if (downloadModel.getTYPE().equals("Video"))
                            recyclerViewItems.add(downloadModel);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), getActivity().getResources().getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
        }

        // The adapter gets this fragment, the filtered list and the argument url and title.
        // Without a context this step is skipped, but the empty-state switch below still runs.
        if (getContext() != null) {
            downloadVideoAdapter = new DownloadVideoAdapter(getContext(), downloadsClassesFragment, recyclerViewItems);

            Log.e("DOWNLOAD TAG", url+"\n"+title+"----------------- fragment-");
            downloadVideoAdapter.setToDownload(title,url);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(downloadVideoAdapter);
        }
        // With no video rows, the empty layout replaces the list.
        if (recyclerViewItems.isEmpty()) {
            noDownloads.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            noDownloads.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
   /**
    * A null bundle or a missing key leaves url or title unchanged.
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
