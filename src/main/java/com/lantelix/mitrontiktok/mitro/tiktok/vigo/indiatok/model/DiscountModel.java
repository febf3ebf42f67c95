package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An accepted coupon, the "discount" object of get/discount_coupon. Kept as JSON in the
 * DISCOUNT_MODEL preference until a new payment sheet opens or the screen resumes.
 */
public class DiscountModel {

    @Expose
    @SerializedName("coupon_code")
    private String couponCode;

    /**
     * Whole percent as text, e.g. "20".
     */
    @Expose
    @SerializedName("percent_off")
    private String percentOff;

    public String getCouponCode() {
        return couponCode;
    }

    public String getPercentOff() {
        return percentOff;
    }

    @Override
    public String toString() {
        return "DiscountModel{" +
                "couponCode='" + couponCode + '\'' +
                ", percentOff='" + percentOff + '\'' +
                '}';
    }
}
