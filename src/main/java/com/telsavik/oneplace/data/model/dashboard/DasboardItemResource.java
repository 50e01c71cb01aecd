/*
 * Describes one dashboard block as Gson reads it from JSON: a type string, heading, subheading and
 * footer text, and a list of ItemResource rows. Each @SerializedName repeats its field's name, so
 * the JSON keys equal the field names. The type string is stored and returned without any check
 * against a set of allowed values.
 */
package com.telsavik.oneplace.data.model.dashboard;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DasboardItemResource {
    @SerializedName("footer")
    private String footer;
    @SerializedName("heading")
    private String heading;
    /**
     * Null when the JSON has no items key; an empty array gives an empty list.
     */
    @SerializedName("items")
    private List<ItemResource> items;
    @SerializedName("subheading")
    private String subheading;
    @SerializedName("type")
    private String type;

    public String getFooter() {
        return footer;
    }

    public String getHeading() {
        return heading;
    }

    public List<ItemResource> getItems() {
        return items;
    }

    public String getSubheading() {
        return subheading;
    }

    public String getType() {
        return type;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setItems(List<ItemResource> items) {
        this.items = items;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public void setType(String type) {
        this.type = type;
    }
}
