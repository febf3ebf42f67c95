/*
 * Opens a finished video download by starting ExoActivity with the downloaded file's path and a
 * title.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.app.Activity;
import android.content.Intent;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.ExoActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.NewDownloadVideoFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ActionListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NewDownloadModel;
import com.tonyodev.fetch2.Download;

import java.io.File;

/**
 * The video downloads list; a finished video plays in ExoActivity (which decrypts it for
 * non-testers).
 */
public class NewDownloadVideoAdapter extends NewDownloadAdapter {

    public NewDownloadVideoAdapter(Activity activity, ActionListener actionListener,
                                   NewDownloadVideoFragment newDownloadVideoFragment) {
        // The fragment is passed as the item listener, so it has to implement
        // NewDownloadItemListener; this constructor takes the two listeners in a different order
        // from the parent's.
        super(activity, newDownloadVideoFragment, actionListener);
    }

    @Override
    int openLabel() {
        return R.string.watch;
    }

    @Override
    void openDownload(Download download, NewDownloadModel model) {
        Intent intent = new Intent(activity, ExoActivity.class);
        // Only the local path is passed, while the PDF list also sends the URL and the save flag.
        intent.putExtra("path", download.getFile());
        // Falls back to the file name when the download is no longer in the saved list.
        intent.putExtra("title", model != null ? model.getTitle() : new File(download.getFile()).getName());
        activity.startActivity(intent);
    }
}
