package com.telsavik.oneplace.data.model.reports.bondproduct;

import q3.c_2;

/**
 * Report row for one bond product. Unlike the production models it does not extend BaseModel.
 * Every number is boxed and may be null.
 */
public class BondProduct {

    @c_2("bond_product")
    private String bondProduct;

    @c_2("bond_name")
    private String bondName;

    /**
     * The field is named categoryName, but its annotation value is "product_type". Rename either
     * side only together with the other.
     */
    @c_2("product_type")
    private String categoryName;

    @c_2("material_id")
    private String materialId;

    @c_2("net_qty")
    private Double netQty;

    @c_2("packing_id")
    private String packingId;

    /**
     * This is a Double here, while ConsumableStock holds product_count as an Integer. A fractional
     * value fits here but would not fit there.
     */
    @c_2("product_count")
    private Double productCount;

    @c_2("qty")
    private Double qty;

    @c_2("rejection_over_size_qty")
    private Double rejectionOverSizeQty;

    @c_2("rejection_shape_qty")
    private Double rejectionShapeQty;

    /**
     * A plain rejection_size_qty sits beside the over-size and under-size fields. Nothing here
     * sums them or relates them to each other.
     */
    @c_2("rejection_size_qty")
    private Double rejectionSizeQty;

    @c_2("rejection_under_size_qty")
    private Double rejectionUnderSizeQty;

    @c_2("unit")
    private String unit;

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
