package com.telsavik.oneplace.data.model.common;

/**
 * One lookup entry, e.g. {"id":1,"name":"Cash"}. Consumable items also carry category and unit.
 */
public class CommanData {

    private long id;
    private String name;
    private String category;
    private String unit;

    public String getCategory() {
        return category;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
