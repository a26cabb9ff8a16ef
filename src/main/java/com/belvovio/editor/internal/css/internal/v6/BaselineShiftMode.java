/*
 * Two-keyword converter in which value 0 is "consider-shifts" and value 1 is "disregard-shifts",
 * in both directions.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BaselineShiftMode extends KeywordConverterBase
{
    /**
     * Only 0 and 1 are valid; any other value, negative ones included, throws ArgumentException.
     */
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "consider-shifts";
        case 1:
          return "disregard-shifts";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // The normalized name's list position becomes the value unchanged, so "disregard-shifts"
      // gives 1 and an unmatched position throws.
      int position = BaselineShiftMode.keywords.indexOf(StringHelper.normalize(name));
      switch (position)
      {
        case 0:
          result[0] = 0;
          return true;
        case 1:
          result[0] = 1;
          return true;
      }
      throw new ArgumentException("token");
    }

    private static final NameIndex keywords = new NameIndex("consider-shifts", "disregard-shifts");
}
