/*
 * Holds one production record that Gson decodes from JSON. Every field is bound to a snake_case
 * key through @SerializedName, and the nested employee, machine and mould_setting objects are
 * decoded into Employee, Machine and ConsumableSettings instances. The getters and setters only
 * read and write fields, with no checks and no derived values, so any key the JSON leaves out
 * keeps its field null.
 */
package com.telsavik.oneplace.data.model.production;

import com.telsavik.oneplace.data.model.BaseModel;
import com.telsavik.oneplace.data.model.consumablesettings.ConsumableSettings;
import com.telsavik.oneplace.data.model.employee.Employee;

import com.google.gson.annotations.SerializedName;

public class MaterialProduction extends BaseModel {
    /**
     * Here bond_product is kept as a plain String identifier and is not resolved to any object.
     */
    @SerializedName("bond_product")
    private String bondProduct;
    /**
     * The created_at, start_time, end_time and updated_at values stay as raw strings. Nothing here
     * parses them, so callers must parse whatever format the JSON carries before they compare or
     * subtract times.
     */
    @SerializedName("created_at")
    private String mCreatedAt;
    /**
     * The durations are boxed Double values and are null when the key is missing or null.
     * Auto-unboxing one into a double then throws NullPointerException, so check for null before
     * doing arithmetic.
     */
    @SerializedName("duration")
    private Double mDuration;
    @SerializedName("electricity_out_duration")
    private Double mElectricityOutDuration;
    @SerializedName("employee")
    private Employee employee;
    @SerializedName("end_time")
    private String mEndTime;
    @SerializedName("id")
    private Long mId;
    @SerializedName("machine")
    private Machine machine;
    /**
     * This class decodes material_id as Long, while QualityCheck and BondProduct hold material_id
     * as String. Matching records across these classes therefore needs a conversion; a direct
     * equals between a Long and a String is always false.
     */
    @SerializedName("material_id")
    private Long mMaterialId;
    /**
     * The key mould holds a single number, and the mould_setting key just below decodes into its
     * own ConsumableSettings object. The two are separate and nothing here keeps them consistent.
     */
    @SerializedName("mould")
    private Double mMould;
    @SerializedName("mould_setting")
    private ConsumableSettings mouldSettings;
    @SerializedName("other_blocker_reason")
    private String mOtherBlockerReason;
    @SerializedName("other_prod_blocker_duration")
    private Double mOtherProdBlockerDuration;
    @SerializedName("reason")
    private String mReason;
    /**
     * The remaining_piece value is a Double, so fractional piece counts pass through unchanged.
     */
    @SerializedName("remaining_piece")
    private Double mRemainingPiece;
    @SerializedName("start_time")
    private String mStartTime;
    @SerializedName("updated_at")
    private String mUpdatedAt;
    @SerializedName("weight")
    private Double weight;

    /**
     * Each getter returns the stored reference as it is. Changes made through the returned
     * Employee, Machine or ConsumableSettings therefore change this record as well.
     */
    public String getBondProduct() {
        return bondProduct;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public Double getDuration() {
        return mDuration;
    }

    public Double getElectricityOutDuration() {
        return mElectricityOutDuration;
    }

    public Employee getEmployee() {
        return employee;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public Long getId() {
        return mId;
    }

    public Machine getMachine() {
        return machine;
    }

    public Long getMaterialId() {
        return mMaterialId;
    }

    public Double getMould() {
        return mMould;
    }

    public ConsumableSettings getMouldSettings() {
        return mouldSettings;
    }

    public String getOtherBlockerReason() {
        return mOtherBlockerReason;
    }

    public Double getOtherProdBlockerDuration() {
        return mOtherProdBlockerDuration;
    }

    public String getReason() {
        return mReason;
    }

    public Double getRemainingPiece() {
        return mRemainingPiece;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public Double getWeight() {
        return weight;
    }

    /**
     * Each setter stores its argument as given, null included, and does no validation or range
     * checking.
     */
    public void setBondProduct(String bondProduct) {
        this.bondProduct = bondProduct;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setDuration(Double duration) {
        mDuration = duration;
    }

    public void setElectricityOutDuration(Double electricityOutDuration) {
        mElectricityOutDuration = electricityOutDuration;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public void setId(Long id) {
        mId = id;
    }

    public void setMachine(Machine machine) {
        this.machine = machine;
    }

    public void setMaterialId(Long materialId) {
        mMaterialId = materialId;
    }

    public void setMould(Double mould) {
        mMould = mould;
    }

    public void setMouldSettings(ConsumableSettings mouldSettings) {
        this.mouldSettings = mouldSettings;
    }

    public void setOtherBlockerReason(String otherBlockerReason) {
        mOtherBlockerReason = otherBlockerReason;
    }

    public void setOtherProdBlockerDuration(Double otherProdBlockerDuration) {
        mOtherProdBlockerDuration = otherProdBlockerDuration;
    }

    public void setReason(String reason) {
        mReason = reason;
    }

    public void setRemainingPiece(Double remainingPiece) {
        mRemainingPiece = remainingPiece;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }
}
