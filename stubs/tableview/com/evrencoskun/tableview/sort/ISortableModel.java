/*
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry here serves: the members
 * the app calls, written from its callers.
 */
package com.evrencoskun.tableview.sort;

/** A cell that a table can sort and find: its id and the content it shows. */
public interface ISortableModel {
    String getId();

    Object getContent();
}
