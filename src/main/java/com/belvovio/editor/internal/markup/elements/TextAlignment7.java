package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Represents text alignment types.
 */
public class TextAlignment7 {
  /**
   * Align type mapping table from name to type.
   */
  static final NameIndexTable typeNames = new NameIndexTable(new String[] { "t", "ctr", "b", "just", "dist" });

  /**
   * Parse align type.
   * 
   * @param name name
   * @return align type 
   */
  public static byte parseAlignment(String name) {
    // The index is narrowed to a byte and widened back in formatAlignment. The table's name order
    // therefore fixes the stored values.
    return (byte) typeNames.indexOf(name);
  }

  /**
   * Formats align type value to text.
   * 
   * @param alignType align type
   * @return text value
   */
  public static String formatAlignment(byte alignType) {
    return typeNames.nameAt(alignType);
  }
}
