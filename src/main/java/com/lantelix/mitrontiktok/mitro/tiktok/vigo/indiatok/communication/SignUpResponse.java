/*
 * Maps the JSON of sign-up and OTP verification into a status code, a message and, when present, a
 * nested Data object that holds the account and its token. SignInResponse extends this class, so
 * the login call parses into the same shape.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of post/signup (OTP sent) and of get/otpverifysignup (account verified; "data" then holds
 * the account and its session token). "error" carries the status: 200 means done.
 */
public class SignUpResponse {

    /**
     * Defaults to 0 when the key is absent, and 0 differs from 200, so a body without the key
     * reads as not done.
     */
    @Expose
    @SerializedName("error")
    private int error;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Null whenever the body carries no "data" object, so code that reads the token or the account
     * fields must check it first.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * A static nested class, so Gson can create it without an outer instance; each field is read
     * from the key of the same name inside the "data" object.
     */
    public static class Data {
        @Expose
        @SerializedName("token")
        private String token;

        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("email")
        private String email;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("phone")
        private String phone;

        @Expose
        @SerializedName("username")
        private String username;

        /**
         * The session token sent with the account; null if the server leaves it out.
         */
        public String getToken() {
            return token;
        }

        public String getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsername() {
            return username;
        }
    }
}
