package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/** Marker style type which controls the shape of markers.
*/
public class MarkerStyle2
{
  private static final NameIndexTable names = new NameIndexTable(1, new String[] {"circle","dash","diamond","dot","plus","square","star","triangle","x"});

  public static int parse(String localName)
  {
    // Any name outside the nine shapes parses to 0.
    return names.contains(localName) ? names.indexOf(localName) : 0;
  }

  public static String format(int value)
  {
    return names.nameAt(value);
  }
}
