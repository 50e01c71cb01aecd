/*
 * Holds one material recipe as Gson maps it from JSON, with each field tied to a key through
 * @SerializedName. Every field has a getter and a setter that read or write it directly, with no
 * conversion or checks. Nested bond and consumable-setting objects are turned into their own model
 * types, and the details key fills a list of MaterialRecipeDetails. Timestamps, priority, powder
 * cost and total piece packing stay as raw strings, so callers must parse them themselves.
 */
package com.telsavik.oneplace.data.model.material;

import com.telsavik.oneplace.data.model.BaseModel;
import com.telsavik.oneplace.data.model.bond.BondProcess;
import com.telsavik.oneplace.data.model.bond.BondProduct;
import com.telsavik.oneplace.data.model.consumable.ConsumableSettings;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MaterialRecipe extends BaseModel {

    /**
     * Boxed Double, so a missing or null weight key leaves null rather than 0.0, and unboxing it
     * in arithmetic throws NullPointerException.
     */
    @SerializedName("weight")
    private Double mWeight;

    @SerializedName("bond_process")
    private BondProcess mBondProcess;

    @SerializedName("bond_product")
    private BondProduct mBondProduct;

    /**
     * The three consumable settings share one type and differ only by JSON key, so mixing up
     * finishing_setting, binder_setting or packing_setting would compile and deserialize without
     * any error.
     */
    @SerializedName("finishing_setting")
    private ConsumableSettings mFinishingSetting;

    @SerializedName("binder_setting")
    private ConsumableSettings mBinderSetting;

    @SerializedName("packing_setting")
    private ConsumableSettings mPackingSetting;

    /**
     * Long here, while MaterialRecipeDetails keeps material_id as a String, so comparing the two
     * needs a conversion.
     */
    @SerializedName("material_id")
    private Long mMaterialId;

    /**
     * Double here, but a String in MaterialRecipeDetails for the same key.
     */
    @SerializedName("expected_pcs")
    private Double mExpectedPcs;

    /**
     * Package-private, like piecePerMould and detailsList, so classes in this package can reach it
     * without getStatus. Its JSON key is status.
     */
    @SerializedName("status")
    ProductionStatus productionStatus;

    @SerializedName("piece_per_mould")
    Double piecePerMould;

    @SerializedName("updated_at")
    private String mUpdatedAt;

    @SerializedName("created_at")
    private String mCreatedAt;

    @SerializedName("expected_completion_time")
    private String mExpectedCompletionTime;

    @SerializedName("total_piece_packing")
    private String mTotalPiecePacking;

    @SerializedName("priority")
    private String mPriority;

    @SerializedName("powder_cost")
    private String mPowderCost;

    /**
     * Null when the JSON has no details key, while an empty JSON array gives an empty list, so
     * callers must guard against both cases.
     */
    @SerializedName("details")
    List<MaterialRecipeDetails> detailsList;

    public ConsumableSettings getBinderSetting() {
        return mBinderSetting;
    }

    public BondProcess getBondProcess() {
        return mBondProcess;
    }

    public BondProduct getBondProduct() {
        return mBondProduct;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public List<MaterialRecipeDetails> getDetailsList() {
        return detailsList;
    }

    public String getExpectedCompletionTime() {
        return mExpectedCompletionTime;
    }

    public Double getExpectedPcs() {
        return mExpectedPcs;
    }

    public ConsumableSettings getFinishingSetting() {
        return mFinishingSetting;
    }

    public Long getMaterialId() {
        return mMaterialId;
    }

    public ConsumableSettings getPackingSetting() {
        return mPackingSetting;
    }

    public Double getPiecePerMould() {
        return piecePerMould;
    }

    public String getPowderCost() {
        return mPowderCost;
    }

    public String getPriority() {
        return mPriority;
    }

    /**
     * Returns productionStatus, which the status key fills.
     */
    public ProductionStatus getStatus() {
        return productionStatus;
    }

    public String getTotalPiecePacking() {
        return mTotalPiecePacking;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public Double getWeight() {
        return mWeight;
    }

    public void setBinderSetting(ConsumableSettings binderSetting) {
        mBinderSetting = binderSetting;
    }

    public void setBondProcess(BondProcess bondProcess) {
        mBondProcess = bondProcess;
    }

    public void setBondProduct(BondProduct bondProduct) {
        mBondProduct = bondProduct;
    }

    public void setCreatedAt(String createdAt) {
        this.mCreatedAt = createdAt;
    }

    public void setDetailsList(List<MaterialRecipeDetails> detailsList) {
        this.detailsList = detailsList;
    }

    public void setExpectedCompletionTime(String expectedCompletionTime) {
        this.mExpectedCompletionTime = expectedCompletionTime;
    }

    public void setExpectedPcs(Double expectedPcs) {
        this.mExpectedPcs = expectedPcs;
    }

    public void setFinishingSetting(ConsumableSettings finishingSetting) {
        this.mFinishingSetting = finishingSetting;
    }

    public void setMaterialId(Long materialId) {
        this.mMaterialId = materialId;
    }

    public void setPackingSetting(ConsumableSettings packingSetting) {
        this.mPackingSetting = packingSetting;
    }

    public void setPiecePerMould(Double piecePerMould) {
        this.piecePerMould = piecePerMould;
    }

    public void setPowderCost(String powderCost) {
        this.mPowderCost = powderCost;
    }

    public void setPriority(String priority) {
        this.mPriority = priority;
    }

    public void setStatus(ProductionStatus status) {
        this.productionStatus = status;
    }

    public void setTotalPiecePacking(String totalPiecePacking) {
        this.mTotalPiecePacking = totalPiecePacking;
    }

    public void setUpdatedAt(String updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    public void setWeight(Double weight) {
        this.mWeight = weight;
    }
}
