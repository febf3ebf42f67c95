package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

/**
 * One live chat comment, stored in the Firebase database under youtubedata/&lt;video&gt;. Firebase maps
 * it through the no-arg constructor and the bean properties, so the property names are the stored
 * keys; the chat query filters on "userFlag" ("0" shown, "1" from a blocked user).
 */
public class LiveUserModel {

    private String userId;
    private String userName;
    private String userComment;
    private String userFlag;
    private String userTime;

    public LiveUserModel() {
    }

    public LiveUserModel(String userId, String userName, String userComment, String userFlag, String userTime) {
        this.userId = userId;
        this.userName = userName;
        this.userComment = userComment;
        this.userFlag = userFlag;
        this.userTime = userTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    /**
     * The posting time already formatted for display.
     */
    public String getUserTime() {
        return userTime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    @Override
    public String toString() {
        return "LiveUserModel{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userComment='" + userComment + '\'' +
                ", userFlag='" + userFlag + '\'' +
                ", userTime='" + userTime + '\'' +
                '}';
    }
}
