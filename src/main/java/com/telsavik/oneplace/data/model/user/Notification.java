/*
 * All fields are read-only. created_at is turned into a Date during parsing, so parsing depends on
 * the date format the JSON reader is set up with, while read_at is kept as raw text.
 */
package com.telsavik.oneplace.data.model.user;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One notification: {"id":"uuid","created_at":<ISO-8601 date>,"read_at":null,"data":{..}}.
 * read_at stays null until the notification is read.
 */
public class Notification {

    private String id;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("read_at")
    private String readAt;
    private NotificationData data;

    public Date getCreatedAt() {
        return createdAt;
    }

    public NotificationData getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getReadAt() {
        return readAt;
    }
}
