/*
 * Represents one consumable line of an invoice. It inherits the price and tax fields of
 * InvoicePriceItem and adds the ConsumableItem plus its creation and update timestamps, all bound
 * to JSON keys by Gson.
 */
package com.telsavik.oneplace.data.model.invoice;

import com.telsavik.oneplace.data.model.consumable.ConsumableItem;

import com.google.gson.annotations.SerializedName;

public class InvoiceConsumableDetail extends InvoicePriceItem {

    @SerializedName("consumable_item")
    ConsumableItem consumableItem;
    @SerializedName("created_at")
    private String mCreatedAt;
    /**
     * Typed Object, so Gson stores whatever JSON type arrives, such as a String for text or a
     * Double for a number; check the type before casting.
     */
    @SerializedName("updated_at")
    private Object mUpdatedAt;


    public ConsumableItem getConsumableItem() {
        return consumableItem;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public Object getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setConsumableItem(ConsumableItem consumableItem) {
        this.consumableItem = consumableItem;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public void setUpdatedAt(Object mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }
}
