/*
 * All fields are read-only. type holds one of the section kinds, and items is the section's entry
 * list; Gson leaves it null when the JSON has no items key.
 */
package com.telsavik.oneplace.data.model.dashboard;

import java.util.List;

/**
 * One dashboard section: {"type":"card|card_detail|header","name","desc","icon":url,"items":[..]}.
 */
public class DashboardSectionResource {

    private String type;
    private String name;
    private String desc;
    private String icon;
    private List<DasboardItemResource> items;

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public List<DasboardItemResource> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
