/*
 * Converts between the listed screen size strings, such as "800x600", and int codes through one
 * shared NameIndexTable, and parse returns 0 for any string the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/** DisplaySize ST_ScreenSize (Screen Size).
*/
public class ScreenSize
{
  private static final NameIndexTable names = new NameIndexTable(1, new String[] {"544x376","640x480","720x512","800x600","1024x768","1152x882","1152x900","1280x1024","1600x1200","1800x1440","1920x1200"});

  public static int parse(String localName)
  {
    return names.contains(localName) ? names.indexOf(localName) : 0;
  }

  public static String format(int value)
  {
    return names.nameAt(value);
  }
}
