/*
 * Describes one consumable item as Gson maps it from JSON, keyed by the snake_case names in the
 * annotations. Only accessors exist, so the values are whatever the response held; several
 * numeric-looking values are kept as String and three as Object, leaving any conversion to the
 * caller.
 */
package com.telsavik.oneplace.data.model.consumable;

import com.google.gson.annotations.SerializedName;

public class ConsumableItem {

    @SerializedName("category")
    private String category;
    /**
     * Typed as Object, this field takes any JSON shape: Gson supplies a String, Double, Boolean,
     * List or Map, or null, so check the runtime type before casting; a JSON number such as 5
     * arrives as the Double 5.0.
     */
    @SerializedName("add_spec")
    private Object mAddSpec;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("id")
    private Long mId;
    @SerializedName("name")
    private String mName;
    /**
     * Declared as String, so a JSON number here is kept as its text, for example 12.5 becomes
     * "12.5"; parse it before doing arithmetic.
     */
    @SerializedName("opening_stock")
    private String mOpeningStock;
    @SerializedName("opening_stock_unit")
    private String mOpeningStockUnit;
    @SerializedName("spec")
    private String mSpec;
    @SerializedName("unit_price")
    private String mUnitPrice;
    /**
     * Typed Object like add_spec, so both a null updated_at and a string one parse without error.
     */
    @SerializedName("updated_at")
    private Object mUpdatedAt;
    @SerializedName("weight")
    private Object mWeight;

    public Object getAddSpec() {
        return mAddSpec;
    }

    public String getCategory() {
        return category;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public String getDescription() {
        return mDescription;
    }

    public Long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getOpeningStock() {
        return mOpeningStock;
    }

    public String getOpeningStockUnit() {
        return mOpeningStockUnit;
    }

    public String getSpec() {
        return mSpec;
    }

    public String getUnitPrice() {
        return mUnitPrice;
    }

    public Object getUpdatedAt() {
        return mUpdatedAt;
    }

    public Object getWeight() {
        return mWeight;
    }

    public void setAddSpec(Object addSpec) {
        mAddSpec = addSpec;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setId(Long id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOpeningStock(String openingStock) {
        mOpeningStock = openingStock;
    }

    public void setOpeningStockUnit(String openingStockUnit) {
        mOpeningStockUnit = openingStockUnit;
    }

    public void setSpec(String spec) {
        mSpec = spec;
    }

    public void setUnitPrice(String unitPrice) {
        mUnitPrice = unitPrice;
    }

    public void setUpdatedAt(Object updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public void setWeight(Object weight) {
        mWeight = weight;
    }
}
