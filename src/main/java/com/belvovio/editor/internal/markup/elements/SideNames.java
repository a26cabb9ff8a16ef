/*
 * Converts the side names left, right, inner and outer to ints and back through one shared table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SideNames {
  private static final NameIndexTable sides = new NameIndexTable(
      (byte) 1,
      new String[] { "left", "right", "inner", "outer" });

  /**
   * A name not in the table gives 0.
   */
  public static int parseSide(final String value) {
    return sides.contains(value) ? sides.indexOf(value) : 0;
  }

  public static String formatSide(final int value) {
    return sides.nameAt(value);
  }
}
