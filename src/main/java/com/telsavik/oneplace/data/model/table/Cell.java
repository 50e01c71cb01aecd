/*
 * Wraps one table cell for the sortable TableView: an id, the raw content, and a filter keyword
 * made from that content.
 */
package com.telsavik.oneplace.data.model.table;

import com.evrencoskun.tableview.sort.ISortableModel;

/**
 * This is simple class for cell data representation.
 */
public class Cell implements ISortableModel {

  private String mId;
  private Object mData;
  private String mFilterKeyword;

  public Cell( String id, Object data ) {
    mId = id;
    mData = data;
    // The keyword is computed once here, so null data gives "null", and later setData calls leave
    // the keyword unchanged.
    mFilterKeyword = String.valueOf(data);
  }

  @Override
  public Object getContent() {
    return mData;
  }

  public Object getData() {
    return mData;
  }

  public String getFilterableKeyword() {
    return mFilterKeyword;
  }

  @Override
  public String getId() {
    return mId;
  }

  public void setData( String data ) {
    mData = data;
  }
}
