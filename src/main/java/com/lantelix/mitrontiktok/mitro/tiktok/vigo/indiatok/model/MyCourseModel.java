/*
 * Groups a list of CourseModel items under one exam category label.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import java.util.ArrayList;

public class MyCourseModel {
    private String examCategory;
    private ArrayList<CourseModel> itemArrayList;

    public MyCourseModel(String examCategory, ArrayList<CourseModel> itemArrayList) {
        this.examCategory = examCategory;
        this.itemArrayList = itemArrayList;
    }

    public MyCourseModel() {
    }

    /**
     * The section label is the examCategory field, so getSectionLabel and setSectionLabel read and
     * write the value the constructor's first argument sets.
     */
    public String getSectionLabel() {
        return examCategory;
    }

    public ArrayList<CourseModel> getItemArrayList() {
        return itemArrayList;
    }

    public void setSectionLabel(String examCategory) {
        this.examCategory = examCategory;
    }

    public void setItemArrayList(ArrayList<CourseModel> itemArrayList) {
        this.itemArrayList = itemArrayList;
    }
}
