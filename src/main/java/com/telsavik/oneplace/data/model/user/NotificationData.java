/*
 * Groups a notification's display parts. title and message are TextModel objects with one text per
 * language, the icon is a NotificationIcon, and priority stays the raw string the server sends.
 */
package com.telsavik.oneplace.data.model.user;

import com.telsavik.oneplace.data.model.common.TextModel;

/**
 * The body of a notification: {"title":{"en","hi"},"message":{"en","hi"},
 * "icon":{"original_url"},"priority":"INFO|URGENT|MEDIUM|LOW"}.
 */
public class NotificationData {

    private TextModel title;
    private TextModel message;
    private NotificationIcon icon;
    private String priority;

    public NotificationIcon getIcon() {
        return icon;
    }

    public TextModel getMessage() {
        return message;
    }

    public String getPriority() {
        return priority;
    }

    public TextModel getTitle() {
        return title;
    }
}
