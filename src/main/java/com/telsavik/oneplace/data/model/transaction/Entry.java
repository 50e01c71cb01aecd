/*
 * Holds one transaction entry parsed by Gson, with its type, its item lines and an optional linked
 * invoice nested as further model objects. Totals are boxed Doubles and the date is a String, so
 * nothing is computed or checked here, and absent keys stay null.
 */
package com.telsavik.oneplace.data.model.transaction;

import com.telsavik.oneplace.data.model.invoice.Invoice;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Entry {
    /**
     * Fields are package-private, so classes in this package can read and write them without the
     * accessors.
     */
    @SerializedName("id")
    Long id;
    @SerializedName("tr_date")
    String trDate;
    @SerializedName("entry_type")
    EntryType entryType;
    @SerializedName("ref_number")
    String refNumber;
    @SerializedName("dr_total")
    Double drTotal;
    @SerializedName("cr_total")
    Double crTotal;
    @SerializedName("narration")
    String narration;
    /**
     * Filled from the entry_items array in order. It is null, not empty, when the key is missing,
     * so iterating it needs a null check.
     */
    @SerializedName("entry_items")
    List<EntryItem> entryItemList;
    /**
     * Stored as a Long here, while the statement row keeps invoice_ref_id as a String, so matching
     * the two needs a conversion.
     */
    @SerializedName("invoice_ref_id")
    Long invoiceRefId;
    @SerializedName("invoice_data")
    Invoice invoiceData;

    /**
     * Has no annotation; under default Gson settings it is still filled from a key named "data",
     * and setData can overwrite it afterwards.
     */
    String data;



    public Double getCrTotal() {
        return crTotal;
    }

    public String getData() {
        return data;
    }

    public Double getDrTotal() {
        return drTotal;
    }

    public List<EntryItem> getEntryItemList() {
        return entryItemList;
    }

    public EntryType getEntryType() {
        return entryType;
    }

    public Long getId() {
        return id;
    }

    public Invoice getInvoiceData() {
        return invoiceData;
    }

    public Long getInvoiceRefId() {
        return invoiceRefId;
    }

    public String getNarration() {
        return narration;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public String getTrDate() {
        return trDate;
    }

    public void setCrTotal(Double crTotal) {
        this.crTotal = crTotal;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDrTotal(Double drTotal) {
        this.drTotal = drTotal;
    }

    public void setEntryItemList(List<EntryItem> entryItemList) {
        this.entryItemList = entryItemList;
    }

    public void setEntryType(EntryType entryType) {
        this.entryType = entryType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvoiceData(Invoice invoiceData) {
        this.invoiceData = invoiceData;
    }

    public void setInvoiceRefId(Long invoiceRefId) {
        this.invoiceRefId = invoiceRefId;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public void setTrDate(String trDate) {
        this.trDate = trDate;
    }
}
