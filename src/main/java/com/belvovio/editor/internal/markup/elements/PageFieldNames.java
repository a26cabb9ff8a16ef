/*
 * Maps the names records, current and page to indexes and back through one shared NameIndexTable;
 * toIndex gives 0 for a name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PageFieldNames {
   private static final NameIndexTable fieldNames = new NameIndexTable(1, new String[] { "records", "current", "page" });

   public static int toIndex(String str) {
      return fieldNames.contains(str) ? fieldNames.indexOf(str) : 0;
   }

   public static String toName(int i) {
      return fieldNames.nameAt(i);
   }

}
