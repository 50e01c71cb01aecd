/*
 * Has getters only, so all three fields come from the JSON; width and size are kept as text, not
 * numbers.
 */
package com.telsavik.oneplace.data.model.bond;

/**
 * The design of a bond product: {"name","width","size"}.
 */
public class BondDesign {

    private String name;
    private String width;
    private String size;

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getWidth() {
        return width;
    }
}
