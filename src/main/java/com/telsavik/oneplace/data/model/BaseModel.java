package com.telsavik.oneplace.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Audit fields shared by the server models. Only created_by and updated_by live here; the
 * subclasses keep their own created_at and updated_at.
 */
public class BaseModel {

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("updated_by")
    private String updatedBy;

    public String getCreatedBy() {
        return createdBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }
}
