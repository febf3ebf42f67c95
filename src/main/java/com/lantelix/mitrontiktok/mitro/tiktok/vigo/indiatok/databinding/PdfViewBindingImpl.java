/*
 * Binds the PDF screen layout's views to typed fields and has no data variables, so a binding pass
 * does nothing but clear a dirty flag. The static table maps seven view ids to slots 1 to 7 of a
 * bindings array, and slot 0 holds the root FrameLayout. The public constructor fills that array
 * through mapBindings and passes it to the private constructor, which casts each slot to its
 * widget type for the superclass. invalidateAll and executeBindings share mDirtyFlags under the
 * instance lock: invalidating sets bit 0x1 and requests a rebind, and executing resets the flags
 * to zero, so hasPendingBindings then reports false.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class PdfViewBindingImpl extends PdfViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are indexes into the bindings array; the highest index here
        // is 7, for iv_error.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pdf_view, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.btn_download_pdf, 3);
        sViewsWithIds.put(R.id.btn_export_pdf, 4);
        sViewsWithIds.put(R.id.btn_landscape_pdf, 5);
        sViewsWithIds.put(R.id.btn_portrait_pdf, 6);
        sViewsWithIds.put(R.id.iv_error, 7);
    }

    public PdfViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: index 0 for the root plus indexes 1 to 7 from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PdfViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so no observable field is ever watched by
        // this binding.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[5]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (com.github.barteksc.pdfviewer.PDFView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        // The root's tag was only needed to find it during mapping, so it is cleared once the view
        // is held in a field.
        this.frameLayout.setTag(null);
        // Stores this binding on the root view so that a later lookup of the binding for that view
        // returns this object.
        setRootTag(root);
        // Marks the binding dirty so the first scheduled pass runs; here that pass only resets the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // With no variables declared, every id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because nothing is observed, so every change returns false and never
        // causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write into views, so resetting the flags under the lock is the whole
        // pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
