/*
 * Converts between five chart data type names and byte codes; parse casts the table's index
 * straight to byte, with no check that the name exists.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ChartDataType {
  private static final NameIndexTable values = new NameIndexTable(new String[] {
      "gridLegend",
      "series",
      "category",
      "ptInSeries",
      "ptInCategory" });

  public static byte parse(String value) {
    return (byte) values.indexOf(value);
  }

  public static String format(byte value) {
    return values.nameAt(value);
  }
}
