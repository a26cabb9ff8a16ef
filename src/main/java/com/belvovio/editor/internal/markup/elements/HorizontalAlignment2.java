/*
 * Converts the alignment names left, right and center to table indexes and back; parse gives 0 for
 * any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class HorizontalAlignment2 {
   private static final NameIndexTable table = new NameIndexTable(1,
      new String[] { "left", "right", "center"});

   public static int parse(String s) {
     return (table.contains(s)) ? table.indexOf(s) : 0;
   }

   public static String format(int i) {
     return table.nameAt(i);
   }
  
}
