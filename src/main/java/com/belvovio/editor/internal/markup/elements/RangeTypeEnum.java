/*
 * Converts range-type names to integer codes and back through one table; a name not in the table
 * parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class RangeTypeEnum {
   public static int parse(String name) {
      return values.contains(name)?values.indexOf(name):0;
   }

   public static String format(int code) {
      return values.nameAt(code);
   }

   private static final NameIndexTable values = new NameIndexTable(1, new String[]{"inclusive", "exclusive"});
}
