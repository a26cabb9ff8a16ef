/*
 * Maps the names shape, circle and rect to indexes and back through one shared NameIndexTable;
 * toIndex gives 0 for a name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ShapeTypeNames {
   private static final NameIndexTable shapeNames = new NameIndexTable(1, new String[] { "shape", "circle", "rect" });

   public static int toIndex(String str) {
      return shapeNames.contains(str) ? shapeNames.indexOf(str) : 0;
   }

   public static String toName(int i) {
      return shapeNames.nameAt(i);
   }

}
