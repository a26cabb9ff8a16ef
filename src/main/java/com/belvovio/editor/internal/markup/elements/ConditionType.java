/*
 * Converts between three fixed names and int codes through one shared NameIndexTable, and parse
 * gives 0 for any name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ConditionType
{
  private static final NameIndexTable names = new NameIndexTable(1, new String[] {"true","none","condition"});

  public static int parse(String localName)
  {
    return names.contains(localName) ? names.indexOf(localName) : 0;
  }

  public static String format(int value)
  {
    return names.nameAt(value);
  }
}
