/*
 * A read-only holder of the notification icon's image address, taken from the original_url key.
 */
package com.telsavik.oneplace.data.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * The icon of a notification: {"original_url":"..."}.
 */
public class NotificationIcon {

    @SerializedName("original_url")
    private String originalUrl;

    public String getOriginalUrl() {
        return originalUrl;
    }
}
