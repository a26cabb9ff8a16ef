/*
 * Converts between the alignment names "left", "right", "center" and "centerGroup" and the int
 * codes held by a NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextAlignment3 {
   private static final NameIndexTable alignments = new NameIndexTable(1, new String[]{"left", "right", "center", "centerGroup"});

   /**
    * A name not in the table maps to 0.
    */
   public static int parseAlignment(String name) {
      return alignments.contains(name) ? alignments.indexOf(name) : 0;
   }

   public static String formatAlignment(int value) {
      return alignments.nameAt(value);
   }
}
