/*
 * Declares the same JSON keys as Packing, except that it uses total_pcs in place of total_qty and
 * lacks qty_unit, qty_unit_id, wire_thickness and an unannotated data field. It declares no
 * accessors, so its private fields are reached through reflection, as Gson does when it fills or
 * writes them.
 */
package com.telsavik.oneplace.data.model.packing;

import com.telsavik.oneplace.data.model.BaseModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WirePacking extends BaseModel {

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

    @SerializedName("total_pcs")
    private String totalPcs;

    @SerializedName("unit")
    private String unit;

    @SerializedName("qty")
    private Double mQty;

    @SerializedName("items")
    private List<PackingDetail> mPackingDetail;

    @SerializedName("narration")
    private String mNarration;

    /**
     * Same 75x50 default as in Packing. It is kept when Gson constructs the object through a
     * no-arg constructor and the key is absent.
     */
    @SerializedName("label_size")
    private String labelSize = "75x50";
}
