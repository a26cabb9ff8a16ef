/*
 * Maps shape type names to integer codes and back through a single NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ShapeTypeCodes {

  private static final NameIndexTable SHAPE_TYPE_NAMES = new NameIndexTable(1, new String[] {"solid", "wireFrame", "boundingCube"});

  public static int parseShapeType(String value) {
    // A name not in the table parses to 0 instead of failing.
    return SHAPE_TYPE_NAMES.contains(value) ? SHAPE_TYPE_NAMES.indexOf(value) : 0;
  }

  public static String formatShapeType(int value) {
    return SHAPE_TYPE_NAMES.nameAt(value);
  }
}
