package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of post/createorder: the Razorpay order the checkout is opened for.
 */
public class RazorPayOrderModel {

    @Expose
    @SerializedName("order_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "RazorPayOrderModel{" +
                "orderId='" + orderId + '\'' +
                '}';
    }
}
