/*
 * Converts four repeat keywords to the values 0 to 3 and back; nameAt and the static keyword list
 * share one order, so tryIndexOf can store a found position as the value without remapping.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BorderImageRepeat extends KeywordConverterBase
{
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "stretch";
        case 1:
          return "repeat";
        case 2:
          return "round";
        case 3:
          return "space";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      int position = BorderImageRepeat.keywords.indexOf(StringHelper.normalize(name));
      // For example "round" sits at position 2 and is stored as 2 in result[0]; a position outside
      // 0 to 3 throws ArgumentException.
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

    private static final NameIndex keywords = new NameIndex("stretch", "repeat", "round", "space");
}
