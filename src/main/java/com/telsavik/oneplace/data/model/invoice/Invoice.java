package com.telsavik.oneplace.data.model.invoice;

import com.telsavik.oneplace.data.model.BaseModel;
import com.telsavik.oneplace.data.model.accounts.Account;

import java.util.HashMap;
import java.util.List;

import q3.Exposed;
import q3.JsonName;

/**
 * An invoice header with tax totals and its consumable and packing lines. Amounts are boxed
 * Doubles that stay null until set, so unboxing an unset one throws NullPointerException.
 */
public class Invoice extends BaseModel {

    @Exposed
    private Account account;
    @Exposed
    private Double billedAmount;
    @Exposed
    private Double cgst;
    /**
     * Each rate and its value are separate fields (cgst and cgstValue, igst and igstValue, sgst
     * and sgstValue), and netGst is not recomputed from them. Nothing here keeps them in step.
     */
    @JsonName("cgst_value")
    private Double cgstValue;
    @JsonName("created_at")
    private String createdAt;
    @Exposed
    private Double discount;
    @JsonName("eway_bill_no")
    private String ewayBillNo;
    /**
     * fieldMap carries no annotation, unlike every field around it. The HashMap given to
     * setFieldMap is stored as it is, not copied.
     */
    private HashMap<String, String> fieldMap;
    @Exposed
    private Long id;
    @Exposed
    private Double igst;
    @JsonName("igst_value")
    private Double igstValue;
    /**
     * Both line lists are stored and returned as the same instances, so adding to a list taken
     * from a getter changes this invoice.
     */
    @JsonName("consumable_detail")
    private List<InvoiceConsumableDetail> invoiceConsumableDetailList;
    /**
     * All dates here are plain strings; nothing in this class parses or compares them.
     */
    @JsonName("invoice_date")
    private String invoiceDate;
    @JsonName("invoice_final_date")
    private String invoiceFinalDate;
    @JsonName("invoice_number")
    private String invoiceNumber;
    @JsonName("invoice_type")
    private String invoiceType;
    @Exposed
    private String narration;
    @JsonName("net_gst")
    private Double netGst;
    @JsonName("packing_charge")
    private Double packingCharge;
    @JsonName("packing_detail")
    private List<InvoicePackingDetail> packingDetail;
    @JsonName("place_of_supply")
    private String placeOfSupply;
    @JsonName("ref_number")
    private String refNumber;
    @Exposed
    private Double sgst;
    @JsonName("sgst_value")
    private Double sgstValue;
    @JsonName("taxable_amount")
    private Double taxableAmount;
    @Exposed
    private Double totalAmount;
    @JsonName("tracking_number")
    private String trackingNumber;
    @Exposed
    private Double transport;
    @JsonName("transport_number")
    private String transportNumber;
    @JsonName("updated_at")
    private String updatedAt;
    @JsonName("isPendingToProduct")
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
     * True only when invoiceFinalDate is non-null and non-empty; a string of spaces still counts
     * as present. Nothing here checks that it is a valid date.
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
