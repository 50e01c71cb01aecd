/*
 * Describes one line of a consumption: the ConsumableItem used, its quantity, a consumed
 * percentage and server timestamps, all mapped from JSON by Gson. Numbers are boxed Double and
 * Long, so a key absent from the JSON leaves null rather than zero, and callers must check before
 * unboxing.
 */
package com.telsavik.oneplace.data.model.consumption;

import com.telsavik.oneplace.data.model.consumable.ConsumableItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumptionDetail {
    @Expose
    private ConsumableItem consumable;
    @Expose
    private Double qty;
    @Expose
    private Long id;
    /**
     * Stored as given; nothing here ties consumedPercentage to qty or keeps it within a range.
     */
    @SerializedName("consumed_percentage")
    private Double consumedPercentage;
    /**
     * Timestamps stay unparsed strings in whatever format the JSON sends.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    public ConsumableItem getConsumable() {
        return consumable;
    }

    public Double getConsumedPercentage() {
        return consumedPercentage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Long getId() {
        return id;
    }

    public Double getQty() {
        return qty;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setConsumable(ConsumableItem consumable) {
        this.consumable = consumable;
    }

    public void setConsumedPercentage(Double consumedPercentage) {
        this.consumedPercentage = consumedPercentage;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
