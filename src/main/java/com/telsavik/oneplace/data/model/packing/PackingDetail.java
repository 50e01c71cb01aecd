package com.telsavik.oneplace.data.model.packing;

import com.telsavik.oneplace.data.model.BaseModel;

import q3.a_2;
import q3.c_2;

public class PackingDetail extends BaseModel {

    /**
     * The only field with a bare annotation of a different type and no key string.
     */
    @a_2
    private Double qty;

    @c_2("type")
    private String type;

    /**
     * packingId is a String and materialId a Long, matching the types of packing_id in Packing and
     * material_id in MaterialRecipe.
     */
    @c_2("packing_id")
    private String packingId;

    @c_2("material_id")
    private Long materialId;

    @c_2("created_at")
    private String createdAt;

    @c_2("updated_at")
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
