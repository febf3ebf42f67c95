/*
 * Holds a profile response: a phone string and a list of UserItem entries, read from the JSON keys
 * phone and user, with getters only.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileData {
    @SerializedName("user")
    private List<UserItem> user;
    @SerializedName("phone")
    private String phone;

    public String getPhone() {
        return phone;
    }


    public List<UserItem> getUser() {
        return user;
    }

    /**
     * Embeds the list's own toString inside quotes.
     */
    @Override
    public String toString() {
        return
                "Data{" +
                        "phone = '" + phone + '\'' +
                        ",user = '" + user + '\'' +
                        "}";
    }
}
