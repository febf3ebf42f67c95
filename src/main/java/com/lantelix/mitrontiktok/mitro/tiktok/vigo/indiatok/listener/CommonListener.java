/*
 * Shared host callbacks for starting a payment and for showing or dismissing a please-wait dialog;
 * the payment comes in a short form, or a long form that also carries notes, email and phone
 * number.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import android.app.Activity;

import org.json.JSONObject;

public interface CommonListener {
    void startPayment(Activity activity, int amount, int type, String id, double couponAmount);
    void startPayment(Activity activity, int amount, int userId, String id,
                                 double couponAmount, JSONObject notes, String emailId, String phoneNumber);

    void showPleaseWaitDialog();
    void dismissPleaseWaitDialog();
}
