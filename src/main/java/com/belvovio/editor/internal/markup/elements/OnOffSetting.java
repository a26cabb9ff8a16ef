/*
 * Converts def, off and on to integers and back; unlike the neighbouring tables, parse returns the
 * table's index directly without a membership check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Enumeration of possible settings with values
/// </summary>
public class OnOffSetting {
  private static final NameIndexTable values = new NameIndexTable(-1, new String[] {
      "def",
      "off",
      "on" });

  public static int parse(String value) {
    return values.indexOf(value);
  }

  public static String format(int value) {
    return values.nameAt(value);
  }
}
