package com.telsavik.oneplace.data.model.packing;

import com.telsavik.oneplace.data.model.BaseModel;

import java.util.List;

import q3.c_2;

/**
 * Declares no accessors and all its fields are private, so other classes cannot read or set them
 * in ordinary code. The fields mirror Packing, with total_pcs in place of total_qty.
 */
public class WirePacking extends BaseModel {

    @c_2("created_at")
    private String mCreatedAt;

    @c_2("packing_id")
    private String mPackingId;

    @c_2("updated_at")
    private String mUpdatedAt;

    @c_2("product_name")
    private String productName;

    @c_2("weight")
    private Double weight;

    @c_2("product_desc")
    private String productDesc;

    @c_2("bond_name")
    private String bondName;

    @c_2("coating_color")
    private String coatingColor;

    @c_2("size")
    private String size;

    @c_2("spring_size")
    private String springSize;

    @c_2("total_pcs")
    private String totalPcs;

    @c_2("unit")
    private String unit;

    @c_2("qty")
    private Double mQty;

    @c_2("items")
    private List<PackingDetail> mPackingDetail;

    @c_2("narration")
    private String mNarration;

    @c_2("label_size")
    private String labelSize = "75x50";
}
