/*
 * Holds one row of a consumable-stock report decoded by Gson, with each field bound to a JSON key
 * through @SerializedName. Some fields are named differently from their keys: id fills
 * consumableId and alias fills unit. Every value is stored exactly as received, and the accessors
 * derive nothing from the others.
 */
package com.telsavik.oneplace.data.model.reports.consumablestock;

import com.google.gson.annotations.SerializedName;

public class ConsumableStock {

    /**
     * consumableId is filled from the plain id key.
     */
    @SerializedName("id")
    private Long consumableId;

    /**
     * unit is filled from the alias key, so getUnit and setUnit read and write the alias value.
     * When the object is serialized, that value is written back under alias, not under unit.
     */
    @SerializedName("alias")
    private String unit;

    @SerializedName("add_spec")
    private String addSpec;

    @SerializedName("category")
    private String category;

    /**
     * category_id is held as a String, next to the category text field.
     */
    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("consumable_name")
    private String consumableName;

    /**
     * consumed_percentage is taken as received and never recomputed from consumedQty and qty here.
     */
    @SerializedName("consumed_percentage")
    private Double consumedPercentage;

    @SerializedName("consumed_qty")
    private Double consumedQty;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * Unlike the Double quantities, productCount is an Integer. Gson rejects a fractional JSON
     * value such as 2.5 for it and throws JsonSyntaxException.
     */
    @SerializedName("product_count")
    private Integer productCount;

    @SerializedName("qty")
    private Double qty;

    @SerializedName("spec")
    private String spec;

    /**
     * stock_value is stored as given and is not computed from qty and unitPrice. With qty 10 and
     * unitPrice 3, stockValue holds whatever the JSON carried, not necessarily 30.
     */
    @SerializedName("stock_value")
    private Double stockValue;

    @SerializedName("type")
    private String type;

    @SerializedName("unit_price")
    private Double unitPrice;

    /**
     * A key that is absent from the JSON gives its getter a null result. For the boxed numeric
     * getters, check for null before unboxing.
     */
    public String getAddSpec() {
        return addSpec;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Long getConsumableId() {
        return consumableId;
    }

    public String getConsumableName() {
        return consumableName;
    }

    public Double getConsumedPercentage() {
        return consumedPercentage;
    }

    public Double getConsumedQty() {
        return consumedQty;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public Double getQty() {
        return qty;
    }

    public String getSpec() {
        return spec;
    }

    public Double getStockValue() {
        return stockValue;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    /**
     * Each setter stores its argument as given, null included, with no validation.
     */
    public void setAddSpec(String addSpec) {
        this.addSpec = addSpec;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setConsumableId(Long consumableId) {
        this.consumableId = consumableId;
    }

    public void setConsumableName(String consumableName) {
        this.consumableName = consumableName;
    }

    public void setConsumedPercentage(Double consumedPercentage) {
        this.consumedPercentage = consumedPercentage;
    }

    public void setConsumedQty(Double consumedQty) {
        this.consumedQty = consumedQty;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStockValue(Double stockValue) {
        this.stockValue = stockValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
