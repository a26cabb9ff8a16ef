/*
 * Converts the geometry names full, section, cut and arc to integer codes and back, with parse
 * returning 0 for unrecognised names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class GeometryType {
  private static final NameIndexTable values = new NameIndexTable(1, new String[] {
      "full",
      "section",
      "cut",
      "arc" });

  public static int parse(String value) {
    return values.contains(value) ? values.indexOf(value) : 0;
  }

  public static String format(int value) {
    return values.nameAt(value);
  }
}
