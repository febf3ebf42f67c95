/*
 * Concrete binding for activity_ep_special_watch. It maps four views into slots: the root
 * FrameLayout at 0, a title TextView at 1, the button at 2 and the progress bar at 3. It keeps a
 * two-bit dirty mask in which bit 0x1 means the title changed and bit 0x2 means everything is
 * invalid. setTitle sets the first bit, and invalidateAll, which the constructor calls, sets the
 * second. executeBindings copies the mask, clears it, and writes the title into the text view if
 * either bit was set.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class ActivityEpSpecialWatchBindingImpl extends ActivityEpSpecialWatchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the id-addressed views appear here; slots 0 and 1 are filled by mapBindings from
        // the root and the layout's binding tags.
        sViewsWithIds.put(R.id.btn_download, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The view that shows title; it is reachable only inside this class.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivityEpSpecialWatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityEpSpecialWatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the binding tag that mapBindings used to find this view, as with the root before
        // setRootTag.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first executeBindings writes the current title even if setTitle is
        // never called, which leaves the text view set to a null title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the whole mask, discarding any 0x1 already set; the 0x3 test in
                // executeBindings still catches it.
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
        boolean variableSet = true;
        // 9 is the generated id for the title variable. Any other id leaves the binding unchanged
        // and returns false, so the caller knows it was not accepted.
        if (9 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        // The field is written before the flag is set, so the rebind triggered below always reads
        // the new value.
        this.mTitle = Title;
        synchronized(this) {
            // ORs in 0x1 under the lock, because rebinds may clear the mask from another call at
            // the same time.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered on this binding that property 9, title, changed.
        notifyPropertyChanged(9);
        // Schedules executeBindings rather than running it now; repeated calls before the rebind
        // collapse into one.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and reset together under the lock, so a setTitle arriving during
            // the rebind sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read outside the lock; a title set after this read is applied in the next
        // pass triggered by its own flag.
        java.lang.String title = mTitle;

        // Mask 0x3 covers both bits. For example, after setTitle("A") the mask is 0x1, 0x1 & 0x3 =
        // 0x1 ≠ 0, and the text becomes "A"; with a mask of 0 the view is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
