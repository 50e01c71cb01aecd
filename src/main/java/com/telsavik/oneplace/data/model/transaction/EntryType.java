/*
 * Describes a kind of transaction entry parsed by Gson: its names and label, a nested tag,
 * numbering settings and a bank-cash restriction value. Every value is stored exactly as read,
 * with no parsing, defaults or checks.
 */
package com.telsavik.oneplace.data.model.transaction;

import com.google.gson.annotations.SerializedName;

public class EntryType {
    @SerializedName("id")
    Long id;
    @SerializedName("name")
    String name;
    @SerializedName("label")
    String label;
    @SerializedName("tag")
    EntryTag entryTag;
    /**
     * Prefix, suffix, numbering and zero padding are all kept as Strings, so even a numeric
     * padding such as 4 is read as "4" and must be parsed before any arithmetic.
     */
    @SerializedName("prefix")
    String prefix;
    @SerializedName("suffix")
    String suffix;
    @SerializedName("numbering")
    String numbering;
    @SerializedName("zero_padding")
    String zeroPadding;
    @SerializedName("description")
    String description;
    /**
     * The JSON key comes from the annotation, so renaming this field does not affect parsing,
     * while renaming its accessors changes the public method names. It is a boxed Integer, so a
     * missing key gives null.
     */
    @SerializedName("restriction_bankcash")
    Integer restricationBankCash;

    public String getDescription() {
        return description;
    }

    public EntryTag getEntryTag() {
        return entryTag;
    }

    public Long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getNumbering() {
        return numbering;
    }

    public String getPrefix() {
        return prefix;
    }

    public Integer getRestricationBankCash() {
        return restricationBankCash;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getZeroPadding() {
        return zeroPadding;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntryTag(EntryTag entryTag) {
        this.entryTag = entryTag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumbering(String numbering) {
        this.numbering = numbering;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setRestricationBankCash(Integer restricationBankCash) {
        this.restricationBankCash = restricationBankCash;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setZeroPadding(String zeroPadding) {
        this.zeroPadding = zeroPadding;
    }
}
