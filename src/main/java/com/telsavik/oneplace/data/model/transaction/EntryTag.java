package com.telsavik.oneplace.data.model.transaction;

import com.google.gson.annotations.SerializedName;

/**
 * The tag of an entry type: {"background_color":"#RRGGBB"}.
 */
public class EntryTag {

    @SerializedName("background_color")
    private String backgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
