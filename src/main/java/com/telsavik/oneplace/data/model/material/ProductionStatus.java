package com.telsavik.oneplace.data.model.material;

/**
 * The status of a material recipe: {"name","tag"}, where tag is READY_FOR_PRODUCTION, STARTED,
 * STOPPED or COMPLETED.
 */
public class ProductionStatus {

    private String name;
    private String tag;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }
}
