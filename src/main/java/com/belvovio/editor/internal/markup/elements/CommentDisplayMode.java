package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Defines comment display modes.
 */
public class CommentDisplayMode {
  /// <summary>
  /// NameIndexTable object containing text representations 
  /// of the comment display mode values.
  /// </summary>
  private static final NameIndexTable table = new NameIndexTable(1,
      new String[] { "commNone", "commIndicator", "commIndAndComment"});

  /// <summary>
  /// Converts a text representation of the comment display
  /// mode to an object of the <see cref="int"/> type; unknown values give 0.
  /// </summary>
  /// <param name="s">A string containing comment display mode value.</param>
  /// <returns>A object of the <see cref="int"/> type.</returns>
  public static int parse(String s) {
    // contains is checked first, so a name outside the table maps to 0 instead of to whatever
    // indexOf returns for it.
    return  table.contains(s) ? table.indexOf(s) : 0;
  }

  /// <summary>
  /// Converts a object of the <see cref="int"/>
  /// type to a text representation of the comment display mode.
  /// </summary>
  /// <param name="i">A object of the <see cref="int"/> type.</param>
  /// <returns>String containing comment display mode.</returns>
  public static String format(int i) {
    // There is no range check here; an out-of-range i gives whatever nameAt gives.
    return  table.nameAt(i);
  }

}
