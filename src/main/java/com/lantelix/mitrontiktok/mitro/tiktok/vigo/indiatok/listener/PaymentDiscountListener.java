/*
 * Callbacks for applying a discount: show the coupon message from a DiscountModel, and show or
 * dismiss a dialog.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountModel;

public interface PaymentDiscountListener {
    void showCouponMessage(DiscountModel dialog);

    void showDialog();

    void dismissDialog();
}
