/*
 * Holds one Gson-parsed response that bundles a material's recipe with its packing, production and
 * quality-check records. Gson fills the four fields by their JSON keys, and callers read them
 * through the getters; nothing here combines or checks the parts.
 */
package com.telsavik.oneplace.data.model.bondfulldetail;

import com.telsavik.oneplace.data.model.material.MaterialRecipe;
import com.telsavik.oneplace.data.model.production.MaterialProduction;
import com.telsavik.oneplace.data.model.production.QualityCheck;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BondFullDetail {
    /**
     * These fields are package-private, so code in this package can also read or replace them
     * directly, bypassing the setters.
     */
    @SerializedName("material_detail")
    MaterialRecipe material_detail;
    /**
     * A missing or null JSON key leaves the list null rather than empty, so check it before
     * iterating.
     */
    @SerializedName("packing_detail")
    List<MiniPackingDetail> packing_detail;
    @SerializedName("production_detail")
    List<MaterialProduction> production_detail;
    @SerializedName("quality_check")
    List<QualityCheck> quality_check;


    public MaterialRecipe getMaterial_detail() {
        return material_detail;
    }

    public List<MiniPackingDetail> getPacking_detail() {
        return packing_detail;
    }

    public List<MaterialProduction> getProduction_detail() {
        return production_detail;
    }

    public List<QualityCheck> getQuality_check() {
        return quality_check;
    }

    public void setMaterial_detail(MaterialRecipe material_detail) {
        this.material_detail = material_detail;
    }

    public void setPacking_detail(List<MiniPackingDetail> packing_detail) {
        this.packing_detail = packing_detail;
    }

    public void setProduction_detail(List<MaterialProduction> production_detail) {
        this.production_detail = production_detail;
    }

    public void setQuality_check(List<QualityCheck> quality_check) {
        this.quality_check = quality_check;
    }
}
