/*
 * Holds one item row of a packing and is the element type of the items list in Packing and
 * WirePacking. It has a getter and a setter for each field and no checks.
 */
package com.telsavik.oneplace.data.model.packing;

import com.telsavik.oneplace.data.model.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackingDetail extends BaseModel {

    @Expose
    private Double qty;

    @SerializedName("type")
    private String type;

    @SerializedName("packing_id")
    private String packingId;

    /**
     * Long here, as in MaterialRecipe, so an item's material id compares directly with a recipe's.
     */
    @SerializedName("material_id")
    private Long materialId;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    public String getCreatedAt () {
        return createdAt;
    }

    public Long getMaterialId () {
        return materialId;
    }

    public String getPackingId () {
        return packingId;
    }

    public Double getQty () {
        return qty;
    }

    public String getType () {
        return type;
    }

    public String getUpdatedAt () {
        return updatedAt;
    }

    public void setCreatedAt (String createdAt) {
        this.createdAt = createdAt;
    }

    public void setMaterialId (Long materialId) {
        this.materialId = materialId;
    }

    public void setPackingId (String packingId) {
        this.packingId = packingId;
    }

    public void setQty (Double qty) {
        this.qty = qty;
    }

    public void setType (String type) {
        this.type = type;
    }

    public void setUpdatedAt (String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
