/*
 * Models a consumable setting with its per-item details as Gson reads them from JSON. Each entry
 * in items is a ConsumableSettingsDetail wrapping a ConsumableItem plus quantity data, so reading
 * a setting's items goes from setting to detail to item. Fields marked @Expose have no explicit
 * key and map by their own names; the others use the annotated snake_case keys.
 */
package com.telsavik.oneplace.data.model.consumablesettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumableSettings {

    @Expose
    private String alias;
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    private String description;
    /**
     * Only expected_pcs stays Object here, so it can hold a String, Double or other JSON shape;
     * qty is a Double, which Gson fills from a JSON number or numeric string and fails to parse
     * from other text.
     */
    @SerializedName("expected_pcs")
    private Object expectedPcs;
    @Expose
    private Long id;
    /**
     * The null initializer is what remains when the JSON has no items key, so callers must check
     * it before iterating.
     */
    @Expose
    private java.util.List<ConsumableSettingsDetail> items = null;
    @Expose
    private String name;
    @Expose
    private Double qty;
    @SerializedName("qty_type")
    private String qtyType;
    @Expose
    private String type;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getAlias() {
        return alias;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public Object getExpectedPcs() {
        return expectedPcs;
    }

    public Long getId() {
        return id;
    }

    public java.util.List<ConsumableSettingsDetail> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public Double getQty() {
        return qty;
    }

    public String getQtyType() {
        return qtyType;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpectedPcs(Object expectedPcs) {
        this.expectedPcs = expectedPcs;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItems(java.util.List<ConsumableSettingsDetail> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public void setQtyType(String qtyType) {
        this.qtyType = qtyType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
