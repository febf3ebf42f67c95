/*
 * Binds and clears the three view fields of NewDownloadFragment: the constructor looks each one up
 * by id in the given view, and unbind nulls them and drops the target so the binding can be
 * cleared only once.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class NewDownloadFragment_ViewBinding implements Unbinder {
    private NewDownloadFragment target;

    public NewDownloadFragment_ViewBinding(NewDownloadFragment target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has another type; the quoted field name is
        // used in that error message.
        target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        NewDownloadFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.heading = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
