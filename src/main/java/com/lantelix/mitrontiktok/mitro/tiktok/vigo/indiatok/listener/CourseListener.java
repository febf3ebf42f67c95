package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import android.app.Activity;

/**
 * Course actions: open the detail screen, or pay through PayTM or the other payment path.
 */
public interface CourseListener {
    void moveToCourseDetailFragment();
    void startPayTMTransaction(int courseId, String courseTitle, int coursePrice);
    void startPayment(int couresId, int amount, String email, String subMerchantId, Activity activity);
}
