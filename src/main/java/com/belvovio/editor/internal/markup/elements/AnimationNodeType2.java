/*
 * Maps a fixed list of nine names to byte codes and back through one shared NameIndexTable; parse
 * narrows the table's index to a byte without first checking that the name is listed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AnimationNodeType2
{  
  private static final NameIndexTable names = new NameIndexTable(new String[] {"clickEffect","withEffect","afterEffect","mainSeq","interactiveSeq","clickPar","withGroup","afterGroup","tmRoot"});  

  public static byte parse(String localName)
  {
    return (byte) names.indexOf(localName);
  }

  public static String format(byte value)
  {
    return names.nameAt(value);
  }
}
