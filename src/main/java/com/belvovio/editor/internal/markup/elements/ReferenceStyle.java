/*
 * Converts between the two reference style names and int codes through one shared NameIndexTable;
 * parse gives 0 for an unlisted name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ReferenceStyle
{
  private static final NameIndexTable names = new NameIndexTable(1, new String[] {"A1","R1C1"});

  public static int parse(String localName)
  {
    return names.contains(localName) ? names.indexOf(localName) : 0;
  }

  public static String format(int value)
  {
    return names.nameAt(value);
  }
}
