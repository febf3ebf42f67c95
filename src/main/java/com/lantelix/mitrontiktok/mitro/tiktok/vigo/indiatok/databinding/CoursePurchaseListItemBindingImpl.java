/*
 * Concrete binding for one purchased-course list row. mapBindings fills ten slots. Slots 0 to 6
 * are the root card, the title text and the five feature texts, found through binding tags. Slots
 * 7 to 9 are the banner, the logo and the button, found by id. setCourse marks bit 0x1, and
 * invalidateAll marks bit 0x2. executeBindings snapshots and clears the mask, then, if either bit
 * is set, copies the model's name and features into the six text views.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class CoursePurchaseListItemBindingImpl extends CoursePurchaseListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the views without expressions need ids here; slots 0 to 6 are found by their
        // binding tags.
        sViewsWithIds.put(R.id.iv_course_banner, 7);
        sViewsWithIds.put(R.id.iv_course_logo, 8);
        sViewsWithIds.put(R.id.btn_view_course, 9);
    }

    public CoursePurchaseListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the highest index used, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CoursePurchaseListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so mcv1 is the card that wraps the whole row.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            );
        // Clears each binding tag used during mapping, so only the root tag set by setRootTag
        // remains meaningful.
        this.mcv1.setTag(null);
        this.tvCourseTitle.setTag(null);
        this.tvFeature1.setTag(null);
        this.tvFeature2.setTag(null);
        this.tvFeature3.setTag(null);
        this.tvFeature4.setTag(null);
        this.tvFeature5.setTag(null);
        setRootTag(root);
        // Starts with mask 0x2 and a scheduled rebind, so the texts are written once even before
        // setCourse is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask wholesale; a pending 0x1 is absorbed, since executeBindings
                // tests both bits together.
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
        // 1 is the generated id for course. The cast fails for a value of another type; an
        // unmatched id returns false.
        if (1 == variableId) {
            setCourse((com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchasedCoursesModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCourse(@Nullable com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchasedCoursesModel Course) {
        // Stored before the flag is raised, so the scheduled rebind sees this model.
        this.mCourse = Course;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 1 changed.
        notifyPropertyChanged(1);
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
            // Snapshot and reset happen under one lock, so a setCourse during the rebind leaves a
            // new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every string starts as null and stays null when course is null, so a null model empties
        // all six text views instead of keeping the old row's text.
        com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchasedCoursesModel course = mCourse;
        java.lang.String courseCourseFeature2 = null;
        java.lang.String courseCourseName = null;
        java.lang.String courseCourseFeature4 = null;
        java.lang.String courseCourseFeature3 = null;
        java.lang.String courseCourseFeature5 = null;
        java.lang.String courseCourseFeature1 = null;

        // Either bit triggers a full rewrite: mask 0x2 after construction gives 0x2 & 0x3 ≠ 0, and
        // 0x1 after setCourse does too.
        if ((dirtyFlags & 0x3L) != 0) {

                // Each getter is called once per pass, and only for a non-null model.
                if (course != null) {
                    // read course.courseFeature2
                    courseCourseFeature2 = course.getCourseFeature2();
                    // read course.courseName
                    courseCourseName = course.getCourseName();
                    // read course.courseFeature4
                    courseCourseFeature4 = course.getCourseFeature4();
                    // read course.courseFeature3
                    courseCourseFeature3 = course.getCourseFeature3();
                    // read course.courseFeature5
                    courseCourseFeature5 = course.getCourseFeature5();
                    // read course.courseFeature1
                    courseCourseFeature1 = course.getCourseFeature1();
                }

            // The name goes to the title view; feature N goes to tvFeatureN in the lines that
            // follow.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseTitle, courseCourseName);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeature1, courseCourseFeature1);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeature2, courseCourseFeature2);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeature3, courseCourseFeature3);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeature4, courseCourseFeature4);

            // The images and the button get no values here; any content for them must be set
            // outside this binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeature5, courseCourseFeature5);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
