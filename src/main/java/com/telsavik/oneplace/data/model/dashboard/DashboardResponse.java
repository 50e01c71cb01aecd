/*
 * Wraps the top-level list of DashboardSectionResource entries; the field has no annotation, so
 * Gson reads it from a JSON key named items.
 */
package com.telsavik.oneplace.data.model.dashboard;

import java.util.List;

public class DashboardResponse {
    List<DashboardSectionResource> items;

    public List<DashboardSectionResource> getItems() {
        return items;
    }

    public void setItems(List<DashboardSectionResource> items) {
        this.items = items;
    }
}
