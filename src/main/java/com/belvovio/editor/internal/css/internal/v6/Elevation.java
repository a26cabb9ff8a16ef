/*
 * Converts five elevation keywords to the values 0 to 4 and back, with nameAt for value to keyword
 * and tryIndexOf for keyword to value via the normalized name's position in the static list.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Elevation extends KeywordConverterBase
{
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "below";
        case 1:
          return "level";
        case 2:
          return "above";
        case 3:
          return "higher";
        case 4:
          return "lower";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // Matching is on the normalized form, and the stored value is that position: "higher" at
      // position 3 gives 3. A position below 0 or past 4 throws ArgumentException.
      int position = Elevation.keywords.indexOf(StringHelper.normalize(name));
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
      }
      throw new ArgumentException("token");
    }

    private static final NameIndex keywords = new NameIndex("below", "level", "above", "higher", "lower");
}
