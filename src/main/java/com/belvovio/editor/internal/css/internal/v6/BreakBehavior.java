/*
 * Converts nine break keywords to the values 0 to 8 and back. nameAt returns the keyword for a
 * value, and tryIndexOf normalizes the name, finds it in the static keyword list and writes that
 * position into the first slot of the caller's array, returning true. Inputs outside the set throw
 * ArgumentException.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BreakBehavior extends KeywordConverterBase
{
    @Override
    public String nameAt(final int index)
    {
      switch (index)
      {
        case 0:
          return "auto";
        case 1:
          return "always";
        case 2:
          return "avoid";
        case 3:
          return "left";
        case 4:
          return "right";
        case 5:
          return "page";
        case 6:
          return "column";
        case 7:
          return "avoid-page";
        case 8:
          return "avoid-column";
        default:
          throw new ArgumentException("value");
      }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
      // The position is stored unchanged only while the list below and nameAt keep the same order;
      // "avoid-page" is position 7 and stored as 7.
      int position = BreakBehavior.keywords.indexOf(StringHelper.normalize(name));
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
     * Adding a keyword means adding it here, a case in nameAt and a case in tryIndexOf, all at the
     * same index.
     */
    private static final NameIndex keywords = new NameIndex("auto", "always", "avoid", "left", "right", "page", "column", "avoid-page", "avoid-column");
}
