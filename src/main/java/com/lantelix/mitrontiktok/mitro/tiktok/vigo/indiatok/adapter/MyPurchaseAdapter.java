/*
 * Shows a user's purchases in a RecyclerView and picks one of three row kinds for each item from
 * its item type id. Courses get their own layout, while study material and test series share one
 * layout that is filled differently. The caller supplies the list through setMyPurchases, which
 * must happen before RecyclerView asks for the count, because getItemCount reads the list
 * directly. The first onCreateViewHolder call stores the parent's Context, and the bind methods
 * later use it for strings and for starting activities, so binding relies on creation having run
 * first. Each row reads only the first entry of its nested list, and its button opens the matching
 * screen with ids passed as extras.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MyCourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MyPurchaseTestRedirectActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.PdfViewerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.CoursePurchaseListItemBinding;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.OtherPurchaseListItemBinding;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.MyPurchaseModel;

import java.util.List;

public class MyPurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from setMyPurchases and never copied here. Nothing in this adapter calls a
     * notify method, so the caller must tell the adapter itself after swapping or changing the
     * list.
     */
    private List<MyPurchaseModel> myPurchases;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. They are this adapter's own numbering, not the item type ids in the model.
     */
    private final int COURSE_TYPE = 0;
    private final int STUDY_MATERIAL_TYPE = 1;
    private final int TEST_SERIES_TYPE = 2;

    /**
     * Filled lazily from the first parent seen in onCreateViewHolder and kept afterwards. The bind
     * methods and their click listeners use it.
     */
    private Context context;

    public MyPurchaseAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the first parent's context is kept, and later calls reuse it.
        if (this.context == null) {
            this.context = parent.getContext();
        }

        // Any type other than course or study material falls through to the test series holder,
        // matching the else branch in getItemViewType.
        if (viewType == COURSE_TYPE) {
            CoursePurchaseListItemBinding courseBind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.course_purchase_list_item, parent, false);
            return new CourseViewHolder(courseBind);
        }
        else if (viewType == STUDY_MATERIAL_TYPE) {
            OtherPurchaseListItemBinding studyBind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.other_purchase_list_item, parent, false);
            return new StudyViewHolder(studyBind);
        }
        else {
            OtherPurchaseListItemBinding testBind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.other_purchase_list_item, parent, false);
            return new TestViewHolder(testBind);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType is asked again here so that each cast matches the holder class created
        // for that same type in onCreateViewHolder.
        if (getItemViewType(position) == COURSE_TYPE) {
            bindCourseItem((CourseViewHolder)holder, myPurchases.get(position));

        }
        else if (getItemViewType(position) == STUDY_MATERIAL_TYPE) {
           bindStudyItem((StudyViewHolder)holder, myPurchases.get(position));

        }
        else {
            bindTestItem((TestViewHolder)holder, myPurchases.get(position));
        }
    }


    /**
     * Binds only when the course list is non-null and non-empty, and then uses only its first
     * course. With a null or empty list the holder keeps whatever it showed before.
     */
    private void bindCourseItem(CourseViewHolder holder, MyPurchaseModel myPurchaseModel) {


        if (myPurchaseModel.getCourse() != null && myPurchaseModel.getCourse().size() > 0) {
            Glide.with(holder.binding.getRoot()).load(myPurchaseModel.getCourse().get(0).getCourseThumbnail())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.binding.ivCourseBanner);

            // Hands the first course to the data-binding layout, which fills its own fields from
            // it.
            holder.binding.setCourse(myPurchaseModel.getCourse().get(0));


            holder.binding.btnViewCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener reads the captured model when clicked and sends the first
                    // course's id and its test id under "courseid" and "testid".
                    Intent intent = new Intent(context, MyCourseActivity.class);
                    intent.putExtra("courseid", myPurchaseModel.getCourse().get(0).getId());
                    intent.putExtra("testid", myPurchaseModel.getCourse().get(0).getTestid());
                    context.startActivity(intent);
                }
            });
        }

    }

    private void bindStudyItem(StudyViewHolder holder, MyPurchaseModel myPurchaseModel) {
        // Uses only the first study material entry. The shared layout's description line is hidden
        // with INVISIBLE, so it still takes up its space.
        if (myPurchaseModel.getStudymaterial().size() > 0) {
            holder.binding.tvItemName.setText(myPurchaseModel.getStudymaterial().get(0).getTitle());
            holder.binding.tvItemDesc.setVisibility(View.INVISIBLE);
            // Relabels the shared layout's button for opening a PDF.
            holder.binding.btnViewCourse.setText(context.getResources().getString(R.string.view_pdf));

            holder.binding.btnViewCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The viewer receives the PDF link, title and save flag of the first study
                    // material entry.
                    Intent intent = new Intent(context, PdfViewerActivity.class);
                    intent.putExtra("url",  myPurchaseModel.getStudymaterial().get(0).getPdfLink());
                    intent.putExtra("title", myPurchaseModel.getStudymaterial().get(0).getTitle());
                    intent.putExtra("save_flag", myPurchaseModel.getStudymaterial().get(0).getSaveFlag());

                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Fills the same shared layout as study items, but adds a logo and a description from the
     * first feature and makes the description visible.
     */
    private void bindTestItem(TestViewHolder holder, MyPurchaseModel myPurchaseModel) {

        if (myPurchaseModel.getTestseries() != null && myPurchaseModel.getTestseries().size() > 0) {
            Glide.with(holder.binding.getRoot()).load(myPurchaseModel.getTestseries().get(0).getLogo())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.binding.ivItemLogo);
            holder.binding.tvItemName.setText(myPurchaseModel.getTestseries().get(0).getTitle());

            holder.binding.tvItemDesc.setText(myPurchaseModel.getTestseries().get(0).getFeature1());
            holder.binding.tvItemDesc.setVisibility(View.VISIBLE);

            holder.binding.btnViewCourse.setText(context.getResources().getString(R.string.go_to_tests));

            holder.binding.btnViewCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, MyPurchaseTestRedirectActivity.class);
                    // For test series the "courseid" extra carries the exam value and "testid"
                    // carries the series id, so the redirect screen gets the same extra names as
                    // the course screen.
                    intent.putExtra("courseid", myPurchaseModel.getTestseries().get(0).getExam());
                    intent.putExtra("testid", myPurchaseModel.getTestseries().get(0).getId());
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return myPurchases.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the string type id to a view type. "1" gives course, "2" gives study material, and
        // any other value, for example "3", gives test series.
        if (myPurchases.get(position).getItemtypeid().equals("1")) {
            return COURSE_TYPE;
        }
        else if (myPurchases.get(position).getItemtypeid().equals("2")) {
            return STUDY_MATERIAL_TYPE;
        }
        else {
            return TEST_SERIES_TYPE;
        }
    }

    public void setMyPurchases(List<MyPurchaseModel> myPurchases) {
        this.myPurchases = myPurchases;
    }

    /**
     * Keeps the course layout's binding so bindCourseItem can reach its views and variables
     * without lookups.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder {
        CoursePurchaseListItemBinding binding;

        public CourseViewHolder(CoursePurchaseListItemBinding b) {
            super(b.getRoot());
            this.binding = b;
        }
    }

    /**
     * Study and test holders wrap the same layout binding but are separate classes, so the view
     * type alone decides which bind method runs.
     */
    public class StudyViewHolder extends RecyclerView.ViewHolder {
        OtherPurchaseListItemBinding binding;

        public StudyViewHolder(OtherPurchaseListItemBinding b) {
            super(b.getRoot());
            this.binding = b;
        }
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {
        OtherPurchaseListItemBinding binding;

        public TestViewHolder(OtherPurchaseListItemBinding b) {
            super(b.getRoot());
            this.binding = b;
        }
    }


}
