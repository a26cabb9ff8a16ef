package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * <p>
 * Length unit names.
 * </p>
 */
public class LengthUnit {
  /**
   * <p>
   * The Unit names.
   * </p>
   */
  private static final NameIndexTable unitNames = new NameIndexTable(1, new String[] { "automatic", "mm", "cm", "m", "km",
      "pt", "pc", "inch", "ft", "mi" });

  /**
   * <p>
   * Parses the unit.
   * </p>
   * 
   * @param name
   *          The name.
   * 
   * @return The unit, or 0 for an unknown name.
   */
  public static int parseUnit(String name) {
    // A name not in the table gives 0 rather than whatever indexOf returns for a missing name.
    return unitNames.contains(name) ? unitNames.indexOf(name) : 0;
  }

  /**
   * <p>
   * Formats the unit.
   * </p>
   * 
   * @param unit
   *          The unit.
   * 
   * @return The unit name.
   */
  public static String formatUnit(int unit) {
    return unitNames.nameAt(unit);
  }
}
