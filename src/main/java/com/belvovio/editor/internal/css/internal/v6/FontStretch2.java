/*
 * Converts nine font-stretch keywords to the values 0 to 8 and back. Value 0 is "normal" and 1 to
 * 8 run from "ultra-condensed" to "ultra-expanded". nameAt maps a value to its keyword; tryIndexOf
 * normalizes a name, finds its position in the static list and writes it into the caller's array,
 * throwing ArgumentException when nothing matches.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontStretch2 extends KeywordConverterBase
{
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "normal";
        case 1:
          return "ultra-condensed";
        case 2:
          return "extra-condensed";
        case 3:
          return "condensed";
        case 4:
          return "semi-condensed";
        case 5:
          return "semi-expanded";
        case 6:
          return "expanded";
        case 7:
          return "extra-expanded";
        case 8:
          return "ultra-expanded";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // List order equals nameAt order, so each case copies the position: "semi-expanded" at
      // position 5 becomes value 5.
      int position = FontStretch2.keywords.indexOf(StringHelper.normalize(name));
      switch (position)
      {
        case 0:
          result[0] = 0;
          return true;
        case 1:
          result[0] = 1;
          return true;
        case 2:
          result[0] = 2;
          return true;
        case 3:
          result[0] = 3;
          return true;
        case 4:
          result[0] = 4;
          return true;
        case 5:
          result[0] = 5;
          return true;
        case 6:
          result[0] = 6;
          return true;
        case 7:
          result[0] = 7;
          return true;
        case 8:
          result[0] = 8;
          return true;
      }
      throw new ArgumentException("value");
    }

    /**
     * Keeps the same order as nameAt; reordering entries here without changing tryIndexOf would
     * change which value a keyword maps to.
     */
    private static final NameIndex keywords = new NameIndex(
        "normal", 
        "ultra-condensed", 
        "extra-condensed", 
        "condensed", 
        "semi-condensed", 
        "semi-expanded", 
        "expanded", 
        "extra-expanded", 
        "ultra-expanded");
}
