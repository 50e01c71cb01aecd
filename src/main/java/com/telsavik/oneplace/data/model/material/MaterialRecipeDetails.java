/*
 * Holds one detail row of a material recipe, filled by Gson from the entries of the recipe's
 * details array. Each field has a getter and a setter that pass the value through unchanged. Keys
 * match those in MaterialRecipe, but material_id and expected_pcs are Strings here.
 */
package com.telsavik.oneplace.data.model.material;

import com.telsavik.oneplace.data.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class MaterialRecipeDetails extends BaseModel {

    @SerializedName("id")
    private Long id;

    /**
     * Gson's String handling also accepts a JSON number and keeps its literal text, so 12 becomes
     * "12".
     */
    @SerializedName("material_id")
    private String materialId;

    @SerializedName("expected_pcs")
    private String expectedPcs;

    @SerializedName("lot_no")
    private String lotNo;

    @SerializedName("weight")
    private Double weight;

    @SerializedName("remark")
    private String remark;

    /**
     * Kept as unparsed text like the timestamps, in whatever format the JSON sends.
     */
    @SerializedName("mixing_date")
    private String mixingDate;

    @SerializedName("updated_at")
    private String mUpdatedAt;

    @SerializedName("created_at")
    private String mCreatedAt;

    public String getExpectedPcs() {
        return expectedPcs;
    }

    public Long getId() {
        return id;
    }

    public String getLotNo() {
        return lotNo;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getMixingDate() {
        return mixingDate;
    }

    public String getRemark() {
        return remark;
    }

    public Double getWeight() {
        return weight;
    }

    /**
     * Keeps the field's m prefix, unlike getCreatedAt in MaterialRecipe, so code that moves
     * between the two models must use different accessor names.
     */
    public String getmCreatedAt() {
        return mCreatedAt;
    }

    public String getmUpdatedAt() {
        return mUpdatedAt;
    }

    public void setExpectedPcs(String expectedPcs) {
        this.expectedPcs = expectedPcs;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setMixingDate(String mixingDate) {
        this.mixingDate = mixingDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setmCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public void setmUpdatedAt(String mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }
}
