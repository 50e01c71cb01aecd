package com.telsavik.oneplace.data.model.user;

import java.util.List;

/**
 * The signed-in user: {"name":"...","permissions":["create.invoices",...]}.
 */
public class User {

    private String name;
    private List<String> permissions;

    public String getName() {
        return name;
    }

    /**
     * True when the permission list holds this key. A missing list grants nothing.
     */
    public boolean hasPermission(String key) {
        return permissions != null && permissions.contains(key);
    }
}
