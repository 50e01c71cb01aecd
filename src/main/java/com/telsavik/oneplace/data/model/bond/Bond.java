/*
 * A bond entry as {id,name}; only the id has a setter, so the name comes from the JSON.
 */
package com.telsavik.oneplace.data.model.bond;

public class Bond {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }
}
