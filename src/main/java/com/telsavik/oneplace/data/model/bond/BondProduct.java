/*
 * Nests a Bond and a BondDesign under the product's own name and quantity unit, and maps qty_unit
 * and bond_design to camel-case fields. Only the bond can be replaced; the other fields come from
 * the JSON.
 */
package com.telsavik.oneplace.data.model.bond;

import com.google.gson.annotations.SerializedName;

/**
 * The bond product of a material recipe: {"name","qty_unit","bond":{id,name},"bond_design":{..}}.
 */
public class BondProduct {

    private String name;
    @SerializedName("qty_unit")
    private String qtyUnit;
    private Bond bond;
    @SerializedName("bond_design")
    private BondDesign bondDesign;

    public Bond getBond() {
        return bond;
    }

    public BondDesign getBondDesign() {
        return bondDesign;
    }

    public String getName() {
        return name;
    }

    public String getQtyUnit() {
        return qtyUnit;
    }

    public void setBond(Bond bond) {
        this.bond = bond;
    }
}
