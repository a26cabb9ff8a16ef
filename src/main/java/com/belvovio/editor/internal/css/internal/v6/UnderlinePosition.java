/*
 * Converts four underline-position keywords to the values 0 to 3 and back. nameAt orders them
 * over, under, right, left, but the static list puts left before right, so tryIndexOf swaps those
 * two positions.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class UnderlinePosition extends KeywordConverterBase
{
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "over";
        case 1:
          return "under";
        case 2:
          return "right";
        case 3:
          return "left";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // The keyword list is ordered differently from the values, so positions are remapped.
      int position = UnderlinePosition.keywords.indexOf(StringHelper.normalize(name));
      // "left" is position 2 and stores 3, "right" is position 3 and stores 2; over and under keep
      // 0 and 1.
      switch (position)
      {
        case 0:
          result[0] = 0;
          return true;
        case 1:
          result[0] = 1;
          return true;
        case 2:
          result[0] = 3;
          return true;
        case 3:
          result[0] = 2;
          return true;
      }
      throw new ArgumentException("value");
    }

    private static final NameIndex keywords = new NameIndex("over", "under", "left", "right");
}
