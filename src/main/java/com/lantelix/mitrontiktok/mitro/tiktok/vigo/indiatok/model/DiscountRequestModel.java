/*
 * Holds the four query values for one coupon check, all set together in the constructor. Only
 * userId can be changed afterwards, and toString prints every value for logging.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

/**
 * A coupon to check for one item; its values go out as the query of get/discount_coupon.
 */
public class DiscountRequestModel {

    private String couponCode;
    private String userId;
    private String itemType;
    private String itemId;

    public DiscountRequestModel(String couponCode, String userId, String itemType, String itemId) {
        this.couponCode = couponCode;
        this.userId = userId;
        this.itemType = itemType;
        this.itemId = itemId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The one value that can be filled in or replaced after construction; the other three are
     * fixed once the request is built.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public String toString() {
        return "DiscountRequestModel{" +
                "couponCode='" + couponCode + '\'' +
                ", userId='" + userId + '\'' +
                ", itemType='" + itemType + '\'' +
                ", itemId='" + itemId + '\'' +
                '}';
    }
}
