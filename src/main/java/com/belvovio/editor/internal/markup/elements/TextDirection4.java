/*
 * Converts between the two direction names and int codes through one shared NameIndexTable, and
 * parse answers 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/** Section Text Direction.
*/
public class TextDirection4
{
  private static final NameIndexTable names = new NameIndexTable(1, new String[] {"ttb","ltr"});

  public static int parse(String localName)
  {
    return names.contains(localName) ? names.indexOf(localName) : 0;
  }

  public static String format(int value)
  {
    return names.nameAt(value);
  }
}
