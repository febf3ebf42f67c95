/*
 * Shows a list of courses as cards, optionally narrowed to one exam category when the adapter is
 * built, and routes taps by payment state. Each bind fills in text and Glide images, then attaches
 * click handlers. These either open a paid course through nextActivity or MyCourseActivity, or
 * hand the course to courseListListener and ask the hosting context to show details or a payment
 * sheet. The context is cast to CourseListener and to Activity, so it must be both. Sharing writes
 * the app logo to external storage once and sends it with a short text through a chooser.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MyCourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseListListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds CourseModel entries to element_course cards. The buy button, card and view-details taps
 * go to context as a CourseListener (MainActivity or CourseActivity).
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.SingleItemRowHolder> {

    public static final String TAG = "CourseAdapter";
    /**
     * Backs every position. The category constructor swaps it for a filtered copy, so from then on
     * it is no longer the caller's list.
     */
    private List<CourseModel> courseModelArrayList;
    private Context context;
    private CourseListListener courseListListener;
    private boolean isMyCourse;
    /**
     * Matched case-insensitively by filerCourseList. The constructors that do not filter leave it
     * empty.
     */
    private String category;
    /**
     * Read on view-details taps so that tester accounts are treated as having paid.
     */
    private LoginManager loginManager;
    /**
     * Set only in the constructors, so it is fixed for the adapter's life and gives every row the
     * same view type.
     */
    private boolean isAllCourse;
    private static final int ALL_COURSE = 0;
    private static final int NOT_ALL_COURSE = 1;

    /**
     * Uses the whole list as given. isAllCourse stays false, so every row gets NOT_ALL_COURSE.
     */
    public CourseAdapter(Context context, CourseListListener courseListListener, List<CourseModel> courseModelArrayList, boolean isMyCourse) {
        this.courseModelArrayList = courseModelArrayList;
        this.context = context;
        this.courseListListener = courseListListener;
        this.isMyCourse = isMyCourse;
        this.category = "";
        loginManager = new LoginManager(context);
    }

    /**
     * Ignores its isAllCourse argument and sets false. category must be assigned before
     * filerCourseList runs, because the filter reads it. LoginManager is built only when context
     * is non-null.
     */
    public CourseAdapter(Context context, CourseListListener courseListListener, List<CourseModel> courseModelArrayList, boolean isMyCourse, String category, boolean isAllCourse) {
        this.courseModelArrayList = courseModelArrayList;
        this.context = context;
        this.courseListListener = courseListListener;
        this.isMyCourse = isMyCourse;
        this.category = category;
        this.isAllCourse = false;
        filerCourseList();
        if (context != null)
            loginManager = new LoginManager(context);
    }

    /**
     * Keeps the full list and takes isAllCourse as passed.
     */
    public CourseAdapter(Context context, CourseListListener courseListListener, List<CourseModel> courseModelArrayList, boolean isMyCourse, boolean isAllCourse) {
        this.courseModelArrayList = courseModelArrayList;
        this.context = context;
        this.courseListListener = courseListListener;
        this.isMyCourse = isMyCourse;
        this.category = "";
        this.isAllCourse = isAllCourse;
        loginManager = new LoginManager(context);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both branches inflate element_course, so the view type only keeps separate recycling
        // pools. The holders are identical either way.
        if (viewType == ALL_COURSE) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_course, viewGroup, false);
            return new SingleItemRowHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_course, viewGroup, false);
            return new SingleItemRowHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isAllCourse ? ALL_COURSE : NOT_ALL_COURSE;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int position) {
        CourseModel courseModel = courseModelArrayList.get(position);
        holder.name.setText(courseModel.getCourseName());
        Glide.with(context).load(courseModel.getCourseThumbnail()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);
        Glide.with(context).load(courseModel.getTeacherImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.teacherImage);
        holder.teacherName.setText(courseModel.getTeacherName());
        Glide.with(context).asGif().load(R.drawable.live_gif).into(holder.liveCourse);
        Glide.with(context).load(courseModel.getExamLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.examLogo);
        // A course counts as open when isPaid is "1" or its price string is exactly "0". In that
        // case the label reads view_course and the buy button is hidden. A price of "0.00" does
        // not match, so it still shows the button.
        if ("1".equals(courseModel.getIsPaid()) || "0".equals(courseModel.getPrice())) {
            holder.viewDetails.setText(context.getResources().getString(R.string.view_course));
            holder.courseButton.setVisibility(View.GONE);
        } else {
            holder.viewDetails.setText(context.getResources().getString(R.string.view_details));
            holder.courseButton.setVisibility(View.VISIBLE);
        }
        // A buy tap on a paid course goes straight to nextActivity; otherwise it opens the payment
        // sheet. getId must parse as an int here.
        holder.courseButton.setOnClickListener(v -> {
            Log.e(TAG, courseModel.toString());
            if ("1".equals(courseModel.getIsPaid())) {
                ((CourseListener) context).nextActivity(courseModel.getId(), courseModel.getTest_series_id());
            } else {
                ((CourseListener) context).showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), 1, courseModel.getCourseName(), courseModel.getPrice(), (Activity) context);
            }
        });
        holder.viewDetails.setOnClickListener(v -> {
            Log.e(TAG, courseModel.toString());
            // A tester's tap marks this model paid in place, so the change outlives the tap. Later
            // binds of the same course show view_course and hide the buy button.
            if (loginManager.getIsTester()){
                courseModel.setIsPaid("1");
            }
            // isPaid is dereferenced here, so it must be non-null unless the tester branch set it.
            // The course is stored on courseListListener before the context is asked to move to
            // the detail fragment, so the selection is already in place.
            if (courseModel.getIsPaid().equals("1")) {
                Intent intent = new Intent(context, MyCourseActivity.class);
                intent.putExtra("courseid", courseModel.getId());
                intent.putExtra("testid", courseModel.getTest_series_id());
                context.startActivity(intent);
            } else {
                courseListListener.setSelectedCourse(courseModel);
                ((CourseListener) context).moveToCourseDetailFragment();
            }

        });
        // Without write permission, the tap only sends a request with code 9 and shares nothing;
        // the user must tap again after granting. share uses the position captured at bind time.
        holder.shareCourse.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                share(position);
            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
            }
        });
        // Card taps follow the view-details rule but without the tester override.
        holder.courseCardView.setOnClickListener(v -> {
            if ("1".equals(courseModel.getIsPaid())) {
                ((CourseListener) context).nextActivity(courseModel.getId(), courseModel.getTest_series_id());
            } else {
                Log.e(TAG, courseModel.toString());
                courseListListener.setSelectedCourse(courseModel);
                ((CourseListener) context).moveToCourseDetailFragment();
            }
        });
        // A null count hides the live badge. Any other value must parse as an int, and only counts
        // above zero show the badge.
        if (courseModel.getLiveClassCount() != null && Integer.parseInt(courseModel.getLiveClassCount()) > 0) {
            holder.liveCourse.setVisibility(View.VISIBLE);
        } else {
            holder.liveCourse.setVisibility(View.GONE);
        }

    }

    /**
     * Only notifies RecyclerView. If filerCourseList replaced the list, edits made to the caller's
     * list are not seen here.
     */
    public void updateList() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return courseModelArrayList.size();
    }


    /**
     * Looks up each card view once per holder, and hides the share row on every new holder.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView name;
        private TextView feature1;
        private TextView feature2;
        private TextView feature3;
        private TextView feature4;
        private TextView feature5;
        private TextView viewDetails;
        private ImageView examLogo;
        private TextView courseButton;
        private CardView courseCardView;
        private LinearLayout shareCourse;
        private TextView teacherName;
        private CircleImageView teacherImage;
        private ImageView liveCourse;

        public SingleItemRowHolder(View view) {
            super(view);
            courseCardView = view.findViewById(R.id.course_cardview);
            thumbnail = view.findViewById(R.id.thumbnail);
            liveCourse = view.findViewById(R.id.live_course);
            name = view.findViewById(R.id.name);
            viewDetails = view.findViewById(R.id.view_details);
            feature1 = view.findViewById(R.id.feature_1);
            feature2 = view.findViewById(R.id.feature_2);
            feature3 = view.findViewById(R.id.feature_3);
            feature4 = view.findViewById(R.id.feature_4);
            feature5 = view.findViewById(R.id.feature_5);
            feature5 = view.findViewById(R.id.feature_5);
            examLogo = view.findViewById(R.id.exam_logo);
            teacherImage = view.findViewById(R.id.teacherImage);
            teacherName = view.findViewById(R.id.teacherName);
            courseButton = view.findViewById(R.id.course_button);
            shareCourse = view.findViewById(R.id.share_layout);
            shareCourse.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new list of the courses whose exam category equals category, ignoring case, then
     * points the adapter at it. getExamCategory must be non-null for every course. For example,
     * category "ssc" keeps a course tagged "SSC" and drops one tagged "Bank". This method does not
     * notify RecyclerView itself.
     */
    public void filerCourseList() {
        ArrayList<CourseModel> filertedModel = new ArrayList<>();
        for (CourseModel courseModel : courseModelArrayList) {
            if (courseModel.getExamCategory().equalsIgnoreCase(category)) {
                filertedModel.add(courseModel);
            }
        }
        courseModelArrayList = filertedModel;
    }

    private void share(int position) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
        String filename = Environment.getExternalStorageDirectory().toString();
        // One fixed file at the external storage root, with the same name that
        // CurrentAffairAdapter's share uses.
        File file = new File(filename, "save.png");


        // The logo is written only when no such file exists, so an existing save.png is sent as
        // is. If opening the stream fails, out stays null and the flush and close are skipped. PNG
        // is lossless, so the quality value 100 has no effect.
        if (!file.exists()) {
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Uri uri = Uri.fromFile(file);
        String courseName = courseModelArrayList.get(position).getCourseName();
        // For a course named Algebra this gives the course_get text, then "Algebra" in quotes,
        // then course_get_from, a newline and download_app. Every part except the name comes from
        // string resources.
        String text = context.getResources().getString(R.string.course_get) + " \"" + courseName + "\" " + context.getResources().getString(R.string.course_get_from) + "\n" + context.getResources().getString(R.string.download_app);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra("android.intent.extra.TEXT", text);
        // The image is attached only if the file exists after the write attempt. Otherwise the
        // text is sent alone as text/plain.
        if (file.exists()) {
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
        } else {
            share.setType("text/plain");
        }
        context.startActivity(Intent.createChooser(share, "Share with"));


    }
}
