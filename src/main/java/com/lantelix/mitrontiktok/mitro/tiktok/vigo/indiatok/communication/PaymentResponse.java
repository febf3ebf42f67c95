/*
 * Parsed answer of a payment or lead call: a numeric status and a message, which toString prints
 * together, e.g. PaymentResponse{status=200, message='ok'}.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of post/purchaseapiv5 and post/insertleadsdata.
 */
public class PaymentResponse {

    /**
     * Stays 0 when the key is missing, because Gson leaves primitive fields at their default
     * value.
     */
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PaymentResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
