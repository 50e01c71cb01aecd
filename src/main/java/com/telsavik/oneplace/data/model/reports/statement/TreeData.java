/*
 * A recursive node: each child is another TreeData, so the statement tree can nest to any depth. A
 * leaf's children are null when the key is missing.
 */
package com.telsavik.oneplace.data.model.reports.statement;

import java.util.List;

/**
 * One account group of the statement tree: {"id":"3","name":"Assets","children":[..]}.
 */
public class TreeData {

    private String id;
    private String name;
    private List<TreeData> children;

    public List<TreeData> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
