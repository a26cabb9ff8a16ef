/*
 * Maps the counting-unit names byObject, byWord and byChar to table indexes and back through one
 * shared static NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class CountingUnit {

  private static final NameIndexTable table = new NameIndexTable(new String[] {
      "byObject", "byWord", "byChar"});

   public static int parse(String s) {
     return table.indexOf(s);
   }

   public static String format(int i) {
     return table.nameAt(i);
   }
}
