/*
 * A machine entry as {id,name}; only the id has a setter, so the name comes from the JSON.
 */
package com.telsavik.oneplace.data.model.production;

public class Machine {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
