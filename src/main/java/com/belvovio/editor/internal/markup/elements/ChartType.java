/*
 * Converts between eight chart type names and integer codes through one shared table; parse
 * returns 0 when the name is absent, and format looks the name up from the code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ChartType {
  private static final NameIndexTable values = new NameIndexTable(1, new String[] {
      "boxWhisker",
      "clusteredColumn",
      "funnel",
      "paretoLine",
      "regionMap",
      "sunburst",
      "treemap",
      "waterfall" });

  public static int parse(String value) {
    return values.contains(value) ? values.indexOf(value) : 0;
  }

  public static String format(int value) {
    return values.nameAt(value);
  }
}
