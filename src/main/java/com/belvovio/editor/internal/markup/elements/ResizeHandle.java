/*
 * Converts the eight resize handle names, tl through l, to table indexes and back through one
 * static NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ResizeHandle {
  
  private final static NameIndexTable table = new NameIndexTable(new String[] {
        "tl" ,  "t", "tr", "r", "br", "b", "bl", "l" });
  
  public static int parse(String s) {
    return table.indexOf(s);
  }
  
  public static String format(int i) {
    return table.nameAt(i);
  }
 
  

}
