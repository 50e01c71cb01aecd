/*
 * Carries one packing entry as parsed by Gson, linking a packing id to a material id and a
 * quantity; it has accessors only and no logic.
 */
package com.telsavik.oneplace.data.model.bondfulldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MiniPackingDetail {

    /**
     * Timestamps stay as the raw JSON text; nothing here parses them.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("material_id")
    private Long materialId;
    @SerializedName("packing_id")
    private String packingId;
    @Expose
    private Double qty;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public String getPackingId() {
        return packingId;
    }

    public Double getQty() {
        return qty;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public void setPackingId(String packingId) {
        this.packingId = packingId;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
