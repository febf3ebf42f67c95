/*
 * Connects a NewDownloadPdfFragment to the views of a given layout and later releases them. The
 * constructor looks up four views by id and assigns them to the fragment's fields. unbind clears
 * those fields along with its own reference, so it can run only once.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class NewDownloadPdfFragment_ViewBinding implements Unbinder {
    private NewDownloadPdfFragment target;

    /**
     * Each lookup fails if source has no view with that id or the view is not of the given class.
     * The quoted field name appears in that failure's message.
     */
    public NewDownloadPdfFragment_ViewBinding(NewDownloadPdfFragment target, View source) {
        this.target = target;

        target.networkSwitch = Utils.findRequiredViewAsType(source, R.id.networkSwitch, "field 'networkSwitch'", SwitchCompat.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.noItemLayout = Utils.findRequiredViewAsType(source, R.id.no_item_layout, "field 'noItemLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NewDownloadPdfFragment target = this.target;
        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.networkSwitch = null;
        target.recyclerView = null;
        target.layout = null;
        target.noItemLayout = null;
    }
}
