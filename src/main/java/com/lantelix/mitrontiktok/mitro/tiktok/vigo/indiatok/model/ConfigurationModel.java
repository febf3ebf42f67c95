/*
 * Gson-mapped configuration flags: discount_enabled and user_blocked as primitive booleans, both
 * marked @Expose so they are kept even when Gson is built to skip fields without that annotation.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigurationModel
{
    /**
     * A primitive boolean, so an absent key leaves it false rather than null.
     */
    @SerializedName("discount_enabled")
    @Expose
    private boolean discountEnabled;

    @SerializedName("user_blocked")
    @Expose
    private boolean userBlocked;

    public ConfigurationModel(boolean discountEnabled) {
        this.discountEnabled = discountEnabled;
        this.userBlocked = userBlocked;
    }

    public boolean isDiscountEnabled() {
        return discountEnabled;
    }

    public void setDiscountEnabled(boolean discountEnabled) {
        this.discountEnabled = discountEnabled;
    }

    public boolean isUserBlocked() {
        return userBlocked;
    }

    public void setUserBlocked(boolean userBlocked) {
        this.userBlocked = userBlocked;
    }


    /**
     * Prints both flags unquoted.
     */
    @Override
    public String toString() {
        return "ConfigurationModel{" +
                "discountEnabled=" + discountEnabled +
                ", userBlocked=" + userBlocked +
                '}';
    }
}
