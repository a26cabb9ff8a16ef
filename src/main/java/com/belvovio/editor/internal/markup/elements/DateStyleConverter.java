/*
 * Maps the date style names short, medium and long to int codes and back through one shared
 * NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DateStyleConverter {
   private static final NameIndexTable STYLE_NAMES = new NameIndexTable(1, new String[]{"short", "medium", "long"});

   public static int parse(String value) {
      // Names not in the table parse to 0 instead of failing.
      return STYLE_NAMES.contains(value)?STYLE_NAMES.indexOf(value):0;
   }

   public static String format(int value) {
      return STYLE_NAMES.nameAt(value);
   }
}
