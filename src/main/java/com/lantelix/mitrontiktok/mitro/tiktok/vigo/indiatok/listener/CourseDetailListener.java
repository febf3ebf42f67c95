/*
 * Callbacks for a course detail screen: render a CourseModel, start the PayTM or the other payment
 * flow, and show or hide an OTP dialog.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;

public interface CourseDetailListener {
    void setView(CourseModel courseModel);
    void startPayTMTransaction();

    void startPayment();

    void openOTPDialog();

    void hideOTPDialog();
}
