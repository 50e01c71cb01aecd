/*
 * Models a consumable setting together with the items it contains, as Gson reads it from JSON. Its
 * items are full ConsumableItem records, whereas the class of the same name in the
 * consumablesettings package holds ConsumableSettingsDetail entries and types qty as Double, so
 * check which one an import refers to. Apart from Gson filling fields by their annotated keys, the
 * class only stores and returns values.
 */
package com.telsavik.oneplace.data.model.consumable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ConsumableSettings {

    @SerializedName("alias")
    private String mAlias;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("description")
    private String mDescription;
    /**
     * expected_pcs, qty, qty_type and updated_at are typed Object, so any JSON value parses;
     * numbers come back as Double and text as String, and callers must test the type before
     * casting.
     */
    @SerializedName("expected_pcs")
    private Object mExpectedPcs;
    @SerializedName("id")
    private Long mId;
    /**
     * An absent or null items key leaves this null; the getter returns this same list, so changes
     * made through it show up here.
     */
    @SerializedName("items")
    private List<ConsumableItem> mItems;
    @SerializedName("name")
    private String mName;
    @SerializedName("qty")
    private Object mQty;
    @SerializedName("qty_type")
    private Object mQtyType;
    @SerializedName("type")
    private String mType;
    @SerializedName("updated_at")
    private Object mUpdatedAt;

    public String getAlias() {
        return mAlias;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public String getDescription() {
        return mDescription;
    }

    public Object getExpectedPcs() {
        return mExpectedPcs;
    }

    public Long getId() {
        return mId;
    }

    public List<ConsumableItem> getItems() {
        return mItems;
    }

    public String getName() {
        return mName;
    }

    public Object getQty() {
        return mQty;
    }

    public Object getQtyType() {
        return mQtyType;
    }

    public String getType() {
        return mType;
    }

    public Object getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setExpectedPcs(Object expectedPcs) {
        mExpectedPcs = expectedPcs;
    }

    public void setId(Long id) {
        mId = id;
    }

    public void setItems(List<ConsumableItem> items) {
        mItems = items;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setQty(Object qty) {
        mQty = qty;
    }

    public void setQtyType(Object qtyType) {
        mQtyType = qtyType;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setUpdatedAt(Object updatedAt) {
        mUpdatedAt = updatedAt;
    }
}
