/*
 * Fills the special live list item's three text views from an ExamSpecialModel. The static table
 * gives slots 4 and 5 to the banner image and the watch-now button, which are held but never
 * written. Slots 0 to 3, the card and the three text views, are found by their tags. setData
 * stores the model, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2
 * instead. executeBindings takes and zeroes the flags under the lock, and if either bit was set it
 * reads title, views and date-and-time from the model and writes them, so a null model leaves all
 * three views with null text.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class SpecialLiveListItemBindingImpl extends SpecialLiveListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_special_banner, 4);
        sViewsWithIds.put(R.id.btn_watch_now, 5);
    }

    public SpecialLiveListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length, covering indexes 0 to 5; the highest index, 5, belongs to
        // btn_watch_now.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SpecialLiveListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not field order: tvTotalViews takes slot 3 and tvUploadTime takes slot 2,
        // so each cast must stay paired with its slot.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        // These four views were located by their tags during mapping; the tags are cleared once
        // the views are held in fields.
        this.mcv1.setTag(null);
        this.tvSpecialTitle.setTag(null);
        this.tvTotalViews.setTag(null);
        this.tvUploadTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit. Together with the data bit 0x1 it falls
                // inside the 0x3 mask used in executeBindings, so either bit causes a full write.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 2 is recognised; any other id returns false and leaves the binding unchanged.
        boolean variableSet = true;
        // 2 is the id of the "data" variable
        if (2 == variableId) {
            setData((com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel data) {
        // The field is assigned before the flag is raised, so a pass that sees bit 0x1 reads the
        // new model.
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the data property first; the following requestRebind schedules
        // executeBindings instead of running it immediately.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags together under the lock means a setData call that
            // arrives during this pass raises a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel data = mData;
        java.lang.String dataDateAndTime = null;
        java.lang.String dataTitle = null;
        java.lang.String dataViews = null;

        // The 0x3 mask covers both bits. For example, after construction the flags are 0x2, and
        // after setData they are 0x1 or 0x3; each of these values passes the test and the model is
        // read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the three strings stay null and are still written below, which
                // clears whatever text the views held before.
                if (data != null) {
                    // read data.dateAndTime
                    dataDateAndTime = data.getDateAndTime();
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.views
                    dataViews = data.getViews();
                }
        }
        // This uses the same mask as the read block, so the views are written in exactly the
        // passes where the values were read.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpecialTitle, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalViews, dataViews);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUploadTime, dataDateAndTime);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
