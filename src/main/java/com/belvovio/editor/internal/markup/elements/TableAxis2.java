/*
 * Converts between the names row, column and table and int codes through one shared
 * NameIndexTable; unlisted names parse to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TableAxis2
{
  private static final NameIndexTable names = new NameIndexTable(1, new String[] {"row","column","table"});

  public static int parse(String localName)
  {
    return names.contains(localName) ? names.indexOf(localName) : 0;
  }

  public static String format(int value)
  {
    return names.nameAt(value);
  }
}
