/*
 * Holds the price and tax figures shared by invoice lines, which InvoiceConsumableDetail and
 * InvoicePackingDetail extend. It covers quantity, unit price, amount, discount and its value, the
 * cgst, sgst and igst rates with their values, net GST and net amount. Each field is a boxed
 * Double bound by Gson to the key in its @SerializedName, so an absent key yields null and
 * unboxing it unchecked throws NullPointerException. Nothing is computed here, so netAmount and
 * the tax values are not recalculated when qty or unitPrice change.
 */
package com.telsavik.oneplace.data.model.invoice;

import com.google.gson.annotations.SerializedName;

public class InvoicePriceItem {
    @SerializedName("amount")
    private Double amount;
    @SerializedName("cgst")
    private Double cgst;
    @SerializedName("cgst_value")
    private Double cgstValue;
    @SerializedName("discount")
    private Double discount;
    /**
     * discount and discountVal come from separate keys, discount and discount_val, and each is
     * stored on its own.
     */
    @SerializedName("discount_val")
    private Double discountVal;
    @SerializedName("igst")
    private Double igst;
    @SerializedName("igst_value")
    private Double igstValue;
    @SerializedName("net_amount")
    private Double netAmount;
    @SerializedName("net_gst")
    private Double netGst;
    /**
     * The field is named mQty, but Gson reads and writes it under qty, and its accessors are
     * getQty and setQty.
     */
    @SerializedName("qty")
    private Double mQty;
    @SerializedName("sgst")
    private Double sgst;
    @SerializedName("sgst_value")
    private Double sgstValue;
    @SerializedName("unit_price")
    private Double unitPrice;

    public Double getAmount() {
        return amount;
    }

    public Double getCgst() {
        return cgst;
    }

    public Double getCgstValue() {
        return cgstValue;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getDiscountVal() {
        return discountVal;
    }

    public Double getIgst() {
        return igst;
    }

    public Double getIgstValue() {
        return igstValue;
    }

    public Double getNetAmount() {
        return netAmount;
    }

    public Double getNetGst() {
        return netGst;
    }

    public Double getQty() {
        return mQty;
    }

    public Double getSgst() {
        return sgst;
    }

    public Double getSgstValue() {
        return sgstValue;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCgst(Double cgst) {
        this.cgst = cgst;
    }

    public void setCgstValue(Double cgstValue) {
        this.cgstValue = cgstValue;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setDiscountVal(Double discountVal) {
        this.discountVal = discountVal;
    }

    public void setIgst(Double igst) {
        this.igst = igst;
    }

    public void setIgstValue(Double igstValue) {
        this.igstValue = igstValue;
    }

    public void setNetAmount(Double netAmount) {
        this.netAmount = netAmount;
    }

    public void setNetGst(Double netGst) {
        this.netGst = netGst;
    }

    public void setQty(Double mQty) {
        this.mQty = mQty;
    }

    public void setSgst(Double sgst) {
        this.sgst = sgst;
    }

    public void setSgstValue(Double sgstValue) {
        this.sgstValue = sgstValue;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
