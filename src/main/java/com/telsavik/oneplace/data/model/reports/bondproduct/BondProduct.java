/*
 * Holds one row of a bond-product report decoded by Gson, with every field bound to a snake_case
 * key through @SerializedName. Unlike the production models, it does not extend BaseModel.
 * Quantities are boxed Double and identifiers are String, and the accessors only read and write
 * fields.
 */
package com.telsavik.oneplace.data.model.reports.bondproduct;

import com.google.gson.annotations.SerializedName;

public class BondProduct {

    @SerializedName("bond_product")
    private String bondProduct;

    @SerializedName("bond_name")
    private String bondName;

    /**
     * categoryName is filled from the product_type key, so getCategoryName returns the
     * product-type value. When the object is serialized, the value is written back under
     * product_type.
     */
    @SerializedName("product_type")
    private String categoryName;

    /**
     * material_id and packing_id are kept as String, so numeric ids arrive as text.
     */
    @SerializedName("material_id")
    private String materialId;

    @SerializedName("net_qty")
    private Double netQty;

    @SerializedName("packing_id")
    private String packingId;

    /**
     * product_count is a Double here, whereas ConsumableStock decodes its product_count as
     * Integer.
     */
    @SerializedName("product_count")
    private Double productCount;

    @SerializedName("qty")
    private Double qty;

    @SerializedName("rejection_over_size_qty")
    private Double rejectionOverSizeQty;

    @SerializedName("rejection_shape_qty")
    private Double rejectionShapeQty;

    /**
     * rejection_size_qty is kept alongside the over-size, under-size and shape quantities. None of
     * them are combined here or checked against qty or net_qty.
     */
    @SerializedName("rejection_size_qty")
    private Double rejectionSizeQty;

    @SerializedName("rejection_under_size_qty")
    private Double rejectionUnderSizeQty;

    @SerializedName("unit")
    private String unit;

    /**
     * Any key missing from the JSON makes its getter return null. Unboxing a null Double this
     * returns throws NullPointerException.
     */
    public String getBondName() {
        return bondName;
    }

    public String getBondProduct() {
        return bondProduct;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getMaterialId() {
        return materialId;
    }

    public Double getNetQty() {
        return netQty;
    }

    public String getPackingId() {
        return packingId;
    }

    public Double getProductCount() {
        return productCount;
    }

    public Double getQty() {
        return qty;
    }

    public Double getRejectionOverSizeQty() {
        return rejectionOverSizeQty;
    }

    public Double getRejectionShapeQty() {
        return rejectionShapeQty;
    }

    public Double getRejectionSizeQty() {
        return rejectionSizeQty;
    }

    public Double getRejectionUnderSizeQty() {
        return rejectionUnderSizeQty;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Each setter stores its argument unchecked, null included.
     */
    public void setBondName(String bondName) {
        this.bondName = bondName;
    }

    public void setBondProduct(String bondProduct) {
        this.bondProduct = bondProduct;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setNetQty(Double netQty) {
        this.netQty = netQty;
    }

    public void setPackingId(String packingId) {
        this.packingId = packingId;
    }

    public void setProductCount(Double productCount) {
        this.productCount = productCount;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public void setRejectionOverSizeQty(Double rejectionOverSizeQty) {
        this.rejectionOverSizeQty = rejectionOverSizeQty;
    }

    public void setRejectionShapeQty(Double rejectionShapeQty) {
        this.rejectionShapeQty = rejectionShapeQty;
    }

    public void setRejectionSizeQty(Double rejectionSizeQty) {
        this.rejectionSizeQty = rejectionSizeQty;
    }

    public void setRejectionUnderSizeQty(Double rejectionUnderSizeQty) {
        this.rejectionUnderSizeQty = rejectionUnderSizeQty;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
