/*
 * Converts six text-orientation keywords to the values 0 to 5 and back. nameAt maps a value to its
 * keyword and tryIndexOf maps a normalized name to its value through the static keyword list,
 * which shares nameAt's order.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextOrientation extends KeywordConverterBase
{
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "mixed";
        case 1:
          return "upright";
        case 2:
          return "sideways-right";
        case 3:
          return "sideways-left";
        case 4:
          return "sideways";
        case 5:
          return "use-glyph-orientation";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // Because the orders match, the position is the value: "sideways" at position 4 stores 4.
      // Positions outside 0 to 5 throw ArgumentException, and result must hold at least one
      // element.
      int position = TextOrientation.keywords.indexOf(StringHelper.normalize(name));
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
      }
      throw new ArgumentException("value");
    }

    private static final NameIndex keywords = new NameIndex("mixed", "upright", "sideways-right", "sideways-left", "sideways", "use-glyph-orientation");
}
