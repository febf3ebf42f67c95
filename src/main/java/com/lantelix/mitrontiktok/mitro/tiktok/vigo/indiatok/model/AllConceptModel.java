/*
 * Gson-mapped concept record holding an id, a name and a logo as Strings, read-only after
 * construction; its JSON keys use underscores (concept_name, concept_logo).
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class AllConceptModel
{
    @SerializedName("conceptid")
    private String conceptid;

    @SerializedName("concept_name")
    private String concept_name;

    @SerializedName("concept_logo")
    private String concept_logo;

    /**
     * Arguments go in id, name, logo order.
     */
    public AllConceptModel(String conceptid, String concept_name, String concept_logo) {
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
