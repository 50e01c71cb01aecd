/*
 * Holds one consumption record that Gson reads from or writes to JSON. It carries an id, name and
 * narration, a list of ConsumptionDetail lines, the linked ConsumableSettings, and a change date
 * and reason. Fields map to JSON keys by their own names unless @SerializedName gives a snake_case
 * key such as consumable_setting. Each accessor only reads or replaces a field, so nothing is
 * validated, and the detail list reference is shared with whoever set it.
 */
package com.telsavik.oneplace.data.model.consumption;

import com.telsavik.oneplace.data.model.BaseModel;
import com.telsavik.oneplace.data.model.consumablesettings.ConsumableSettings;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Consumption extends BaseModel {

    @Expose
    private List<ConsumptionDetail> detail;
    @Expose
    private Long id;
    @Expose
    private String name;
    @Expose
    private String narration;
    @SerializedName("consumable_setting")
    private ConsumableSettings consumableSettings;
    /**
     * Change date and reason stay raw JSON strings; no parsing or format check happens in this
     * class.
     */
    @SerializedName("change_date")
    private String changeDate;
    @SerializedName("change_reason")
    private String changeReason;
    private String data;

    public String getChangeDate() {
        return changeDate;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public ConsumableSettings getConsumableSettings() {
        return consumableSettings;
    }

    public String getData() {
        return data;
    }

    public List<ConsumptionDetail> getDetail() {
        return detail;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNarration() {
        return narration;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setConsumableSettings(ConsumableSettings consumableSettings) {
        this.consumableSettings = consumableSettings;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDetail(List<ConsumptionDetail> detail) {
        this.detail = detail;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }
}
