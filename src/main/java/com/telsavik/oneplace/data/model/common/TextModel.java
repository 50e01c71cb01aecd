/*
 * Stores a text in English and Hindi and picks one by the current language code.
 */
package com.telsavik.oneplace.data.model.common;

import app.util2.LanguageUtils;

import com.google.gson.annotations.SerializedName;

public class TextModel {

    @SerializedName("en")
    private String mEn;
    @SerializedName("hi")
    private String mHi;


    /**
     * Any code other than "en", matched case-insensitively, returns the Hindi text; for example
     * "EN" gives English and "fr" gives Hindi.
     */
    public String get(){
        if (LanguageUtils.getLanguageCode().equalsIgnoreCase("en"))
            return getEn();
        else
            return getHi();
    }

    public String getEn() {
        return mEn;
    }

    public String getHi() {
        return mHi;
    }

    public void setEn(String en) {
        this.mEn = en;
    }

    public void setHi(String hi) {
        this.mHi = hi;
    }
}
