/*
 * Links one consumable item to a setting with the quantity and expected pieces for it, as Gson
 * reads it from JSON; the nested item is a full ConsumableItem parsed in the same pass.
 */
package com.telsavik.oneplace.data.model.consumablesettings;

import com.telsavik.oneplace.data.model.consumable.ConsumableItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumableSettingsDetail {

    @SerializedName("created_at")
    private String createdAt;
    /**
     * Unlike the Object-typed expected_pcs in both settings classes, this is a Double, so Gson
     * accepts a JSON number or numeric string here and fails on other text.
     */
    @SerializedName("expected_pcs")
    private Double expectedPcs;
    @Expose
    private Long id;
    /**
     * Null when the JSON has no item object, so guard before reading its name or id.
     */
    @Expose
    private ConsumableItem item;
    @Expose
    private Double qty;
    @SerializedName("qty_type")
    private String qtyType;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public Double getExpectedPcs() {
        return expectedPcs;
    }

    public Long getId() {
        return id;
    }

    public ConsumableItem getItem() {
        return item;
    }

    public Double getQty() {
        return qty;
    }

    public String getQtyType() {
        return qtyType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpectedPcs(Double expectedPcs) {
        this.expectedPcs = expectedPcs;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItem(ConsumableItem item) {
        this.item = item;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public void setQtyType(String qtyType) {
        this.qtyType = qtyType;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
