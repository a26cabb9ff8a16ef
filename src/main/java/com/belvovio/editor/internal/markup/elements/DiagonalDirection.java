package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Diagonal direction.
 */
public class DiagonalDirection {

  /**
   * The Direction names
   */
  private static final NameIndexTable directionNames = new NameIndexTable(new String[] { "ld", "lu", "rd", "ru" });

  /**
   * Parses the diagonal direction.
   * 
   * @param name The name.
   * @return The diagonal direction.
   */
  public static int parseDirection(String name) {
    // The value is the table's index for the name, so reordering ld, lu, rd, ru changes both
    // parsed and formatted values.
    return directionNames.indexOf(name);
  }

  /**
   * Get name of diagonal direction.
   * 
   * @param direction Diagonal direction
   * @return Name of diagonal direction
   */
  public static String formatDirection(int direction) {
    return directionNames.nameAt(direction);
  }
}
