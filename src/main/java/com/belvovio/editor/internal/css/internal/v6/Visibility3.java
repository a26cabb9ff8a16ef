/*
 * Converts "show" and "hide" to the values 0 and 1 and back, where nameAt puts show first and the
 * static keyword list puts hide first.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Visibility3 extends KeywordConverterBase
{
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "show";
        case 1:
          return "hide";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // The keyword list is ordered differently from the values, so positions are remapped.
      int position = Visibility3.keywords.indexOf(StringHelper.normalize(name));
      // Positions are swapped: "hide" at position 0 stores 1 and "show" at position 1 stores 0;
      // any other position throws ArgumentException.
      switch (position)
      {
        case 0:
          result[0] = 1;
          return true;
        case 1:
          result[0] = 0;
          return true;
      }
      throw new ArgumentException("value");
    }

    private static final NameIndex keywords = new NameIndex("hide", "show");
}
