package com.telsavik.oneplace.data.model.table;

/**
 * This is simple class for row header data representation.
 */
public class RowHeader extends Cell {
  /**
   * Data is always text, so the filter keyword equals it.
   */
  public RowHeader( String id, String data ) {
    super(id, data);
  }
}
