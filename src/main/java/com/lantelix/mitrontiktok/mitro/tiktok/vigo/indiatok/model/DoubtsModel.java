/*
 * Holds one doubt posted by a user together with the comments on it, kept as a list of
 * DoubtCommentModel objects. The full constructor fills the content fields but not doubtId or
 * totalComments. A freshly built doubt therefore has a null id and a count of 0 until their
 * setters run. totalComments is a separate int that is never derived from allComments, so the
 * caller has to keep the two in step.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import java.util.ArrayList;

public class DoubtsModel {

    private String doubtId;
    private int totalComments;
    private int approvalFlag;
    private String doubt;
    private String examName;
    private String imageLink;
    /**
     * An int that defaults to 0 when unset; the class gives no range for it.
     */
    private int quesQuality;
    private long timestamp;
    private String userName;
    private String userId;
    /**
     * Stored by reference: changes made through the list from getAllComments show up in this
     * object. It is null after the empty constructor.
     */
    private ArrayList<DoubtCommentModel> allComments;

    public DoubtsModel(int approvalFlag, String doubt, String examName, String imageLink, int quesQuality, long timestamp, String userName, String userId, ArrayList<DoubtCommentModel> allComments) {
        this.approvalFlag = approvalFlag;
        this.doubt = doubt;
        this.examName = examName;
        this.imageLink = imageLink;
        this.quesQuality = quesQuality;
        this.timestamp = timestamp;
        this.userName = userName;
        this.userId = userId;
        this.allComments = allComments;
    }

    public DoubtsModel() {
    }

    public int getApprovalFlag() {
        return approvalFlag;
    }

    public void setApprovalFlag(int approvalFlag) {
        this.approvalFlag = approvalFlag;
    }

    public String getDoubt() {
        return doubt;
    }

    public void setDoubt(String doubt) {
        this.doubt = doubt;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public int getQuesQuality() {
        return quesQuality;
    }

    public void setQuesQuality(int quesQuality) {
        this.quesQuality = quesQuality;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<DoubtCommentModel> getAllComments() {
        return allComments;
    }

    public void setAllComments(ArrayList<DoubtCommentModel> allComments) {
        this.allComments = allComments;
    }

    /**
     * Returns only the user name and the doubt text joined by a space, so "u1" and "Why?" give "u1
     * Why?". Unset values print as null.
     */
    @Override
    public String toString() {
        return getUserName() + " " + getDoubt();
    }

    public String getDoubtId() {
        return doubtId;
    }

    public void setDoubtId(String doubtId) {
        this.doubtId = doubtId;
    }

    /**
     * Returns only the stored count; it is not recomputed from allComments.
     */
    public int getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }
}
