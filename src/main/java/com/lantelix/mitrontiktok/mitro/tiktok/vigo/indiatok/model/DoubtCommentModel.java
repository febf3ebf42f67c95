/*
 * Holds one comment on a doubt: who wrote it, its text, a numeric timestamp and an approval flag,
 * plus the id of the doubt it belongs to and an optional image link. It carries no serialization
 * annotations, so any mapper sees the plain field and accessor names. The empty constructor and
 * full set of setters let a mapper build a comment field by field.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

public class DoubtCommentModel {

    /**
     * An int that is 0 whenever it has not been set, including after the empty constructor.
     */
    private int approvalFlag;
    private String comment;
    /**
     * A long holding whatever unit the creator supplies. Sorting comments by it gives time order
     * only if every writer uses the same unit.
     */
    private long commentTimeStamp;
    private String userId;
    private String userName;
    private String doubtId;
    private String imageLink;

    /**
     * Leaves doubtId and imageLink null; set them afterwards when the comment is tied to a doubt
     * or has an image.
     */
    public DoubtCommentModel(int approvalFlag, String comment, long commentTimeStamp, String userId, String userName) {
        this.approvalFlag = approvalFlag;
        this.comment = comment;
        this.commentTimeStamp = commentTimeStamp;
        this.userId = userId;
        this.userName = userName;
    }

    public DoubtCommentModel() {
    }

    public int getApprovalFlag() {
        return approvalFlag;
    }

    public void setApprovalFlag(int approvalFlag) {
        this.approvalFlag = approvalFlag;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCommentTimeStamp() {
        return commentTimeStamp;
    }

    public void setCommentTimeStamp(long commentTimeStamp) {
        this.commentTimeStamp = commentTimeStamp;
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

    public String getDoubtId() {
        return doubtId;
    }

    public void setDoubtId(String doubtId) {
        this.doubtId = doubtId;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    @Override
    public String toString() {
        // Quotes the string fields but not the two numbers; unset strings print as 'null'.
        return "DoubtCommentModel{" +
                "approvalFlag=" + approvalFlag +
                ", comment='" + comment + '\'' +
                ", commentTimeStamp=" + commentTimeStamp +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", doubtId='" + doubtId + '\'' +
                ", imageLink='" + imageLink + '\'' +
                '}';
    }
}
