package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import java.util.UUID;

/**
 * Parameters of one Paytm order. The order id and the customer id are made here, new for every
 * order.
 */
public class Paytm {

    private final String mId;
    private final String orderId;
    private final String custId;
    private final String channelId;
    private final String txnAmount;
    private final String website;
    private final String callBackUrl;
    private final String industryTypeId;

    public Paytm(String mId, String channelId, String txnAmount, String website, String callBackUrl, String industryTypeId) {
        this.mId = mId;
        this.orderId = newId();
        this.custId = newId();
        this.channelId = channelId;
        this.txnAmount = txnAmount;
        this.website = website;
        this.callBackUrl = callBackUrl;
        this.industryTypeId = industryTypeId;
    }

    /**
     * 32 hex digits, within the length Paytm allows for ORDER_ID and CUST_ID.
     */
    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String getmId() {
        return mId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCustId() {
        return custId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }
}
