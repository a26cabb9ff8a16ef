/*
 * Converts five text-transform keywords to the values 0 to 4 and back. nameAt returns capitalize,
 * uppercase, lowercase and none in that order, spelled with a capital first letter, while the
 * static keyword list holds lowercase names in another order, so tryIndexOf remaps positions.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextTransform2 extends KeywordConverterBase
{
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "Capitalize";
        case 1:
          return "Uppercase";
        case 2:
          return "Lowercase";
        case 3:
          return "None";
        case 4:
          return "full-width";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // The keyword list is ordered differently from the values, so positions are remapped.
      int position = TextTransform2.keywords.indexOf(StringHelper.normalize(name));
      // "lowercase" at position 1 becomes 2 and "uppercase" at position 3 becomes 1; "none" moves
      // from 2 to 3, and capitalize and full-width keep 0 and 4.
      switch (position)
      {
        case 0:
          result[0] = 0;
          return true;
        case 1:
          result[0] = 2;
          return true;
        case 2:
          result[0] = 3;
          return true;
        case 3:
          result[0] = 1;
          return true;
        case 4:
          result[0] = 4;
          return true;
      }
      throw new ArgumentException("value");
    }

    private static final NameIndex keywords = new NameIndex("capitalize", "lowercase", "none", "uppercase", "full-width");
}
