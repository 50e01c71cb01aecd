/*
 * Holds a quality-check record that Gson maps to and from JSON. The fields id, qty and reason are
 * bound by their own names and marked @Expose, and every other field is bound to a snake_case key
 * through @SerializedName. The accessors only read and write fields and compute nothing.
 */
package com.telsavik.oneplace.data.model.production;

import com.telsavik.oneplace.data.model.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QualityCheck extends BaseModel {
    @Expose
    private Long id;

    @Expose
    private Double qty;

    @Expose
    private String reason;

    @SerializedName("bond_product")
    private String bondProduct;

    /**
     * Both timestamps stay as unparsed strings.
     */
    @SerializedName("created_at")
    private String createdAt;

    /**
     * Here material_id is a String, while MaterialProduction decodes the same key as Long. Convert
     * one side before you compare them.
     */
    @SerializedName("material_id")
    private String materialId;

    /**
     * The values net_qty and the three rejection quantities are stored separately. Nothing checks
     * that they add up to qty; for example, qty 100 with net 90 and rejections 5, 3 and 1 is
     * accepted as it is.
     */
    @SerializedName("net_qty")
    private Double netQty;

    @SerializedName("rejection_over_size_qty")
    private Double rejectionOverSizeQty;

    /**
     * rejection_reason and the reason field above are two independent strings, and setting one
     * does not change the other.
     */
    @SerializedName("rejection_reason")
    private String rejectionReason;

    @SerializedName("rejection_shape_qty")
    private Double rejectionShapeQty;

    @SerializedName("rejection_under_size_qty")
    private Double rejectionUnderSizeQty;

    @SerializedName("updated_at")
    private String updatedAt;

    public String getBondProduct() {
        return bondProduct;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Long getId() {
        return id;
    }

    public String getMaterialId() {
        return materialId;
    }

    public Double getNetQty() {
        return netQty;
    }

    public Double getQty() {
        return qty;
    }

    public String getReason() {
        return reason;
    }

    public Double getRejectionOverSizeQty() {
        return rejectionOverSizeQty;
    }

    public String getRejectionReason() {
        return rejectionReason;
    }

    public Double getRejectionShapeQty() {
        return rejectionShapeQty;
    }

    public Double getRejectionUnderSizeQty() {
        return rejectionUnderSizeQty;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setBondProduct(String bondProduct) {
        this.bondProduct = bondProduct;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setNetQty(Double netQty) {
        this.netQty = netQty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRejectionOverSizeQty(Double rejectionOverSizeQty) {
        this.rejectionOverSizeQty = rejectionOverSizeQty;
    }

    public void setRejectionReason(String rejectionReason) {
        this.rejectionReason = rejectionReason;
    }

    public void setRejectionShapeQty(Double rejectionShapeQty) {
        this.rejectionShapeQty = rejectionShapeQty;
    }

    public void setRejectionUnderSizeQty(Double rejectionUnderSizeQty) {
        this.rejectionUnderSizeQty = rejectionUnderSizeQty;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
