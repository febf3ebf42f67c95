/*
 * Gson-mapped response wrapper: a list of CourseCategoryItem under data, plus a message String and
 * an int status, all read through getters only.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseCategoriesModel
{
    /**
     * Null when the data key is absent; check it before iterating.
     */
    @SerializedName("data")
    private List<CourseCategoryItem> data;

    @SerializedName("message")
    private String message;

    /**
     * A primitive int, so a missing status reads as 0.
     */
    @SerializedName("status")
    private int status;

    public List<CourseCategoryItem> getData()
    {
        return data;
    }

    public String getMessage()
    {
        return message;
    }

    public int getStatus()
    {
        return status;
    }

    @Override
    public String toString()
    {
        return
                "CourseCategoriesModel{" +
                        "data = '" + data + '\'' +
                        ",message = '" + message + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
