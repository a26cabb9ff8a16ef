/*
 * Converts four overflow keywords to the values 0 to 3 and back. nameAt orders them visible,
 * hidden, scroll, auto, while the static keyword list starts with auto and ends with visible, so
 * tryIndexOf translates each list position into the nameAt value.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Overflow2 extends KeywordConverterBase
{
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "visible";
        case 1:
          return "hidden";
        case 2:
          return "scroll";
        case 3:
          return "auto";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // The keyword list is ordered differently from the values, so positions are remapped.
      int position = Overflow2.keywords.indexOf(StringHelper.normalize(name));
      // auto and visible trade places: "auto" at position 0 becomes 3 and "visible" at position 3
      // becomes 0, while hidden and scroll keep 1 and 2.
      switch (position)
      {
        case 0:
          result[0] = 3;
          return true;
        case 1:
          result[0] = 1;
          return true;
        case 2:
          result[0] = 2;
          return true;
        case 3:
          result[0] = 0;
          return true;
      }
      throw new ArgumentException("value");
    }

    private static final NameIndex keywords = new NameIndex("auto", "hidden", "scroll", "visible");
}
