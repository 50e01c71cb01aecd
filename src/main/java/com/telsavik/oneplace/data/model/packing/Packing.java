/*
 * Holds one packing record as Gson maps it: product and bond descriptions, quantities, timestamps
 * and an items list of PackingDetail rows. Every field has a getter and a setter that read or
 * write it with no checks. Most fields take their JSON key from @SerializedName. The data field
 * has no annotation and uses its field name, and labelSize starts with a default.
 */
package com.telsavik.oneplace.data.model.packing;

import com.telsavik.oneplace.data.model.BaseModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Packing extends BaseModel {

    @SerializedName("created_at")
    private String mCreatedAt;

    @SerializedName("packing_id")
    private String mPackingId;

    @SerializedName("updated_at")
    private String mUpdatedAt;

    @SerializedName("product_name")
    private String productName;

    @SerializedName("weight")
    private Double weight;

    @SerializedName("product_desc")
    private String productDesc;

    @SerializedName("bond_name")
    private String bondName;

    @SerializedName("coating_color")
    private String coatingColor;

    @SerializedName("size")
    private String size;

    @SerializedName("spring_size")
    private String springSize;

    /**
     * total_qty stays text while qty is a Double, so the two cannot be combined without parsing
     * the string first.
     */
    @SerializedName("total_qty")
    private String totalQty;

    @SerializedName("unit")
    private String unit;

    /**
     * The qty_unit key fills totalQtyUnit. The Long from qty_unit_id below sits beside it.
     */
    @SerializedName("qty_unit")
    private String totalQtyUnit;

    @SerializedName("qty_unit_id")
    private Long qtyUnitId;

    /**
     * Boxed Double, so an absent qty stays null, and unboxing it throws NullPointerException.
     */
    @SerializedName("qty")
    private Double mQty;

    /**
     * Null when items is absent from the JSON. Otherwise Gson builds each element as a
     * PackingDetail.
     */
    @SerializedName("items")
    private List<PackingDetail> mPackingDetail;

    @SerializedName("narration")
    private String mNarration;

    @SerializedName("wire_thickness")
    private String wireThickness;

    /**
     * Without an annotation, Gson reads and writes this field under the key data.
     */
    private String data;

    /**
     * The initializer runs only when Gson creates the object through a no-arg constructor. In that
     * case a JSON without label_size keeps 75x50, while one that has the key replaces it.
     */
    @SerializedName("label_size")
    private String labelSize = "75x50";

    public String getBondName () {
        return bondName;
    }

    public String getCoatingColor () {
        return coatingColor;
    }

    public String getCreatedAt () {
        return mCreatedAt;
    }

    public String getData () {
        return data;
    }

    public String getLabelSize () {
        return labelSize;
    }

    public String getNarration () {
        return mNarration;
    }

    public List<PackingDetail> getPackingDetail () {
        return mPackingDetail;
    }

    public String getPackingId () {
        return mPackingId;
    }

    public String getProductDesc () {
        return productDesc;
    }

    public String getProductName () {
        return productName;
    }

    public Double getQty () {
        return mQty;
    }

    public Long getQtyUnitId () {
        return qtyUnitId;
    }

    public String getSize () {
        return size;
    }

    public String getSpringSize () {
        return springSize;
    }

    public String getTotalQty () {
        return totalQty;
    }

    public String getTotalQtyUnit () {
        return totalQtyUnit;
    }

    public String getUnit () {
        return unit;
    }

    public String getUpdatedAt () {
        return mUpdatedAt;
    }

    public Double getWeight () {
        return weight;
    }

    public String getWireThickness () {
        return wireThickness;
    }

    public void setBondName (String bondName) {
        this.bondName = bondName;
    }

    public void setCoatingColor (String coatingColor) {
        this.coatingColor = coatingColor;
    }

    public void setCreatedAt (String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setData (String data) {
        this.data = data;
    }

    /**
     * Accepts null, which overwrites the 75x50 default.
     */
    public void setLabelSize (String labelSize) {
        this.labelSize = labelSize;
    }

    public void setNarration (String narration) {
        mNarration = narration;
    }

    public void setPackingDetail (List<PackingDetail> packingDetail) {
        mPackingDetail = packingDetail;
    }

    public void setPackingId (String packingId) {
        mPackingId = packingId;
    }

    public void setProductDesc (String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName (String productName) {
        this.productName = productName;
    }

    public void setQty (Double qty) {
        mQty = qty;
    }

    public void setQtyUnitId (Long qtyUnitId) {
        this.qtyUnitId = qtyUnitId;
    }

    public void setSize (String size) {
        this.size = size;
    }

    public void setSpringSize (String springSize) {
        this.springSize = springSize;
    }

    public void setTotalQty (String totalQty) {
        this.totalQty = totalQty;
    }

    public void setTotalQtyUnit (String totalQtyUnit) {
        this.totalQtyUnit = totalQtyUnit;
    }

    public void setUnit (String unit) {
        this.unit = unit;
    }

    public void setUpdatedAt (String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public void setWeight (Double weight) {
        this.weight = weight;
    }

    public void setWireThickness (String wireThickness) {
        this.wireThickness = wireThickness;
    }
}
