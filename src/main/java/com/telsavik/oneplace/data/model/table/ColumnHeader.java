package com.telsavik.oneplace.data.model.table;

/**
 * This is simple class for column header data representation.
 */
public class ColumnHeader extends Cell {
  /**
   * Data is always text, so the filter keyword equals it.
   */
  public ColumnHeader( String id, String data ) {
    super(id, data);
  }
}
