/*
 * Converts the four resize keywords none, both, horizontal and vertical to the values 0 to 3 and
 * back.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Resize extends KeywordConverterBase
{
    /**
     * Gives the keyword for a value in 0 to 3 and throws ArgumentException for any other.
     */
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "none";
        case 1:
          return "both";
        case 2:
          return "horizontal";
        case 3:
          return "vertical";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // The list shares nameAt's order, so the position is copied: "horizontal" at position 2
      // stores 2, and an unmatched position throws.
      int position = Resize.keywords.indexOf(StringHelper.normalize(name));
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
      }
      throw new ArgumentException("value");
    }

    private static final NameIndex keywords = new NameIndex("none", "both", "horizontal", "vertical");
}
