/*
 * parse checks membership first, so an unknown or misspelled mode such as 'sometimes' yields 0
 * rather than an index from the table; format reverses the lookup.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Maps display mode names to their indices.
/// </summary>
public class DisplayMode {
  private static final NameIndexTable values = new NameIndexTable(1, new String[] {
      "never",
      "always",
      "whenNotActive",
      "default" });

  public static int parse(String value) {
    return values.contains(value) ? values.indexOf(value) : 0;
  }

  public static String format(int value) {
    return values.nameAt(value);
  }
}
