/*
 * Holds the values Gson reads from the JSON keys named in each SerializedName annotation, with
 * plain getters and setters and no logic. Keys missing from the JSON leave their fields null. The
 * version code is kept as a string, so any numeric comparison must parse it first.
 */
package com.telsavik.oneplace.data.model;

import com.google.gson.annotations.SerializedName;

public class UpgradeMessage {

    @SerializedName("latestVersion")
    String latestVersion;

    @SerializedName("latestVersionCode")
    String latestVersionCode;

    @SerializedName("releaseNotes")
    String releaseNotes;

    @SerializedName("url")
    String url;

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getUrl() {
        return url;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setLatestVersionCode(String latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
