package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import android.app.Activity;

/**
 * Course actions of a course list host: open the detail screen or a bought course, show the payment
 * sheet (course or combo), or pay through PayTM or the other payment path.
 */
public interface CourseListener {
    void moveToCourseDetailFragment();
    void startPayTMTransaction(int courseId, String courseTitle, int coursePrice);
    void startPayment(int couresId, int amount, String email, String subMerchantId, Activity activity);
    void nextActivity(String courseId, String testId);
    void showBottomPaymentDialog(int id, int type, String title, String amount, Activity activity);
    void showBottomPaymentDialog(int id, String amount, Activity activity);
}
