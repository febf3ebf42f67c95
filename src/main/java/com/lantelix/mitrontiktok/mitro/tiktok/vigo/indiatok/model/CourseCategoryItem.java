/*
 * Gson-mapped category entry holding one String read from exam_category; toString labels it with
 * that JSON key name.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class CourseCategoryItem
{
    @SerializedName("exam_category")
    private String examCategory;

    public String getExamCategory()
    {
        return examCategory;
    }

    @Override
    public String toString()
    {
        return
                "CourseCategoryItem{" +
                        "exam_category = '" + examCategory + '\'' +
                        "}";
    }
}
