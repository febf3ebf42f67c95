/*
 * Navigation and payment callbacks for the test-series flow; the payment methods take ids and a
 * coupon code, and startTransaction also takes the price as a String and isGstOnline as an int
 * flag.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

public interface TestSeriesListener
{
    void moveToTestTitleFragment();

    void moveToTestSeriesFragment();

    void startPayment(int paymentTypeId, int paymentSubTypeId, String paymentSubTypeName, String couponCode);

    void startPayTMTransaction(int paymentTypeId, String couponCode);

    void startTransaction(int paymentTypeId, int testSeriesId, String price, String couponId, int isGstOnline);
}
