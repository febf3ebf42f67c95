/*
 * Concept record for YouTube classes, shaped like AllConceptModel but mapped from the keys
 * conceptname and conceptlogo, which have no underscores, so a payload with concept_name leaves
 * the name null here.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class AllConceptYoutubeClassModel
{
    @SerializedName("conceptid")
    private String conceptid;

    /**
     * The field name has an underscore but the JSON key does not.
     */
    @SerializedName("conceptname")
    private String concept_name;

    @SerializedName("conceptlogo")
    private String concept_logo;

    public AllConceptYoutubeClassModel(String conceptid, String concept_name, String concept_logo) {
        this.conceptid = conceptid;
        this.concept_name = concept_name;
        this.concept_logo = concept_logo;
    }

    public String getConceptid() {
        return conceptid;
    }

    public String getConcept_name() {
        return concept_name;
    }

    public String getConcept_logo() {
        return concept_logo;
    }

}
