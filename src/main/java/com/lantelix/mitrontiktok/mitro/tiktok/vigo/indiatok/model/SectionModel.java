/*
 * Pairs a section label with a list of YoutubeClassExamListModel items, so items can be grouped
 * under a heading. It has no JSON annotations and is built in code.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import java.util.ArrayList;

public class SectionModel {
    private String sectionLabel;
    private ArrayList<YoutubeClassExamListModel> itemArrayList;

    public SectionModel(String sectionLabel, ArrayList<YoutubeClassExamListModel> itemArrayList) {
        this.sectionLabel = sectionLabel;
        this.itemArrayList = itemArrayList;
    }

    /**
     * The empty constructor leaves both fields null until the setters run.
     */
    public SectionModel() {
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public ArrayList<YoutubeClassExamListModel> getItemArrayList() {
        return itemArrayList;
    }

    public void setSectionLabel(String sectionLabel) {
        this.sectionLabel = sectionLabel;
    }

    public void setItemArrayList(ArrayList<YoutubeClassExamListModel> itemArrayList) {
        this.itemArrayList = itemArrayList;
    }
}
