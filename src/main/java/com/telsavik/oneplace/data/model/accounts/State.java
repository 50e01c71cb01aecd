/*
 * One state entry nested in an account as {id,name}; both fields can be set as well as read.
 */
package com.telsavik.oneplace.data.model.accounts;

public class State {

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

    public void setName(String name) {
        this.name = name;
    }
}
