/*
 * Holds the five values of one purchase in Gson-mapped fields. The constructor sets them once, and
 * getters read them back. There are no setters, so changing any value means building a new
 * instance.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A purchase waiting to be reported to post/purchaseapiv5, kept as JSON under
 * "LAST_PURCHASE_MODEL" until the server has it.
 */
public class PurchaseModel {

    @Expose
    @SerializedName("userid")
    private Integer userId;

    @Expose
    @SerializedName("itemid")
    private Integer itemId;

    @Expose
    @SerializedName("transactionid")
    private String transactionId;

    @Expose
    @SerializedName("itemtype")
    private Integer itemType;

    /**
     * Amount is kept as text, not as a number, so it is written to JSON as a string, exactly as it
     * was passed in.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    /**
     * The ids and item type arrive as primitive ints and are boxed into the Integer fields, so an
     * instance built here has no null among them. Only an instance Gson reads from JSON that lacks
     * one of those keys can hold null there.
     */
    public PurchaseModel(int userId, int itemId, String transactionId, int itemType, String amount) {
        this.userId = userId;
        this.itemId = itemId;
        this.transactionId = transactionId;
        this.itemType = itemType;
        this.amount = amount;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public Integer getItemType() {
        return itemType;
    }

    public String getAmount() {
        return amount;
    }
}
