/*
 * Holds one dashboard row whose strings Gson fills from the JSON keys named in @SerializedName:
 * name, value, value_color, s_text and scolor. Every value, colours included, stays a raw string;
 * nothing here parses or validates it.
 */
package com.telsavik.oneplace.data.model.dashboard;

import com.google.gson.annotations.SerializedName;

public class ItemResource {
    @SerializedName("name")
    private String name;
    /**
     * The accessors for this field are getsText and setsText, with a lowercase s right after get
     * and set.
     */
    @SerializedName("s_text")
    private String sText;
    @SerializedName("scolor")
    private String scolor;
    @SerializedName("value")
    private String value;
    @SerializedName("value_color")
    private String valueColor;

    public String getName() {
        return name;
    }

    public String getScolor() {
        return scolor;
    }

    public String getValue() {
        return value;
    }

    public String getValueColor() {
        return valueColor;
    }

    public String getsText() {
        return sText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScolor(String scolor) {
        this.scolor = scolor;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueColor(String valueColor) {
        this.valueColor = valueColor;
    }

    public void setsText(String sText) {
        this.sText = sText;
    }
}
