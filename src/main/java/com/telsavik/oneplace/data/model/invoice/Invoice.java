/*
 * Carries one invoice exchanged with the server through Gson. It holds the Account, number, type
 * and dates, amounts and tax figures, transport and tracking references, and two line lists,
 * InvoiceConsumableDetail and InvoicePackingDetail, which both extend InvoicePriceItem. Most
 * fields map to snake_case keys through @SerializedName, and the rest use their field names. Apart
 * from isFinalDatePresent, which tests invoiceFinalDate, every method reads or replaces a single
 * field. No total is computed here: billedAmount, taxableAmount, netGst and totalAmount are stored
 * exactly as received or set, so callers keep them consistent with the lines.
 */
package com.telsavik.oneplace.data.model.invoice;

import com.telsavik.oneplace.data.model.BaseModel;
import com.telsavik.oneplace.data.model.accounts.Account;

import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invoice extends BaseModel {

    @Expose
    private Account account;
    @Expose
    private Double billedAmount;
    /**
     * cgst, sgst and igst sit beside cgstValue, sgstValue and igstValue; the class stores each
     * pair side by side and derives neither from the other.
     */
    @Expose
    private Double cgst;
    @SerializedName("cgst_value")
    private Double cgstValue;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * A single invoice-level discount, separate from the per-line discount and discountVal held in
     * InvoicePriceItem.
     */
    @Expose
    private Double discount;
    @SerializedName("eway_bill_no")
    private String ewayBillNo;
    /**
     * fieldMap has no annotation, so default Gson reads a JSON object under the key fieldMap into
     * it; the getter hands out the stored map itself, so edits through it change this invoice.
     */
    private HashMap<String, String> fieldMap;
    @Expose
    private Long id;
    @Expose
    private Double igst;
    @SerializedName("igst_value")
    private Double igstValue;
    /**
     * Consumable lines arrive under consumable_detail; the list is null when that key is absent.
     */
    @SerializedName("consumable_detail")
    private List<InvoiceConsumableDetail> invoiceConsumableDetailList;
    @SerializedName("invoice_date")
    private String invoiceDate;
    /**
     * This is the field isFinalDatePresent tests; storing a non-empty string here makes that check
     * return true.
     */
    @SerializedName("invoice_final_date")
    private String invoiceFinalDate;
    @SerializedName("invoice_number")
    private String invoiceNumber;
    @SerializedName("invoice_type")
    private String invoiceType;
    @Expose
    private String narration;
    @SerializedName("net_gst")
    private Double netGst;
    @SerializedName("packing_charge")
    private Double packingCharge;
    /**
     * Packing lines; InvoicePackingDetail bases equals and hashCode on the packing id, so
     * contains, indexOf or remove on this list match any entry with the same packing id.
     */
    @SerializedName("packing_detail")
    private List<InvoicePackingDetail> packingDetail;
    @SerializedName("place_of_supply")
    private String placeOfSupply;
    @SerializedName("ref_number")
    private String refNumber;
    @Expose
    private Double sgst;
    @SerializedName("sgst_value")
    private Double sgstValue;
    @SerializedName("taxable_amount")
    private Double taxableAmount;
    @Expose
    private Double totalAmount;
    @SerializedName("tracking_number")
    private String trackingNumber;
    @Expose
    private Double transport;
    @SerializedName("transport_number")
    private String transportNumber;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * A primitive boolean with a camelCase key, unlike the other fields; an absent key leaves it
     * false.
     */
    @SerializedName("isPendingToProduct")
    private boolean isPendingToProduct;

    public Account getAccount() {
        return account;
    }

    public Double getBilledAmount() {
        return billedAmount;
    }

    public Double getCgst() {
        return cgst;
    }

    public Double getCgstValue() {
        return cgstValue;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Double getDiscount() {
        return discount;
    }

    public String getEwayBillNo() {
        return ewayBillNo;
    }

    public HashMap<String, String> getFieldMap() {
        return fieldMap;
    }

    public Long getId() {
        return id;
    }

    public Double getIgst() {
        return igst;
    }

    public Double getIgstValue() {
        return igstValue;
    }

    public List<InvoiceConsumableDetail> getInvoiceConsumableDetailList() {
        return invoiceConsumableDetailList;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceFinalDate() {
        return invoiceFinalDate;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getNarration() {
        return narration;
    }

    public Double getNetGst() {
        return netGst;
    }

    public Double getPackingCharge() {
        return packingCharge;
    }

    public List<InvoicePackingDetail> getPackingDetail() {
        return packingDetail;
    }

    public String getPlaceOfSupply() {
        return placeOfSupply;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public Double getSgst() {
        return sgst;
    }

    public Double getSgstValue() {
        return sgstValue;
    }

    public Double getTaxableAmount() {
        return taxableAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public Double getTransport() {
        return transport;
    }

    public String getTransportNumber() {
        return transportNumber;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * True only when invoiceFinalDate is non-null and has at least one character; a null field or
     * a zero-length string gives false, while a string of only spaces gives true because nothing
     * is trimmed.
     */
    public boolean isFinalDatePresent() {
        return invoiceFinalDate != null && !invoiceFinalDate.isEmpty();
    }

    public boolean isPendingToProduct() {
        return isPendingToProduct;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setBilledAmount(Double billedAmount) {
        this.billedAmount = billedAmount;
    }

    public void setCgst(Double cgst) {
        this.cgst = cgst;
    }

    public void setCgstValue(Double cgstValue) {
        this.cgstValue = cgstValue;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setEwayBillNo(String ewayBillNo) {
        this.ewayBillNo = ewayBillNo;
    }

    /**
     * Stores the caller's map reference, not a copy.
     */
    public void setFieldMap(HashMap<String, String> fieldMap) {
        this.fieldMap = fieldMap;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIgst(Double igst) {
        this.igst = igst;
    }

    public void setIgstValue(Double igstValue) {
        this.igstValue = igstValue;
    }

    public void setInvoiceConsumableDetailList(List<InvoiceConsumableDetail> invoiceConsumableDetailList) {
        this.invoiceConsumableDetailList = invoiceConsumableDetailList;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceFinalDate(String invoiceFinalDate) {
        this.invoiceFinalDate = invoiceFinalDate;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setNetGst(Double netGst) {
        this.netGst = netGst;
    }

    public void setPackingCharge(Double packingCharge) {
        this.packingCharge = packingCharge;
    }

    public void setPackingDetail(List<InvoicePackingDetail> packingDetail) {
        this.packingDetail = packingDetail;
    }

    /**
     * This is the only setter for the isPendingToProduct flag, and it is named without the is
     * prefix.
     */
    public void setPendingToProduct(boolean pendingToProduct) {
        isPendingToProduct = pendingToProduct;
    }

    public void setPlaceOfSupply(String placeOfSupply) {
        this.placeOfSupply = placeOfSupply;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public void setSgst(Double sgst) {
        this.sgst = sgst;
    }

    public void setSgstValue(Double sgstValue) {
        this.sgstValue = sgstValue;
    }

    public void setTaxableAmount(Double taxableAmount) {
        this.taxableAmount = taxableAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public void setTransport(Double transport) {
        this.transport = transport;
    }

    public void setTransportNumber(String transportNumber) {
        this.transportNumber = transportNumber;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
