/*
 * Opens a finished PDF download by starting PdfViewerActivity with a file uri for the local copy,
 * the download URL, a title and the save flag.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PdfViewerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ActionListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.NewDownloadItemListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NewDownloadModel;
import com.tonyodev.fetch2.Download;

import java.io.File;

/**
 * The PDF downloads list; a finished PDF opens in PdfViewerActivity from its local file (which the
 * viewer decrypts for non-testers). Export stays governed by the saved save_flag.
 */
public class NewDownloadPdfAdapter extends NewDownloadAdapter {

    public NewDownloadPdfAdapter(Activity activity, NewDownloadItemListener itemListener,
                                 ActionListener actionListener) {
        super(activity, itemListener, actionListener);
    }

    @Override
    int openLabel() {
        return R.string.view_pdf;
    }

    @Override
    void openDownload(Download download, NewDownloadModel model) {
        File file = new File(download.getFile());
        Intent intent = new Intent(activity, PdfViewerActivity.class);
        // Without a saved model, the file name becomes the title and the save flag is "0".
        intent.putExtra("title", model != null ? model.getTitle() : file.getName());
        intent.putExtra("uri", Uri.fromFile(file));
        intent.putExtra("url", download.getUrl());
        // The flag comes from the model looked up at tap time.
        intent.putExtra("save_flag", model != null ? model.getSaveFlag() : "0");
        activity.startActivity(intent);
    }
}
