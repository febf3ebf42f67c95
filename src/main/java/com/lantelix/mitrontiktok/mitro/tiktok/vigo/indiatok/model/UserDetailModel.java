package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

/**
 * The signed-in user's details, written to the Firebase database under userDetails/&lt;userId&gt;.
 * Firebase maps it through the bean properties, whose names are the stored keys.
 */
public class UserDetailModel {

    private String userId;
    private String username;
    private String name;
    private String email;
    private String phone;

    public UserDetailModel() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
